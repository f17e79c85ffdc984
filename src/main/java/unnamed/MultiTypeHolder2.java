/*
 * A single holder class whose integer kind and two untyped fields, primary and secondary, take a
 * different role depending on which constructor built it. These roles include a per-lifecycle
 * request-manager registry, a fragment lifecycle callback dispatcher, a comparator-keyed bitmap
 * cache wrapper, an event record log, a grouped LRU-style value pool and a lazy fragment view
 * binding. They also include a doodle/image visibility toggle and an OkHttp download callback that
 * streams a body to a file. Every method casts primary and secondary to the types its matching
 * constructor stored. Calling a method on a holder built for another role therefore fails with a
 * ClassCastException or NullPointerException instead of doing anything useful.
 */
package unnamed;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import kotlin.properties.ReadOnlyProperty;

import com.zenrimex.cyvabex.exception.JTException;
import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.cyvabex.kids.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Implements many unrelated interfaces at once; which ones are usable on a given instance depends
 * only on what its constructor put into primary and secondary.
 */
public final class MultiTypeHolder2 implements ReadOnlyProperty, BitmapMemoryCache, Callback, SubsamplingScaleImageView.OnStateChangedListener, MenuActionHandler, DoodleToggleListener, KeyedSetFilter, PlaybackSource {

    /**
     * Fixed at construction; toString and handleMenu switch on it, and the int-only constructor
     * uses it to decide which containers to allocate.
     */
    public final int kind;
    /**
     * Role-dependent second slot: a factory, observer, comparator, id counter, key map, file path
     * or view, as set by the constructor in use.
     */
    public Object secondary;
    /**
     * Role-dependent main slot, also swapped at runtime by clear(), getValue() and update().
     */
    public Object primary;

    /**
     * Registry role: primary maps lifecycle keys to request managers and secondary is the factory
     * used to build missing ones.
     */
    public MultiTypeHolder2 (ManagerFactory requestManagerFactory) {
        this.kind = 23;
        primary = new HashMap<>();
        secondary = requestManagerFactory;
    }

    public ImageRequestManager getOrCreateRequestManager (Context context, com.bumptech.glide.Glide componentProviders, RecorderSession lifecycle, FragmentManager fragmentManager, boolean parentVisible) {
        SizeValidator.check();
        SizeValidator.check();
        // Lookup is by the lifecycle object itself, so each distinct lifecycle gets at most one
        // manager for as long as its entry stays in the map.
        ImageRequestManager manager = (ImageRequestManager) ((HashMap) this.primary).get(lifecycle);
        if (manager == null) {
            LifecycleWrapper wrapper = new LifecycleWrapper(lifecycle);
            // The new manager receives the wrapper rather than the raw lifecycle, so listeners
            // added to the wrapper below are tied to that manager's lifecycle.
            manager = ((ManagerFactory) this.secondary).build(componentProviders, wrapper, new FragmentBindingDelegates(), context);
            ((HashMap) this.primary).put(lifecycle, manager);
            // The listener is built from this holder and the lifecycle key, linking the map entry
            // to events on the wrapper.
            wrapper.addListener(new MapRemovalDisposable(this, lifecycle));
            // Only a freshly built manager is started here; an existing manager is returned
            // unchanged whatever parentVisible says.
            if (parentVisible) {
                manager.start();
            }
        }

        return manager;
    }

    /**
     * The inner holder is created with the int-and-boolean constructor, so both of its slots start
     * null until update() fills them.
     */
    public MultiTypeHolder2 (ResultHolder lazy) {
        this.kind = 29;
        primary = new MultiTypeHolder2(28, false);
        secondary = lazy;
    }

    /**
     * Stores the pair into the inner holder's slots, overwriting any earlier pair, and returns the
     * ResultHolder given at construction without touching it.
     */
    public Object update (Object first, Object second) {
        MultiTypeHolder2 lazy = ((MultiTypeHolder2) primary);
        lazy.primary = first;
        lazy.secondary = second;
        return (ResultHolder) secondary;
    }

    /**
     * Keeps the source in primary and wraps the initial value through the runtime call in
     * secondary, so getState() returns that value until the wrapper is changed.
     */
    public MultiTypeHolder2 (StateSource flow, StateValue initial) {
        this.kind = 13;
        primary = flow;
        secondary = androidx.compose.runtime.d.g(initial);
    }

