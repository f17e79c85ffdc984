/*
 * An interface exposing two raw lists, a position and a count.
 */
package unnamed;

import java.util.List;

public interface ItemSource {
    List getItems();
    List getQueue();
    int getPosition();
    int getCount();
}
