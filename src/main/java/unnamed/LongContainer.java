package unnamed;

/** A growable list of longs, made with its starting capacity. */
public class LongContainer {

	private long[] values;

	public LongContainer(int capacity) {
		values = new long[capacity];
	}
}