    public StateValue getState() {
        return (StateValue) ((ObservableState) secondary).getValue();
    }

    // Binds the fragment's view once and caches it until the observer clears it.
    @Override
    public Object getValue (Object thisRef, KProperty property) {
        // thisRef must be a Fragment; the property argument is ignored.
        Fragment fragment = (Fragment) thisRef;
        ViewDataBinding binding = (ViewDataBinding) primary;
        if (binding == null) {
            // The observer is registered before binding, and each time the cached binding has been
            // cleared a new registration is made on the then-current view lifecycle.
            fragment.getViewLifecycleOwner().getLifecycle().addObserver((BindingClearObserver) this.secondary);
            // requireView() throws if the fragment has no view yet, so this getter must only run
            // between view creation and destruction.
            ViewDataBinding created = DataBindingUtil.bind(fragment.requireView());
            primary = created;
            return created;
        }
        return binding;
    }

    /**
     * Dispatcher role: primary is a copy-on-write list of callback entries and secondary is the
     * owning FragmentManager.
     */
    public MultiTypeHolder2 (FragmentManager client) {
        this.kind = 2;
        primary = new CopyOnWriteArrayList<>();
        secondary = client;
    }

    /**
     * Like every dispatch method, it first forwards the event to the parent fragment's manager
     * with onlyRecursive true, so ancestors see it before this manager's own entries are walked.
     */
    public void dispatchPreAttach (boolean onlyRecursive) {
        Fragment parent = ((FragmentManager) secondary).x;
        if (parent != null) {
            parent.getParentFragmentManager().n.dispatchPreAttach(true);
        }

        // Iterating a CopyOnWriteArrayList walks a snapshot, so callbacks registered or removed
        // during dispatch do not affect this pass.
        Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();

        while (iterator.hasNext()) {
            CallbackEntry entry = (CallbackEntry) iterator.next();
            // When forwarded from a child manager, only entries registered as recursive take part;
            // direct calls with false include every entry.
            if (onlyRecursive && !entry.recursive) {
                continue;
            }

            FragmentCallbacks callbacks = entry.callback;
        }

    }

