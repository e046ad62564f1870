/*
 * Answering NO at the sound prompt (state 2) must still reach the comic (state 4).
 */
import org.junit.Test;

public class SoundNoTest
{
	@Test
	public void noOnSoundPromptStartsComic() throws Exception
	{
		PSMidlet midlet = Emulator.start();
		Emulator.waitFor("sound prompt", () -> Emulator.menu("state") == 2);
		Emulator.key(midlet, Emulator.NO);
		Emulator.waitFor("comic", () -> Emulator.menu("state") == 4);
	}
}
