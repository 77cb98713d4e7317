package unnamed;

import javax.microedition.lcdui.Graphics;

/** A text such as "+50" that rises from where it was made. */
public class FloatingText {

	public int y;
	private int x;
	private String text;
	private int color;

	public FloatingText(int x, int y, String text, int color) {
		this.x = x;
		this.y = y;
		this.text = text;
		this.color = color;
	}

	public void paint(Graphics g) {
		g.setColor(color);
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
		y -= 3;
	}
}
