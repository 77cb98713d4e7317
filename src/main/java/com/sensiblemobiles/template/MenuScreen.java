/*
 * Lays the items out as a vertically centred stack of equal rows and draws a highlight behind the
 * selected one. Keys move the highlight, wrapping at both ends. A pointer press inside a row
 * selects and runs that row at once. select starts the game for row 0 and exits for any other row.
 */
package com.sensiblemobiles.template;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MenuScreen {

	private String[] items = { "Play", "Exit" };
	private int width;
	private int height;
	private int itemHeight;
	private int selected;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	public MenuScreen(int width, int height, int gap) {
		this.width = width;
		this.height = height;
		// Each row is the font height plus the gap, which the menu canvas passes as 15.
		itemHeight = font.getHeight() + gap;
	}

	private int itemTop(int i) {
		// Centres the block of rows: with height 220 and two rows of 30, row 0 starts at 80 and
		// row 1 at 110.
		return (height - items.length * itemHeight) / 2 + i * itemHeight;
	}

	public void paint(Graphics g) {
		g.setColor(0x203060);
		g.fillRect(0, 0, width, height);
		g.setFont(font);
		for (int i = 0; i < items.length; i++) {
			if (i == selected) {
				g.setColor(0xFFA000);
				g.fillRect(width / 4, itemTop(i), width / 2, itemHeight - 4);
			}
			g.setColor(0xFFFFFF);
			g.drawString(items[i], width / 2, itemTop(i) + 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/** Only moves the highlight: the game canvas hands every key here. */
	public void keyPressed(int key) {
		if (key == -1) {
			// Adding items.length before subtracting keeps the value non-negative, so up from 0
			// wraps to 1.
			selected = (selected + items.length - 1) % items.length;
		} else if (key == -2) {
			selected = (selected + 1) % items.length;
		}
	}

	public void pointerPressed(int x, int y) {
		for (int i = 0; i < items.length; i++) {
			// A press outside every row changes nothing.
			if (y >= itemTop(i) && y < itemTop(i) + itemHeight) {
				selected = i;
				select();
			}
		}
	}

	/** Runs the highlighted item. */
	public void select() {
		if (selected == 0) {
			HitTheBeavers.midlet.startGame();
		} else {
			HitTheBeavers.midlet.exitMIDlet();
		}
	}
}
