/*
 * Shows the menu full screen and, under it, the best score with its name, read from Storage on
 * each paint. The select key (-5) runs the highlighted item, other keys and pointer presses go to
 * the menu, and every input or callback repaints.
 */
package com.sensiblemobiles.template;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import smapps.GameCallback;

public class MainCanvas extends Canvas implements GameCallback {

	private MenuScreen menu;

	public MainCanvas() {
		setFullScreenMode(true);
		menu = new MenuScreen(getWidth(), getHeight(), 15);
	}

	protected void paint(Graphics g) {
		menu.paint(g);
		String best = Storage.read("bestscore");
		// Storage.read gives an empty string when nothing is stored, so the line appears only once
		// a best score exists.
		if (best.length() > 0) {
			g.setColor(0xFFFFFF);
			g.drawString("Best: " + Storage.read("bestname") + " " + best, getWidth() / 2,
					getHeight() - 5, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

	protected void keyPressed(int key) {
		if (key == -5) {
			menu.select();
		} else {
			menu.keyPressed(key);
		}
		repaint();
	}

	protected void pointerPressed(int x, int y) {
		menu.pointerPressed(x, y);
		repaint();
	}

	public void handleEvent(int id) {
		repaint();
	}

	public void onUpdate() {
		repaint();
	}
}
