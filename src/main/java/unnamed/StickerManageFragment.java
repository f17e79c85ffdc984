/*
 * Sticker pack management screen. onViewCreatedSupport queries the stored packs from Realm, shows
 * them in a drag-sortable list, watches the query for changes and registers with EventBus for
 * store-dot updates. An item click opens the pack's detail page, and a child click asks for
 * confirmation before passing the pack's content id to ActionDispatcher. The store entry click is
 * throttled and bound to DESTROY_VIEW. onDestroyView removes the Realm listeners and unregisters
 * from EventBus.
 */
package unnamed;

import com.jakewharton.rxbinding2.view.RxView;
import io.realm.RealmResults;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;


import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.sticker.ROStickerPack;
import com.zenrimex.cyvabex.sticker.JTStoreStickerManager;
import com.cyvabex.databinding.FragmentSupportStickerManageBinding;
import com.zenrimex.cyvabex.sticker.manage.JTStickerManageAdapter;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class StickerManageFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Supplies the view binding through getBinding38, keyed by PROPERTIES[0].
     */
    public final FragmentViewBindingDelegate bindingHolder = new FragmentViewBindingDelegate();
    /**
     * Attached to stickerPacks in onViewCreatedSupport and removed with all other listeners in
     * onDestroyView.
     */
    public final CollectionChangeListener stickerChangeListener = new CollectionChangeListener(this, 9);
    public static final KProperty[] PROPERTIES;

    public RealmResults stickerPacks;

    public JTStickerManageAdapter adapter;

    public boolean isDirty;

    static {
        // Kotlin property reference passed as the key to the binding delegate.
        PropertyReference1Impl property = new PropertyReference1Impl(StickerManageFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportStickerManageBindingImpl;", 0);
        kotlin.jvm.internal.Reflection.property1(property);
        PROPERTIES = new KProperty[] {property};
    }

    public StickerManageFragment() {
        super(R.layout.fragment_support_sticker_manage);
    }

    public final FragmentSupportStickerManageBinding getBinding38() {
        return (FragmentSupportStickerManageBinding) bindingHolder.getValue(this, PROPERTIES[0]);
    }


    //region LifeCycle

    @Override
    public final Toolbar getSupportToolbar() {
        return getBinding38().toolbar;
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }


    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final String getClassName() {
        return "JTStickerManageSupportFragment";
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        // Theme dimensions are read as floats and cut to whole pixels for the padding.
        int horizontalPadding = (int) ThemeUtils.getDimension(requireContext(), R.attr.JTSelectableItemPaddingHorizontal);
        int verticalPadding = (int) ThemeUtils.getDimension(requireContext(), R.attr.JTSelectableEdgeItemPaddingVertical);

        ConstraintLayout root = getBinding38().storeEntry;
        CardStyleUtil.apply(root);
        getBinding38().storeEntry.setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        // Drags started from the adapter go through this helper by way of the startDrag method
        // reference below.
        androidx.recyclerview.widget.ItemTouchHelper dragSwipeHelper = new androidx.recyclerview.widget.ItemTouchHelper(new StickerDragCallback(this));

        // The live results are kept so their change listener can be removed later, and
        // updateEmptyState gets true when at least one pack exists.
        RealmResults allStickers = JTStoreStickerManager.queryStickerPacks(RealmHelper.getInstance());
        this.stickerPacks = allStickers;
        allStickers.addChangeListener(stickerChangeListener);
        updateEmptyState(!allStickers.isEmpty());

        // The adapter gets a copy in a new ArrayList, so later changes to the Realm results don't
        // appear in that list directly.
        JTStickerManageAdapter adapter = new JTStickerManageAdapter(new ArrayList<>(allStickers), dragSwipeHelper::startDrag);
        this.adapter = adapter;
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        getBinding38().recyclerView.setAdapter(this.adapter);
        dragSwipeHelper.attachToRecyclerView(getBinding38().recyclerView);

        // Paired with unregister in onDestroyView, since EventBus rejects registering the same
        // subscriber twice. The dot is then set from the current update state.
        EventBus.getDefault().register(this);
        View dot = getBinding38().storeDot;
        dot.setVisibility(AppUtils.isStickerUpdateNeeded() ? View.VISIBLE : View.GONE);

        ConstraintLayout cl = getBinding38().storeEntry;
        // Store entry clicks are throttled to the first one per 500 ms, so a double tap acts once.
        Observable clicks = RxView.clicks(cl).map(new ViewClickMapper(cl, 3))
            .throttleFirst(500L, TimeUnit.MILLISECONDS);
        new ObservableDoOnEach(clicks, new FunctionAdapter(new ArgsHolder(this, 29), 12), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
            .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe();
    }

    @Override
    public final void onDestroyView() {
        // Null if onViewCreatedSupport never ran. removeAllChangeListeners also drops any other
        // listener on these results.
        RealmResults packs = this.stickerPacks;
        if (packs != null) {
            packs.removeAllChangeListeners();
        }

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
    //endregion

    //region EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onDotChangedEvent(EventMessage eventMessage) {
        // Only events of type 8 refresh the dot, and its visibility is recomputed from AppUtils
        // rather than read from the event.
        if (eventMessage.type == 8) {
            View dot = getBinding38().storeDot;
            dot.setVisibility(AppUtils.isStickerUpdateNeeded() ? View.VISIBLE : View.GONE);
        }
    }
    //endregion

    //region OnItemChildClickListener

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ROStickerPack stickerPack = null;

        Object item = DialogBuilderKt.getItem(baseQuickAdapter, view, position);
        if (item instanceof ROStickerPack) {
            stickerPack = (ROStickerPack) item;
        }
        // Items that are not sticker packs are ignored.
        if (stickerPack == null) return;

        String contentId = stickerPack.getContentId();

        ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this);
        confirmDialogBuilder.title = getString(R.string.remove_sticker_pack_title, StickerPackNames.getDisplayName(stickerPack));
        confirmDialogBuilder.positiveText = getString(R.string.Delete);
        confirmDialogBuilder.negativeText = getString(R.string.Cancel);

        // Only dialog results that pass the DialogResultFunction filter reach ActionDispatcher
        // with the pack's contentId.
        Observable confirmed = new io.reactivex.internal.operators.observable.ObservableFilter(DialogBuilderKt.show(confirmDialogBuilder),
                new FunctionAdapter(new DialogResultFunction(18), 13));
        new ObservableDoOnEach(confirmed, new FunctionAdapter(new ActionDispatcher(contentId, 29), 14), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }
    //endregion

    //region OnItemClickListener

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = DialogBuilderKt.getItem(adapter, view, position);
        ROStickerPack stickerPack = (item instanceof ROStickerPack ? (ROStickerPack) item : null);

        if (stickerPack != null) {
            String packId = stickerPack.getContentId();
            // Packs without a content id open nothing.
            if (packId != null) {
                WebviewLauncher.open(requireContext(), StickerRoutes.detail(packId, false), "myStickers", null, "store", null, 104);
            }
        }
    }
    //endregion

    public final void updateEmptyState(boolean show) {

        // Returns early when the header's visibility already matches show. For example, a header
        // that is VISIBLE with show true leaves all three views as they are.
        if(getBinding38().listHeader.getVisibility() == View.VISIBLE == show) {
            return;
        }
        // The header and the list share one visibility, and the empty view takes the opposite.
        getBinding38().listHeader.setVisibility(show ? View.VISIBLE : View.GONE);
        getBinding38().recyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        getBinding38().emptyView.setVisibility(show ? View.GONE : View.VISIBLE);

    }
}
