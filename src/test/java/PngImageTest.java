/*
 * Checks PngImage and Crc32 against a running emulator host: a recoloured palette entry must show
 * in the rebuilt image.
 */
import static org.junit.Assert.assertEquals;

import java.util.zip.CRC32;

import org.junit.BeforeClass;
import org.junit.Test;

public class PngImageTest
{
	@BeforeClass
	public static void startHost() throws Exception
	{
		Emulator.start();	// Image.createImage needs the host's device
	}

	@Test
	public void setPaletteRecoloursImage()
	{
		PngImage png = PngImage.load(PngImageTest.class.getResourceAsStream("/standard/g0.png"));
		assertEquals(0xC04040, png.getPalette().get(0));
		IntArray colors = new IntArray(1);
		colors.set(0, 0x123456);
		png.setPalette(colors);
		int[] rgb = new int[1];
		png.getImage().getRGB(rgb, 0, 1, 5, 5, 1, 1);
		assertEquals(0x123456, rgb[0] & 0xFFFFFF);
	}

	@Test
	public void crc32AgreesWithJavaUtilZip()
	{
		byte[] bytes = {0, 1, 'P', 'L', 'T', 'E', (byte) 0xC0, 0x40, (byte) 0xFF, 9};
		CRC32 expected = new CRC32();
		// Both checksum bytes 2 to 8, the chunk type and its data.
		expected.update(bytes, 2, 7);
		// getValue() returns a long, and the cast keeps its low 32 bits to compare as an int.
		assertEquals((int) expected.getValue(), Crc32.crc32(bytes, 2, 7));
	}
}
