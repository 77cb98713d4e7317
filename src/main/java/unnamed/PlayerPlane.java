/*
 * The player's plane, moved on each paint by the flags and direction that input sets, then clamped
 * to the screen between the top and bottom bars before it is drawn. While the shield is on, a ring
 * is drawn around it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class PlayerPlane {

	private static final int SPEED = 4;
	public int x;
	public int y;
	public boolean movingUp;
	public boolean movingDown;
	public int direction;	// 1 up, 2 down, 3 left, 4 right
	private int topBarHeight;
	private int bottomBarHeight;
	private Sprite sprite;

	public PlayerPlane(int x, int y, int direction, int topBarHeight, int bottomBarHeight) {
		this.x = x;
		this.y = y;
		this.direction = direction;
		this.topBarHeight = topBarHeight;
		this.bottomBarHeight = bottomBarHeight;
		sprite = new Sprite(Bullet.loadImage("plane.png"));
	}

	public void paint(Graphics g) {
		// If both flags are set, up wins; vertical moves come from the flags, horizontal ones only
		// from direction 3 or 4.
		if (movingUp) {
			y -= SPEED;
		} else if (movingDown) {
			y += SPEED;
		}
		if (direction == 3) {
			x -= SPEED;
		} else if (direction == 4) {
			x += SPEED;
		}
		// Clamping after the move keeps the whole sprite on screen: with a screen 176 wide and a
		// sprite 24 wide, x stays within 0 to 152.
		x = Math.max(0, Math.min(x, PlaneGameCanvas.screenWidth - getWidth()));
		y = Math.max(topBarHeight, Math.min(y, PlaneGameCanvas.screenHeight - bottomBarHeight - getHeight()));
		getSprite().paint(g);
		if (PlaneGameCanvas.shieldActive) {
			g.setColor(0x00FFFF);
			// The ring reaches 4 px beyond the sprite on every side.
			g.drawArc(x - 4, y - 4, getWidth() + 8, getHeight() + 8, 0, 360);
		}
	}

	/** Ends the move when the key or the pointer is released. */
	public void stop() {
		movingUp = false;
		movingDown = false;
		direction = 0;
	}

	public int getWidth() {
		return sprite.getWidth();
	}

	public int getHeight() {
		return sprite.getHeight();
	}

	public Sprite getSprite() {
		sprite.setPosition(x, y);
		return sprite;
	}
}
