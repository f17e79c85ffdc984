/*
 * Presents a map-like delegate as a Collection of its values, and kind decides the delegate's
 * type: 0 is a BackingSetView, 1, 3 and 5 are ViewableMap, 2 is an AbstractMap, and 4 and every
 * other value are BackingMap. size and clear work straight on the delegate, and iterators come
 * from its values or entry sets, so changes pass both ways. For kinds 2, 4 and 6, remove,
 * removeAll and retainAll first try AbstractCollection's iterator-based removal. If that throws
 * UnsupportedOperationException, they fall back to removing by key through the delegate.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SwitchingCollectionView extends AbstractCollection {
    /**
     * Must agree with the delegate's real type. Every method casts on each call, so a mismatch
     * throws ClassCastException at first use.
     */
    public final int kind;
    public final Object delegate;

    /**
     * Stores the delegate without a cast; its type is checked only when an operation casts it.
     */
    public SwitchingCollectionView(int i, Serializable serializable) {
        this.kind = i;
        this.delegate = serializable;
    }

    /**
     * Same effect as the other constructor, with the arguments in the opposite order.
     */
    public SwitchingCollectionView(AbstractMap map, int i) {
        this.kind = i;
        this.delegate = map;
    }

    @Override // java.util.Collection, java.util.AbstractCollection
    public final void clear() {
        // Kind 0 empties the set view through clearAll. Every other kind clears the whole delegate
        // map, so all its keys are removed, not only the values seen here.
        switch (this.kind) {
            case 0:
                ((BackingSetView) this.delegate).clearAll();
                return;
            case 1:
                ((ViewableMap) this.delegate).clear();
                return;
            case 2:
                ((AbstractMap) this.delegate).clear();
                return;
            case 3:
                ((ViewableMap) this.delegate).clear();
                return;
            case 4:
                ((BackingMap) this.delegate).clear();
                return;
            case 5:
                ((ViewableMap) this.delegate).clear();
                return;
            default:
                ((BackingMap) this.delegate).clear();
                return;
        }
    }

    @Override // java.util.Collection, java.util.AbstractCollection
    public boolean contains(Object obj) {
        int i = this.kind;
        Object target = this.delegate;
        switch (i) {
            case 0:
                return ((BackingSetView) target).containsValue(obj);
            case 2:
                return ((AbstractMap) target).containsValue(obj);
            case 4:
                return ((BackingMap) target).containsValue(obj);
            case 6:
                return ((BackingMap) target).containsValue(obj);
            default:
                return super.contains(obj);
        }
    }

    @Override // java.util.Collection, java.util.AbstractCollection
    public boolean isEmpty() {
        // Kinds 1, 3 and 5 fall back to AbstractCollection, which answers size() == 0 through the
        // switch in size.
        switch (this.kind) {
            case 2:
                return ((AbstractMap) this.delegate).isEmpty();
            case 4:
                return ((BackingMap) this.delegate).isEmpty();
            case 6:
                return ((BackingMap) this.delegate).isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override // java.lang.Iterable, java.util.Collection, java.util.AbstractCollection
    public final Iterator iterator() {
        int i = this.kind;
        Object obj = this.delegate;
        switch (i) {
            case 0:
                return new MultiIterator((BackingSetView) obj);
            case 1: {
                ViewableMap viewableMap = (ViewableMap) obj;
                Map map = viewableMap.backingMapOrNull();
                // A ViewableMap that exposes a plain backing map uses that map's own values
                // iterator. When none is exposed, the custom iterator walks the ViewableMap
                // itself.
                return map != null ? map.values().iterator() : new MapValuesIterator(viewableMap, 2);
            }
            case 2:
                return new EntryIterator(((AbstractMap) obj).entrySet().iterator());
            case 3: {
                ViewableMap viewableMap = (ViewableMap) obj;
                Map map = viewableMap.delegateOrNull();
                return map != null ? map.values().iterator() : new MapValuesIterator2(viewableMap, 2);
            }
            case 4:
                return new EntrySetIterator(((BackingMap) obj).entrySet().iterator(), 2);
            case 5: {
                ViewableMap viewableMap = (ViewableMap) obj;
                Map map = viewableMap.delegateOrNull();
                return map != null ? map.values().iterator() : new MapValuesIterator3(viewableMap, 2);
            }
            default:
                return new EntrySetIterator(((BackingMap) obj).entrySet().iterator(), 4);
        }
    }

    @Override // java.util.Collection, java.util.AbstractCollection
    public boolean remove(Object obj) {
        int i = this.kind;
        Object target = this.delegate;
        switch (i) {
            case 2: {
                AbstractMap abstractMap = (AbstractMap) target;
                try {
                    return super.remove(obj);
                } catch (UnsupportedOperationException e) {
                    Iterator it = abstractMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (WidgetSolver.objectsEqual(obj, entry.getValue())) {
                            // Removing by key while the loop runs is allowed because the method
                            // returns at once, before the iterator is used again. Only the first
                            // matching value is removed: for {a=1, b=1}, remove(1) deletes one of
                            // the two mappings.
                            abstractMap.remove(entry.getKey());
                            return true;
                        }
                    }
                    return false;
                }
            }
            case 4: {
                BackingMap backingMap = (BackingMap) target;
                try {
                    return super.remove(obj);
                } catch (UnsupportedOperationException e) {
                    Iterator it = backingMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (StreamHelper.objectsEqual(obj, entry.getValue())) {
                            backingMap.remove(entry.getKey());
                            return true;
                        }
                    }
                    return false;
                }
            }
            case 6: {
                BackingMap backingMap = (BackingMap) target;
                try {
                    return super.remove(obj);
                } catch (UnsupportedOperationException e) {
                    Iterator it = backingMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (ValueEquality3.objectsEqual(obj, entry.getValue())) {
                            backingMap.remove(entry.getKey());
                            return true;
                        }
                    }
                    return false;
                }
            }
            default:
                return super.remove(obj);
        }
    }

    @Override // java.util.Collection, java.util.AbstractCollection
    public boolean removeAll(Collection collection) {
        int i = this.kind;
        Object obj = this.delegate;
        switch (i) {
            case 2: {
                AbstractMap abstractMap = (AbstractMap) obj;
                try {
                    collection.getClass();
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException e) {
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) abstractMap.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return abstractMap.keySet().removeAll(hashSet);
                }
            }
            case 4: {
                BackingMap backingMap = (BackingMap) obj;
                try {
                    if (collection != null) {
                        return super.removeAll(collection);
                    }
                    throw null;
                } catch (UnsupportedOperationException e) {
                    HashSet hashSet = new HashSet();
                    for (Object item : backingMap.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    // Keys are removed through the owner's key set, not the entry set, so every
                    // mapping whose value is in the collection goes, including duplicates.
                    return ((KeySetProvider) backingMap.owner).keySet().removeAll(hashSet);
                }
            }
            case 6: {
                BackingMap backingMap = (BackingMap) obj;
                try {
                    if (collection != null) {
                        return super.removeAll(collection);
                    }
                    throw null;
                } catch (UnsupportedOperationException e) {
                    HashSet hashSet = new HashSet();
                    for (Object item : backingMap.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return ((KeySetProvider2) backingMap.owner).keySet().removeAll(hashSet);
                }
            }
            default:
                return super.removeAll(collection);
        }
    }

    @Override // java.util.Collection, java.util.AbstractCollection
    public boolean retainAll(Collection collection) {
        int i = this.kind;
        Object obj = this.delegate;
        switch (i) {
            case 2: {
                AbstractMap abstractMap = (AbstractMap) obj;
                try {
                    collection.getClass();
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException e) {
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) abstractMap.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return abstractMap.keySet().retainAll(hashSet);
                }
            }
            case 4: {
                BackingMap backingMap = (BackingMap) obj;
                try {
                    if (collection != null) {
                        return super.retainAll(collection);
                    }
                    throw null;
                } catch (UnsupportedOperationException e) {
                    HashSet hashSet = new HashSet();
                    for (Object item : backingMap.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return ((KeySetProvider) backingMap.owner).keySet().retainAll(hashSet);
                }
            }
            case 6: {
                BackingMap backingMap = (BackingMap) obj;
                try {
                    if (collection != null) {
                        return super.retainAll(collection);
                    }
                    throw null;
                } catch (UnsupportedOperationException e) {
                    HashSet hashSet = new HashSet();
                    for (Object item : backingMap.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    // Kind 6 reaches the same key-set operation through KeySetProvider2, where
                    // kind 4 uses KeySetProvider.
                    return ((KeySetProvider2) backingMap.owner).keySet().retainAll(hashSet);
                }
            }
            default:
                return super.retainAll(collection);
        }
    }

    @Override // java.util.Collection, java.util.AbstractCollection
    public final int size() {
        int i = this.kind;
        Object obj = this.delegate;
        switch (i) {
            case 0:
                return ((BackingSetView) obj).size;
            case 1:
                return ((ViewableMap) obj).size();
            case 2:
                return ((AbstractMap) obj).size();
            case 3:
                return ((ViewableMap) obj).size();
            case 4:
                return ((BackingMap) obj).entries.size();
            case 5:
                return ((ViewableMap) obj).size();
            default:
                return ((BackingMap) obj).entries.size();
        }
    }
}
