package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import com.sensiblemobiles.template.HitTheBeavers;

/**
 * Starts the real MIDlet in MicroEmulator's headless mode and reaches the game canvas through the
 * main menu's Play. Each test class runs in a JVM of its own.
 */
final class GameHarness {

	static PlaneGameCanvas canvas;

	static void startMidlet() throws Exception {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				HitTheBeavers.class.getName() });
		waitForCurrent(HitTheBeavers.midlet.mainCanvas);
	}

	/** Play on the main menu, as a player presses it. */
	static PlaneGameCanvas play() throws Exception {
		call(HitTheBeavers.midlet.mainCanvas, "keyPressed", -5);
		canvas = PlaneGameCanvas.instance;
		waitForCurrent(canvas);
		return canvas;
	}

	/**
	 * Starts play with nothing racing the test: the canvas's timer is cancelled, and the main
	 * canvas is put in front, so that no repaint of the game canvas is painted behind the test's
	 * back. The test paints and ticks the game canvas itself.
	 */
	static PlaneGameCanvas startDriven() throws Exception {
		startMidlet();
		play();
		((Timer) get("gameTimer")).cancel();
		HitTheBeavers.midlet.callMainCanvas();
		waitForCurrent(HitTheBeavers.midlet.mainCanvas);
		Thread.sleep(200);
		call(canvas, "keyPressed", -5);
		paint();
		return canvas;
	}

	static void waitForCurrent(Object displayable) throws InterruptedException {
		for (int i = 0; i < 100 && HitTheBeavers.display.getCurrent() != displayable; i++) {
			Thread.sleep(50);
		}
		if (HitTheBeavers.display.getCurrent() != displayable) {
			throw new AssertionError("not shown: " + displayable);
		}
	}

	static void paint() throws Exception {
		call(canvas, "paint", Image.createImage(176, 220).getGraphics());
	}

	static void key(int key) throws Exception {
		call(canvas, "keyPressed", key);
	}

	static Object call(Object target, String name, Object... args) throws Exception {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
					m.setAccessible(true);
					return m.invoke(target, args);
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	static Object get(String name) throws Exception {
		return field(name).get(canvas);
	}

	static int getInt(String name) throws Exception {
		return field(name).getInt(canvas);
	}

	static void set(String name, Object value) throws Exception {
		field(name).set(canvas, value);
	}

	private static Field field(String name) throws Exception {
		Field f = PlaneGameCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
