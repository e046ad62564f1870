/*
 * Starts, pauses and restarts the MIDlet, then counts live threads with a MainCanvas.run frame;
 * exactly one means resuming started no second loop.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class ResumeTest
{
	@Test
	public void pauseAndResumeRunsInitOnce() throws Exception
	{
		MIDletAccess access = MIDletBridge.getMIDletAccess(Emulator.start());
		access.pauseApp();
		access.startApp();
		// Gives a second loop time to start.
		Thread.sleep(300);
		assertEquals(1, canvasLoops());
	}

	/** Threads running the loop that MainCanvas.init() starts. */
	private static int canvasLoops()
	{
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
		{
			for (StackTraceElement frame : stack)
			{
				if (frame.getClassName().equals("MainCanvas") && frame.getMethodName().equals("run"))
				{
					count++;
				}
			}
		}
		return count;
	}
}
