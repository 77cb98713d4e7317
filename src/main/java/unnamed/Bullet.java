package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A shot: direction 0 is the player's, moving right; 1 an enemy's, moving left. Also holds the
 * static helpers that the game uses.
 */
public class Bullet {

	private static Random randomGenerator = new Random();
	private static Hashtable images = new Hashtable();
	public int x;
	public int y;
	private int direction;
	private Sprite sprite;

	public Bullet(int x, int y, int direction, int screenWidth) {
		this.x = x;
		this.y = y;
		this.direction = direction;
		sprite = new Sprite(loadImage(direction == 0 ? "bullet.png" : "enemy_bullet.png"));
	}

	public void paint(Graphics g) {
		if (direction == 0) {
			x += PlaneGameCanvas.rapidFire ? 16 : 8;
		} else {
			x -= 5;
		}
		getSprite().paint(g);
	}

	public Sprite getSprite() {
		sprite.setPosition(x, y);
		return sprite;
	}

	/** Each image is read once and shared, since a shot is made on every key press and drag. */
	static Image loadImage(String name) {
		Image image = (Image) images.get(name);
		if (image == null) {
			try {
				image = Image.createImage("/res/game/" + name);
				images.put(name, image);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return image;
	}

	/** A copy of the image scaled to w x h. */
	public static Image resizeImage(Image image, int w, int h) {
		int sourceWidth = image.getWidth();
		int sourceHeight = image.getHeight();
		int[] source = new int[sourceWidth * sourceHeight];
		image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] scaled = new int[w * h];
		for (int row = 0; row < h; row++) {
			for (int col = 0; col < w; col++) {
				scaled[row * w + col] = source[(row * sourceHeight / h) * sourceWidth + col * sourceWidth / w];
			}
		}
		return Image.createRGBImage(scaled, w, h, true);
	}

	public static int percentOf(int value, int percent) {
		return value * percent / 100;
	}

	/** The lines of text, broken between words, that each fit within maxWidth. */
	public static String[] wrapText(String text, Font font, int maxWidth) {
		Vector lines = new Vector();
		String line = "";
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			String longer = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && font.stringWidth(longer) > maxWidth) {
				lines.addElement(line);
				line = word;
			} else {
				line = longer;
			}
			start = end + 1;
		}
		if (line.length() > 0) {
			lines.addElement(line);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/** min <= result < max. */
	public static int random(int min, int max) {
		return min + randomGenerator.nextInt(max - min);
	}
}
