/*
 * Mutable record whose key is fixed at construction, while every other field stays freely writable
 * by callers.
 */
package unnamed;

public final class KeyedRecord {

	public final String key;
	public String label;
	public boolean enabled;
	public int count;
	public int index;

	public String description;

	public KeyedRecord(String key) {
		this.key = key;
	}
}
