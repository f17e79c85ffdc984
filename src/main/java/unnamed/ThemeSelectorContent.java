/*
 * Packs five unrelated three-argument bodies into one Function3: caseIndex picks the body, and the
 * four captured Objects change meaning per case. Case 0 and the default lay out a column inside a
 * cd0 scope whose width sets a grid column count, case 1 sets up a prefetching subcomposed layout,
 * and cases 2 and 3 remove an entry or a whole group from nested lists and pass what was removed
 * to DownloadSessionHandler.n. Every io.U in the layout cases is closed by a later io.n(false) and
 * every io.X by io.n(true), including in branches that emit nothing.
 */
package unnamed;

import android.view.View;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.theme.ThemeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ThemeSelectorContent implements Function3 {
    // Selects which of the bundled bodies invoke runs.
    public final int caseIndex;
    /**
     * Case values: IconItem (0), a56 prefetch state (1), the l57 found-index holder (2 and 3), the
     * cute theme list (default).
     */
    public final Object items;
    /**
     * Case values: SequentialActionRunner (0), ey6 modifier (1), l57 emptied-group holder (2), on8
     * first-removed flag (3), selected ThemeBean (default).
     */
    public final Object state;
    /**
     * Case values: Map from kk4 category to item list (0), m56 (1), DownloadSessionHandler (2 and
     * 3), classic theme list (default).
     */
    public final Object options;
    /**
     * Case values: Function1 (0 and default), u67 (1), on8 first-removed flag (2), ArrayList
     * collecting removed ids (3).
     */
    public final Object onSelect;

    /**
     * Builds the theme picker run by the default branch. Its parameters take onSelect before
     * options, the reverse of the general constructor, so swapping the arguments would hand the
     * callback to the slot read as the classic theme list.
     */
    public ThemeSelectorContent(List items, ThemeBean state, Function1 onSelect, List options) {
        caseIndex = 4;
        this.items = items;
        this.state = state;
        this.onSelect = onSelect;
        this.options = options;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int caseIndex = this.caseIndex;
        // io.J results are compared by identity with gd1.a; a match, or a changed key, causes a
        // new value to be built and saved with io.e0.
        ydc defaultInstance = gd1.a;
        tna unit = tna.a;
        // OR-ed into the flags when io.d(scope) is true.
        int i = 4;
        Object options = this.options;
        Object onSelect = this.onSelect;
        Object state = this.state;
        Object items = this.items;
        // Returned by cases 2 and 3 when a match was removed.
        boolean z = true;
        switch (caseIndex) {
            case 0:
                {
                    IconItem item = (IconItem) items;
                    SequentialActionRunner runner = (SequentialActionRunner) state;
                    Map map = (Map) options;
                    Function1 function = (Function1) onSelect;
                    cd0 scope = (cd0) p1;
                    io3 io = (io3) p2;
                    int intValue = (Integer) p3;
                    scope.getClass();
                    // When bits 1 and 2 of the incoming flags are both clear, one is added from
                    // io.d(scope): 4 if it returns true, else 2. Example: 0 becomes 4.
                    if ((intValue & 6) == 0) {
                        intValue |= !io.d(scope) ? 2 : i;
                    }
                    // io.M receives bit 0 and whether flags & 0x13 differs from 18; when it
                    // returns false only io.P runs. For 4, 4 & 0x13 is 0, so true is passed; for
                    // 18 the OR above is skipped and 18 & 0x13 is 18, so false is passed.
                    if (io.M(intValue & 1, (intValue & 0x13) != 18)) {
                        // Fits as many 56-wide cells with 8-wide gaps as the scope width allows: n
                        // cells need 64n - 8, so n = floor((width + 8) / 64). Width 200 gives
                        // floor(3.25) = 3; width 40 gives 0, raised to 1 below.
                        int columns = (int) (float) Math.floor((scope.a() + 8.0F) / 64.0F);
                        if (columns < 1) {
                            columns = 1;
                        }
                        // Caps the grid width at the scope width: 3 columns need 3 * 56 + 2 * 8 =
                        // 184, so width 200 yields 184, while width 40 with 1 column yields 40.
                        float min = Math.min(scope.a(), columns * 56.0F + (columns - 1) * 8);
                        // The boolean state is rebuilt as FALSE whenever item.c or the column
                        // count changes; the single | makes both io calls run every time.
                        boolean keyChanged = io.d(item.c) | io.c(columns);
                        Object remembered = io.J();
                        if (keyChanged || remembered == defaultInstance) {
                            remembered = androidx.compose.runtime.d.g(Boolean.FALSE);
                            io.e0(remembered);
                        }
                        u67 flagState = (u67) remembered;
                        String key = item.c;
                        Integer columnCount = columns;
                        Boolean value = (Boolean) flagState.getValue();
                        value.booleanValue();
                        // The wk4 effect is rebuilt when the flag state object or the runner
                        // changes, and d28.c then receives the key, column count and current flag
                        // value together with it.
                        boolean effectChanged = io.d(flagState) | io.f(runner);
                        Object effect = io.J();
                        if (effectChanged || effect == defaultInstance) {
                            effect = new wk4(runner, flagState, null, 0);
                            io.e0(effect);
                        }
                        d28.c(key, columnCount, value, (yl3) effect, io);
                        ey6 modifier = u0c.c(dp9.c(min), u0c.b(io));
                        r91 measurePolicy = p91.a(new qn(24.0F, new b9(21)), io, 6);
                        long keyHash = io.T;
                        // Folds the 64-bit io.T into an int by XOR-ing its high half into its low
                        // half before it is set on the node.
                        int compositeKey = (int) (keyHash ^ keyHash >>> 32);
                        oz7 localMap = io.j();
                        ey6 materialized = nfd.a(io, modifier);
                        bd1.y.getClass();
                        fe1 factory = ad1.b;
                        // io.X opens the node; io.i builds it from ad1.b when io.S is true,
                        // otherwise io.h0 is called, and the zid calls then supply measure policy,
                        // local map, key and modifier in that order.
                        io.X();
                        if (io.S) {
                            io.i(factory);
                        } else {
                            io.h0();
                        }
                        zid.d(ad1.f, io, measurePolicy);
                        zid.d(ad1.e, io, localMap);
                        Integer compositeKeyValue = compositeKey;
                        zid.d(ad1.g, io, compositeKeyValue);
                        zid.c(io, ad1.h);
                        zid.d(ad1.d, io, materialized);
                        io.U(220814817);
                        // Emits one section per entry of kk4.getEntries; a category missing from
                        // the map falls back to lm2.a.
                        for (kk4 category : (Iterable<kk4>) kk4.getEntries()) {
                            List list = (List) map.get(category);
                            if (list == null) {
                                list = lm2.a;
                            }
                            List categoryItems;
                            List gridItems = categoryItems = list;
                            IconItem nextItem;
                            Function1 nextFunction;
                            SequentialActionRunner nextRunner;
                            // Only non-empty categories get a column with a title from
                            // getTitleResId, a 6 spacer and a grid using the computed column
                            // count.
                            if (!((Collection) categoryItems).isEmpty()) {
                                io.U(1259040749);
                                r91 columnPolicy = p91.a(tn.b, io, 0);
                                long columnKeyHash = io.T;
                                int columnKey = (int) (columnKeyHash ^ columnKeyHash >>> 32);
                                oz7 columnLocalMap = io.j();
                                ey6 columnModifier = nfd.a(io, by6.a);
                                bd1.y.getClass();
                                fe1 columnFactory = ad1.b;
                                io.X();
                                if (io.S) {
                                    io.i(columnFactory);
                                } else {
                                    io.h0();
                                }
                                zid.d(ad1.f, io, columnPolicy);
                                zid.d(ad1.e, io, columnLocalMap);
                                Integer columnKeyValue = columnKey;
                                zid.d(ad1.g, io, columnKeyValue);
                                zid.c(io, ad1.h);
                                zid.d(ad1.d, io, columnModifier);
                                ThemeSettingsComposables.g(category.getTitleResId(), R.style.JTTextAppearanceTitleSmallBold14, false, null, io, 0,
                                        12);
                                t4d.a(io, dp9.a(6.0F));
                                // The grid content is a tk4 carrying this category's items, the
                                // IconItem, the callback, the runner and the shared flag state.
                                f3e.b(dp9.a, new qn(8.0F, new b9(21)), new qn(10.0F, new b9(21)), null, columns, 0,
                                        fj3.b(629866586, new tk4(gridItems, nextItem = item, nextFunction = function, nextRunner = runner, flagState, 0),
                                        io), io, 1573302);
                                io.n(true);
                            } else {
                                // An empty category still makes the io.U and io.n(false) calls; in
                                // both branches the next locals hand the same item, function and
                                // runner to the next pass.
                                nextItem = item;
                                nextRunner = runner;
                                nextFunction = function;
                                io.U(1249222398);
                            }
                            io.n(false);
                            item = nextItem;
                            function = nextFunction;
                            runner = nextRunner;
                        }
                        // Closes the io.U opened before the loop, then the node opened by io.X.
                        io.n(false);
                        io.n(true);
                    } else {
                        io.P();
                    }
                    return unit;
                }
            case 1:
                {
                    a56 prefetchState = (a56) items;
                    ey6 modifier = (ey6) state;
                    m56 provider = (m56) options;
                    u67 stateRef = (u67) onSelect;
                    z49 holder = (z49) p1;
                    io3 io = (io3) p2;
                    ((Integer) p3).getClass();
                    // The r46 content factory and the w0a built from it carry no keys, so each is
                    // created only when io.J returns the sentinel and is reused afterwards.
                    Object rememberedFactory = io.J();
                    if (rememberedFactory == defaultInstance) {
                        rememberedFactory = new r46(holder, new t46(stateRef, 0));
                        io.e0(rememberedFactory);
                    }
                    r46 contentFactory = (r46) rememberedFactory;
                    Object rememberedState = io.J();
                    if (rememberedState == defaultInstance) {
                        rememberedState = new w0a(new jd3(contentFactory));
                        io.e0(rememberedState);
                    }
                    w0a subcomposeState = (w0a) rememberedState;
                    // Prefetch wiring runs only for a non-null a56; otherwise only an io.U and
                    // io.n(false) pair is made.
                    if (prefetchState != null) {
                        io.U(1743490539);
                        io.U(887527095);
                        // A non-null p88.a is used directly; otherwise a scheduler is looked up
                        // for the current View.
                        n88 scheduler = p88.a;
                        if (scheduler != null) {
                            io.U(1345554384);
                        } else {
                            io.U(1345603457);
                            View view = (View) io.h(fd.f);
                            boolean viewChanged = io.d(view);
                            Object rememberedScheduler = io.J();
                            if (viewChanged || rememberedScheduler == defaultInstance) {
                                // The scheduler is cached in the view's tag under
                                // R.id.compose_prefetch_scheduler, so repeated lookups on one view
                                // share a single n88; a df is created and tagged only when the tag
                                // holds no n88.
                                Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                                n88 existing;
                                if (tag instanceof n88) {
                                    existing = (n88) tag;
                                } else {
                                    existing = null;
                                }
                                if (existing == null) {
                                    rememberedScheduler = new df(view);
                                    view.setTag(R.id.compose_prefetch_scheduler, rememberedScheduler);
                                } else {
                                    rememberedScheduler = existing;
                                }
                                io.e0(rememberedScheduler);
                            }
                            scheduler = (n88) rememberedScheduler;
                        }
                        io.n(false);
                        io.n(false);
                        Object[] keys = {prefetchState, contentFactory, subcomposeState, scheduler};
                        // The vr0 function is rebuilt when any of the four keys changes; the aa2
                        // wrapping it is then stored when io.d reports a change for any entry of
                        // the copied key array.
                        boolean changed = io.d(prefetchState) | io.f(contentFactory) | io.f(subcomposeState) | io.f(scheduler);
                        Object rememberedEffect = io.J();
                        if (changed || rememberedEffect == defaultInstance) {
                            vr0 effect = new vr0(prefetchState, contentFactory, subcomposeState, scheduler, 16);
                            io.e0(effect);
                            rememberedEffect = effect;
                        }
                        Function1 function = (Function1) rememberedEffect;
                        Object[] keysCopy = Arrays.copyOf(keys, 4);
                        boolean anyChanged = false;
                        for (Object key : keysCopy) {
                            anyChanged |= io.d(key);
                        }
                        Object rememberedDisposable = io.J();
                        if (anyChanged || rememberedDisposable == defaultInstance) {
                            io.e0(new aa2(function));
                        }
                        io.n(false);
                    } else {
                        io.U(1744076749);
                        io.n(false);
                    }
                    int prefetchFlag = b56.a;
                    // The prefetch modifier element is built and appended only for a non-null
                    // state.
                    if (prefetchState != null) {
                        ey6 withPrefetch = modifier.a(new TraversablePrefetchStateModifierElement(prefetchState));
                        if (withPrefetch != null) {
                            modifier = withPrefetch;
                        }
                    }
                    // The ad0 measure policy is rebuilt when the content factory or the m56
                    // provider changes.
                    boolean policyChanged = io.d(contentFactory) | io.d(provider);
                    Object measurePolicy = io.J();
                    if (policyChanged || measurePolicy == defaultInstance) {
                        measurePolicy = new ad0(8, contentFactory, provider);
                        io.e0(measurePolicy);
                    }
                    // Hands the subcompose state, final modifier and measure policy to t0a.b.
                    t0a.b(subcomposeState, modifier, (yl3) measurePolicy, io, 8);
                    return unit;
                }
            case 2:
                {
                    l57 foundIndex = (l57) items;
                    l57 emptiedGroup = (l57) state;
                    DownloadSessionHandler handler = (DownloadSessionHandler) options;
                    on8 firstRemoved = (on8) onSelect;
                    List groups = (List) p1;
                    String id = (String) p2;
                    boolean booleanValue = (Boolean) p3;
                    groups.getClass();
                    id.getClass();
                    // Both l57 holders are reset to -1 because they carry the results out of this
                    // body.
                    foundIndex.b = -1;
                    emptiedGroup.b = -1;
                    int groupIndex = 0;
                    // Scans groups in order and removes only the first entry whose d matches id
                    // through eg4.a.
                    for (Object group : groups) {
                        int nextIndex = groupIndex + 1;
                        // Reached only if the index counter wraps negative; m81.n runs and null is
                        // thrown.
                        if (groupIndex < 0) {
                            m81.n();
                            throw null;
                        }
                        List entries = (List) group;
                        Iterator iterator = entries.iterator();
                        int entryIndex = 0;
                        while (true) {
                            if (!iterator.hasNext()) {
                                entryIndex = -1;
                                break;
                            }
                            if (eg4.a(((si5) iterator.next()).d, id)) {
                                break;
                            }
                            entryIndex++;
                        }
                        // Overwritten for every group scanned, so it ends as the match index or
                        // -1, and stays -1 when groups is empty.
                        foundIndex.b = entryIndex;
                        if (entryIndex != -1) {
                            boolean isFirst;
                            // isFirst holds only when the caller's flag is set and the match is
                            // the very first entry of the first group.
                            if (booleanValue && groupIndex == 0 && entryIndex == 0) {
                                isFirst = true;
                            } else {
                                isFirst = false;
                            }
                            // This body only sets the on8 flag, never clears it.
                            if (isFirst && !firstRemoved.a) {
                                firstRemoved.a = true;
                            }
                            // The removed entry goes to handler.n with isFirst and false; a group
                            // left empty has its index recorded.
                            handler.n((si5) entries.remove(entryIndex), isFirst, false);
                            if (entries.isEmpty()) {
                                emptiedGroup.b = groupIndex;
                            }
                            break;
                        }
                        groupIndex = nextIndex;
                    }
                    int emptiedIndex = emptiedGroup.b;
                    // The empty group is dropped after the loop. Example: groups [[a, b], [c]] and
                    // id c remove c, record index 1, leave [[a, b]] and return true.
                    if (emptiedIndex != -1) {
                        groups.remove(emptiedIndex);
                    }
                    return foundIndex.b == -1 ? false : z;
                }
            case 3:
                {
                    l57 foundIndex = (l57) items;
                    on8 firstRemoved = (on8) state;
                    DownloadSessionHandler handler = (DownloadSessionHandler) options;
                    ArrayList removedIds = (ArrayList) onSelect;
                    List groups = (List) p1;
                    String groupId = (String) p2;
                    boolean booleanValue = (Boolean) p3;
                    groups.getClass();
                    groupId.getClass();
                    // Matches on a.g() of each group's first entry, so every group scanned up to
                    // the match must be non-empty or get(0) throws.
                    Iterator iterator = groups.iterator();
                    int groupIndex = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            groupIndex = -1;
                            break;
                        }
                        if (eg4.a(((si5) ((List) iterator.next()).get(0)).a.g(), groupId)) {
                            break;
                        }
                        groupIndex++;
                    }
                    foundIndex.b = groupIndex;
                    if (groupIndex != -1) {
                        boolean isFirst;
                        // isFirst holds only when the caller's flag is set and the match is group
                        // 0.
                        if (booleanValue && groupIndex == 0) {
                            isFirst = true;
                        } else {
                            isFirst = false;
                        }
                        if (isFirst && !firstRemoved.a) {
                            firstRemoved.a = true;
                        }
                        Object removed;
                        // The whole group is removed, only its first entry goes to handler.n, and
                        // the d of every removed entry is appended to removedIds.
                        Object removedGroup = removed = groups.remove(groupIndex);
                        handler.n((si5) ((List) removed).get(0), isFirst, false);
                        for (si5 entry : (Iterable<si5>) removedGroup) {
                            removedIds.add(entry.d);
                        }
                    }
                    // Returns true when a group matched, false when foundIndex.b is -1.
                    return foundIndex.b == -1 ? false : z;
                }
            default:
                {
                    List cuteThemes = (List) items;
                    ThemeBean selection = (ThemeBean) state;
                    Function1 function = (Function1) onSelect;
                    List classicThemes = (List) options;
                    cd0 scope = (cd0) p1;
                    io3 io = (io3) p2;
                    int intValue = (Integer) p3;
                    scope.getClass();
                    if ((intValue & 6) == 0) {
                        intValue |= !io.d(scope) ? 2 : i;
                    }
                    if (io.M(intValue & 1, (intValue & 0x13) != 18)) {
                        // Same column rule as case 0: width 200 gives 3 columns and a capped width
                        // of 184.
                        int columns = (int) (float) Math.floor((scope.a() + 8.0F) / 64.0F);
                        if (columns < 1) {
                            columns = 1;
                        }
                        ey6 modifier = u0c.c(dp9.c(Math.min(scope.a(), columns * 56.0F + (columns - 1) * 8)), u0c.b(io));
                        z42 density = scope.a;
                        long constraints = scope.b;
                        // When an1.b holds for the scope constraints, an1.f of them is converted
                        // through the scope's z42; otherwise the limit is infinite.
                        float maxHeight = an1.b(constraints) ? density.G(an1.f(constraints)) : Float.POSITIVE_INFINITY;
                        // That limit is passed as the second cp9 argument and appended to the
                        // width-capped modifier.
                        ey6 sizedModifier = modifier.a(new cp9(0.0F, maxHeight, 0.0F, Float.NaN, 5));
                        r91 measurePolicy = p91.a(tn.c, io, 6);
                        long keyHash = io.T;
                        int compositeKey = (int) (keyHash ^ keyHash >>> 32);
                        oz7 localMap = io.j();
                        ey6 materialized = nfd.a(io, sizedModifier);
                        bd1.y.getClass();
                        fe1 factory = ad1.b;
                        io.X();
                        if (io.S) {
                            io.i(factory);
                        } else {
                            io.h0();
                        }
                        zid.d(ad1.f, io, measurePolicy);
                        zid.d(ad1.e, io, localMap);
                        Integer compositeKeyValue = compositeKey;
                        zid.d(ad1.g, io, compositeKeyValue);
                        zid.c(io, ad1.h);
                        zid.d(ad1.d, io, materialized);
                        // The cute section, with a 24 spacer below it, appears only when its list
                        // is non-empty; the classic section is always emitted, with its title only
                        // when dbd.b is true.
                        if (!((Collection) cuteThemes).isEmpty()) {
                            io.U(2146685539);
                            ThemeSettingsComposables.d(R.string.Theme_cute_type, cuteThemes, selection, columns, function, io, 0);
                            t4d.a(io, dp9.a(24.0F));
                        } else {
                            io.U(2136681529);
                        }
                        io.n(false);
                        ThemeSettingsComposables.d(dbd.b ? Integer.valueOf(R.string.Theme_classic_type) : null, classicThemes, selection, columns, function,
                                io, 0);
                        io.n(true);
                    } else {
                        io.P();
                    }
                    return unit;
                }
        }
    }

    /**
     * General constructor; any caseIndex outside 0 to 3 runs the default branch.
     */
    public ThemeSelectorContent(Object items, Object state, Object options, Object onSelect, int caseIndex) {
        this.caseIndex = caseIndex;
        this.items = items;
        this.state = state;
        this.options = options;
        this.onSelect = onSelect;
    }
}
