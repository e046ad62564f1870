/*
 * Keeps an indexed-colour PNG as raw bytes, exposes its PLTE palette as packed 0xRRGGBB ints, and
 * recolours the picture by rewriting palette bytes in place. load reads the stream, finds the PLTE
 * chunk, decodes the palette and builds the first Image. setPalette patches the bytes and marks
 * them dirty; getImage then recomputes the chunk CRC and rebuilds the Image only when dirty, so
 * several palette edits cost one decode.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class PngImage
{
	private byte[] data;
	private int paletteStart;
	private int paletteEnd;
	private int entryCount;

	private boolean dirty;
	private Image image = null;
	private IntArray palette;

	private PngImage() {
	}

	public final IntArray getPalette()
	{
		return palette;
	}

	public final Image getImage()
	{
		if (dirty)
		{
			// The PNG chunk CRC covers the 4-byte type field plus the data, so it starts 4 bytes
			// before paletteStart; it must match the edited bytes for the PNG to stay valid.
			int crc = Crc32.crc32(data, paletteStart - 4, entryCount * 3 + 4);

			data[paletteEnd] = (byte) (crc >>> 24);
			data[paletteEnd + 1] = (byte) (crc >> 16);
			data[paletteEnd + 2] = (byte) (crc >> 8);
			data[paletteEnd + 3] = (byte) (crc);

			image = null;
			image = Image.createImage(data, 0, data.length);
			dirty = false;
			System.gc();
		}

		return image;
	}

	public static PngImage load(InputStream stream)
	{
		byte[] data = null;
		try
		{
			data = new byte[stream.available()];
			stream.read(data);
		}
		catch (IOException e) { }

		PngImage pngImage = new PngImage();
		pngImage.data = data;

	    // Skips the 8-byte PNG signature; each chunk then spans 4 length bytes, 4 type bytes, its
	    // data and a 4-byte CRC, hence the length + 12 step to the next chunk.
	    int cursor = 8;

        // 跳过各数据块，直到找到 PLTE 块
        while ((pngImage.data[cursor + 4] != 80) || (pngImage.data[cursor + 5] != 76) || (pngImage.data[cursor + 6] != 84) || (pngImage.data[cursor + 7] != 69))
        {
                cursor += pngImage.readInt(cursor) + 8 + 4;
        }

		int paletteLength = pngImage.readInt(cursor);
		pngImage.entryCount = paletteLength / 3;
		pngImage.paletteStart = cursor + 8;
		pngImage.paletteEnd = cursor + 8 + paletteLength;
		pngImage.palette = new IntArray(pngImage.entryCount);

		// Each entry is three bytes R, G, B; e.g. 0x12, 0x34, 0x56 packs to 0x123456.
		for (int i = 0, j = pngImage.paletteStart; i < pngImage.entryCount; i++, j += 3)
		{
			pngImage.palette.set(i,
					((pngImage.data[j] & 0xFF) << 16)
					| ((pngImage.data[j + 1] & 0xFF) << 8)
					| (pngImage.data[j + 2] & 0xFF));
		}

		pngImage.image = Image.createImage(pngImage.data, 0, pngImage.data.length);
		return pngImage;

	}

	public final int getHeight()
	{
		return image.getHeight();
	}

	public final int getWidth()
	{
		return image.getWidth();
	}

	private int readInt(int offset)
	{
		return ((data[offset] & 0xFF) << 24)
				| ((data[offset + 1] & 0xFF) << 16)
				| ((data[offset + 2] & 0xFF) << 8)
				| (data[offset + 3] & 0xFF);
	}

	public final void setPalette(IntArray colors)
	{
		this.palette = colors;
		for (int i = 0, j = paletteStart; i < colors.size(); i++, j += 3)
		{
			data[j] = (byte) (palette.get(i) >> 16);
			data[j + 1] = (byte) (palette.get(i) >> 8);
			data[j + 2] = (byte) (palette.get(i));

		}

		dirty = true;
	}
}
