/*
 * Exposes a list of annotations for implementing types.
 */
package unnamed;

import java.util.List;

public interface HasAnnotations {

    List getAnnotations();
}