    public void dispatchAttach (boolean onlyRecursive) {
        Fragment parent = ((FragmentManager) secondary).x;
        if (parent != null) {
            parent.getParentFragmentManager().n.dispatchAttach(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();

        while (iterator.hasNext()) {
            CallbackEntry entry = (CallbackEntry) iterator.next();
            if (onlyRecursive && !entry.recursive) {
                continue;
            }

            FragmentCallbacks callbacks = entry.callback;
        }

    }

    /**
     * Forwards up the parent chain first, then calls onViewCreated on each matching entry, passing
     * this manager, the fragment and its view.
     */
    public void dispatchViewCreated (Fragment f, View view, Bundle savedState, boolean onlyRecursive) {
        FragmentManager client = (FragmentManager) secondary;
        Fragment parent = client.x;
        if (parent != null) {
            parent.getParentFragmentManager().n.dispatchViewCreated(f, view, savedState, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();

        while (iterator.hasNext()) {
            CallbackEntry entry = (CallbackEntry) iterator.next();
            if (onlyRecursive && !entry.recursive) {
                continue;
            }

            entry.callback.onViewCreated(client, f, view);
        }

    }

    public void dispatchCreate (boolean onlyRecursive) {
        Fragment parent = ((FragmentManager) secondary).x;
        if (parent != null) {
            parent.getParentFragmentManager().n.dispatchCreate(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();

        while (iterator.hasNext()) {
            CallbackEntry entry = (CallbackEntry) iterator.next();
            if (onlyRecursive && !entry.recursive) {
                continue;
            }

            FragmentCallbacks callbacks = entry.callback;
        }

    }

    public void dispatchPause (boolean onlyRecursive) {
        Fragment parent = ((FragmentManager) secondary).x;
        if (parent != null) {
            parent.getParentFragmentManager().n.dispatchPause(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();

        while (iterator.hasNext()) {
            CallbackEntry entry = (CallbackEntry) iterator.next();
            if (onlyRecursive && !entry.recursive) {
                continue;
            }

            FragmentCallbacks callbacks = entry.callback;
        }

    }

    /**
     * Drops the cached binding so the next getValue() call binds the view again and registers a
     * fresh observer.
     */
    public void clear () {
        primary = null;
    }

    /**
     * Replaces an entry whose key the comparator treats as equal before inserting, so equivalent
     * keys never coexist in the inner cache.
     */
    @Override
    public boolean putBitmap (String key, Bitmap bitmap) {
        // Locks on the inner cache object so the key scan and removal are not interleaved with
        // another putBitmap on the same cache.
        synchronized ((BitmapMemoryCache) primary) {
            Iterator iterator = ((BitmapMemoryCache) primary).keys().iterator();
            String match = null;
            while (iterator.hasNext()) {
                String candidate = (String) iterator.next();
                if (((KeyComparator) secondary).compare(key, candidate) == 0) {
                    match = candidate;
                    // Only the first equivalent key found is removed; the scan stops there.
                    break;
                }
            }

            if (match != null) {
                ((BitmapMemoryCache) primary).remove(match);
            }
        }

        // The insert runs after the synchronized block has been released and uses the caller's
        // key, not the matched one.
        return ((BitmapMemoryCache) primary).putBitmap(key, bitmap);
    }

    @Override
    public Bitmap getBitmap (String key) {
        return ((BitmapMemoryCache) primary).getBitmap(key);
    }

    @Override
    public Bitmap remove (String key) {
        return ((BitmapMemoryCache) primary).remove(key);
    }

    @Override
    public Collection keys () {
        return ((BitmapMemoryCache) primary).keys();
    }

    /**
     * Same parent-first forwarding and recursive filtering as the other dispatch methods.
     */
    public void dispatchStart (boolean onlyRecursive) {
        Fragment parent = ((FragmentManager) secondary).x;
        if (parent != null) {
            parent.getParentFragmentManager().n.dispatchStart(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();

        while (iterator.hasNext()) {
            CallbackEntry entry = (CallbackEntry) iterator.next();
            if (onlyRecursive && !entry.recursive) {
                continue;
            }

            FragmentCallbacks callbacks = entry.callback;
        }

    }

    /**
     * Forwards up the parent chain first, then calls onPreViewCreate with the fragment on each
     * matching entry.
     */
    public void dispatchFragmentPreViewCreate (Fragment f, boolean onlyRecursive) {
        Fragment parent = ((FragmentManager) secondary).x;
        if (parent != null) {
            parent.getParentFragmentManager().n.dispatchFragmentPreViewCreate(f, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();

        while (iterator.hasNext()) {
            CallbackEntry entry = (CallbackEntry) iterator.next();
            if (onlyRecursive && !entry.recursive) {
                continue;
            }

            entry.callback.onPreViewCreate(f);
        }

    }

    /**
     * The host activity is read from the manager's field path before dispatch and handed to every
     * onAttached call together with the manager and fragment.
     */
    public void dispatchAttachFragment (Fragment f, boolean onlyRecursive) {
        FragmentManager client = (FragmentManager) secondary;
        androidx.fragment.app.FragmentActivity host = client.v.b;
        Fragment parent = client.x;
        if (parent != null) {
            parent.getParentFragmentManager().n.dispatchAttachFragment(f, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();

        while (iterator.hasNext()) {
            CallbackEntry entry = (CallbackEntry) iterator.next();
            if (onlyRecursive && !entry.recursive) {
                continue;
            }

            entry.callback.onAttached(client, f, host);
        }

    }

    public void dispatchActivityCreated (boolean onlyRecursive) {
        Fragment parent = ((FragmentManager) secondary).x;
        if (parent != null) {
            parent.getParentFragmentManager().n.dispatchActivityCreated(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();

        while (iterator.hasNext()) {
            CallbackEntry entry = (CallbackEntry) iterator.next();
            if (onlyRecursive && !entry.recursive) {
                continue;
            }

            FragmentCallbacks callbacks = entry.callback;
        }

    }

    public void dispatchViewStateRestore (boolean onlyRecursive) {
        FragmentManager client = (FragmentManager) secondary;
        androidx.fragment.app.FragmentActivity host = client.v.b;
        Fragment parent = client.x;
        if (parent != null) {
            parent.getParentFragmentManager().n.dispatchViewStateRestore(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();

        while (iterator.hasNext()) {
            CallbackEntry entry = (CallbackEntry) iterator.next();
            if (onlyRecursive && !entry.recursive) {
                continue;
            }

            FragmentCallbacks callbacks = entry.callback;
        }

    }

    public void dispatchResume (boolean onlyRecursive) {
        Fragment parent = ((FragmentManager) secondary).x;
        if (parent != null) {
            parent.getParentFragmentManager().n.dispatchResume(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();

        while (iterator.hasNext()) {
            CallbackEntry entry = (CallbackEntry) iterator.next();
            if (onlyRecursive && !entry.recursive) {
                continue;
            }

            FragmentCallbacks callbacks = entry.callback;
        }

    }

    public void dispatchStop (boolean onlyRecursive) {
        Fragment parent = ((FragmentManager) secondary).x;
        if (parent != null) {
            parent.getParentFragmentManager().n.dispatchStop(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();

        while (iterator.hasNext()) {
            CallbackEntry entry = (CallbackEntry) iterator.next();
            if (onlyRecursive && !entry.recursive) {
                continue;
            }

            FragmentCallbacks callbacks = entry.callback;
        }

    }

    /**
     * Forwards to ancestors first, then notifies each matching entry with onViewDestroyed for the
     * fragment.
     */
    public void dispatchDestroyView (Fragment f, boolean onlyRecursive) {
        Fragment parent = ((FragmentManager) secondary).x;
        if (parent != null) {
            parent.getParentFragmentManager().n.dispatchDestroyView(f, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();

        while (iterator.hasNext()) {
            CallbackEntry entry = (CallbackEntry) iterator.next();
            if (onlyRecursive && !entry.recursive) {
                continue;
            }

            entry.callback.onViewDestroyed(f);
        }

    }

    public void dispatchDestroy (boolean onlyRecursive) {
        Fragment parent = ((FragmentManager) secondary).x;
        if (parent != null) {
            parent.getParentFragmentManager().n.dispatchDestroy(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList) primary).iterator();

        while (iterator.hasNext()) {
            CallbackEntry entry = (CallbackEntry) iterator.next();
            if (onlyRecursive && !entry.recursive) {
                continue;
            }

            FragmentCallbacks callbacks = entry.callback;
        }

    }

    /**
     * Synchronized so id assignment and the append to the record list happen as one step; with the
     * counter from the kind 12 constructor the first id is 1, then 2, 3 and so on.
     */
    public synchronized EventRecord newRecord (EventDescriptor descriptor, String name, SessionInfo session) {
        // Each getClass() call throws a NullPointerException when its receiver is null, so null
        // descriptor, name, event name, type or attributes fail fast here.
        descriptor.getClass();
        name.getClass();
        long id = ((AtomicLong) this.secondary).incrementAndGet();
        TextNormalizer normalizer = EventNames.normalizer;
        String eventName = descriptor.name;
        eventName.getClass();
        // The descriptor is rebuilt with the normalized name while type, immediacy, priority and
        // attributes are carried over unchanged.
        eventName = EventNames.normalizer.normalize(eventName, new TransformRule(5));
        EventType type = descriptor.type;
        boolean immediate = descriptor.immediate;
        Integer priority = descriptor.priority;
        Map attributes = descriptor.attributes;
        type.getClass();
        eventName.getClass();
        attributes.getClass();
        EventDescriptor normalized = new EventDescriptor(type, eventName, immediate, priority, attributes);
        String sessionId = session.sessionId;
        Long startTime = session.startTime;
        String userId = session.userId;
        String deviceId = session.deviceId;
        String appVersion = session.appVersion;
        int buildNumber = session.buildNumber;
        String osVersion = session.osVersion;
        String deviceModel = session.deviceModel;
        String locale = session.locale;
        // The session fields are copied one by one into the record, so later changes to the
        // session object are not reflected in it.
        EventRecord record = new EventRecord(id, normalized, name, sessionId, startTime, userId, deviceId, appVersion, buildNumber, osVersion, deviceModel, locale);
        ((ArrayList) this.primary).add(record);
        return record;
    }

    /**
     * Returns a new list, in insertion order, of the records whose id is above zero; the stored
     * list itself is not modified.
     */
    public synchronized ArrayList getPositiveItems () {
        Iterable records = (Iterable) this.primary;
        ArrayList result = new ArrayList<>();
        Iterator iterator = records.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (((EventRecord) item).id > 0L) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * The emptyCountMap value is read but not used; secondary is always a fresh count map owned by
     * this holder.
     */
    public MultiTypeHolder2 (KeyMapper mapper) {
        this.kind = 21;
        primary = mapper;
        ObjectCountMap empty = EmptyMaps.emptyCountMap;
        secondary = new ObjectCountMap();
    }

    /**
     * Two objects count as equal keys when the mapper maps them to equal values, using null-safe
     * equality.
     */
    @Override
    public boolean equalsKeys (Object first, Object second) {
        KeyMapper mapper = (KeyMapper) this.primary;
        return Intrinsics.areEqual(mapper.map(first), mapper.map(second));
    }

    // Removes elements whose mapped key has already been seen seven times.
    @Override
    public void removeMatching (OrderedSet set) {
        // Counts are cleared at the start, so each call judges the set on its own without state
        // from earlier calls.
        ObjectCountMap counts = (ObjectCountMap) this.secondary;
        counts.clear();
        LinkedArraySet storage = (LinkedArraySet) set.storage;
        Object[] elements = storage.elements;
        long[] links = storage.links;
        int index = storage.head;

        // Walks the set's linked order from head; Integer.MAX_VALUE marks the end of the chain.
        while (index != Integer.MAX_VALUE) {
            // The next index sits in bits 31 to 61 of the link word and is read before any
            // removal, so removing the current element does not break the walk.
            int next = (int) (links[index] >> 31 & 2147483647L);
            Object element = elements[index];
            Object mappedKey = ((KeyMapper) this.primary).map(element);
            int slot = counts.indexOf(mappedKey);
            int count;
            if (slot >= 0) {
                count = counts.counts[slot];
            } else {
                count = 0;
            }

            // Example: eight elements mapping to one key raise its count 1 through 7, and the
            // eighth finds 7 and is removed; any further ones are removed too, so at most seven
            // per key remain.
            if (count == 7) {
                set.remove(element);
            } else {
                counts.put(count + 1, mappedKey);
            }
            index = next;
        }
    }

    /**
     * Builds a new holder with kind 25 from the two providers' current values on each call, so
     * nothing is cached between calls.
     */
    @Override
    public Object get() {
        Context context = (Context) ((ValueProvider3) this.primary).get();
        ContactStore store = (ContactStore) ((ContactSource) this.secondary).get();
        return new MultiTypeHolder2(25, context, store);
    }

    /**
     * Scans from the tail (head.prev) toward the head and returns the last value of the first
     * entry that still has one.
     */
    public Object pollLeastRecent() {
        LinkedEntry head = (LinkedEntry) this.primary;
        LinkedEntry last = head.prev;

        while (!last.equals(head)) {
            Object key = last.key;
            int size = 0;
            ArrayList values = last.values;
            Object removed = null;
            if (values != null) {
                size = values.size();
            }

            if (size > 0) {
                ArrayList lastValues = last.values;
                // Taking the last element makes each group behave as a stack.
                removed = lastValues.remove(size - 1);
            }

            // A null element stored in the list is indistinguishable from an empty group here, so
            // that entry is unlinked as if empty.
            if (removed != null) {
                return removed;
            }

            // An empty entry is unlinked and removed from the key map, and its key gets offer();
            // the loop then continues from the neighbour toward the head.
            LinkedEntry prev = last.prev;
            prev.next = last.next;
            last.next.prev = prev;
            ((HashMap) this.secondary).remove(key);
            ((PoolableKey) key).offer();
            // last.prev was not changed by the unlink, so it still points at the previous
            // neighbour.
            last = last.prev;
        }

        return null;
    }

    /**
     * Looks up or creates the group for the key, makes it the first entry after head and pops its
     * last value, returning null when the group is empty.
     */
    public Object pollMostRecent (PoolableKey key) {
        HashMap entries = (HashMap) this.secondary;
        LinkedEntry entry = (LinkedEntry) entries.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            entries.put(key, entry);
        } else {
            // When the map already holds an entry, the passed key is not stored, so offer() is
            // called on it.
            key.offer();
        }

        // Unlink the entry and move it right after the head.
        LinkedEntry prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;
        LinkedEntry head = (LinkedEntry) this.primary;
        entry.prev = head;
        entry.next = head.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        int size = 0;
        ArrayList values = entry.values;
        if (values != null) {
            size = values.size();
        }

        if (size > 0) {
            ArrayList entryValues = entry.values;
            return entryValues.remove(size - 1);
        } else {
            return null;
        }
    }

    /**
     * Appends a value to the key's group; a new group is linked just before head, at the tail end
     * that pollLeastRecent scans first.
     */
    public void putEntry (PoolableKey key, Object value) {
        HashMap entries = (HashMap) this.secondary;
        LinkedEntry entry = (LinkedEntry) entries.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            entry.prev = entry;
            LinkedEntry head = (LinkedEntry) primary;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            entries.put(key, entry);
        } else {
            // The existing entry keeps its original key, so the passed duplicate gets offer()
            // instead of being stored.
            key.offer();
        }

        // A group's list is created lazily on its first value, which is why readers treat a null
        // list as size zero.
        if (entry.values == null) {
            entry.values = new ArrayList<>();
        }

        entry.values.add(value);
    }

    @Override
    public String toString() {
        // Used as the default count for entries whose value list was never created.
        byte zero = 0;
        switch (kind) {

        // Lists groups from head.next to the tail with their value counts; for example groups A
        // with two values and B with none print as "GroupedLinkedMap( {A:2}, {B:0} )".
        case 6:
            StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
            LinkedEntry head = (LinkedEntry) this.primary;
            LinkedEntry current = head.next;

            boolean hasEntries;
            for (hasEntries = false; !current.equals(head); hasEntries = true) {
                builder.append('{');
                builder.append(current.key);
                builder.append(':');
                ArrayList values = current.values;
                int count = zero;
                if (values != null) {
                    count = values.size();
                }

                builder.append(count);
                builder.append("}, ");
                current = current.next;
            }

            if (hasEntries) {
                // Removes the trailing ", " left by the last group; an empty ring prints
                // "GroupedLinkedMap(  )".
                builder.delete(builder.length() - 2, builder.length());
            }

            builder.append(" )");
            String result = builder.toString();
            return result;

        // Only the file and metadata come from this holder; every other field is printed as null.
        case 10:
            return "OutputFileOptions{mFile=" + ((File) this.primary) + ", mContentResolver=" + null + ", mSaveCollection=" + null + ", mContentValues=" + null + ", mOutputStream=" + null + ", mMetadata=" + ((OutputMetadata) this.secondary) + "}";

        default:
            return super.toString();
        }
    }

    /**
     * The Animator and Animation constructors share kind 1 and differ only in which slot is
     * filled; the other slot stays null.
     */
    public MultiTypeHolder2 (Animator animator) {
        this.kind = 1;
        primary = null;
        secondary = (Object) animator;
    }

    public MultiTypeHolder2 (Animation animation) {
        this.kind = 1;
        primary = (Object) animation;
        secondary = null;
    }

    /**
     * The boolean is ignored; both slots stay null until set from outside.
     */
    public MultiTypeHolder2 (int kind, boolean light) {
        this.kind = kind;
    }

    public MultiTypeHolder2 (int kind, Object first, Object second) {
        this.kind = kind;
        primary = first;
        secondary = second;
    }

    /**
     * Builds the read-only copy once and reuses it, so later changes to the backing map are not
     * visible through it; synchronized to avoid building two copies concurrently.
     */
    public synchronized Map getUnmodifiableMap() {
        if ((Map) this.secondary == null) {
            this.secondary = Collections.unmodifiableMap(new HashMap<>((HashMap) this.primary));
        }

        return (Map) this.secondary;
    }

    /**
     * Checks the required child views in a fixed order; missingId always names the view currently
     * being looked up, so a failure reports the first one absent.
     */
    public static MultiTypeHolder2 bind (View root) {
        int missingId = R.id.aiv_preview_app_icon;
        AppCompatImageView appIcon = (AppCompatImageView) ViewLookup.findChildViewById(root, R.id.aiv_preview_app_icon);
        if (appIcon != null) {
            missingId = R.id.aiv_preview_bg;
            AppCompatImageView background = (AppCompatImageView) ViewLookup.findChildViewById(root, R.id.aiv_preview_bg);
            if (background != null) {
                missingId = R.id.aiv_preview_bg_stroke;
                AppCompatImageView backgroundStroke = (AppCompatImageView) ViewLookup.findChildViewById(root, R.id.aiv_preview_bg_stroke);
                if (backgroundStroke != null) {
                    missingId = R.id.atv_preview_app_name;
                    AppCompatTextView appName = (AppCompatTextView) ViewLookup.findChildViewById(root, R.id.atv_preview_app_name);
                    if (appName != null) {
                        missingId = R.id.space_app_name;
                        Space appNameSpace = (Space) ViewLookup.findChildViewById(root, R.id.space_app_name);
                        // Only the root and app icon are kept in the result; the other lookups
                        // serve purely as presence checks.
                        if (appNameSpace != null)
                            return new MultiTypeHolder2(20, (ConstraintLayout) root, appIcon);
                    }
                }
            }
        }

        // On a missing view, its resource name is passed to fail() and null is returned.
        String resourceName = root.getResources().getResourceName(missingId);
        CallLogActions.fail("Missing required view with ID: ".concat(resourceName));

        return null;
    }

    // Encodes each name as a quoted, escaped JSON string for fast option matching.
    public static MultiTypeHolder2 jsonStringOptions (String... source) {
        try {

            // The okio Buffer is reused across names; readByteString() drains it, so each name
            // starts from an empty buffer.
            ByteString[] encoded = new ByteString[source.length];
            Buffer buffer = new Buffer();

            for (int index = 0; index < source.length; ++index) {
                String value = source[index];
                String[] replacements = JsonStringEscapes.replacementChars;
                // Byte 34 is the ASCII double quote that opens the JSON string.
                buffer.writeByte(34);
                int length = value.length();
                int last = 0;

                for (int pos = 0; pos < length; ++pos) {
                    char ch = value.charAt(pos);
                    String replacement;
                    // Characters below 0x80 are escaped only when the table has a replacement for
                    // them; U+2028 and U+2029 are always escaped, and other characters are copied
                    // unchanged.
                    if (ch < '\u0080') {
                        replacement = replacements[ch];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (ch == '\u2028') {
                        replacement = "\\u2028";
                    } else {
                        if (ch != '\u2029') {
                            continue;
                        }
                        replacement = "\\u2029";
                    }

                    // Runs of unchanged characters are written in bulk between escapes; last marks
                    // where the pending unescaped run begins.
                    if (last < pos) {
                        buffer.writeUtf8(value, last, pos);
                    }

                    buffer.writeUtf8(replacement);
                    last = pos + 1;
                }

                if (last < length) {
                    buffer.writeUtf8(value, last, length);
                }

                buffer.writeByte(34);
                buffer.readByte();
                encoded[index] = buffer.readByteString();
            }

            // The names are cloned so later edits to the caller's array do not change the names
            // stored with the options.
            return new MultiTypeHolder2(19, (Object) ((String[]) source.clone()), (Object) Options.of(encoded));
        } catch (IOException e) {
            DispatchingCallback.report(e);
            return null;
        }
    }

    public MultiTypeHolder2 (int kind) {
        this.kind = kind;
        // Only kinds 6, 8, 12 and 14 get containers here; every other kind gets a
        // BindingClearObserver in secondary and a null primary, the state getValue() expects.
        switch (kind) {
        case 6:
            // Kind 6 uses a key-less LinkedEntry as the ring's head sentinel, with the
            // key-to-entry map in secondary.
            primary = new LinkedEntry(null);
            secondary = new HashMap<>();
            return;
        case 8:
            primary = new HashMap<>();
            return;
        case 12:
            primary = new ArrayList<>();
            secondary = new AtomicLong(0L);
            return;
        case 14:
            primary = new AtomicBoolean(false);
            secondary = new AtomicBoolean(false);
            return;
        default:
            secondary = new BindingClearObserver(this);
            return;
        }
    }

    @Override
    public void onReset() {}

    @Override
    public void onScaleChanged (float newScale, int origin) {}

    /**
     * Records which edge the visible part of the image touches: 1 when its top is at row 0,
     * otherwise 2 when its bottom reaches the source height, else 0.
     */
    @Override
    public void onCenterChanged (PointF newCenter, int origin) {
        SubsamplingScaleImageView view = (SubsamplingScaleImageView) primary;
        view.getSWidth();
        int sHeight = view.getSHeight();
        Rect visible = new Rect();
        view.visibleFileRect(visible);
        int edge = 0;
        // When the whole image fits, the top also touches row 0, so the top check wins and the
        // state is 1.
        if (visible.top == 0) {
            edge = 1;
        } else if (visible.bottom == sHeight) {
            edge = 2;
        }
        ImagePageViewHolder holder = (ImagePageViewHolder) this.secondary;
        holder.currentState = edge;
        // Every center change clears the holder's initialized flag along with updating its state.
        holder.initialized = false;
    }

    /**
     * Shows the doodle layout in place of the image; hideDoodleLayout does the reverse, so exactly
     * one of the two is visible after either call.
     */
    @Override
    public void showDoodleLayout() {
        ImageView imageView = (ImageView) this.primary;
        DoodleLayout doodleLayout = (DoodleLayout) this.secondary;
        imageView.setVisibility(View.GONE);
        doodleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDoodleLayout() {
        ImageView imageView = (ImageView) primary;
        DoodleLayout doodleLayout = (DoodleLayout) this.secondary;
        imageView.setVisibility(View.VISIBLE);
        doodleLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean handleMenu() {
        // Kind 15 opens the call-log menu from the adapter's fragment, and any other kind opens it
        // from the view holder's chat host; both report the event as handled.
        switch (kind) {
        case 15: {
            BaseFragment2 fragment = ((JTChatsListAdapter) this.primary).fragment;
            // With no fragment attached no menu is shown, yet the method still returns true.
            if (fragment != null) {
                CallLog callLog = (CallLog) this.secondary;
                int actionId = KidsParentViewHolder.ACTION_ID;
                CallLogMenus.fromFragment(fragment, callLog).show();
            }

            return true;
        }
        default: {
            int actionId = KidsParentViewHolder.ACTION_ID;
            ChatHost chatHost = ((KidsParentViewHolder) this.primary).chatHost;
            CallLogMenus.fromChat(chatHost, (CallLog) this.secondary).show();
            return true;
        }
        }
    }

    /**
     * Network failures become a JTException carrying only the exception's message, and are emitted
     * only while the observer is still active.
     */
    @Override
    public void onFailure (Call call, IOException e) {
        DisposableObserverWrapper value = (DisposableObserverWrapper) this.primary;
        if (!value.isDisposed()) {
            value.emitError(new JTException(e.getMessage()));
        }
    }

    @Override
    public void onResponse (Call call, Response response) {
        String path = (String) this.secondary;
        DisposableObserverWrapper observer = (DisposableObserverWrapper) this.primary;
        ResponseBody body = response.body();
        // On a failed response the error text is taken from the JSON "Message" field. A missing
        // body, blank content or any parse failure falls back to response.message().
        if (!response.isSuccessful()) {
            // If the observer is already disposed no error is emitted, and the body, when present,
            // is closed instead.
            if (!observer.isDisposed()) {
                String message;
                try {
                    String content = null;
                    if (body != null) {
                        // string() reads the whole body, so the body is consumed here before the
                        // message is chosen.
                        content = body.string();
                    }

                    if (content != null && !StringChecks.isBlank(content)) {
                        message = new JSONObject(content).optString("Message");
                    } else {
                        message = "";
                    }
                } catch (Throwable e) {
                    message = "";
                }

                if (message.length() == 0) {
                    message = response.message();
                }

                // The error carries response.code() together with the chosen message.
                observer.emitError(new JTException(response.code(), message));
            } else if (body != null) {
                body.close();
            }
        } else {
            // Success path: the body is copied to the file at path in chunks of up to 2048 bytes.
            byte[] chunk = new byte[2048];
            InputStream inputStream = null;
            FileOutputStream outputStream = null;

            try {
                inputStream = body.byteStream();
                long contentLength = body.contentLength();
                outputStream = new FileOutputStream(path);
                int total = 0;

                while (true) {
                    int read = inputStream.read(chunk);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(chunk, 0, read);
                    total += read;
                    // Progress is the percentage written so far, truncated to an int; for a length
                    // of 10000, after the first 2048 bytes it is 20.
                    observer.emitNext(new OssResponse((int) (total * 1.0F / contentLength * 100.0F)));
                }

                outputStream.flush();
                // After all progress events, a final response carrying the file path is emitted,
                // then completion.
                observer.emitNext(new OssResponse(path));
                observer.onComplete();
            } catch (Throwable e) {
                if (!observer.isDisposed()) {
                    observer.emitError(new JTException(e.getMessage()));
                }
            } finally {
                // Both streams are closed whatever happened, and errors from closing are ignored
                // so they cannot replace the outcome already reported.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }
}
