/*
 * Interface declaring f, n, reset and v.
 */
package unnamed;

public interface y1a {
	void f(byte[] data, int offset, int length, x1a options, gn1 output);

	o1a n(int offset, int length, byte[] data);

	void reset();

	int v();
}
