package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/** Types 0 and 1 fly left on their own; type 2 is moved by the canvas. */
public class Enemy {

	public int x;
	public int y;
	public int type;
	private int speed;
	private Sprite sprite;

	public Enemy(int x, int y, int type, int speed) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.speed = speed;
		sprite = new Sprite(Bullet.loadImage("enemy" + type + ".png"));
	}

	public void paint(Graphics g) {
		if (type != 2) {
			x -= 2 + speed;	// speed may be 0, so every enemy moves at least 2 px
		}
		getSprite().paint(g);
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
