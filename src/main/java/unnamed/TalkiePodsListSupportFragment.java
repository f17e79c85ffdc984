/*
 * Shows TalkiePods records from a Realm query in a BaseQuickAdapter list, with an optional banner
 * header and an empty-state text. The banner JSON is chosen once in the constructor and drawn in
 * code in onViewCreatedSupport. Realm results notify onChange, connection events from
 * TalkiePodsBleManager rebind the rows, and view-model LiveData drives the rest. onDestroyView
 * detaches the adapter and removes the Realm listeners. Tapping a row copies it out of Realm and
 * then either opens it or starts a view-model task.
 */
package unnamed;

import androidx.lifecycle.ViewModelLazy;
import com.bumptech.glide.RequestBuilder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.cyvabex.kids.android.R;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

public final class TalkiePodsListSupportFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemClickListener, OrderedRealmCollectionChangeListener {

    public static final KProperty[] PROPERTIES;
    /**
     * Returns FragmentSupportTalkiepodsListBinding when asked with PROPERTIES[0], the reference
     * built in the static block.
     */
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    /**
     * Both view models are created on their first getValue, not when the fragment is constructed.
     */
    public final ViewModelLazy supportViewModel;
    public final ViewModelLazy talkiePodsViewModel;
    /**
     * The Realm query runs only when this lazy is first read, which happens while the view is
     * being set up.
     */
    public final Lazy realmResults;
    /**
     * The adapter lives as long as the fragment, so it outlives each view; this is why headers are
     * reset and the adapter is detached as views come and go.
     */
    public final Lazy adapter;
    /**
     * Parsed banner JSON, or null when there is none or it failed to parse; null means no header
     * is added.
     */
    public final JSONObject bannerConfig;

    static {
        kotlin.jvm.internal.PropertyReference1Impl binding = new kotlin.jvm.internal.PropertyReference1Impl(TalkiePodsListSupportFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentSupportTalkiepodsListBinding;",
                0);
        PROPERTIES = new KProperty[]{binding};
    }

