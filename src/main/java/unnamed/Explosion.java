package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/** Two frames; the canvas frees it once frame is 2. */
public class Explosion {

	public int frame;
	private Sprite sprite;

	public Explosion(int x, int y, int frame) {
		this.frame = frame;
		sprite = new Sprite(Bullet.loadImage("explosion.png"), 20, 20);
		sprite.setPosition(x, y);
	}

	public void paint(Graphics g) {
		sprite.setFrame(frame);
		sprite.paint(g);
		frame++;
	}
}
