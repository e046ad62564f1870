import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/**
 * Test helper: starts PSMidlet in MicroEmulator's headless host, in this JVM's class loader, feeds
 * its display keys and reads what the host shows.
 */
final class Emulator
{
	static final int YES = -6;	// 左软键
	static final int NO = -7;	// 右软键

	/** Starts PSMidlet and waits until its display shows what it set current. */
	static PSMidlet start() throws Exception
	{
		// The system class loader makes menu() read the same RecommendMenu statics that the MIDlet
		// changes.
		Headless.main(new String[] {"--appclassloader", "system", "PSMidlet"});
		PSMidlet midlet = (PSMidlet) MIDletBridge.getCurrentMIDlet();
		// The MIDlet may not have set its displayable yet when Headless.main returns.
		waitFor("current displayable", () -> Display.getDisplay(midlet).getCurrent() != null);
		return midlet;
	}

	static void key(PSMidlet midlet, int keyCode)
	{
		// Keys take the host's display path, so MainCanvas.keyPressed gets the raw code.
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
	}

	/** A private static int of RecommendMenu, such as its state or page. */
	static int menu(String name) throws Exception
	{
		Field field = RecommendMenu.class.getDeclaredField(name);
		field.setAccessible(true);
		// The null target works only because the field is static; a field that is not an int
		// throws.
		return field.getInt(null);
	}

	/** The colour the host's screen shows at x, y. */
	static int pixel(int x, int y)
	{
		int[] rgb = new int[1];
		((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage().getRGB(rgb, 0, 1, x, y, 1, 1);
		// Masking drops the alpha byte, so the result compares with plain 0xRRGGBB values.
		return rgb[0] & 0xFFFFFF;
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception
	{
		// A wait fails after 15 seconds, polling every 10 ms, as an AssertionError that JUnit
		// reports.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(10);
		}
	}
}
