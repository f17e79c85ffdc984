/*
 * Runs the Discover tab. It builds a list of feature rows (parent account, moments, stories, live
 * location, KidsTube, family) from channel, profile and Realm query state. Below the rows it adds
 * one footer per visible banner, each loaded by Glide. Realm change listeners are added in
 * onViewCreatedSupport and removed in onDestroyView under the same conditions; they update the
 * Moments row through the shared lazy adapter. A row click is dispatched by row id to the flow for
 * that feature.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.tab.JTFamilyTabListSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.Analytics;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.settings.TestServerConfig;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import unnamed.BadgeUtil;
import unnamed.DialogBuilderKt;
import com.zenrimex.cyvabex.ui.tab.discover.DiscoverItem;
import unnamed.FamilyJoinChecker;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.databinding.FooterDiscoverBinding;
import unnamed.WebviewLauncher;
import unnamed.FriendFactory;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import android.graphics.drawable.Drawable;
import com.zenrimex.cyvabex.loader.GlideRequest;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.livelocation.JTLiveLocationSupportFragment;
import io.realm.RealmResults;
import unnamed.LocationFeatureSupport;
import unnamed.ObjectProvider;
import unnamed.FunctionAdapter;
import unnamed.ResultsChangeListener;
import unnamed.RotationSource;
import unnamed.SlsLogUtil;
import androidx.databinding.DataBindingUtil;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import kotlin.collections.MapsKt;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class TabDiscoverSupportFragment extends TabSupportFragment<Object> {

    public static final int DEFAULT_TYPE = 0;
    public final Lazy parentAccountState = LazyKt.lazy(() -> ProHelper.getInstance().requestParentAccount(getChildFragmentManager(), "parentAccountAdd"));
    /**
     * Built on first read by createAdapter, which needs the fragment's view through
     * getRecyclerView. It must therefore first be read after the view exists.
     */
    public final Lazy adapter = LazyKt.lazy(this::createAdapter);
    /**
     * Each of these four is a RealmResults, built on first read and then shared by listener
     * registration, listener removal and buildMenuItems.
     */
    public final Lazy momentsFlow = LazyKt.lazy(new ObjectProvider(12));
    public final Lazy momentsUnreadFlow = LazyKt.lazy(new ObjectProvider(13));
    public final Lazy parentControlFlow = LazyKt.lazy(new ObjectProvider(14));
    public final Lazy kidsTubeFlow = LazyKt.lazy(new ObjectProvider(15));

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_support_tab_discover;
    }

    // The tab's list of entries.
    public final RecyclerView getRecyclerView() {
        // requireView throws when the fragment has no view, either before creation or after
        // destruction.
        return (RecyclerView) requireView().findViewById(R.id.recyclerView);
    }

    @Override
    public final int getTab() {
        boolean initialized = MainSupportActivity.isRunning;
        return R.id.main_navigation_discover;
    }

    @Override
    public final String getTitleText() {
        String string = getString(R.string.Discover);
        return string;
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        Toolbar supportToolbar = getSupportToolbar();
        supportToolbar.inflateMenu(R.menu.menu_tab_discover);
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final Toolbar getSupportToolbar() {
        Toolbar toolbar = (Toolbar) requireView().findViewById(R.id.toolbar);
        return toolbar;
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        super.onViewCreatedSupport(view, savedInstanceState);
        if (!JTProfileManager.getInstance().isMomentEnabled()) {
            // With moments off, this call only forces the lazy adapter, so the rows are built and
            // bound to the list now.
            getAdapter();
        } else {
            RealmResults liveResults = (RealmResults) this.momentsFlow.getValue();
            MomentNewFeatureListener listener = new MomentNewFeatureListener(this);
            // The results listener updates the Moments row avatar. The unread listener below
            // updates its dot count.
            liveResults.addChangeListener(listener);
            ((RealmResults) this.momentsUnreadFlow.getValue()).addChangeListener(new DiscoverUnreadListener(this));
        }
        // In the kids channel, changes to the parent-control and KidsTube results are also
        // observed, since both decide which rows buildMenuItems shows.
        if (ChannelHelper.isKids()) {
            ((RealmResults) this.parentControlFlow.getValue()).addChangeListener(new ResultsChangeListener(this, 0));
            ((RealmResults) this.kidsTubeFlow.getValue()).addChangeListener(new ResultsChangeListener(this, 1));
        }
        List list = JTDiscoverBannerUtils.getDiscoverBannerModels();
        ArrayList visibleBanners = new ArrayList<>();
        for (Object o : list) {
            JTDiscoverBannerModel model = (JTDiscoverBannerModel) o;
            // Intrinsics.areEqual is null-safe, so a banner with no hideBanner value is still
            // shown. "kidsbooks" banners are kept out of the footers because they appear as the
            // Stories row.
            if (!Intrinsics.areEqual(model.getHideBanner(), Boolean.TRUE) && !Intrinsics.areEqual(model.getBizType(), "kidsbooks")) {
                visibleBanners.add(o);
            }
        }
        for (Object o : visibleBanners) {
            JTDiscoverBannerModel jTDiscoverBannerModel = (JTDiscoverBannerModel) o;
            // Inflated with no parent, so the root has no layout params until addFooterView adds
            // it to the footer container. The margin cast below has to come after that call.
            FooterDiscoverBinding footerDiscoverBinding = (FooterDiscoverBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.footer_discover, null, false);
            View viewRoot = footerDiscoverBinding.getRoot();
            getAdapter().addFooterView(viewRoot);
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.tab_discover_item_margin_horizontal);
            int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.tab_discover_item_margin_vertical);
            ViewGroup.LayoutParams layoutParams = viewRoot.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize2);
            ImageView imageView = (ImageView) viewRoot.findViewById(R.id.iv_ads);
            // The listener gets this footer's root so it can remove exactly this footer if the
            // picture fails.
            GlideRequest<Drawable> request = GlideApp.with(imageView).load(jTDiscoverBannerModel.getPicUrl()).listener(new DiscoverBannerImageListener(this, viewRoot, jTDiscoverBannerModel, imageView));
            request.into(imageView);
        }
        // The Stories row loads no banner picture, so its show event is logged here, once per view
        // creation, under the same event name as the footers use.
        JTDiscoverBannerModel discoverBannerA = getStoriesBanner();
        if (discoverBannerA != null) {
            Map map = MapsKt.mapOf(new Pair("from", discoverBannerA.getTrackFrom()), new Pair("scene", discoverBannerA.getTrackScene()));
            Analytics.logEvent("discoverBannerShow", map);
            SlsLogUtil.sendLogWithDefaults(12, "discoverBannerShow", map);
        }
    }

    @Override
    public final void onDestroyView() {
        // These conditions mirror the registration in onViewCreatedSupport. Listeners are removed
        // before super.onDestroyView, while the fragment still has its view.
        if (ChannelHelper.isKids()) {
            ((RealmResults) this.parentControlFlow.getValue()).removeAllChangeListeners();
            ((RealmResults) this.kidsTubeFlow.getValue()).removeAllChangeListeners();
        }
        if (JTProfileManager.getInstance().isMomentEnabled()) {
            ((RealmResults) this.momentsFlow.getValue()).removeAllChangeListeners();
            ((RealmResults) this.momentsUnreadFlow.getValue()).removeAllChangeListeners();
        }
        super.onDestroyView();
    }

    public final DiscoverAdapter getAdapter() {
        return (DiscoverAdapter) this.adapter.getValue();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null, for example for a position with no data. Such clicks are
        // ignored.
        DiscoverItem discoverItem = (DiscoverItem) adapter.getItem(position);
        if (discoverItem == null) return;
        if (discoverItem.getId() == 1) {
            ProHelper.getInstance().clickMomentEntrance(this);
            return;
        }
        if (discoverItem.getId() == 5) {
            JTDiscoverBannerModel discoverBannerA = getStoriesBanner();
            if (discoverBannerA != null) {
                // A fresh traceId per click links the click event to the page it opens. For
                // example, a link "a?x=1" opens as "a?x=1&traceId=<uuid>".
                String traceId = UUID.randomUUID().toString();
                String trackFrom = discoverBannerA.getTrackFrom();
                String string = discoverBannerA.getTrackScene();
                Map map = MapsKt.mapOf(new Pair("from", trackFrom), new Pair("scene", string), new Pair("traceId", traceId));
                Analytics.logEvent("discoverBannerClick", map);
                SlsLogUtil.sendLogWithDefaults(8, "discoverBannerClick", map);
                Context contextRequireContext = requireContext();
                WebviewLauncher.openWithTrace(contextRequireContext, discoverBannerA.getClickLink(), trackFrom, null, string, Uri.parse(discoverBannerA.getClickLink()).buildUpon().appendQueryParameter("traceId", traceId).build().toString());
                return;
            }
            // The banner config is read again at click time. If it no longer yields a stories
            // banner, the click does nothing.
            return;
        }
        if (discoverItem.getId() == 4) {
            // In kids mode, only a child who has joined a family and has friends counts as connected
            boolean connected = ChannelHelper.isKids() && FamilyJoinChecker.hasJoinedFamily() && !FriendFactory.queryFriends(RealmHelper.getInstance(), false).isEmpty();
            Observable singleRequestPermissionFlow = JTLiveLocationSupportFragment.Companion.getRxCheckGranted(this);
            // The granted value is not inspected here. openLiveLocation runs for each emitted
            // value and does its own permission check.
            new ObservableDoOnEach(singleRequestPermissionFlow, new RotationSource((Function1<Object, Object>) granted -> openLiveLocation(connected), 2), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
            return;
        }
        if (discoverItem.getId() == 2) {
            Observable<Boolean> singleRequestParentalControl = ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlFrom.KidsTube);
            // Once parental control passes, checkKidsTubeAllowed decides the next step. The filter
            // below drops a false result, so KidsTube opens here only when the result is true.
            Observable mapped = singleRequestParentalControl.map(new FunctionAdapter((Function1<Object, Object>) passed -> checkKidsTubeAllowed(), 23));
            ObservableFilter transformed = new ObservableFilter(mapped, new RotationSource((Function1<Object, Object>) allowed -> allowed, 3));
            new ObservableDoOnEach(transformed, new RotationSource((Function1<Object, Object>) allowed -> openKidsTube(), 4), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
            return;
        }
        // Ids other than 1 to 6 fall through and do nothing.
        if (discoverItem.getId() != 3) {
            if (discoverItem.getId() == 6) {
                SlsLogUtil.sendLogWithDefaults(14, "familyEnterClick", null);
                FragmentActivity fragmentActivityRequireActivity = requireActivity();
                // Requires the host activity to be a MainSupportActivity; otherwise this cast
                // throws.
                HomeSupportFragment homeSupportFragment = ((MainSupportActivity) fragmentActivityRequireActivity).getHomeFragment();
                JTFamilyTabListSupportFragment jTFamilyTabListSupportFragment = new JTFamilyTabListSupportFragment();
                homeSupportFragment.startFragmentSafely(jTFamilyTabListSupportFragment);
                return;
            }
            return;
        }
        Observable<Boolean> singleRequestParentalControl2 = ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlFrom.ParentAccount);
        // The outer chain is bound until DESTROY_VIEW, so it stops when the view goes. The
        // parent-account request runs from inside the map step.
        singleRequestParentalControl2.map(new FunctionAdapter((Function1<Object, Object>) passed -> ProHelper.getInstance().requestParentAccount(getChildFragmentManager(), "parentAccountAdd").subscribe(), 24)).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }

    // The list of the tab's entries, built once (the lazy 'adapter'): a click opens the entry.
    public final DiscoverAdapter createAdapter() {
        // The rows reflect state at creation time. Later changes to the Moments row go through
        // refreshMomentItem.
        DiscoverAdapter discoverAdapter = new DiscoverAdapter(R.layout.row_item_discover, buildMenuItems());
        discoverAdapter.setOnItemClickListener(this);
        discoverAdapter.bindToRecyclerView(getRecyclerView());
        return discoverAdapter;
    }

    // The stories (kids books) banner of the Discover config, when it has a page to open.
    public static JTDiscoverBannerModel getStoriesBanner() {
        // Returns the first "kidsbooks" banner with a non-empty click link; hideBanner is not
        // checked. For example, a kidsbooks banner with link "" is skipped. Returns null when
        // nothing matches, which also hides the Stories row.
        for (JTDiscoverBannerModel model : JTDiscoverBannerUtils.getDiscoverBannerModels()) {
            if ("kidsbooks".equals(model.getBizType()) && model.getClickLink() != null && !model.getClickLink().isEmpty()) {
                return model;
            }
        }
        return null;
    }

    // Live location: opens the page once its permission is there; a kid with no family friends
    // to pick from starts sharing at once.
    public final Object openLiveLocation(boolean connected) {
        HomeSupportFragment home = ((MainSupportActivity) requireActivity()).getHomeFragment();
        // Nothing opens when this returns false.
        if (ProHelper.getInstance().requestLiveLocationPermission(home, 3)) {
            JTLiveLocationSupportFragment fragment = new JTLiveLocationSupportFragment();
            // Auto-share is requested whenever connected is false, which includes every non-kids
            // channel.
            if (!connected) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("arg_kids_auto_share", true);
                fragment.setArguments(bundle);
            }
            if (ChannelHelper.isFamily() && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                // Here the page leaves Back to its screen (onBackPressedSupport): on the screen's own stack, which Back pops
                home.start(fragment);
            } else {
                // Used for wide home layouts and for channels other than family.
                home.startFragmentSafely(fragment);
            }
        }
        return null;
    }

    // KidsTube needs the family plan: without it the purchase page opens, and a purchase opens
    // KidsTube.
    public final Boolean checkKidsTubeAllowed() {
        if (FamilyJoinChecker.isAllowed()) {
            // With the family plan the answer is immediate, and the caller opens KidsTube.
            return Boolean.TRUE;
        }
        // Only a purchase result of -1 opens KidsTube. FALSE is returned at once, so the caller's
        // filter drops this click and KidsTube can open only through this subscription.
        new JTRxVipPurchase(this).launchPurchaseFlow(PurchaseTracker.formatFrom("kidsTube", "discover"))
                .filter(result -> result.getResult() == -1)
                .subscribe(result -> openKidsTube());
        return Boolean.FALSE;
    }

    public final Object openKidsTube() {
        // Uses the test host when TestServerConfig reports the test server; the page path is the
        // same on both hosts.
        String domain = TestServerConfig.isTestServer() ? "test.h5.app.example" : "h5.app.example";
        WebviewLauncher.open(requireContext(), "https://" + domain + "/kidsTube/", "discover", null, null, null, 120);
        return null;
    }

    /**
     * Row order is fixed by the sequence of checks below. Example: a kids channel with empty
     * parent-control and KidsTube results, moments on, location supported and a stories banner
     * gives ids [3, 1, 5, 4, 2], with no family row.
     */
    public final ArrayList buildMenuItems() {
        ArrayList arrayList = new ArrayList();
        boolean isKids = ChannelHelper.isKids();
        boolean showFamily = false;
        // The && short-circuits, so outside the kids channel these lazy results are never created
        // here.
        boolean hasParentControl = isKids && !((RealmResults) this.parentControlFlow.getValue()).isEmpty();
        boolean hasKidsTube = isKids && !((RealmResults) this.kidsTubeFlow.getValue()).isEmpty();
        // The parent-account row appears first when parent-control results are empty, after
        // KidsTube when only KidsTube results are empty, and not at all when both have results.
        if (isKids && !hasParentControl) {
            String string = getString(R.string.Parent_account_summary);
            arrayList.add(new DiscoverItem(3, R.drawable.ic_discover_parent_account, R.string.Parent_account, string));
        }
        if (JTProfileManager.getInstance().isMomentEnabled()) {
            String string2 = getString(R.string.Moments_summary);
            arrayList.add(new DiscoverItem(1, R.drawable.ic_discover_moment, R.string.Moments, string2));
        }
        if (getStoriesBanner() != null) {
            String string3 = getString(R.string.Stories_subtitle);
            arrayList.add(new DiscoverItem(5, R.drawable.ic_kidsbooks_42, R.string.Stories, string3));
        }
        if (LocationFeatureSupport.isSupported()) {
            String string4 = getString(R.string.Live_location_summary);
            arrayList.add(new DiscoverItem(4, R.drawable.jt_live_location_48, R.string.Live_location, string4));
        }
        if (ChannelHelper.isKids()) {
            String string5 = getString(R.string.KidsTube_summary);
            arrayList.add(new DiscoverItem(2, R.drawable.ic_discover_kids_tube, R.string.KidsTube, string5));
        }
        if (hasParentControl && !hasKidsTube) {
            String string6 = getString(R.string.Parent_account_summary);
            arrayList.add(new DiscoverItem(3, R.drawable.ic_discover_parent_account, R.string.Parent_account, string6));
        }
        // In the kids channel, the family row also needs non-empty KidsTube results.
        if (JTProfileManager.getInstance().isMomentEnabled() && (!isKids || hasKidsTube)) {
            showFamily = true;
        }
        if (showFamily) {
            String string7 = isKids ? getString(R.string.family_discover_summary_kids) : getString(R.string.family_discover_summary);
            arrayList.add(new DiscoverItem(6, R.drawable.ic_family_48, R.string.Family, string7));
        }
        return arrayList;
    }

    /**
     * Rebuilds the rows but keeps the current Moments row object, with its avatar and dot count.
     * Example: old rows [3, 1, 4] with dot count 2 on row 1, rebuilt as [1, 5, 4]; index 0 gets
     * the old item, so the dot stays 2. If either list has no Moments row, the rebuilt list is
     * used as is.
     */
    public final void refreshMomentItem() {
        Object next;
        List data = getAdapter().getData();
        Iterator it = data.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            } else {
                next = it.next();
                if (((DiscoverItem) next).getId() == 1) {
                    break;
                }
            }
        }
        DiscoverItem discoverItem = (DiscoverItem) next;
        ArrayList arrayListBuildMenuItems = buildMenuItems();
        Iterator it2 = arrayListBuildMenuItems.iterator();
        int i = 0;
        while (true) {
            if (!it2.hasNext()) {
                i = -1;
                break;
            }
            if (((DiscoverItem) it2.next()).getId() == 1) {
                break;
            } else {
                i++;
            }
        }
        // Reuse the current moment item so its avatar and unread state are kept
        if (discoverItem != null && i >= 0) {
            arrayListBuildMenuItems.set(i, discoverItem);
        }
        // Replaces the adapter's whole row list and redraws it.
        getAdapter().setNewData(arrayListBuildMenuItems);
    }

    public static final class DiscoverAdapter extends BaseQuickAdapter {
        public DiscoverAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        /**
         * A linear scan by id. Returns -1 when no row has id 1.
         */
        public final int findMomentItemIndex() {
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                if (((DiscoverItem) getData().get(i)).getId() == 1) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public final void convert(BaseViewHolder holder, Object o) {
            DiscoverItem item = (DiscoverItem) o;
            // This chain must run in order, because the new-feature badge copies the avatar's
            // visibility set just before it. Dot 0 with an avatar shows the avatar and the badge
            // and hides the unread count. Dot 3 hides both and shows "3".
            holder.setText(R.id.tvTitle, this.mContext.getText(item.getTitleResId())).setText(R.id.tvSubTitle, item.getSummary()).setImageResource(R.id.ivIcon, item.getIconResId()).setGone(R.id.avatarNewFeature, (item.getUnReadAvatar() != null && item.getDotCount() == 0L)).setGone(R.id.bvNewFeature, holder.getView(R.id.avatarNewFeature).getVisibility() == View.VISIBLE).setGone(R.id.bvUnread, item.getDotCount() > 0L);
            BadgeUtil.setCount((TextView) holder.getView(R.id.bvUnread), (int) item.getDotCount());
            // With unread dots the avatar is hidden, so there is no person to bind.
            if (item.getDotCount() != 0L) {
                return;
            }
            Person person = item.getUnReadAvatar();
            if (person != null) {
                ((AvatarView) holder.getView(R.id.avatarNewFeature)).bindPerson(person);
            }
        }
    }

    /**
     * All four ad event types are 0 for this tab.
     */
    @Override
    public final int getAdReplacedEventType() {
        return 0;
    }

    @Override
    public final int getAdCloseEventType() {
        return 0;
    }

    @Override
    public final int getAdBackEventType() {
        return 0;
    }

    @Override
    public final int getAdShowEventType() {
        return 0;
    }

    @Override
    public final String getTrackFrom() {
        // Matches the "discover" source passed when opening KidsTube.
        return "discover";
    }

    @Override
    public final String getClassName() {
        return "TabDiscoverSupportFragment";
    }
}
