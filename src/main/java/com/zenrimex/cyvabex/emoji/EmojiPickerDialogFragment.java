/*
 * Bottom sheet that lets the user pick one emoji and hands it back through an RxJava stream.
 * requestPicker shows the sheet and stores the emitter. onViewCreated builds one ViewPager2 page
 * per category, with a Recent page of this type's stored emojis in front, and a radio button per
 * key that jumps to a page. Tapping an emoji stores it and dismisses the sheet shortly after.
 * onDestroyView then emits the stored emoji and completes, so a sheet closed without a pick
 * completes with no value.
 */
package com.zenrimex.cyvabex.emoji;

import com.trello.rxlifecycle3.android.FragmentEvent;

import com.jakewharton.rxbinding2.view.RxView;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleEmojiListRecyclerAdapter;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.realm.Case;
import unnamed.ActivityTracker;
import unnamed.DialogBuilderKt;
import unnamed.EmojiCategory;
import unnamed.EmojiCategoryFactory;
import unnamed.EmojiPickerSheetBinding;
import io.reactivex.functions.Consumer;
import kotlin.reflect.KProperty;
import io.reactivex.Observable;
import androidx.fragment.app.Fragment;
import io.reactivex.ObservableEmitter;
import unnamed.FragmentViewBindingDelegate;
import unnamed.Observer;
import com.zenrimex.cyvabex.JTUtilsKt;
import unnamed.PageChangeCallback;
import java.util.Iterator;
import io.realm.RealmResults;
import java.util.Iterator;
import com.zenrimex.cyvabex.db.RecentEmoji;
import unnamed.SdkUtils;
import io.realm.Sort;
import unnamed.StringFormatter;
import unnamed.TalkiePodsUtil;
import unnamed.ViewClickMapper;
import unnamed.ViewUtils4;
import com.zenrimex.cyvabex.realm.RealmHelper;
import unnamed.BaseBottomSheetFragment;
import kotlin.jvm.internal.PropertyReference1Impl;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import kotlin.collections.CollectionsKt;

