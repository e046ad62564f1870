/**
 * Fixed-size int array with unchecked get and set; PngImage keeps packed 0xRRGGBB palette colours
 * in one.
 */
public final class IntArray
{
	int[] values;

	public IntArray(int size)
	{
		values = new int[size];
	}

	public final int size()
	{
		return values.length;
	}

	public final int get(int index)
	{
		return values[index];
	}

	public final void set(int index, int value)
	{
		values[index] = value;
	}
}