    public TalkiePodsListSupportFragment() {
        super(R.layout.fragment_support_talkiepods_list);
        kotlin.reflect.KClass supportViewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SupportViewModel.class);
        FragmentProducer storeProducer = new FragmentProducer(this, 0);
        FragmentProducer extrasProducer = new FragmentProducer(this, 1);
        FragmentProducer factoryProducer = new FragmentProducer(this, 2);
        // ViewModelLazy takes store, factory and extras in that order, which is why producer 2
        // comes before producer 1 here.
        supportViewModel = new ViewModelLazy(supportViewModelClass, storeProducer, factoryProducer, extrasProducer);
        TalkiePodsListAction viewModelFactory = new TalkiePodsListAction(this, 0);
        FragmentProducer ownerProducer = new FragmentProducer(this, 3);
        // LazyThreadSafetyMode.NONE does no locking, so this owner must only be resolved from one
        // thread.
        Lazy owner = LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new ViewModelOwnerProducer(ownerProducer, 5));
        kotlin.reflect.KClass talkiePodsViewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TalkiePodsViewModel.class);
        ViewModelStoreProducer viewModelStore = new ViewModelStoreProducer(owner, 0);
        ViewModelStoreProducer viewModelExtras = new ViewModelStoreProducer(owner, 23);
        // The store and extras of this view model both come from the same owner lazy, while its
        // factory is TalkiePodsListAction variant 0.
        talkiePodsViewModel = new ViewModelLazy(talkiePodsViewModelClass, viewModelStore, viewModelFactory, viewModelExtras);
        TalkiePodsQuery query = new TalkiePodsQuery(6);
        realmResults = LazyKt.lazy(query);
        TalkiePodsListAction adapterFactory = new TalkiePodsListAction(this, 1);
        this.adapter = LazyKt.lazy(adapterFactory);
        Object configSource = null;
        // Built-in banner for the US; a remote config value replaces it when present.
        String json;
        if ("US".equalsIgnoreCase(LocaleHelper.getLocale().getCountry())) {
            // FeatureFlags2.isKids picks which of the two built-in US banners is used; they differ
            // in link, title and subtitle text but share the image and subtitle colors.
            if (FeatureFlags2.isKids) {
                json = "{\"linkUrl\":\"https://app.example/h5l?link=https%3A%2F%2Fh5.app.example%2Fkids%2Ftalkiepods%2F\",\"bannerUrl\":\"https://cdn.example/media/2025-08-08/img_banner_talkiepods.png\",\"bannerTitle\":\"Your Gift\",\"bannerSubtitle\":\"Is Ready to Be Unlocked!\",\"bannerSubtitleTextColors\":\"#00FFEE;#D16EFF;#FF575A;#FFBC21;#EEFF00\"}";
            } else {
                json = "{\"linkUrl\":\"https://app.example/h5l?link=https%3A%2F%2Fh5.app.example%2Fplatinumfamily%2F\",\"bannerUrl\":\"https://cdn.example/media/2025-08-08/img_banner_talkiepods.png\",\"bannerTitle\":\"Designed for Kids.\",\"bannerSubtitle\":\"Limited-Time Discount!\",\"bannerSubtitleTextColors\":\"#00FFEE;#D16EFF;#FF575A;#FFBC21;#EEFF00\"}";
            }
        } else {
            // Outside the US the built-in value is empty, so a banner appears only if the remote
            // config supplies one.
            json = "";
        }
        String key = ConfigKeys.key("talkiePodsBanner");
        String remote = com.zenrimex.cyvabex.config.JTConfigManager.getStringByKey(key);
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank remote value keeps the
        // built-in JSON.
        if (!TextUtils.isEmpty(remote)) {
            json = remote;
        }
        int length = json.length();
        JSONObject config = null;
        // Skipping the empty string avoids a parse failure in the no-banner case.
        if (length > 0) {
            try {
                config = new JSONObject(json);
            } catch (Throwable e) {
                // Malformed config: no banner is shown.
            }
        }
        // Computed once per fragment instance, so a later locale or remote config change only
        // shows in a new fragment.
        bannerConfig = config;
    }

    public final TalkiePodsListAdapter getAdapter() {
        // The first call creates the adapter through TalkiePodsListAction variant 1; later calls
        // return that same instance.
        return (TalkiePodsListAdapter) adapter.getValue();
    }

    @Override
    public final String getClassName() {
        return "JTTalkiePodsListSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        KProperty property = PROPERTIES[0];
        MaterialToolbar toolbar = ((FragmentSupportTalkiepodsListBinding) bindingDelegate.getValue(this, property)).toolbar;
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final boolean onBackPressedSupport() {
        // With no earlier fragment in the stack, back closes the whole activity; otherwise this
        // fragment is popped. Returning true in both cases marks the back press as handled.
        if (getPreFragment() == null) {
            requireActivity().finish();
        } else {
            pop();
        }
        return true;
    }

    @Override
    public final void onChange(Object element, OrderedCollectionChangeSet changeSet) {
        OrderedCollectionChangeSet stateful = changeSet;
        OrderedCollectionChangeSet changes = stateful;
        // After the initial load, only insertions or deletions refresh the list.
        if (stateful.getState() != OrderedCollectionChangeSet.State.INITIAL) {
            // A change set holding only modifications returns early, so edits to a record's fields
            // do not redraw its row here; for example, 0 insertion ranges, 0 deletion ranges and 1
            // change range end at the return.
            OrderedCollectionChangeSet.Range[] insertions = changes.getInsertionRanges();
            if (insertions.length == 0) {
                OrderedCollectionChangeSet.Range[] deletions = changes.getDeletionRanges();
                if (deletions.length == 0) {
                    return;
                }
            }
        }
        // A full notifyDataSetChanged is used instead of the ranges, so every row rebinds once per
        // accepted change.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        // The item has id 1 in group 0 at order 0, and its icon comes from the theme attribute
        // JTMenuAddIcon24, so it follows the current theme.
        MenuItem item = menu.add(0, 1, 0, R.string.TalkiePods_new).setIcon(TalkiePodsUtil.getIcon(this, R.attr.JTMenuAddIcon24));
        // The add button always stays on the toolbar rather than in
        // the overflow menu.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Clicks go to TalkiePodsListAction variant 2, and super runs only after the item has been
        // added.
        TalkiePodsUtil.setOnClick(this, item, new TalkiePodsListAction(this, 2));
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onDestroyView() {
        // Clearing the recycler view's adapter drops the old view's hold on the fragment-lived
        // adapter. removeAllChangeListeners undoes the listener added during view creation, along
        // with any other listener on these results, so a recreated view does not register twice.
        KProperty property = PROPERTIES[0];
        ((FragmentSupportTalkiepodsListBinding) bindingDelegate.getValue(this, property)).recyclerView.setAdapter(null);
        ((RealmResults) realmResults.getValue()).removeAllChangeListeners();
        super.onDestroyView();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows that yield no record are ignored.
        ROTalkiePods pods = (ROTalkiePods) DialogBuilderKt.getItem(adapter, view, position);
        if (pods != null) {
            TalkiePodsViewModel viewModel = (TalkiePodsViewModel) this.talkiePodsViewModel.getValue();
            Context context = requireContext();
            // copyFromRealm returns an unmanaged copy, so the posted record stays readable after
            // the Realm changes and away from the Realm's thread.
            Object entity = pods.getRealm().copyFromRealm(pods);
            ROTalkiePods detached = (ROTalkiePods) entity;
            // postValue hands the copy to observers later, on the main thread.
            viewModel.selection.postValue(detached);
            String deviceId = detached.getDeviceId();
            // && binds tighter than ||, so the record opens directly when its device id is
            // non-empty or when its owner uid equals the view model's; Intrinsics.areEqual also
            // counts two nulls as equal.
            if (deviceId != null && deviceId.length() != 0 || kotlin.jvm.internal.Intrinsics.areEqual(detached.getOwnerUid(), viewModel.ownerUid)) {
                viewModel.navigation.postValue(OpenTalkiePodsEvent.INSTANCE);
                return;
            }
            // Any other record starts ViewModelTask in the view model's scope with the current
            // context, instead of navigating.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ViewModelTask(viewModel, context, null, 23));
        }
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        // Logged on every view creation, including each recreation of the view.
        Analytics.logEvent("bindDevice");
        JSONObject config = this.bannerConfig;
        if (config != null) {
            BaseQuickAdapter listAdapter = getAdapter();
            Context context = requireContext();
            // The banner header is built in code: a ConstraintLayout holding the cover image, a
            // subtitle pinned to the bottom and a title stacked above it.
            ConstraintLayout layout = new ConstraintLayout(context);
            AppCompatImageView cover = new AppCompatImageView(context);
            cover.setId(R.id.banner_cover);
            // A 0 by 0 size with start, top and end tied to the parent (id 0) lets the width fill
            // the parent while dimensionRatio derives the height; for example, 1080 px wide at
            // "3:2" gives 720 px tall.
            ConstraintLayout.LayoutParams coverParams = new ConstraintLayout.LayoutParams(0, 0);
            coverParams.startToStart = 0;
            coverParams.topToTop = 0;
            coverParams.endToEnd = 0;
            String ratio;
            // Only a wide layout in landscape uses the flatter 2:1 shape; every other case is 3:2.
            if (TalkiePodsUtil.isWideLayout(this)) {
                Context screenContext = requireContext();
                if (ThemeUtils.isLandscape(screenContext)) {
                    ratio = "2:1";
                } else {
                    ratio = "3:2";
                }
            } else {
                ratio = "3:2";
            }
            coverParams.dimensionRatio = ratio;
            layout.addView(cover, coverParams);
            // The image is loaded at the measured size, so wait for layout if needed.
            if (cover.isLaidOut() && !cover.isLayoutRequested()) {
                // Glide loads bannerUrl at the cover's measured size, center-crops it, then rounds
                // 20dp corners with the radius rounded to the nearest pixel; for example, density
                // 1.33 gives 26.6 + 0.5, which casts to 27.
                RequestBuilder request = com.bumptech.glide.Glide.with(cover).load(config.optString("bannerUrl"));
                GradientDrawable placeholder = new GradientDrawable();
                placeholder.setColor(context.getColor(R.color.sensitive_media_placeholder_color));
                // The placeholder's 20dp corners match the RoundedCorners radius, so the shape
                // stays the same when the image arrives.
                placeholder.setCornerRadius(Resources.getSystem().getDisplayMetrics().density * 20.0F);
                ((RequestBuilder) request.placeholder(placeholder).override(cover.getMeasuredWidth(), cover.getMeasuredHeight())
                        .transform(new com.bumptech.glide.load.MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) (20.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F))))).into(cover);
            } else {
                cover.addOnLayoutChangeListener(new BannerLayoutListener(cover, this, context));
            }
            int horizontalMargin;
            int bottomMargin;
            int textAppearance;
            // Wide layouts get 24dp side and 40dp bottom margins with the larger headline style;
            // others get 16dp and 24dp with the smaller one. Each dp value times density plus 0.5
            // is cast to int, which rounds to the nearest pixel.
            if (TalkiePodsUtil.isWideLayout(this)) {
                horizontalMargin = (int) (24.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                bottomMargin = (int) (40.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                textAppearance = R.style.JTTextAppearanceHeadlineMediumBold26;
            } else {
                horizontalMargin = (int) (16.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                bottomMargin = (int) (24.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                textAppearance = R.style.JTTextAppearanceHeadlineSmallBold24;
            }
            AppCompatTextView subtitleView = new AppCompatTextView(context);
            subtitleView.setId(R.id.banner_subtitle);
            subtitleView.setGravity(Gravity.CENTER);
            subtitleView.setTextAppearance(textAppearance);
            subtitleView.setTextColor(Color.WHITE);
            // constrainedWidth keeps long text inside the start and end
            // margins instead of overflowing.
            ConstraintLayout.LayoutParams subtitleParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            subtitleParams.constrainedWidth = true;
            subtitleParams.startToStart = 0;
            subtitleParams.endToEnd = 0;
            // Parent id 0 on start, end and bottom centers the subtitle horizontally on the bottom
            // edge.
            subtitleParams.bottomToBottom = 0;
            subtitleParams.setMarginStart(horizontalMargin);
            subtitleParams.setMarginEnd(horizontalMargin);
            subtitleParams.bottomMargin = bottomMargin;
            layout.addView(subtitleView, subtitleParams);
            // optString returns "" for a missing key, so an absent subtitle hides the view instead
            // of throwing.
            String subtitle = config.optString("bannerSubtitle");
            if (subtitle.length() > 0) {
                subtitleView.setText(subtitle);
                String colorText = config.optString("bannerSubtitleTextColors");
                List colors;
                if (colorText.length() > 0) {
                    // A trailing ";" adds no entry, since String.split drops trailing empty
                    // strings.
                    colors = java.util.Arrays.asList(colorText.split(";"));
                } else {
                    colors = null;
                }
                if (colors != null) {
                    ArrayList parsedColors = new ArrayList<>();
                    for (String color : (Iterable<String>) colors) {
                        Integer parsed = null;
                        try {
                            parsed = Color.parseColor(color);
                        } catch (Throwable e) {
                            // Invalid colors are skipped.
                        }
                        if (parsed != null) {
                            parsedColors.add(parsed);
                        }
                    }
                    // Only the colors that parsed survive; for example, "#FF0000;bad;#00FF00"
                    // yields two ints, which is still enough for a gradient.
                    int[] gradientColors = kotlin.collections.CollectionsKt.toIntArray(parsedColors);
                    // A gradient needs at least two colors.
                    if (gradientColors.length >= 2) {
                        Paint paint = subtitleView.getPaint();
                        float measureText = paint.measureText(subtitle);
                        float textSize = subtitleView.getTextSize();
                        Shader.TileMode mode = Shader.TileMode.CLAMP;
                        // The gradient runs from the top-left to the point (text width, text
                        // size). Null positions spread the colors evenly, so five colors sit at 0,
                        // 0.25, 0.5, 0.75 and 1, and CLAMP holds the end colors beyond that span.
                        paint.setShader(new LinearGradient(0.0F, 0.0F, measureText, textSize, gradientColors, null, mode));
                    }
                }
            } else {
                // An empty subtitle hides its view, and no gradient is ever set on it.
                subtitleView.setVisibility(View.GONE);
            }
            AppCompatTextView titleView = new AppCompatTextView(context);
            titleView.setId(R.id.banner_title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextAppearance(textAppearance);
            titleView.setTextColor(Color.WHITE);
            ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            titleParams.constrainedWidth = true;
            titleParams.startToStart = 0;
            titleParams.endToEnd = 0;
            titleParams.bottomToTop = R.id.banner_subtitle;
            titleParams.setMarginStart(horizontalMargin);
            titleParams.setMarginEnd(horizontalMargin);
            // The title has no regular bottom margin, so it sits directly on the subtitle; when
            // the subtitle is GONE, goneBottomMargin gives the title the bottom spacing the
            // subtitle would have had.
            titleParams.goneBottomMargin = bottomMargin;
            layout.addView(titleView, titleParams);
            // The title is set even when bannerTitle is absent, which leaves an empty view.
            titleView.setText(config.optString("bannerTitle"));
            // A tap opens the banner's link in the app's web view.
            layout.setOnClickListener(v -> com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity.launch(v.getContext(), config.optString("linkUrl")));
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.margin_horizontal);
            // Once the list has given the header its layout params, it keeps the screen's side margins.
            layout.post(() -> {
                // The runnable only runs after this method has added the header to the adapter
                // further down, so the layout already has params to edit.
                android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                params.setMarginStart(dimensionPixelOffset);
                params.setMarginEnd(dimensionPixelOffset);
                layout.setLayoutParams(params);
            });
            // Clearing headers first keeps a recreated view from stacking a second banner on the
            // fragment-lived adapter.
            listAdapter.removeAllHeaderView();
            listAdapter.addHeaderView(layout);
        }
        BaseQuickAdapter listAdapter = getAdapter();
        Context context = requireContext();
        AppCompatTextView emptyView = new AppCompatTextView(context);
        emptyView.setTextAppearance(R.style.JTTextAppearanceTitleMediumBold16);
        emptyView.setTextColor(TalkiePodsUtil.resolveColor(this, android.R.attr.textColorSecondary));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // For example, "Tap ## to add" gets one icon span over indices 4 to 6.
        String string = getString(R.string.TalkiePods_list_empty);
        builder.append(string);
        // Each "##" marker in the text is shown as the add icon.
        Matcher matcher = Pattern.compile("##").matcher(string);
        // Each match loads its own drawable and sets its own bounds; the intrinsic bounds are
        // needed because an image span sizes itself from them.
        while (matcher.find()) {
            Context iconContext = requireContext();
            Context themeContext = requireContext();
            Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(iconContext, ThemeUtils.resolveResourceId(themeContext, R.attr.JTMenuAddIcon24));
            // The icon is tinted to the secondary text color only in light mode; in night mode it
            // keeps its own colors.
            if (!TalkiePodsUtil.isNightMode(this)) {
                drawable.setTint(TalkiePodsUtil.resolveColor(this, android.R.attr.textColorSecondary));
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Text inserted at either edge is not taken into the
            // icon span.
            builder.setSpan(new com.zenrimex.cyvabex.view.CenteredImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        emptyView.setText(builder);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.margin_horizontal);
        if (config != null) {
            // Under a banner the text sits near the top with 88dp
            // padding on large portrait screens and 60dp otherwise; without a banner it is
            // centered.
            emptyView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            float density;
            float topPadding;
            if (TalkiePodsUtil.isWideLayout(this)) {
                Context screenContext = requireContext();
                if (!ThemeUtils.isLandscape(screenContext)) {
                    density = Resources.getSystem().getDisplayMetrics().density;
                    topPadding = 88.0F;
                } else {
                    density = Resources.getSystem().getDisplayMetrics().density;
                    topPadding = 60.0F;
                }
            } else {
                density = Resources.getSystem().getDisplayMetrics().density;
                topPadding = 60.0F;
            }
            // The dp top padding is converted the same way as elsewhere, for example 88dp at
            // density 2.0 gives 176 px; the side padding is margin_horizontal and the bottom
            // padding is kept.
            emptyView.setPadding(dimensionPixelSize, (int) (topPadding * density + 0.5F), dimensionPixelSize,
                    emptyView.getPaddingBottom());
        } else {
            emptyView.setGravity(Gravity.CENTER);
            // Without a banner only the sides change, and the existing top and bottom padding
            // stay.
            emptyView.setPadding(dimensionPixelSize, emptyView.getPaddingTop(), dimensionPixelSize, emptyView.getPaddingBottom());
        }
        listAdapter.setEmptyView(emptyView);
        // With header-and-empty on, the banner header stays above the empty text instead of being
        // hidden when the list is empty.
        getAdapter().setHeaderAndEmpty(true);
        getAdapter().setOnItemClickListener(this);
        BaseQuickAdapter boundAdapter = getAdapter();
        KProperty property = TalkiePodsListSupportFragment.PROPERTIES[0];
        // Binding attaches the adapter to this view's recycler view, which onDestroyView later
        // clears. The Realm listener added next first receives the INITIAL state, which onChange
        // always turns into a full refresh.
        boundAdapter.bindToRecyclerView(((FragmentSupportTalkiepodsListBinding) this.bindingDelegate.getValue(this, property)).recyclerView);
        ((RealmResults) this.realmResults.getValue()).addChangeListener(this);
        // Each connection and each close of the pods (told on Bluetooth's threads, handed to the
        // main thread) rebinds the rows with the address connected now, for as long as the view lasts.
        androidx.lifecycle.FlowLiveDataConversions.asLiveData(TalkiePodsBleManager.INSTANCE.observeResponses()).observe(getViewLifecycleOwner(), connected -> {
            // The emitted value is not read; the address comes from the manager at the moment of
            // the event.
            getAdapter().setConnectedAddress(TalkiePodsBleManager.INSTANCE.getConnectedAddress());
            getAdapter().notifyDataSetChanged();
        });
        ViewModelLazy viewModelLazy = this.talkiePodsViewModel;
        kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope((TalkiePodsViewModel) viewModelLazy.getValue());
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // The task runs on the IO dispatcher in the view model's scope, so destroying this view
        // does not cancel it.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new BackgroundTask(2, null, 8));
        androidx.lifecycle.MutableLiveData state = ((TalkiePodsViewModel) viewModelLazy.getValue()).state;
        TalkiePodsListObserver stateObserver = new TalkiePodsListObserver(this, 0);
        // All three observers are tied to the view's lifecycle owner, so they stop with the view
        // and are added again for the next one; each is wrapped in ObserverAdapter with variant 7.
        state.observe(getViewLifecycleOwner(), new ObserverAdapter(7, stateObserver));
        androidx.lifecycle.MutableLiveData messages = ((TalkiePodsViewModel) viewModelLazy.getValue()).messages;
        TalkiePodsListObserver messageObserver = new TalkiePodsListObserver(this, 1);
        messages.observe(getViewLifecycleOwner(), new ObserverAdapter(7, messageObserver));
        // Action events come from the SupportViewModel, not from the TalkiePods view model.
        EventLiveData actions = ((SupportViewModel) supportViewModel.getValue()).actionEvent;
        TalkiePodsListObserver actionObserver = new TalkiePodsListObserver(this, 2);
        actions.observe(getViewLifecycleOwner(), new ObserverAdapter(7, actionObserver));
    }
}
