/*
 * A pickup that drifts 3 px left per paint and whose image is named by its type, so type 2 loads
 * powerup2.png.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/** Types: 0 bonus points, 1 extra life, 2 shield, 3 rapid fire. */
public class PowerUp {

	public int x;
	public int type;
	private int y;
	private Sprite sprite;

	public PowerUp(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
		sprite = new Sprite(Bullet.loadImage("powerup" + type + ".png"));
	}

	public void paint(Graphics g) {
		x -= 3;
		getSprite().paint(g);
	}

	public int getWidth() {
		return sprite.getWidth();
	}

	public Sprite getSprite() {
		sprite.setPosition(x, y);
		return sprite;
	}
}