public final class EmojiPickerDialogFragment extends BaseBottomSheetFragment
        implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
  /**
   * Each method reaches the viewPager through binding.getValue with BINDING_PROPERTIES[0].
   */
  public final FragmentViewBindingDelegate binding;
  public final PageChangeCallback pageChangeCallback;
  public CharSequence selectedEmoji;
  /** Receives the picked emoji; set by requestPicker before the sheet is shown. */
  public ObservableEmitter<String> emitterHolder;

  /**
   * Shows a new picker sheet for the given type ("moment", ...) in the host's child fragment
   * manager on subscription. When the sheet's view is destroyed the picked emoji is emitted (if
   * any) and the stream completes.
   */
  public static Observable<String> requestPicker(Fragment host, String type) {
    // Each subscription creates and shows its own sheet. The type travels as arg_type and is read
    // back in onViewCreated.
    return Observable.create(emitter -> {
      EmojiPickerDialogFragment fragment = new EmojiPickerDialogFragment();
      Bundle args = new Bundle();
      args.putString("arg_type", type);
      fragment.setArguments(args);
      fragment.emitterHolder = emitter;
      fragment.show(host.getChildFragmentManager(), "EmojiPickerDialogFragment");
    });
  }
  public static final ArrayList<String> CATEGORY_KEYS;
  public static final KProperty[] BINDING_PROPERTIES;
  public static final Object EMOJI_CACHE;

  @Override
  public final boolean isEmbedded() {
    return true;
  }

  public final int radioButtonId(int index) {
    // Looks up an id resource by a name that StringFormatter.withPrefix builds from the key and
    // "radio_button_". getIdentifier yields 0 when no such id exists.
    return this.getResources().getIdentifier(StringFormatter.withPrefix(CATEGORY_KEYS.get(index), "radio_button_"), "id", JTUtilsKt.getPackageName(this.requireContext()));
  }

  @Override
  public final int getLayoutId() {
    return R.layout.dialog_fragment_emoji_picker;
  }

  @Override
  public final String getTrackFrom() {
    return "";
  }

  @Override
  public final void onClick(View view) {
    int size = CATEGORY_KEYS.size();

    // Radio index i opens page i, so index 0 leads to the Recent page inserted at position 0. A
    // click on a view that matches no key is ignored.
    for (int i = 0; i < size; i += 1) {
      int id = radioButtonId(i);
      if (id == view.getId()) {
        ((EmojiPickerSheetBinding) this.binding.getValue(this, BINDING_PROPERTIES[0])).viewPager.setCurrentItem(i);
        return;
      }
    }

  }

  @Override
  public final void onDestroyView() {
    ((EmojiPickerSheetBinding) this.binding.getValue(this, BINDING_PROPERTIES[0])).viewPager.unregisterOnPageChangeCallback(this.pageChangeCallback);
    ObservableEmitter<String> holder = this.emitterHolder;
    // A disposed emitter gets nothing. Otherwise an empty or missing pick still completes the
    // stream, just without a value.
    if (holder != null && !holder.isDisposed()) {
      CharSequence emoji = this.selectedEmoji;
      if (emoji != null && emoji.length() != 0) {
        holder.onNext(emoji.toString());
      }
      holder.onComplete();
    }

    super.onDestroyView();
  }

  @Override
  public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The item must be a non-null CharSequence, or this throws. The emoji reaches the caller only
    // later, when dismissSheet has run after 150 ms and the view is destroyed.
    Object item = adapter.getItem(position);
    Objects.requireNonNull(item);
    this.selectedEmoji = (CharSequence) item;
    ActivityTracker.mainHandler.postDelayed(this::dismissSheet, 150L);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle arguments = this.getArguments();
    String type;
    // Missing arguments or a missing arg_type fall back to "im", which also picks which stored
    // recent emojis load.
    if (arguments == null || (type = arguments.getString("arg_type")) == null) {
      type = "im";
    }

    for (int index = 0; index < CATEGORY_KEYS.size(); ++index) {
      int id = this.radioButtonId(index);
      AppCompatRadioButton child = view.findViewById(id);
      // The drawable is found by a name built from the key and "ic_emoji_", then tinted with the
      // theme's primary text color.
      child.setButtonDrawable(SdkUtils.loadDrawable(this.requireContext(), this.getResources().getIdentifier(StringFormatter.withPrefix(CATEGORY_KEYS.get(index), "ic_emoji_"), "drawable", JTUtilsKt.getPackageName(this.requireContext()))));
      child.setButtonTintList(ColorStateList.valueOf(TalkiePodsUtil.getThemeColor(this, android.R.attr.textColorPrimary)));
      child.setOnClickListener(this);
    }

    ViewPager2 viewPager2 = ((EmojiPickerSheetBinding) this.binding.getValue(this, BINDING_PROPERTIES[0])).viewPager;
    ArrayList source = (ArrayList) EmojiCategoryFactory.createCategories();
    // Only recents of this type load, matched case-sensitively and ordered newest first by
    // timestamp. They become the page inserted at index 0.
    RealmQuery query = RealmHelper.getInstance().where(RecentEmoji.class);
    query.equalTo("type", type, Case.SENSITIVE);
    query.sort("timestamp", Sort.DESCENDING);
    RealmResults results = query.findAll();
    // collectionSizeOrDefault returns the size for a collection, so the list is sized to the
    // results, and 10 applies only to non-collections.
    ArrayList preloadItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(results, 10));
    Iterator iterator = results.iterator();
    while (iterator.hasNext()) {
      preloadItems.add(((RecentEmoji) iterator.next()).getEmoji());
    }

    source.add(0, new EmojiCategory(R.string.title_emoji_recently_used, "Recent", preloadItems));
    viewPager2.setAdapter(new EmojiListAdapter(source, this));
    viewPager2.registerOnPageChangeCallback(this.pageChangeCallback);
    // Find the RecyclerView hosted inside the ViewPager2.
    int childIndex = 0;
    View recyclerView;
    // Scans the ViewPager2's children for the first RecyclerView and leaves recyclerView null if
    // none is found. A null child at a valid index throws IndexOutOfBoundsException.
    while (true) {
      if (childIndex < viewPager2.getChildCount()) {
        childIndex += 1;
        recyclerView = viewPager2.getChildAt(childIndex - 1);
        if (recyclerView == null) {
          throw new IndexOutOfBoundsException();
        }

        if (recyclerView instanceof RecyclerView) {
          break;
        }
        continue;
      }

      recyclerView = null;
      break;
    }

    if (recyclerView != null) {
      RecyclerView pagerRecyclerView = (RecyclerView) recyclerView;
      // Clipping off lets pages draw into the padding, and nested scrolling off stops the pager's
      // list from dispatching nested scroll events to its parents.
      pagerRecyclerView.setClipChildren(false);
      pagerRecyclerView.setClipToPadding(false);
      pagerRecyclerView.setNestedScrollingEnabled(false);
      ViewUtils4.applyInsets(recyclerView, false, false, false, false, 61);
    }

    // Opens page 1 without animation, which is the first category after Recent.
    viewPager2.setCurrentItem(1, false);
    // throttleFirst passes only the first click in each 500 ms window, so a quick double tap
    // dismisses only once.
    Observable source2 = RxView.clicks(view).map(new ViewClickMapper(view, 3)).throttleFirst(500L, TimeUnit.MILLISECONDS);
    // A tap on the sheet's root, outside the pages, closes it.
    Consumer consumer = click -> dismissSheet();
    ObservableDoOnEach subscriber = new ObservableDoOnEach(source2, consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
    FragmentEvent event = FragmentEvent.DESTROY_VIEW;
    // The subscription lasts until the DESTROY_VIEW event.
    DialogBuilderKt.bindToLifecycle(this.lifecycle(), event, subscriber);
  }

  static {
    PropertyReference1Impl property = new PropertyReference1Impl(EmojiPickerDialogFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/DialogFragmentEmojiPickerBinding;", 0);
    KProperty[] properties = new KProperty[]{property};
    BINDING_PROPERTIES = properties;
    EMOJI_CACHE = new Object();
    // There are nine keys, and their order sets the radio index and so the page each button opens.
    // The keys also name the radio ids and icon drawables.
    ArrayList keys = CollectionsKt.arrayListOf(new String[]{"frequently_used", "smileys_people", "animals", "food_drink", "activity", "travel_places", "objects", "symbols", "flags"});
    CATEGORY_KEYS = keys;
  }

  {
    this.binding = new FragmentViewBindingDelegate();
    this.pageChangeCallback = new PageChangeCallback(this, 3);
  }

  /**
   * Pager adapter whose item view is itself a page's emoji grid, with the picker as the click
   * listener for every emoji.
   */
  public static final class EmojiListAdapter extends BaseQuickAdapter<EmojiCategory, BaseViewHolder> {

    public final EmojiPickerDialogFragment pickerDialog;

    public EmojiListAdapter(ArrayList data, EmojiPickerDialogFragment pickerDialog) {
      super(R.layout.item_pager_sticker, data);
      this.pickerDialog = pickerDialog;
    }

    @Override
    public final void convert(BaseViewHolder helper, EmojiCategory item) {
      // A new inner adapter is built on every bind, so a recycled page drops the previous
      // category's adapter.
      BaseQuickAdapter aAdapter = new DoodleEmojiListRecyclerAdapter(
              R.layout.row_item_doodle_emoji_list_content, item.emojis);
      aAdapter.setOnItemClickListener(pickerDialog);

      View itemView = helper.itemView;
      aAdapter.bindToRecyclerView((RecyclerView) itemView);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      BaseViewHolder helper = super.onCreateViewHolder(parent, viewType);
      View itemView = helper.itemView;
      RecyclerView recyclerView = (RecyclerView) itemView;
      recyclerView.setNestedScrollingEnabled(false);
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      Objects.requireNonNull(layoutManager);
      // The item_pager_sticker root must be a RecyclerView that already has a GridLayoutManager,
      // or the cast or requireNonNull fails. The span count comes from an integer resource.
      GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      gridLayoutManager.setSpanCount(recyclerView.getContext().getResources().getInteger(R.integer.call_doodle_emoji_span_count));
      return helper;
    }
  }
}
