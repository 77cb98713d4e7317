package unnamed;

import com.sensiblemobiles.template.MainCanvas;
import com.sensiblemobiles.template.Storage;

/** Keeps the best score with its name in Storage, where the main canvas shows them. */
public class HighScoreSubmitter {

	private MainCanvas mainCanvas;

	public HighScoreSubmitter(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}

	public void submit(long score, String name, String name2) {
		String best = Storage.read("bestscore");
		if (best.length() == 0 || score > Long.parseLong(best)) {
			Storage.write("bestscore", "" + score);
			Storage.write("bestname", name);
		}
		mainCanvas.repaint();
	}
}
