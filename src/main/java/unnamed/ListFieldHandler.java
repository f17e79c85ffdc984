/*
 * Handles list-valued fields of message objects stored at raw memory offsets, read and written
 * through UnsafeAccess. getMutableList returns a list that accepts more items, swapping empty or
 * read-only lists for writable ones of the same kind. makeImmutable freezes a field's list, and
 * mergeLists appends another message's list at the same offset. Lists frozen by the unmodifiable
 * wrapper or the proto flag are copied by getMutableList before being handed out for writing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldHandler extends ListFieldBase {
    /**
     * Class of the JDK's unmodifiable-list wrapper, used to spot lists frozen by
     * Collections.unmodifiableList.
     */
    public static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList())
            .getClass();

    // Returns a list stored at the offset that can take extraCapacity more items, replacing it if needed
    public static List getMutableList(int extraCapacity, long offset, Object message) {
        List list = (List) UnsafeAccess.MEMORY.getObject(offset, message);
        // An empty list is replaced, whether mutable or not, by a new list of matching kind sized
        // to extraCapacity, and the new list is stored back at the offset.
        if (list.isEmpty()) {
            List created;
            if (list instanceof LazyStringCollection) {
                created = new LazyStringArray(extraCapacity);
            } else if (list instanceof PrimitiveList && list instanceof ProtoList) {
                created = ((ProtoList) list).copyWithCapacity(extraCapacity);
            } else {
                created = new ArrayList<>(extraCapacity);
            }
            UnsafeAccess.putObject(message, offset, created);
            return created;
        }
        // Read-only wrappers are copied into an ArrayList with room for extraCapacity more; for
        // example, 3 items with extraCapacity 10 give capacity 13.
        if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            ArrayList copy = new ArrayList<>(list.size() + extraCapacity);
            copy.addAll(list);
            UnsafeAccess.putObject(message, offset, copy);
            return copy;
        }
        if (list instanceof UnmodifiableLazyStrings) {
            UnmodifiableLazyStrings unmodifiable = (UnmodifiableLazyStrings) list;
            LazyStringArray copy = new LazyStringArray(unmodifiable.list.size() + extraCapacity);
            copy.addAll(unmodifiable);
            UnsafeAccess.putObject(message, offset, copy);
            return copy;
        }
        // Proto lists are copied only when frozen; mutable ones fall through and are returned as
        // they are.
        if (list instanceof PrimitiveList && list instanceof ProtoList) {
            ProtoList protoList = (ProtoList) list;
            if (!((AbstractProtoList) protoList).mutable) {
                ProtoList copy = protoList.copyWithCapacity(list.size() + extraCapacity);
                UnsafeAccess.putObject(message, offset, copy);
                return copy;
            }
        }
        return list;
    }

    @Override
    public final void makeImmutable(long offset, Object message) {
        List list = (List) UnsafeAccess.MEMORY.getObject(offset, message);
        // Lazy string lists are swapped for their unmodifiable view; already wrapped lists are
        // left as they are.
        if (list instanceof LazyStringCollection) {
            list = ((LazyStringCollection) list).getUnmodifiableView();
        } else {
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                return;
            }

            if (list instanceof PrimitiveList && list instanceof ProtoList) {
                AbstractProtoList protoList = (AbstractProtoList) (ProtoList) list;
                // Proto lists are frozen in place by clearing their mutable flag, so no wrapper is
                // stored.
                if (protoList.mutable) {
                    protoList.mutable = false;
                }

                return;
            }

            list = Collections.unmodifiableList(list);
        }

        UnsafeAccess.putObject(message, offset, list);
    }

    @Override
    public final void mergeLists(Object message, long offset, Object other) {
        List otherList = (List) UnsafeAccess.MEMORY.getObject(offset, other);
        int size = otherList.size();
        List merged = getMutableList(size, offset, message);
        size = merged.size();
        int otherSize = otherList.size();
        if (size > 0 && otherSize > 0) {
            merged.addAll(otherList);
        }

        if (size > 0) {
            otherList = merged;
        }

        UnsafeAccess.putObject(message, offset, otherList);
    }

    @Override
    public final List mutableListAt(long offset, Object message) {
        // Default headroom of 10 when no size is known.
        return getMutableList(10, offset, message);
    }
}
