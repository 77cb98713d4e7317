package unnamed;

import java.util.TimerTask;

/**
 * The canvas's 100 ms tick. The canvas is repainted only while PlaneGameCanvas.running is set, so
 * the pause overlay, which clears it, stays on screen.
 */
public class GameTickTask extends TimerTask {

	private PlaneGameCanvas canvas;

	public GameTickTask(PlaneGameCanvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		canvas.gameTick();
		if (PlaneGameCanvas.running) {
			canvas.repaint();
		}
	}
}
