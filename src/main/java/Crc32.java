/**
 * Computes the standard CRC-32 (reflected polynomial 0xEDB88320, the checksum PNG chunks use) over
 * b[off..off+len), building its 256-entry lookup table on the first call and reusing it
 * afterwards.
 */
final class Crc32
{
	private static int[] crcTable;

	static int crc32(byte[] b, int off, int len)
	{
		int crc = 0xFFFFFFFF;
		
		if (crcTable == null)
		{
			crcTable = new int[256];
			for (int n = 0; n < 256; n++)
			{
				int c = n;
				for (int k = 0; k < 8; k++)
				{
					if ((c & 1) == 1)
					{
						c = (0xEDB88320 ^ (c >>> 1));
					}
					else
					{
						c = c >>> 1;
					}
				}
				crcTable[n] = c;
			}
		}
		
		for (int i = off; i < len + off; i++)
		{
			crc = crcTable[(crc ^ b[i]) & 0xFF] ^ (crc >>> 8);
		}
		return crc ^ 0xFFFFFFFF;
	}
}
