/*
 * Describes a reflectively callable member: it can be invoked with positional arguments or a map,
 * and it reports its name, parameters, return type, visibility and modality.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface CallableMember extends HasAnnotations {
    Object call(Object... args);

    Object callBy(Map map);

    String getName();

    List getParameters();

    TaskListener getReturnType();

    List getTypeParameters();

    MemberVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();
}
