/*
 * Runs as the MIDlet and keeps itself, its Display and the menu canvas in static fields, so other
 * classes can switch screens through it. startApp builds the menu canvas only the first time,
 * records from it whether touch is supported, and shows the menu. startGame shows the game canvas
 * and marks it running.
 */
package com.sensiblemobiles.template;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.PlaneGameCanvas;

public class HitTheBeavers extends MIDlet {

	public static HitTheBeavers midlet;
	public static Display display;
	public static boolean isRFWP = false;
	// 1 while the main canvas is in front; the game canvas sets 2 when it paints.
	public static int manageCallBack;
	public MainCanvas mainCanvas;

	public HitTheBeavers() {
		midlet = this;
	}

	protected void startApp() {
		display = Display.getDisplay(this);
		// startApp can run again after a pause, so the canvas and the touch flag are kept from the
		// first call.
		if (mainCanvas == null) {
			mainCanvas = new MainCanvas();
			DeviceConfig.isTouch = mainCanvas.hasPointerEvents();
		}
		callMainCanvas();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public static boolean isNokiaAsha501() {
		String platform = System.getProperty("microedition.platform");
		return platform != null && platform.startsWith("Nokia501");
	}

	public void callMainCanvas() {
		manageCallBack = 1;
		display.setCurrent(mainCanvas);
	}

	public void startGame() {
		// A canvas is made only while instance is null; later plays reuse the one already there.
		if (PlaneGameCanvas.instance == null) {
			new PlaneGameCanvas();
		}
		PlaneGameCanvas.running = true;
		display.setCurrent(PlaneGameCanvas.instance);
	}

	public void exitMIDlet() {
		destroyApp(true);
		notifyDestroyed();
	}
}
