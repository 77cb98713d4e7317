/*
 * Stand-in for the ad SDK's control pad, which can't be had here. It shows no ads: it has no ad
 * bars, draws nothing and takes no full-screen frame.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class ControlPad {

	public static final int EVENT_DONE = 1;
	private static ControlPad instance;

	public static ControlPad getInstance(MIDlet midlet, int width, int height, Canvas canvas,
			GameCallback callback, boolean isRFWP) {
		if (instance == null) {
			instance = new ControlPad();
		}
		return instance;
	}

	public int getTopBarHeight() {
		return 0;
	}

	public int getBottomBarHeight() {
		return 0;
	}

	public void paint(Graphics g, int x, int y) {
	}

	public void setFullScreen(boolean fullScreen) {
	}

	public void setBackgroundColor(int color) {
	}

	public boolean paintFullScreen(Graphics g) {
		return false;
	}

	public void selectBars(boolean top, boolean bottom) {
	}

	public void pointerPressed(int x, int y) {
	}

	public void keyPressed(int key) {
	}
}
