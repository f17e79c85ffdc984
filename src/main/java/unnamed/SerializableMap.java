/*
 * Abstract base type joining Serializable and Map; it adds no members of its own.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;

public abstract class SerializableMap implements Serializable, Map {

}
