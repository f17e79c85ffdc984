/*
 * Handles list-valued message fields by raw offset through UnsafeAccess. It freezes a list, hands
 * out a mutable one for writing, and merges another message's list into this one. An immutable
 * list is never changed in place; a mutable copy is written back at the same offset instead.
 */
package unnamed;

import java.util.List;

public final class UnsafeListSchema extends ListFieldSchema {


    @Override
    public final void makeImmutable(long j, Object obj) {
        ProtoList list = (ProtoList) UnsafeAccess.MEMORY.getObject(j, obj);
        if (((AbstractProtoList) list).isMutable) {
            ((AbstractProtoList) list).isMutable = false;
        }
    }


    @Override
    public final List mutableListAt(long j, Object obj) {

        MemoryAccessor memory = UnsafeAccess.MEMORY;
        ProtoList list = (ProtoList) memory.getObject(j, obj);
        if (!((AbstractProtoList) list).isMutable) {
            int size = list.size();
            // An empty list gets capacity 10; otherwise capacity doubles, so a frozen list of 4
            // becomes a mutable copy with room for 8.
            list = list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
            UnsafeAccess.putObject(obj, j, list);
        }
        return list;
    }

    @Override
    public final void mergeList(Object obj, long j, Object obj2) {
        MemoryAccessor memory = UnsafeAccess.MEMORY;
        ProtoList list = (ProtoList) memory.getObject(j, obj);
        ProtoList other = (ProtoList) memory.getObject(j, obj2);
        int size = list.size();
        int size2 = other.size();
        // A real merge is needed only when both lists have elements; a frozen list is first copied
        // with room for both.
        if (size > 0 && size2 > 0) {
            if (!((AbstractProtoList) list).isMutable) {
                list = list.mutableCopyWithCapacity(size2 + size);
            }
            list.addAll(other);
        }
        // Sizes 0 and 3 store the other message's list object itself, shared rather than copied;
        // sizes 2 and 0 store this message's own list back.
        if (size > 0) {
            other = list;
        }
        UnsafeAccess.putObject(obj, j, other);
    }
}
