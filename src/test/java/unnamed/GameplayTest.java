/*
 * Exercises the rules of play on a game canvas whose timer is stopped, so each test moves it on
 * only by calling paint for a frame or gameTick for a tick. Before each test, the canvas's own
 * reset starts a fresh game. The test then reaches into its fields to place enemies, bullets and
 * power-ups, and to read score, health and level. The cases cover kills and scoring, contact and
 * shield, power-ups, spawn timing, level-ups, pause and movement.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.GameHarness.get;
import static unnamed.GameHarness.getInt;
import static unnamed.GameHarness.key;
import static unnamed.GameHarness.paint;
import static unnamed.GameHarness.set;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameplayTest {

	private static PlaneGameCanvas canvas;
	private Enemy[] enemies;
	private PlayerPlane player;

	@BeforeClass
	public static void start() throws Exception {
		canvas = GameHarness.startDriven();
	}

	/** A new game through the canvas's own reset: back after a game over. */
	@Before
	public void newGame() throws Exception {
		set("gameOver", true);
		set("exitRequested", true);
		// State 3 with gameOver and exitRequested set makes the next paint reset the game.
		PlaneGameCanvas.currentState = 3;
		paint();
		set("score", 0);
		set("strongEnemyHits", 0);
		// Shots left by the last test would otherwise hit enemies that this test places.
		Arrays.fill((Object[]) get("playerBullets"), null);
		// Read after the reset paint, so the test works on the arrays and plane the game now uses.
		enemies = (Enemy[]) get("enemies");
		player = (PlayerPlane) get("player");
	}

	/** Puts an enemy of the type just ahead of the plane, fires with 5 and plays one frame. */
	private void shootAt(int type) throws Exception {
		// Reuses a surviving enemy so that repeated shots land on the same one, as the type 2 test
		// needs.
		if (enemies[0] == null) {
			enemies[0] = new Enemy(0, 0, type, 0);
		}
		// 30 px ahead on the plane's row, so the shot fired by key 53 meets it within the one
		// paint.
		enemies[0].x = player.x + 30;
		enemies[0].y = player.y;
		key(53);
		paint();
		// Clears shots still in flight so they do not carry into the next call.
		Arrays.fill((Object[]) get("playerBullets"), null);
	}

	@Test
	public void shotKillsType0EnemyForFifty() throws Exception {
		shootAt(0);
		assertNull(enemies[0]);
		assertEquals(50, getInt("score"));
		assertNotNull(((Explosion[]) get("explosions"))[0]);
	}

	@Test
	public void type2EnemySurvivesFourHitsAndDiesOnTheFifth() throws Exception {
		// A type 2 enemy takes five hits, and no points are scored until the last one.
		for (int hit = 1; hit <= 4; hit++) {
			shootAt(2);
			assertNotNull("after hit " + hit, enemies[0]);
		}
		assertEquals(0, getInt("score"));
		shootAt(2);
		assertNull(enemies[0]);
		assertEquals(50, getInt("score"));
	}

	@Test
	public void contactCostsTenUnlessTheShieldTakesItAndEnemyBulletsEndTheShield() throws Exception {
		// Contact from 100 health and 0 points leaves 90 and -10.
		enemies[0] = new Enemy(player.x, player.y, 0, 0);
		paint();
		assertEquals(90, getInt("health"));
		assertEquals(-10, getInt("score"));
		// With the shield on, contact removes the enemy but leaves health at 90 and uses up the
		// shield.
		PlaneGameCanvas.shieldActive = true;
		enemies[0] = new Enemy(player.x, player.y, 1, 0);
		paint();
		assertNull(enemies[0]);
		assertEquals(90, getInt("health"));
		assertFalse(PlaneGameCanvas.shieldActive);
		PlaneGameCanvas.shieldActive = true;
		((Bullet[]) get("enemyBullets"))[0] = new Bullet(player.x + 10, player.y + 5, 1, 176);
		// An enemy bullet costs 5 health even with the shield on (90 to 85), and it also ends the
		// shield.
		paint();
		assertEquals(85, getInt("health"));
		assertFalse(PlaneGameCanvas.shieldActive);
	}

	@Test
	public void eachPowerUpTakesItsEffectAndRapidFireEnds() throws Exception {
		set("health", 30);
		// Types 0 to 3 in turn: 0 adds 50 points, 1 adds 10 health (30 to 40), 2 turns the shield
		// on and 3 turns rapid fire on.
		for (int type = 0; type < 4; type++) {
			set("powerUp", new PowerUp(player.x, player.y, type));
			paint();
			assertNull(get("powerUp"));
		}
		assertEquals(50, getInt("score"));
		assertEquals(40, getInt("health"));
		assertTrue(PlaneGameCanvas.shieldActive);
		assertTrue(PlaneGameCanvas.rapidFire);
		// Rapid fire must run out within these 30 frames.
		for (int frame = 0; frame < 30; frame++) {
			paint();
		}
		assertFalse(PlaneGameCanvas.rapidFire);
	}

	@Test
	public void aPowerUpComesEveryHundredTicksAlsoAfterAResetClearedOne() throws Exception {
		// 100 ticks bring a power-up. After newGame clears it, another 100 must bring one again,
		// so the reset does not leave the countdown stuck.
		for (int tick = 0; tick < 100; tick++) {
			canvas.gameTick();
		}
		assertNotNull(get("powerUp"));
		newGame();
		for (int tick = 0; tick < 100; tick++) {
			canvas.gameTick();
		}
		assertNotNull(get("powerUp"));
	}

	@Test
	public void enemiesComeEveryTwentyTicksAndFireAndFromLevel5LaunchMissilesThatEndTheGame() throws Exception {
		// 20 ticks spawn an enemy at the right edge, x equal to the screen width, and it fires a
		// bullet.
		for (int tick = 0; tick < 20; tick++) {
			canvas.gameTick();
		}
		assertEquals(PlaneGameCanvas.screenWidth, enemies[0].x);
		assertNotNull(((Bullet[]) get("enemyBullets"))[0]);
		// From level 5, a type 2 enemy launches a missile within 20 ticks.
		PlaneGameCanvas.level = 5;
		enemies[0] = new Enemy(120, 60, 2, 0);
		for (int tick = 0; tick < 20; tick++) {
			canvas.gameTick();
		}
		assertNotNull(((Missile[]) get("enemyMissiles"))[0]);
		((Missile[]) get("enemyMissiles"))[0] = new Missile(player.x, player.y);
		// A missile on the plane drops health from 100 to 0 in one paint and puts the game in
		// state 3.
		paint();
		assertEquals(0, getInt("health"));
		assertEquals(3, PlaneGameCanvas.currentState);
	}

	@Test
	public void twentyKillsRaiseTheLevelAndShowTheBannerAlsoPastLevel20() throws Exception {
		// 20 kills of type 0 raise the level from 1 to 2 and show the banner.
		for (int kill = 0; kill < 20; kill++) {
			shootAt(0);
		}
		assertEquals(2, PlaneGameCanvas.level);
		assertNotNull(get("levelBanner"));
		// At level 20 with 19 kills, one more kill must still raise the level to 21, so the level
		// has no cap at 20.
		PlaneGameCanvas.level = 20;
		set("killsThisLevel", 19);
		shootAt(0);
		paint();
		assertEquals(21, PlaneGameCanvas.level);
	}

	@Test
	public void pauseFreezesTheGameAndTheSecondPressResumes() throws Exception {
		// Key -6 pauses. After a paint, running is false and ticks spawn nothing. A second -6 sets
		// running again at once, and 20 ticks then spawn an enemy.
		key(-6);
		paint();
		assertFalse(PlaneGameCanvas.running);
		for (int tick = 0; tick < 20; tick++) {
			canvas.gameTick();
		}
		assertNull(enemies[0]);
		key(-6);
		assertTrue(PlaneGameCanvas.running);
		for (int tick = 0; tick < 20; tick++) {
			canvas.gameTick();
		}
		assertNotNull(enemies[0]);
	}

	@Test
	public void planeMovesWhileTheKeyIsHeldAndStopsAtTheTop() throws Exception {
		int y = player.y;
		// Key -2 moves the plane down while held, and keyReleased stops it.
		key(-2);
		paint();
		assertTrue(player.y > y);
		GameHarness.call(canvas, "keyReleased", -2);
		y = player.y;
		paint();
		assertEquals(y, player.y);
		// 100 frames of moving up at 4 px each outrun any starting height, so the plane must rest
		// at its top limit, which the test expects to be 0.
		key(-1);
		for (int frame = 0; frame < 100; frame++) {
			paint();
		}
		assertEquals(0, player.y);
		// Released so that the plane does not keep moving up in the next test.
		GameHarness.call(canvas, "keyReleased", -1);
	}
}
