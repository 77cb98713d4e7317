/*
 * Runs the real MIDlet with its timer running. Play from the menu shows the start screen in state
 * 0, select enters play in state 7, key -7 returns to the menu, and Play again brings back the
 * same canvas, still in state 7. It also checks that Storage reads an empty string for a key never
 * written.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sensiblemobiles.template.HitTheBeavers;
import com.sensiblemobiles.template.Storage;

public class MidletFlowTest {

	@BeforeClass
	public static void start() throws Exception {
		GameHarness.startMidlet();
	}

	@Test
	public void playShowsStartScreenBackReturnsToMenuAndPlayResumes() throws Exception {
		PlaneGameCanvas canvas = GameHarness.play();
		assertEquals(0, PlaneGameCanvas.currentState);
		GameHarness.key(-5);
		assertEquals(7, PlaneGameCanvas.currentState);
		// The timer's tick paints play: the background scrolls.
		for (int i = 0; i < 40 && GameHarness.getInt("bgOffsetX") == 0; i++) {
			Thread.sleep(50);
		}
		assertTrue(GameHarness.getInt("bgOffsetX") < 0);
		GameHarness.key(-7);
		GameHarness.waitForCurrent(HitTheBeavers.midlet.mainCanvas);
		// callMainCanvas sets manageCallBack to 1, so this shows the menu came back through it.
		assertEquals(1, HitTheBeavers.manageCallBack);
		GameHarness.play();
		assertSame(canvas, PlaneGameCanvas.instance);
		assertEquals(7, PlaneGameCanvas.currentState);
	}

	@Test
	public void storageReadsEmptyForAKeyNeverWritten() throws Exception {
		assertEquals("", Storage.read("neverwritten"));
	}
}
