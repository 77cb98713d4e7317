package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/** Crosses the screen from right to left; the canvas writes the level's name on it. */
public class LevelBanner {

	public int x;
	public int y;
	private Sprite sprite;

	public LevelBanner(int x, int y, int frame) {
		this.x = x;
		this.y = y;
		sprite = new Sprite(Bullet.loadImage("banner.png"));
	}

	public void paint(Graphics g) {
		x -= 5;
		sprite.setPosition(x, y);
		sprite.paint(g);
	}

	public int getWidth() {
		return sprite.getWidth();
	}

	public int getHeight() {
		return sprite.getHeight();
	}
}
