/*
 * Exposes the Class object of Android's libcore.io.Memory as a constant.
 */
package unnamed;

import libcore.io.Memory;

public abstract class MemoryAccess {
    public static final Class MEMORY_CLASS = Memory.class;
}
