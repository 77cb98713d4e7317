/*
 * Checks what follows a game over: the name form opens, OK stores the score as the best only when
 * it beats the stored one, an empty name is stored as No Name, and Cancel stores nothing. The game
 * is driven by hand through GameHarness. Each test clears the stored best first, so the outcomes
 * do not depend on test order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.GameHarness.get;
import static unnamed.GameHarness.getInt;
import static unnamed.GameHarness.key;
import static unnamed.GameHarness.paint;
import static unnamed.GameHarness.set;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sensiblemobiles.template.HitTheBeavers;
import com.sensiblemobiles.template.Storage;

public class GameOverTest {

	private static PlaneGameCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = GameHarness.startDriven();
	}

	@Before
	public void noBestYet() {
		Storage.write("bestscore", "");
		Storage.write("bestname", "");
	}

	/**
	 * Back to a new game, then plays until health reaches 0 with the score given, and opens the
	 * name form with a key.
	 */
	private void gameOverWith(int score) throws Exception {
		// Key -7 and one paint must give a fresh game in state 7, whatever the last test left.
		key(-7);
		paint();
		assertEquals(7, PlaneGameCanvas.currentState);
		assertEquals(100, getInt("health"));
		assertEquals(1, PlaneGameCanvas.level);
		set("score", score + 10);
		set("health", 10);
		PlayerPlane player = (PlayerPlane) get("player");
		((Enemy[]) get("enemies"))[0] = new Enemy(player.x, player.y, 0, 0);
		paint();
		// The second paint is needed before the state reaches 4, where key 53 opens the name form.
		paint();
		assertEquals(4, PlaneGameCanvas.currentState);
		key(53);
		GameHarness.waitForCurrent(get("nameForm"));
	}

	private void answer(String commandField, String name) throws Exception {
		Displayable form = (Displayable) get("nameForm");
		((TextField) get("nameField")).setString(name);
		// Calls the canvas's command handler directly, as pressing the form's command would.
		canvas.commandAction((Command) get(commandField), form);
		GameHarness.waitForCurrent(HitTheBeavers.midlet.mainCanvas);
		assertEquals(8, PlaneGameCanvas.currentState);
	}

	@Test
	public void okKeepsTheNameAndScoreAndALowerScoreDoesNotReplaceThem() throws Exception {
		gameOverWith(120);
		answer("okCommand", "ACE");
		assertEquals(0, getInt("score"));
		assertEquals("120", Storage.read("bestscore"));
		assertEquals("ACE", Storage.read("bestname"));
		// The canvas's own record under highscore must follow the same rule as bestscore.
		assertEquals("120", Storage.read("highscore"));
		gameOverWith(60);
		answer("okCommand", "BOB");
		assertEquals("120", Storage.read("bestscore"));
		assertEquals("ACE", Storage.read("bestname"));
		assertEquals("120", Storage.read("highscore"));
	}

	@Test
	public void okOnAnEmptyFieldKeepsNoName() throws Exception {
		gameOverWith(70);
		answer("okCommand", "");
		assertEquals("70", Storage.read("bestscore"));
		assertEquals("No Name", Storage.read("bestname"));
	}

	@Test
	public void cancelSubmitsNothing() throws Exception {
		gameOverWith(90);
		answer("cancelCommand", "CAT");
		assertEquals("", Storage.read("bestscore"));
	}
}
