/*
 * An enemy missile that moves 6 px left on each paint; its sprite is placed at x, y whenever it is
 * painted or fetched for collision tests.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Missile {

	public int x;
	private int y;
	private Sprite sprite;

	public Missile(int x, int y) {
		this.x = x;
		this.y = y;
		sprite = new Sprite(Bullet.loadImage("missile.png"));
	}

	public void paint(Graphics g) {
		x -= 6;
		getSprite().paint(g);
	}

	public Sprite getSprite() {
		sprite.setPosition(x, y);
		return sprite;
	}
}
