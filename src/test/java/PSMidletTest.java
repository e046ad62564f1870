/*
 * Plays one run against a single canvas in test-name order: the sound prompt (state 2) is answered
 * with YES, the comic (state 4) runs, the recommended pages are paged through, and NO ends the
 * MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * One play-through, in order, as a player goes: RecommendMenu keeps its state in statics, so each
 * step starts where the one before ended.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PSMidletTest
{
	private static PSMidlet midlet;
	private static Canvas canvas;

	@BeforeClass
	public static void startMidlet() throws Exception
	{
		midlet = Emulator.start();
		canvas = (Canvas) Display.getDisplay(midlet).getCurrent();
	}

	@Test
	public void a_startShowsMainCanvas()
	{
		assertTrue(canvas instanceof MainCanvas);
	}

	@Test
	public void b_yesOnSoundPromptStartsComic() throws Exception
	{
		Emulator.waitFor("sound prompt", () -> Emulator.menu("state") == 2);
		Emulator.key(midlet, Emulator.YES);
		Emulator.waitFor("comic", () -> Emulator.menu("state") == 4);
	}

	@Test
	public void c_comicShowsTwoFramesThenRecommendedPages() throws Exception
	{
		int x = canvas.getWidth() / 2, y = canvas.getHeight() / 2;
		// Waits for the centre pixel to show each comic frame's colour in turn, first the one and
		// then the other.
		Emulator.waitFor("frame bbx", () -> Emulator.pixel(x, y) == 0x4080C0);
		Emulator.waitFor("frame cp", () -> Emulator.pixel(x, y) == 0xC08040);
		// The pages count as shown once totalPage is 8 and the top-left pixel is black.
		Emulator.waitFor("recommended pages", () -> Emulator.menu("totalPage") == 8 && Emulator.pixel(0, 0) == 0x000000);
		assertEquals(0, Emulator.menu("page"));
	}

	@Test
	public void d_pagesMoveAndStopAtBothEnds() throws Exception
	{
		int left = canvas.getKeyCode(Canvas.LEFT), right = canvas.getKeyCode(Canvas.RIGHT);
		// At page 0, LEFT must leave the page at 0; RIGHT then moves to 1 and LEFT back to 0.
		press(left, 0);
		press(right, 1);
		press(left, 0);
		// Odd pages are reached with YES and even pages with RIGHT, so YES also moves forward:
		// page 1 uses YES, page 2 RIGHT, page 3 YES.
		for (int page = 1; page < 8; page++)
		{
			press(page % 2 == 0 ? right : Emulator.YES, page);
		}
		// On the last page, index 7 of 8, neither RIGHT nor YES moves further.
		press(right, 7);
		press(Emulator.YES, 7);
	}

	@Test
	public void e_backEndsMidlet() throws Exception
	{
		// NO on the pages must end the MIDlet, so the bridge stops reporting it as current.
		Emulator.key(midlet, Emulator.NO);
		Emulator.waitFor("MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	/** Presses a key and waits for the page it leads to; a few ticks more show it stays there. */
	private static void press(int keyCode, int page) throws Exception
	{
		Emulator.key(midlet, keyCode);
		Emulator.waitFor("page " + page, () -> Emulator.menu("page") == page);
		// 200 ms is four of MainCanvas's 50 ms ticks, long enough for a page that moves past its
		// target to fail the second check.
		Thread.sleep(200);
		assertEquals(page, Emulator.menu("page"));
	}
}
