/*
 * Runs the chat screen's input bar: a text field with a send button, a reply strip, and tool
 * buttons that open panels in a bottom container. The tools are image, emoji, voice, doodle and
 * more, and their panels are built from view stubs the first time each is shown. Window insets
 * drive a keyboard flag: when the keyboard rises, the open tool is closed and the chat root is
 * padded; when it falls, a still-selected tool's container comes back at the stored keyboard
 * height. The emoji/sticker pager, the share-image strip and the GIF search hold Realm listeners,
 * animators and an Rx subscription, and onDetachedFromWindow releases them. Text edits toggle the
 * send and emoji-delete buttons, post a TextChangedEvent and are passed on to atTextWatcher.
 * Sticker callbacks from the pager build CallLog messages and send them through MtcUserManager, so
 * person, chatFragment and chatHost must be set before the panels and callbacks are used.
 */
package com.zenrimex.cyvabex.im;

import com.zenrimex.cyvabex.realm.RealmHelper;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxbinding2.view.RxView;

import android.animation.ValueAnimator;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.bean.ImMoreBean;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.emoji.EmojiIndicatorAdapter;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.gif.ImGifAdapter;
import com.zenrimex.cyvabex.im.shareimage.ImShareImageAdapter;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordTimeView;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.sticker.ROStickerPack;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;
import com.zenrimex.cyvabex.sticker.JTStoreStickerManager;
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity;
import com.zenrimex.cyvabex.view.JTLimitedViewPager;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.AccountIds;
import unnamed.ActionClickListener;
import unnamed.ActionMapper;
import com.zenrimex.cyvabex.events.NewIMTrackerKt;
import unnamed.EventBusProvider;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.BottomActionPanelFunction;
import unnamed.BottomActionPanelHandler;
import io.reactivex.internal.observers.DisposableLambdaObserver;
import unnamed.CardStyleUtil;
import com.zenrimex.cyvabex.utils.ExtendViewKt;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import unnamed.ConfirmDialogBuilder;
import unnamed.CoroutineTask;
import unnamed.DensityUtils;
import unnamed.DialogBuilderKt;
import unnamed.ErrorFactory2;
import unnamed.DispatchingCallback;
import unnamed.EmojiCategoryFactory;
import unnamed.EmojiCategoryItem;
import unnamed.EmojiPagerAdapter;
import com.zenrimex.cyvabex.db.RecentEmojiManager;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.atomic.AtomicReference;
import unnamed.EmptyResultHandler;
import unnamed.EmptyTextWatcher;
import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.FeatureFlags2;
import unnamed.FileInfoBuilder;
import unnamed.GifSearchEvent;
import unnamed.GridSpacingItemDecoration;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import io.reactivex.internal.observers.LambdaObserver;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;
import io.realm.RealmResults;
import unnamed.LocaleHelper;
import io.realm.RealmDictionary;
import unnamed.LocationFeatureSupport;
import unnamed.Logger;
import unnamed.MediaFileManager;
import unnamed.MediaPickerSupport;
import unnamed.MediaRecordFile;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import java.util.Iterator;
import java.util.Iterator;
import unnamed.RecordManager;
import com.zenrimex.cyvabex.calllog.JTCallLogsKt;
import unnamed.ResultsChangeListener;
import io.reactivex.Observable;
import io.realm.RealmChangeListener;
import io.realm.Sort;
import unnamed.StickerPanelListener;
import unnamed.TalkieSettings;
import unnamed.TextChangedEvent;
import unnamed.ThemeUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import unnamed.TimeFormatter;
import unnamed.TouchExplorationHelper;
import unnamed.ViewClickMapper;
import unnamed.ViewKey;
import unnamed.ViewStubHolder;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements StickerPanelListener so the emoji pager can hand emoji and sticker actions back here,
 * and TextWatcher so the panel can watch its own input field.
 */
public class BottomActionPanel extends LinearLayout implements StickerPanelListener, TextWatcher {

    public static final int DEFAULT_FLAGS;

    /** The GIF search subscription (see showGifPanel), disposed when the search closes. */
    public final AtomicReference<Disposable> realmLock = new AtomicReference<>();
    /**
     * Receives every TextWatcher callback after the panel's own handling; null means nothing is
     * forwarded.
     */
    public TextWatcher atTextWatcher;
    public boolean firstEmojiLayout = true;

    /**
     * The conversation partner: its uid matches voice recordings to this chat, and setPerson
     * rebuilds the more list from it.
     */
    public Person person;
    /**
     * Used to launch pickers and previews and to send sticker messages, while chatHost is used for
     * insets, recording and tracking paths; both are dereferenced without null checks outside the
     * inset listener.
     */
    public ChatSupportFragment chatFragment;
    public ChatSupportFragment chatHost;

    /**
     * Theme margin (imChatMarginBottom) in pixels: it is subtracted from the stored keyboard
     * height to size the tool container, and it is added to the chat root's padding while the
     * keyboard is hidden.
     */
    public final int bottomMarginPx;
    /**
     * Written only by updatePanelPadding: the visible container height, plus this view's bottom
     * padding when bottomMarginPx is not positive.
     */
    public int bottomPaddingPx;

    /**
     * Set when the IME inset difference turns positive and cleared on the next inset pass where it
     * does not; while true, the inset listener keeps passing the IME mask so that the hide can be
     * detected.
     */
    public boolean keyboardVisible;
    public int pendingSoftInputHeight;
    public EditText gifSearchInput;

    // ========== 底部面板拖拽 ==========
    public boolean dragging = false; //拖拽中
    public int dragStartY; //拖拽时手指初始Y坐标
    /**
     * Sign tells the direction: positive means the container is taller than standard and may
     * shrink by dragging down; zero or negative means it may grow upward by at most that amount.
     */
    public int dragMaxOffset; // 拖拽向下、向上的最大位移
    public int dragOffset; // 拖拽中，手指移动的位移
    public int dragStartHeight; //拖拽时面板的初始高度
    /**
     * Non-null while the snap-back runs after a drag; an ACTION_DOWN during that time starts no
     * new drag.
     */
    public ValueAnimator heightAnimator; // 拖拽松手后的高度动画

    public final ImageView sendButton;
    public final ImageView imageButton;
    public final ImageView voiceButton;
    public final ImageView emojiButton;
    public final ImageView doodleButton;
    public final ImageView moreButton;
    public final View unreadDotView;

    public final ViewGroup sendSection;
    public final ViewGroup bottomContainer;
    public final ViewGroup bottomPanel;
    public final EditText inputEdit;

    public final ViewGroup replySection;
    public final TextView replyToText;
    public final TextView replySubjectText;
    /**
     * The message being replied to; each sticker send attaches it to the new log and then clears
     * it through hideReplySection.
     */
    public CallLog replyCallLog;
    public final RecyclerView moreRecycler;
    /**
     * Each panel is wired the first time it is shown, while its holder's isInflated is still
     * false.
     */
    public final ViewStubHolder mediaViewStub;
    public final ViewStubHolder emojiViewStub;
    public final ViewStubHolder voiceViewStub;
    public final ViewStubHolder gifViewStub;
    public ViewStubHolder talkieViewStub;

    /**
     * Non-null only while the container slides open or shut; handleBack consumes the back press
     * during that time.
     */
    public ValueAnimator bottomAnimator;
    public ImageView deleteEmojiButton;
    public JTLimitedViewPager emojiViewPager;
    public EmojiIndicatorAdapter emojiIndicatorAdapter;
    public EmojiPagerAdapter emojiPagerAdapter;
    public ImShareImageAdapter shareImageAdapter;
    public RecyclerView shareImageRecycler;
    public JTIMVoiceRecordView talkieView;
    /**
     * The record view on screen now, or null once the voice panel is hidden; isRecording and
     * updateVoiceState read it.
     */
    public JTIMVoiceRecordView activeVoiceView;
    public ImMoreInfoAdapter moreInfoAdapter;
    public ImGifAdapter gifAdapter;

    public TextView sendTextView;
    /**
     * When true, the next onPageSelected only moves the indicator. It starts true so the pager's
     * first programmatic page change does not open GIF search.
     */
    public boolean skipNextPageChange = true;
    public RecyclerView gifListView;

    /**
     * Realm results kept as fields so onDetachedFromWindow can remove the change listeners they
     * carry.
     */
    public RealmResults stickerPackResults;
    public RealmResults recentStickersResult;
    public RealmResults modifiedStickersResult;
    /**
     * When true, the next refreshEmojiPanel on an already built panel reloads the recent-emoji
     * page and then resets the flag.
     */
    public boolean emojiPagerPending;

    public RealmResults shareImageResults;

    // Views that BottomActionPanel_ViewBinding binds, under the names it gives them.
    public ImageView ivSend, ivImage, ivCamera, mImVoice, ivEmoji, ivDoodle, ivMore;
    public ImageView mIvOriginImageCheck, mIvGifSearchClear, mIvEmojiDelete;
    public EditText etInput, mEtGifSearch;
    public TextView mTvRemind, mTvAlbum, mTvEdit, mTvOriginImage, mTvSend, mTvSettings;
    public TextView mTvStickers, mTvGifs, mTvEmoji, mTvGifNotFound;
    public View mDivider;
    public ViewGroup mSendContent, mBottomContainer, mOperationContainer, mShareImage, mNoPermission;
    public ViewGroup mEmojiSelection, mStickerContainer, mGifsContainer, mGifSearchContainer, mEmojiContainer;
    public RecyclerView rclImMore, mRclShareImage, mRclStickerIndicator, mRclGifs, mRclEmojiIndicator;
    public ViewPager mVpSticker, mVpEmoji;

    static {
        DEFAULT_FLAGS = 0;
    }

    // ====== 初始化
    public BottomActionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the layout into this view first; every findViewById below depends on it.
        inflate(getContext(), R.layout.im_bottom_action, this);

        // A background drawable from the theme wins when its attribute resolves to a positive
        // resource id; otherwise a plain theme color is used.
        int bgRes = ExtendContextKt.getAttrResId(getContext(), R.attr.JTIMBottomActionPanelBackground);
        if (bgRes > 0) {
            setBackgroundResource(bgRes);
        } else {
            int bgColor = ExtendContextKt.getAttrColor(getContext(), R.attr.JTIMBottomActionPanelColor);
            setBackgroundColor(bgColor);
        }

        // Lets children draw outside this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        setOrientation(VERTICAL);

        // Tablets outside the cute theme get 24dp side padding, and that padding also narrows the
        // emoji pager width computed by getEmojiViewPagerWidth.
        if (!ExtendContextKt.isCuteTheme(getContext()) && ThemeUtils.isTablet(getContext())) {
            int sidePadding = DensityUtils.dpToPx(24);
            setPadding(sidePadding, 0, sidePadding, 0);
        }

        sendButton = findViewById(R.id.ib_send_text);
        sendButton.setOnClickListener(new ActionClickListener(this, 3));

        imageButton = findViewById(R.id.iv_image);
        voiceButton = findViewById(R.id.iv_voice);
        emojiButton = findViewById(R.id.iv_emoji);
        doodleButton = findViewById(R.id.iv_doodle);
        moreButton = findViewById(R.id.iv_more);
        unreadDotView = findViewById(R.id.unreadDotView);

        sendSection = findViewById(R.id.rl_send_section);
        bottomContainer = findViewById(R.id.bottom_container);
        bottomPanel = findViewById(R.id.ll_im_bottom_panel);

        inputEdit = findViewById(R.id.et_input);
        // The panel registers itself as the watcher; setEnabled later removes or re-adds this same
        // registration.
        inputEdit.addTextChangedListener(this);
        // 回车键发送
        boolean sendMessageOnEnter = MMKVUtils.getBoolean("key_enter_button_to_send_message", false);
        // The preference is read once here, so changing it only affects panels created afterwards.
        if (sendMessageOnEnter) {
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
            inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
            // The Send action key runs the send button's own click, so it takes the same path as a
            // tap; any other action returns false and is left to the system.
            inputEdit.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendButton.performClick();
                    return true;
                }
                return false;
            });
        }

        replySection = findViewById(R.id.cl_reply_section);
        replyToText = findViewById(R.id.tv_reply_to);
        replySubjectText = findViewById(R.id.tv_reply_subject);

        moreRecycler = findViewById(R.id.rv_more);

        // Outside the cute theme, the tool icons take the primary text color; the send button's
        // tint is handled separately by setSendButtonEnabled.
        if (!ExtendContextKt.isCuteTheme(getContext())) {
            final ColorStateList textColorStateList = ColorStateList.valueOf(ExtendContextKt.getAttrColor(getContext(), android.R.attr.textColorPrimary));
            imageButton.setImageTintList(textColorStateList);
            emojiButton.setImageTintList(textColorStateList);
            voiceButton.setImageTintList(textColorStateList);
            doodleButton.setImageTintList(textColorStateList);
            moreButton.setImageTintList(textColorStateList);
        }

        CardStyleUtil.applyTouchFeedback(sendButton);
        CardStyleUtil.applyTouchFeedback(imageButton);
        CardStyleUtil.applyTouchFeedback(emojiButton);
        CardStyleUtil.applyTouchFeedback(voiceButton);
        CardStyleUtil.applyTouchFeedback(doodleButton);
        CardStyleUtil.applyTouchFeedback(moreButton);

        // The window's insets (keyboard and system bars) move the panel and pad the chat screen.
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            // Acts only once the host fragment and its view exist. The IME bit is passed while the
            // keyboard is shown or still flagged as shown, so applyImeInsets also sees the pass
            // where it goes away.
            if (chatHost != null && chatHost.getView() != null) {
                int typeMask = insets.isVisible(WindowInsetsCompat.Type.ime()) || keyboardVisible ? WindowInsetsCompat.Type.ime() : 0;
                applyImeInsets(this, v, chatHost.getView(), typeMask,
                        insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime()), insets);
            }
            return insets;
        });

        // 延迟加载
        mediaViewStub = new ViewStubHolder((ViewStub) findViewById(R.id.mediaViewStub));
        emojiViewStub = new ViewStubHolder((ViewStub) findViewById(R.id.emojiViewStub));
        voiceViewStub = new ViewStubHolder((ViewStub) findViewById(R.id.voiceViewStub));
        gifViewStub = new ViewStubHolder((ViewStub) findViewById(R.id.im_gif_view));

        // Converted once from the theme; later theme changes do not update it.
        bottomMarginPx = (int) ExtendContextKt.getAttrDp(getContext(), R.attr.imChatMarginBottom);

        View replyCancel = findViewById(R.id.iv_reply_cancel);
        replyCancel.setOnClickListener(new ActionClickListener(this, 4));
        ExtendViewKt.expand(replyCancel, 0, 0);

        // While the panel is still enabled, this changes the send button to disabled and clears
        // its tint; onTextChanged re-enables it once text exists.
        setSendButtonEnabled(false);
    }

    /**
     * The Integer parameter carries the inset type mask the listener chose (IME or 0), and values
     * holds the combined system-bar and IME insets. The call pads this view's top by the top
     * inset, updates keyboardVisible, closes or reopens tool panels and pads the chat root's
     * bottom.
     */
    public static void applyImeInsets(
            final BottomActionPanel self,
            final View bottomPanelView,
            final View chatFragmentRoot,
            Integer initialPaddingBottom,
            Insets values,
            WindowInsetsCompat windowInsetsHolder) {

        int typeMask = initialPaddingBottom;
        bottomPanelView.setPadding(
                bottomPanelView.getPaddingLeft(),
                values.top,
                bottomPanelView.getPaddingRight(),
                bottomPanelView.getPaddingBottom());

        // Non-zero only when the listener passed the IME type.
        int imeChanged = typeMask & WindowInsetsCompat.Type.ime();
        // Without the IME bit, a panel still flagged as having the keyboard either reopens the
        // selected tool's container or takes a bottom margin equal to the container height.
        if (imeChanged == 0) {
            if (self.keyboardVisible) {
                if (self.isAnyToolSelected()) {
                    self.showBottomContainer();
                } else {
                    self.setBottomMargin(self.getBottomContainerHeight());
                }
            }
        } else {
            // The keyboard height is the combined bottom inset minus the bottom inset for mask
            // 519. For example, 900 − 120 = 780, and that 780 is stored as soft_input_height.
            int imeBottomInset = imeChanged != 0
                    ? values.bottom - windowInsetsHolder.getInsets(519).bottom
                    : -1;

            if (imeBottomInset > 0) {
                self.keyboardVisible = true;

                // 记录软键盘高度，供底部面板使用
                MMKVUtils.setInt("soft_input_height", imeBottomInset);

                // A rising keyboard closes any open tool panel and hides the container, so the
                // keyboard and a tool panel are not shown together.
                self.resetSelectedTab();

                // While the keyboard shows, the chat root is padded by the full inset without
                // bottomMarginPx, and the early return skips the padding at the end.
                chatFragmentRoot.setPadding(
                        chatFragmentRoot.getPaddingLeft(),
                        chatFragmentRoot.getPaddingTop(),
                        chatFragmentRoot.getPaddingRight(),
                        values.bottom);

                self.updatePanelPadding();
                return;
            }
            // The IME bit is set but the difference is not positive, so the keyboard is gone; only
            // the first such pass, while the flag is still set, reopens the selected tool.
            if (self.keyboardVisible) {
                self.keyboardVisible = false;

                // 键盘收起时，若有选中的工具，显示底部面板
                if (self.isAnyToolSelected()) {
                    self.showBottomContainer();
                }

                self.updatePanelPadding();
            }
        }

        // Reached whenever the keyboard is not counted as shown: the chat root keeps the system
        // inset plus the theme margin.
        chatFragmentRoot.setPadding(
                chatFragmentRoot.getPaddingLeft(),
                chatFragmentRoot.getPaddingTop(),
                chatFragmentRoot.getPaddingRight(),
                values.bottom + self.bottomMarginPx);
    }

    // 底部面板的高度
    private int getBottomContainerHeight() {
        // The stored keyboard height minus the theme margin; for example, 800 − 24 gives a 776px
        // container.
        return MMKVUtils.getSoftInputHeight(getContext()) - bottomMarginPx;
    }

    // emojiViewPager 的宽度
    private int getEmojiViewPagerWidth() {
        // The panel width minus its side padding; for example, 1200 − 2 × 48 = 1104px for the
        // pager.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Thumbnail height is the container height minus the operation bar and the strip's vertical
     * padding. shareImageRecycler must exist, so this works only after the share panel is built.
     */
    private int getShareImageItemHeight() {
        return getBottomContainerHeight() - getContext().getResources().getDimensionPixelSize(R.dimen.im_bottom_operation_view_height) -
                shareImageRecycler.getPaddingTop() - shareImageRecycler.getPaddingBottom();
    }

    /**
     * 获取所有可见 items 的 ROMediaFile id，及对应view
     */
    private List<ViewKey> getVisibleMedias() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) shareImageRecycler.getLayoutManager();
        int headCount = shareImageAdapter.getHeaderLayoutCount();
        int index = layoutManager.findFirstVisibleItemPosition() == 0 ? 0 : layoutManager.findFirstVisibleItemPosition() - headCount;
        int lastIndex = layoutManager.findLastVisibleItemPosition() - headCount;
        List<ViewKey> viewKeys = new ArrayList<>();
        while (index < lastIndex + 1) {
            ROMediaFile roMediaFile = (ROMediaFile) shareImageAdapter.getItem(index);
            long mediaId = roMediaFile.getMediaId();
            ImageView imageView = layoutManager.findViewByPosition(index + headCount).findViewById(R.id.iv_image);
            viewKeys.add(new ViewKey(mediaId, imageView));
            index++;
        }
        return viewKeys;
    }

    /**
     * 底部面板拖动的手指事件
     */
    public static boolean onBottomDragTouch(BottomActionPanel self, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (self.heightAnimator != null) {
                    return true;
                }

                int maxW = self.getBottomContainerHeight();
                // A container taller than standard may only shrink back: the range is the excess,
                // as a positive number.
                if (self.bottomContainer.getHeight() > maxW) {
                    self.dragMaxOffset = self.bottomContainer.getHeight() - maxW;
                } else {
                    // 向上拖动时，最多留出 100dp 给消息列表
                    RecyclerView recyclerView = ((ViewGroup) self.getParent()).findViewById(R.id.recycler_view);
                    int minScroll = DensityUtils.dpToPx(100);
                    self.dragMaxOffset = Math.min(0, minScroll - recyclerView.getHeight());
                }

                self.dragStartY = (int) event.getRawY();
                self.dragOffset = 0;
                self.dragStartHeight = self.bottomContainer.getHeight();
                self.dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!self.dragging) {
                    return true;
                }

                int realOffset;
                // Raw screen Y is used, so the container's own height change does not shift the
                // reference point.
                int distance = (int) event.getRawY() - self.dragStartY;
                if (self.dragMaxOffset > 0) {
                    //下滑
                    realOffset = Math.max(0, Math.min(distance, self.dragMaxOffset));
                } else {
                    //上滑
                    realOffset = Math.min(0, Math.max(distance, self.dragMaxOffset));
                }

                int targetHeight = self.dragStartHeight - realOffset;
                ViewGroup.LayoutParams p = self.bottomContainer.getLayoutParams();
                p.height = targetHeight;
                self.bottomContainer.setLayoutParams(p);
                self.dragOffset = realOffset;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!self.dragging) {
                    return true;
                }
                self.dragging = false;
                // Snaps to the far end once at least half the range was dragged. With max −700 and
                // offset −400, 400 ≥ 350, so the target is −700.
                int targetOffset = Math.abs(self.dragOffset) >= Math.abs(self.dragMaxOffset / 2) ? self.dragMaxOffset : 0;
                // Duration scales with the distance left: a 300px rest of a 700px range gives |300
                // × 2 / 700| × 200 ≈ 171ms, and exactly half the range gives 200ms. A range of 0
                // gives 0/0 = NaN, which casts to a duration of 0.
                long res = (long) (Math.abs((targetOffset - self.dragOffset) * 2.0F / self.dragMaxOffset) * 200.0F);
                int startHeight = self.dragStartHeight - self.dragOffset;
                final int finalTargetHeight = self.dragStartHeight - targetOffset;

                if (self.heightAnimator != null) {
                    self.heightAnimator.cancel();
                    self.heightAnimator = null;
                }
                self.heightAnimator = ValueAnimator.ofInt(startHeight, finalTargetHeight);
                self.heightAnimator.setDuration(res);
                // Each frame gives the tool panel its height; the finished animator is let go.
                self.heightAnimator.addUpdateListener(animation -> {
                    ViewGroup.LayoutParams lp = self.bottomContainer.getLayoutParams();
                    lp.height = (Integer) animation.getAnimatedValue();
                    self.bottomContainer.setLayoutParams(lp);
                });
                self.heightAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        self.heightAnimator = null;
                    }
                });
                self.heightAnimator.start();
                return true;
        }
        return false;
    }

    /**
     * 宽度变化后，刷新表情分页的宽度和更多面板的列数
     */
    public static void refreshEmojiLayout(BottomActionPanel self) {
        if (self.emojiPagerAdapter != null) {
            self.emojiPagerAdapter.updateColumns(self.getContext(), self.getEmojiViewPagerWidth());
        }
        GridLayoutManager layoutManager = (GridLayoutManager) self.moreRecycler.getLayoutManager();
        int moreRowCount = ExtendContextKt.getAttrInt(self.getContext(), R.attr.imMoreListSpanCount);
        layoutManager.setSpanCount(moreRowCount);
    }

    public static void onShareImageItemClick(BottomActionPanel self, BaseQuickAdapter adapter, View view, int position) {
        // The preview gets the tapped item's place among the on-screen items as its start index;
        // if the item is not among them the index stays 0.
        ROMediaFile item = (ROMediaFile) adapter.getItem(position);
        Objects.requireNonNull(item);
        long mediaId = item.getMediaId();
        List<ViewKey> visibleMedias = self.getVisibleMedias();
        int index = 0;
        for (int i = 0; i < visibleMedias.size(); i++) {
            if (visibleMedias.get(i).itemId == mediaId) {
                index = i;
                break;
            }
        }
        ImageView imageView = view.findViewById(R.id.iv_image);
        ChatSupportFragment fragment = self.chatFragment;
        // The tapped thumbnail's size is passed to the preview intent.
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        fragment.getMediaPreviewLauncher().launch(MediaPreviewActivity.buildIntent(fragment.requireContext(), visibleMedias, index, mediaId,
                width, height, 2, 1, 3, -1, false, false), null);
        // Removes the default activity transition for the preview.
        fragment.requireActivity().overridePendingTransition(0, 0);
    }
    // ======= 初始化 end

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription is bound to the view, so each attach subscribes again.
        // Each click stands for its button (RxView's clicks carry no view).
        Observable.mergeArray(
                RxView.clicks(imageButton).map(new ViewClickMapper(imageButton, 3)),
                RxView.clicks(emojiButton).map(new ViewClickMapper(emojiButton, 3)),
                RxView.clicks(voiceButton).map(new ViewClickMapper(voiceButton, 3)),
                RxView.clicks(doodleButton).map(new ViewClickMapper(doodleButton, 3)),
                RxView.clicks(moreButton).map(new ViewClickMapper(moreButton, 3))
        ).flatMap(new BottomActionPanelFunction(this, 2))
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        DisposableHelper.dispose(realmLock);
        MediaFileManager.release();

        if (recentStickersResult != null) {
            recentStickersResult.removeAllChangeListeners();
        }
        if (modifiedStickersResult != null) {
            modifiedStickersResult.removeAllChangeListeners();
        }
        if (stickerPackResults != null) {
            stickerPackResults.removeAllChangeListeners();
        }
        if (shareImageResults != null) {
            shareImageResults.removeAllChangeListeners();
        }
        if (bottomAnimator != null) {
            // Cancelling a ValueAnimator also calls onAnimationEnd, so the listener in
            // animatePanel clears bottomAnimator and runs its handler.
            bottomAnimator.cancel();
        }
        if (heightAnimator != null) {
            heightAnimator.cancel();
            heightAnimator = null;
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(() -> refreshEmojiLayout(this));
        }
    }

    // ======== 操作UI
    public void setInputSelection(int index) {
        inputEdit.setSelection(index);
    }

    /**
     * Returns true when the back press was used here. In order: an open/close slide swallows it; a
     * visible keyboard is hidden, and that ends the press unless atTextChange is set; an open GIF
     * search is closed. With no tool selected, a recording is stopped only when atTextChange is
     * set, and false is returned. A recording in the voice panel is kept when atTextChange is not
     * set. An open container slides shut.
     */
    public final boolean handleBack(boolean atTextChange) {

        if (bottomAnimator != null) {
            return true;
        }

        if (keyboardVisible) {
            KeyboardUtils.hideKeyboard(getContext());
            if (!atTextChange) {
                return true;
            }
        }

        if (gifViewStub.isInflated() && gifViewStub.getView().getVisibility() == VISIBLE) {
            hideGifSearchInput();

            return true;
        }

        if (!isAnyToolSelected()) {
            if (atTextChange && isRecording()) {
                chatHost.stopRecording(true, false);
            }
            return false;
        }

        if (!atTextChange && voiceButton.isSelected() && isRecording()) {
            return true;
        }

        if (bottomAnimator != null) {
            bottomAnimator.cancel();
        }

        if (bottomContainer.getVisibility() == View.VISIBLE) {
            animatePanel(false, new BottomActionPanelHandler(this, 0));
            return true;
        }

        return true;
    }

    public final void setBottomMargin(int margin) {
        // The parent must give this panel margin layout params, otherwise this cast fails.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Requests layout only when the margin really changes, since this runs on every inset
        // pass.
        if (lp.bottomMargin != margin) {
            lp.bottomMargin = margin;
            requestLayout();
        }
    }

    /**
     * Lifts the talkie view above the open container; nothing happens unless that view is built
     * and not GONE.
     */
    public final void setMediaBottomMargin(int margin) {
        if (talkieViewStub.isInflated() && talkieViewStub.getView().getVisibility() != GONE) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) talkieViewStub.getView().getLayoutParams();
            lp.bottomMargin = margin;
            talkieViewStub.getView().setLayoutParams(lp);
        }
    }

    //    ======= 按钮状态
    private void setDeleteEmojiBtnEnabled(boolean inputNotNull) {
        // The button is null until the emoji panel is first built.
        if (deleteEmojiButton != null) {
            if (deleteEmojiButton.isEnabled() != inputNotNull) {
                deleteEmojiButton.setEnabled(inputNotNull);
            }
        }
    }

    private void setSendButtonEnabled(boolean enabled) {
        // Works only on a change of state. Outside the cute theme, enabled takes the theme color,
        // and a null tint lets the drawable's own colors show.
        if (sendButton.isEnabled() != enabled) {
            sendButton.setEnabled(enabled);

            if (!ExtendContextKt.isCuteTheme(getContext())) {
                if (enabled) {
                    sendButton.setImageTintList(ColorStateList.valueOf(ExtendContextKt.getAttrColor(getContext(), R.attr.themeColor)));
                } else {
                    sendButton.setImageTintList(null);
                }
            }
        }
    }

    /**
     * 图片面板
     */
    public final void showShareImagePanel() {
        ViewStubHolder shareViewStub = mediaViewStub;
        if (!shareViewStub.isInflated()) {
            sendTextView = shareViewStub.getView().findViewById(R.id.tv_send);
            sendTextView.setEnabled(false);
            CardStyleUtil.applyTouchFeedback(sendTextView);
            sendTextView.setOnClickListener(new ActionClickListener(this, 1));
            ImageView cameraButton = shareViewStub.getView().findViewById(R.id.iv_camera);
            ImageView albumButton = shareViewStub.getView().findViewById(R.id.iv_album);
            // 拍照、相册的点击
            Observable clicks = Observable.merge(
                    RxView.clicks(cameraButton).map(new ViewClickMapper(cameraButton, 3)).throttleFirst(500L, TimeUnit.MILLISECONDS),
                    RxView.clicks(albumButton).map(new ViewClickMapper(albumButton, 3)).throttleFirst(500L, TimeUnit.MILLISECONDS)
            );
            new ObservableDoOnEach(clicks, new BottomActionPanelHandler(this, 5), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .compose(RxLifecycleAndroid.bindView(this))
                    .subscribe();
            shareImageRecycler = shareViewStub.getView().findViewById(R.id.rcl_share_image);
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);
            shareImageRecycler.setItemAnimator(itemAnimator);
            shareImageRecycler.addItemDecoration(new GridSpacingItemDecoration());
            shareImageResults = MediaFileManager.INSTANCE.queryMediaFiles(3, -1, false, true);
            // 绑定数据
            shareImageAdapter = new ImShareImageAdapter(
                    getShareImageItemHeight(),
                    getContext(),
                    shareImageResults
            );

            shareImageAdapter.addHeaderView(inflate(getContext(), R.layout.row_item_space, null), -1, LinearLayout.HORIZONTAL);
            shareImageAdapter.setEmptyView(inflate(getContext(), R.layout.layout_empty_im_share_image_list, null));
            shareImageAdapter.setOnItemClickListener(new BottomActionPanelHandler(this, 6));
            shareImageAdapter.setOnItemChildClickListener(new BottomActionPanelHandler(this, 7));
            shareImageAdapter.bindToRecyclerView(shareImageRecycler);
            // The listener keeps the adapter in step with the media query. It is removed in
            // onDetachedFromWindow.
            // It also enables Send (tv_send) while any photo of the strip is picked.
            shareImageResults.addChangeListener((RealmChangeListener) results -> {
                shareImageAdapter.notifyDataSetChanged();
                sendTextView.setEnabled(shareImageResults.stream().anyMatch(f -> ((ROMediaFile) f).getSelectedIndex() > 0));
            });
        }
        shareViewStub.getView().setVisibility(VISIBLE);
        if (shareImageAdapter != null) {
            // Applied on each show, since the stored keyboard height may have changed since the
            // adapter was made.
            shareImageAdapter.setThumbnailSize(getShareImageItemHeight());
        }
    }

    /**
     * 录音面板
     */
    public final void showVoicePanel() {
        if (!voiceViewStub.isInflated()) {
            ViewStub timeViewStub = findViewById(R.id.voiceTimeViewStub);
            ((JTIMVoiceRecordView) voiceViewStub.getView()).setVoiceRecordTimeView((JTIMVoiceRecordTimeView) timeViewStub.inflate());
            ((JTIMVoiceRecordView) voiceViewStub.getView()).setRecordDelegate(new TouchExplorationHelper(this, 9));
        }

        voiceViewStub.getView().setVisibility(VISIBLE);
        activeVoiceView = (JTIMVoiceRecordView) voiceViewStub.getView();

        // 其他会话正在录音时不可录制
        boolean canStart = true;
        for (MediaRecordFile r : RecordManager.getRecords()) {
            if (r.isRecording() && !TextUtils.equals(r.uniqueId, person.uid)) {
                canStart = false;
                break;
            }
        }
        activeVoiceView.setCanStartRecord(canStart);

        MediaRecordFile recordFile = RecordManager.findRecord(person.uid);
        if (recordFile != null) {
            long duration = recordFile.getLength();
            JTIMVoiceRecordTimeView timeView = activeVoiceView.getVoiceRecordTimeView();
            if (timeView != null) {
                TextView tvRecordingTime = timeView.getTvRecordingTime();
                if (tvRecordingTime != null) {
                    tvRecordingTime.setText(TimeFormatter.formatDuration(duration));
                }
            }
            chatHost.onRecordUpdated(recordFile);
        }
    }

    /**
     * 表情面板
     */
    public final void refreshEmojiPanel() {
        ViewPager pager = emojiViewPager;
        if (pager != null && !FeatureFlags2.limitedFeatures && emojiPagerAdapter != null
                && pager.getCurrentItem() == emojiPagerAdapter.gifPageIndex()) {
            skipNextPageChange = true;
            emojiViewPager.setCurrentItem(emojiPagerAdapter.fixedPageCount(), false);
        }
        if (emojiPagerAdapter != null) {
            emojiPagerAdapter.trackExpression(chatHost.getTrackFromPath(), person, emojiViewPager.getCurrentItem());
        }

        // 延迟加载
        ViewStubHolder emojiViewStubHolder = emojiViewStub;
        if (!emojiViewStubHolder.isInflated()) {

            float radius = DensityUtils.dpToPxF(20.0F);
            GradientDrawable gradientDrawable = new GradientDrawable();
            int bgColor = ExtendContextKt.getAttrColor(getContext(), R.attr.JTIMBottomActionPanelEmojiMaskColor);
            gradientDrawable.setColor(bgColor);
            // GradientDrawable radii come in x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the two top corners are rounded.
            gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0.f, 0.f, 0.f, 0.f});
            emojiViewStubHolder.getView().setBackground(gradientDrawable);
            View moreCapSheetBar = emojiViewStubHolder.getView().findViewById(R.id.ivSheetBar);
            // Dragging the sheet bar resizes the container through onBottomDragTouch.
            moreCapSheetBar.setOnTouchListener((v, event) -> onBottomDragTouch(this, event));

            // 删除按钮
            deleteEmojiButton = emojiViewStubHolder.getView().findViewById(R.id.iv_emoji_delete);
            // Delete starts enabled only when the input already holds text; after that
            // onTextChanged and setEnabled keep it current.
            deleteEmojiButton.setEnabled(!inputEdit.getText().toString().isEmpty());
            deleteEmojiButton.setOnClickListener(new ActionClickListener(this, 0));

            // Emoji Indicator RecyclerView
            RecyclerView emojiIndicator = emojiViewStubHolder.getView().findViewById(R.id.rcl_emoji_indicator);
            emojiIndicator.setItemAnimator(null);

            // Must come before buildEmojiTabs, which reads stickerPackResults.size() and iterates
            // the results.
            stickerPackResults = JTStoreStickerManager.queryStickerPacks(RealmHelper.getInstance());
            stickerPackResults.addChangeListener(new ResultsChangeListener(this, 0));

            emojiIndicatorAdapter = new EmojiIndicatorAdapter(R.layout.item_emoji_indicator, buildEmojiTabs());
            emojiIndicatorAdapter.setOnItemClickListener(new BottomActionPanelHandler(this, 4));
            emojiIndicatorAdapter.bindToRecyclerView(emojiIndicator);

            emojiViewPager = emojiViewStubHolder.getView().findViewById(R.id.vp_emoji);
            // setMinPage is a method of the project's JTLimitedViewPager.
            emojiViewPager.setMinPage(1);
            emojiViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                // The indicator follows the page (and scrolls to it); the GIF page opens the GIF
                // search, unless the change is the panel's own jump (skipNextPageChange).
                @Override
                public void onPageSelected(int position) {
                    emojiIndicatorAdapter.selectPosition(position);
                    if (skipNextPageChange) {
                        skipNextPageChange = false;
                    } else if (position == emojiPagerAdapter.gifPageIndex()) {
                        showGifPanel();
                    }
                }
            });

            // 最近使用的表情
            recentStickersResult = RecentEmojiManager.getRecentEmojiResultsToShow(RealmHelper.getInstance(), "im", 20);
            recentStickersResult.addChangeListener(new ResultsChangeListener(this, 1));
            // 自定义贴纸，按修改时间倒序
            RealmQuery realmQuery = RealmHelper.getInstance().where(ROSticker.class);
            realmQuery.sort("modifiedAt", Sort.DESCENDING);
            modifiedStickersResult = realmQuery.findAll();
            modifiedStickersResult.addChangeListener(new ResultsChangeListener(this, 2));

            emojiPagerAdapter = new EmojiPagerAdapter(getContext(),
                    !FeatureFlags2.limitedFeatures,
                    getEmojiViewPagerWidth(),
                    recentStickersResult,
                    EmojiCategoryFactory.getCategories(),
                    stickerPackResults,
                    modifiedStickersResult,
                    this);

            emojiViewPager.setAdapter(emojiPagerAdapter);
            // The first fixed page is shown first. If the pager is already on it, setCurrentItem
            // would fire no page change, so the page is tracked directly.
            int indexToDisplay = emojiPagerAdapter.fixedPageCount();
            if (emojiViewPager.getCurrentItem() != indexToDisplay) {
                emojiViewPager.setCurrentItem(indexToDisplay, false);
            } else {
                emojiPagerAdapter.trackExpression(chatHost.getTrackFromPath(), person, indexToDisplay);
            }
        } else {
            emojiPagerAdapter.updateColumns(getContext(), getEmojiViewPagerWidth());

            if (emojiPagerPending) {
                emojiPagerPending = false;
                emojiPagerAdapter.loadRecent(getContext(), recentStickersResult, true);
            }
        }

        // 显示
        emojiViewStubHolder.getView().setVisibility(VISIBLE);

        // Focus lets onEmojiSelected insert at a valid cursor, which is put at the end of any
        // existing text.
        if (!inputEdit.hasFocus()) {
            inputEdit.requestFocus();
            String text = inputEdit.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                inputEdit.setSelection(text.length());
            }
        }
    }

    /**
     * Cancels a running snap-back and puts the container back to its standard height, since a drag
     * may have left it taller or shorter.
     */
    public final void hideEmojiPanel() {
        if (heightAnimator != null) {
            heightAnimator.cancel();
            heightAnimator = null;
        }
        int height = getBottomContainerHeight();
        final ViewGroup.LayoutParams lp = bottomContainer.getLayoutParams();
        lp.height = height;
        bottomContainer.setLayoutParams(lp);

        emojiViewStub.getView().setVisibility(View.GONE);
    }

    /**
     * Gif 面板
     */
    public final void showGifPanel() {
        ViewStubHolder gifVS = gifViewStub;
        if (!gifVS.isInflated()) {
            gifListView = gifVS.getView().findViewById(R.id.gifListView);
            gifVS.getView().findViewById(R.id.iv_gif_close).
                    setOnClickListener(new ActionClickListener(this, 2));
            gifSearchInput = gifVS.getView().findViewById(R.id.et_gif_search);
            gifSearchInput.addTextChangedListener(new EmptyTextWatcher());
        }
        sendSection.setVisibility(GONE);
        gifSearchInput.requestFocus();
        bottomPanel.setVisibility(GONE);
        gifVS.getView().setVisibility(VISIBLE);
        // GIF 搜索
        EventBusProvider bus = EventBusProvider.bus;
        Observable searches = bus.ofType(GifSearchEvent.class)
                .debounce(500L, TimeUnit.MILLISECONDS, Schedulers.computation());
        Observable results = new ObservableDoOnEach(searches.observeOn(AndroidSchedulers.mainThread()),
                new BottomActionPanelHandler(this, 8), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .switchMap(new ActionMapper(this));
        ObservableDoOnEach refreshed = new ObservableDoOnEach(results,
                new BottomActionPanelHandler(this, 9), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        Observable task = new ObservableDoOnLifecycle(refreshed, new BottomActionPanelHandler(this, 10), Functions.EMPTY_ACTION)
                .doFinally(new EmptyResultHandler(this, 0));
        LambdaObserver observer = new LambdaObserver(new DispatchingCallback(6), new DispatchingCallback(7), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Follows RxJava's subscribe contract: a NullPointerException passes through, fatal errors
        // are rethrown, and any other error goes to RxJavaPlugins.onError and is rethrown wrapped
        // in a NullPointerException.
        try {
            task.subscribe(new DisposableLambdaObserver(observer, Functions.emptyConsumer(), new EmptyResultHandler(this, 1)));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
        // DisposableHelper.set disposes any subscription already held, so reopening the search
        // leaves one live subscription.
        DisposableHelper.set(realmLock, observer);

        bus.post(new GifSearchEvent("", 0, true));
    }

    /**
     * The adapter's empty view shows either the spinner or the not-found text, never both.
     */
    public final void setGifLoading(boolean loading) {
        gifAdapter.getEmptyView().findViewById(R.id.pb_gif_loading)
                .setVisibility(loading ? VISIBLE : GONE);
        gifAdapter.getEmptyView().findViewById(R.id.tv_gif_not_found)
                .setVisibility(loading ? GONE : VISIBLE);
    }

    /**
     * Does nothing before the GIF panel exists. Otherwise it disposes the search subscription,
     * brings back the send row and tool bar, clears the query and refocuses the chat input.
     */
    public final void hideGifSearchInput() {
        ViewStubHolder gifVS = gifViewStub;
        if (!gifVS.isInflated()) {
            return;
        }
        DisposableHelper.dispose(realmLock);
        sendSection.setVisibility(VISIBLE);
        gifSearchInput.setText("");
        inputEdit.requestFocus();
        bottomPanel.setVisibility(VISIBLE);
        gifVS.getView().setVisibility(GONE);
    }

    public final void hideVoicePanel() {
        // A running, paused or ended recording is stopped before the panel goes away.
        if (isRecording()) {
            chatHost.stopRecording(true, false);
        }
        voiceViewStub.getView().setVisibility(GONE);
        activeVoiceView = null;
    }

    /**
     * Applies a record state to the active voice view, and does nothing while none is set. A
     * repeated state only logs and skips to the visibility update at the end. States other than
     * IDLE and DISABLED count as active: they show the time view, the discard and pause controls,
     * and state-specific tips and hints. The send row and tool bar are visible only in IDLE.
     */
    public final void updateVoiceState(JTIMVoiceRecordView.RecordState state) {
        JTIMVoiceRecordView recordView = activeVoiceView;
        if (recordView == null) return;
        View speakerButton = recordView.speakerButton;
        View actionBackground = recordView.discardIcon;
        AppCompatImageView actionIcon = recordView.pauseIcon;
        AppCompatTextView tipsText = recordView.tipsText;
        JTIMVoiceRecordView.RecordState oldState = recordView.getState();
        String tag = recordView.logTag;
        boolean refocus = true;
        if (oldState == state) {
            Logger.log(Log.DEBUG, tag, "updateViewState duplicated:" + state);
        } else {
            Logger.log(Log.DEBUG, tag, "updateViewState:" + oldState + " -> " + state);
            JTIMVoiceRecordView.RecordState previousState = recordView.getState();
            recordView.setState(state);
            boolean active = state != JTIMVoiceRecordView.RecordState.IDLE && state != JTIMVoiceRecordView.RecordState.DISABLED;
            JTIMVoiceRecordTimeView timeView = recordView.getVoiceRecordTimeView();
            if (timeView != null) {
                // The time view is toggled on entering or leaving RECORDING.
                if (previousState == JTIMVoiceRecordView.RecordState.RECORDING || state == JTIMVoiceRecordView.RecordState.RECORDING) {
                    timeView.onRecordingToggled();
                }
                timeView.setVisibility(active ? VISIBLE : INVISIBLE);
                if (timeView.getVisibility() == VISIBLE) {
                    // The play/pause control shows only when paused or ended.
                    timeView.getIvPlayPause().setVisibility(
                            state != JTIMVoiceRecordView.RecordState.PAUSED && state != JTIMVoiceRecordView.RecordState.END ? GONE : VISIBLE);
                    if (recordView.getPlaying()) {
                        recordView.setPlaying(false);
                    } else {
                        recordView.updateRecordingText(timeView, false);
                    }
                }
            }
            if (state == JTIMVoiceRecordView.RecordState.DISABLED) {
                tipsText.setVisibility(GONE);
            } else {
                tipsText.setVisibility(VISIBLE);
                // END draws the tip in the failure color; all other shown states use the talkie
                // tip color.
                tipsText.setTextColor(ExtendContextKt.getAttrColor(recordView.getContext(),
                        state == JTIMVoiceRecordView.RecordState.END ? R.attr.conditionFailTextColor : R.attr.JTTalkieTipsTextColor));
                switch (state) {
                    case RECORDING:
                        if (recordView.holdToRecord) {
                            tipsText.setText(R.string.Talkie_release_to_send_recording);
                            break;
                        }
                        tipsText.setText(R.string.Talkie_tap_to_send_recording);
                        break;
                    case PAUSED:
                        tipsText.setText(R.string.Talkie_tap_to_send_recording);
                        break;
                    case END:
                        tipsText.setText(R.string.Recording_ended);
                        break;
                    default:
                        tipsText.setText(R.string.Talkie_start_record_tips);
                        break;
                }
            }
            boolean iconWasVisible = actionIcon.getVisibility() == VISIBLE;
            actionBackground.setVisibility(active ? VISIBLE : GONE);
            actionIcon.setVisibility(active ? VISIBLE : GONE);
            if (actionIcon.getVisibility() == VISIBLE) {
                actionIcon.setImageResource(state == JTIMVoiceRecordView.RecordState.RECORDING
                        ? recordView.pauseIconRes : recordView.resumeIconRes);
            }
            // Read as (icon just hidden) or END. Otherwise each hint shows only while its MMKV key
            // reads false; the PAUSED hint goes first, then the hold-to-record hint, then the
            // RECORDING hint.
            if (iconWasVisible && actionIcon.getVisibility() != VISIBLE || state == JTIMVoiceRecordView.RecordState.END) {
                recordView.dismissHint();
            } else if (state == JTIMVoiceRecordView.RecordState.PAUSED) {
                if (!MMKVUtils.getBoolean(recordView.tapResumeHintKey, false)) {
                    recordView.showHint(R.string.Talkie_tap_to_resume_recording, null);
                }
            } else if (recordView.holdToRecord) {
                if (!MMKVUtils.getBoolean(recordView.dragStopHintKey, false)) {
                    recordView.showHint(R.string.Talkie_drag_to_pause_recording, null);
                }
            } else if (state == JTIMVoiceRecordView.RecordState.RECORDING && !MMKVUtils.getBoolean(recordView.tapStopHintKey, false)) {
                recordView.showHint(R.string.Talkie_tap_to_pause_recording, null);
            }
            if (speakerButton != null) {
                // The speaker toggle shows only in IDLE and mirrors TalkieSettings.speakerOn.
                speakerButton.setVisibility(state == JTIMVoiceRecordView.RecordState.IDLE ? VISIBLE : GONE);
                boolean speakerOn = TalkieSettings.speakerOn;
                if (speakerButton != null && speakerButton.getVisibility() == VISIBLE) {
                    speakerButton.setSelected(speakerOn);
                }
            }
            recordView.discardIcon.setActivated(active);
            recordView.pauseIcon.setActivated(active);
            recordView.updateButtonStates();
            // Leaving RECORDING clears the hold-to-record drag tracking and moves the dragged
            // controls back.
            if (previousState == JTIMVoiceRecordView.RecordState.RECORDING) {
                recordView.recordingStarted = false;
                if (recordView.holdToRecord) {
                    recordView.holdToRecord = false;
                    recordView.dragStartX = null;
                    recordView.dragStartY = null;
                    recordView.dragLastX = null;
                    recordView.dragLastY = null;
                    Boolean reset = Boolean.FALSE;
                    recordView.resetDragOffset(actionBackground, reset);
                    recordView.resetDragOffset(actionIcon, reset);
                }
            }
        }
        int panelVisibility = state == JTIMVoiceRecordView.RecordState.IDLE ? VISIBLE : INVISIBLE;
        // 输入区从可见变为隐藏时，重新请求输入框焦点
        if (sendSection.getVisibility() != VISIBLE || panelVisibility == VISIBLE) {
            refocus = false;
        }
        sendSection.setVisibility(panelVisibility);
        bottomPanel.setVisibility(panelVisibility);
        // Back in IDLE, the talkie view closes itself and gives focus back to the input; that path
        // returns before the refocus check.
        if (state == JTIMVoiceRecordView.RecordState.IDLE && activeVoiceView == talkieView) {
            activeVoiceView = null;
            talkieViewStub.getView().setVisibility(GONE);
            inputEdit.requestFocus();
            return;
        }
        if (refocus) {
            inputEdit.requestFocus();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (isEnabled() != enabled) {
            if (enabled) {
                inputEdit.addTextChangedListener(this);
            } else {
                inputEdit.removeTextChangedListener(this);
            }
        }

        super.setEnabled(enabled);

        inputEdit.setEnabled(enabled);
        imageButton.setEnabled(enabled);
        voiceButton.setEnabled(enabled);
        emojiButton.setEnabled(enabled);
        doodleButton.setEnabled(enabled);
        moreButton.setEnabled(enabled);
        setSendButtonEnabled(enabled && !getInputText().isEmpty());
        setDeleteEmojiBtnEnabled(enabled && !getInputText().isEmpty());
    }

    /**
     * Doodle is not a panel tool, so its selection does not count here.
     */
    public final boolean isAnyToolSelected() {
        return imageButton.isSelected() || emojiButton.isSelected() || voiceButton.isSelected() || moreButton.isSelected();
    }

    public final void setToolSelected(ImageView button, boolean selected) {
        button.setSelected(selected);

        ProHelper p = ProHelper.getInstance();
        p.setIMBottomActionButtonChecked(getContext(), button, selected);
    }

    /**
     * Opening the container directly skips animatePanel, so the height must be set here from the
     * stored keyboard height.
     */
    public final void showBottomContainer() {
        // 直接打开面板，需要手动设置面板高度
        ViewGroup.LayoutParams lp = bottomContainer.getLayoutParams();
        lp.height = getBottomContainerHeight();
        bottomContainer.setVisibility(VISIBLE);
        bottomContainer.requestLayout();
    }

    // 更多面板中有新功能时显示小红点
    public final void updateMoreBadge() {
        // moreInfoAdapter must exist, which setPerson ensures before calling this.
        boolean anyNew = false;
        for (ImMoreBean item : moreInfoAdapter.getData()) {
            if (item.isNew()) {
                anyNew = true;
                break;
            }
        }
        unreadDotView.setVisibility(anyNew ? VISIBLE : GONE);
    }

    public void setAtTextWatcher(TextWatcher textWatcher) {
        this.atTextWatcher = textWatcher;
    }

    /**
     * The else-if chain closes only the first selected tool in the order image, emoji, voice,
     * more; the container is hidden in every case.
     */
    public final void resetSelectedTab() {
        // 收起已选中的toolbar tab
        if (imageButton.isSelected()) {
            setToolSelected(imageButton, false);
            mediaViewStub.getView().setVisibility(View.GONE);
        } else if (emojiButton.isSelected()) {
            setToolSelected(emojiButton, false);
            hideEmojiPanel();
        } else if (voiceButton.isSelected()) {
            setToolSelected(voiceButton, false);
            hideVoicePanel();
        } else if (moreButton.isSelected()) {
            setToolSelected(moreButton, false);
            moreRecycler.setVisibility(GONE);
        }
        bottomContainer.setVisibility(GONE);
    }

    /**
     * Builds the tab list in this order: all stickers (the manage entry), GIF unless features are
     * limited, custom stickers, emoji, then one tab per sticker pack. A tab is active when its
     * index, the list size before it is added, equals the pager's current item. For example, with
     * GIF shown and two packs, the tabs are 0 all, 1 GIF, 2 custom, 3 emoji, 4 and 5 packs.
     */
    public final ArrayList<EmojiCategoryItem> buildEmojiTabs() {
        final ViewPager pager = emojiViewPager;
        int currentPagerItem = pager != null ? pager.getCurrentItem() : -1;

        ArrayList<EmojiCategoryItem> emojiTabCategoryItems = new ArrayList<>();
        // 全部贴纸
        EmojiCategoryItem allStickers = new EmojiCategoryItem(ExtendContextKt.getAttrResId(getContext(), R.attr.JTStickerAddIcon28), false, R.string.All_stickers);
        allStickers.manageEntry = true;
        emojiTabCategoryItems.add(allStickers);

        if (!FeatureFlags2.limitedFeatures) {
            emojiTabCategoryItems.add(new EmojiCategoryItem(2131233250, currentPagerItem == emojiTabCategoryItems.size(), R.string.Gif));
        }
        // 自定义贴纸
        emojiTabCategoryItems.add(new EmojiCategoryItem(ExtendContextKt.getAttrResId(getContext(), R.attr.icStickerCustom24), currentPagerItem == emojiTabCategoryItems.size(), R.string.Stickers));

        // emoji
        boolean emojiActive = currentPagerItem == emojiTabCategoryItems.size() ||
                currentPagerItem <= 0 ||
                currentPagerItem > emojiTabCategoryItems.size() + stickerPackResults.size();
        emojiTabCategoryItems.add(new EmojiCategoryItem(2131233249, emojiActive, R.string.Emoji));

        // 所有贴纸包
        Iterator packIterator = stickerPackResults.iterator();
        while (packIterator.hasNext()) {
            ROStickerPack pack = (ROStickerPack) packIterator.next();
            String coverThumbnail = pack.getCoverThumbnailUrl();
            String cover = pack.getCoverUrl();
            String contentId = pack.getContentId();
            final boolean active = currentPagerItem == emojiTabCategoryItems.size();
            EmojiCategoryItem packCategoryItem = new EmojiCategoryItem(0, active, R.string.Stickers);
            packCategoryItem.iconUrl = coverThumbnail;
            packCategoryItem.coverUrl = cover;
            packCategoryItem.contentId = contentId;
            emojiTabCategoryItems.add(packCategoryItem);
        }
        return emojiTabCategoryItems;
    }

    @Override
    public final void onAddCustomSticker() {
        ChatSupportFragment fragment = chatFragment;
        if (RealmHelper.getInstance().where(ROSticker.class).count() >= 1000L) {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment);
            builder.title = fragment.getString(R.string.sticker_add_fail_too_many_title);
            builder.message = fragment.getString(R.string.sticker_add_fail_too_many_description, Integer.valueOf(1000));
            builder.positiveText = fragment.getString(R.string.OK);
            builder.icon = ExtendContextKt.getAttrResId(fragment.requireContext(), R.attr.JTDialogStickerCustomIcon);
            ErrorFactory2.show(builder);
            return;
        }
        if (MediaPickerSupport.isInAppPickerAvailable(fragment.requireContext())) {
            fragment.getCustomStickerMediaPickerLauncher().launch(MediaPickIntents.createIntent(MediaPickActivity.intentHelper,
                    fragment.requireContext(), 0, false, false, true, false, null, 0, false, 0, 8174), null);
            return;
        }
        fragment.getCustomStickerSystemPickerLauncher().launch(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), null);
    }

    @Override
    public final void onStickerCollect(ROSticker sticker) {
        String md5 = sticker.getMd5();
        // Runs in GlobalScope, so the task is not tied to this view's lifetime.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineTask(md5, null, 9));
    }

    @Override
    public final void onStickerPackItemSend(final ROStickerPackItem stickerPackItem) {
        String packName;
        if (!stickerPackItem.getROStickerPacks().isEmpty()) {
            packName = (String) ((ROStickerPack) stickerPackItem.getROStickerPacks().get(0)).getNames().get("en");
        } else {
            packName = null;
        }
        String stickerName = (String) stickerPackItem.getNames().get("en");
        String packLabel = TextUtils.isEmpty(packName) ? "unknown" : packName;
        String stickerLabel = TextUtils.isEmpty(stickerName) ? "unknown" : stickerName;
        // 数据上报
        NewIMTrackerKt.newIMExpressionAction(chatHost.getTrackFromPath(), person, "sticker", packLabel, stickerLabel);

        ChatSupportFragment fragment = chatFragment;
        String localUriString = stickerPackItem.getFileUrl().getLocalUriString();
        if (localUriString != null && localUriString.length() != 0) {
            Person target = fragment.person;
            // 优先使用系统语言的名称，其次英文
            RealmDictionary names = stickerPackItem.getNames();
            String contentIdValue = "";
            String displayName = null;
            if (names != null) {
                Set keys = names.keySet();
                if (keys != null) {
                    String language = LocaleHelper.findBestTag((Collection) keys);
                    if (language != null) {
                        RealmDictionary localizedNames = stickerPackItem.getNames();
                        displayName = localizedNames != null ? (String) localizedNames.get(language) : null;
                    }
                }
            }
            if (displayName == null) {
                RealmDictionary localizedNames = stickerPackItem.getNames();
                displayName = localizedNames != null ? (String) localizedNames.get("en") : null;
                if (displayName == null) {
                    displayName = "";
                }
            }
            CallLog log = CallLog.create(target, "Sticker", fragment.getString(R.string.square_brackets_format, displayName));
            // copyFromRealm gives the log an unmanaged copy of the file URL, not a live Realm
            // object.
            log.fileUrl = (ROFileUrl) RealmHelper.getInstance().copyFromRealm(stickerPackItem.getFileUrl());
            ROStickerPack pack = (ROStickerPack) CollectionsKt.firstOrNull(stickerPackItem.getROStickerPacks());
            ROFileUrl fileUrl = stickerPackItem.getFileUrl();
            kotlin.Pair infoType = new kotlin.Pair("infoType", "Sticker");
            String fileName = stickerPackItem.getFileName();
            kotlin.Pair fileNamePair = new kotlin.Pair("fileName", fileName == null ? "" : fileName);
            kotlin.Pair stickerType = new kotlin.Pair("stickerType", "store");
            if (pack != null) {
                String contentId = pack.getContentId();
                if (contentId != null) {
                    contentIdValue = contentId;
                }
            }
            kotlin.Pair contentIdPair = new kotlin.Pair("contentId", contentIdValue);
            String itemId = stickerPackItem.getItemId();
            // filePath is passed as a separate list beside the extras map.
            log.userData = FileInfoBuilder.createInfoWithExtras(fileUrl, true,
                    MapsKt.mapOf(infoType, fileNamePair, stickerType, contentIdPair, new kotlin.Pair("itemId", itemId)),
                    CollectionsKt.listOf("filePath"));
            CallLog replyCallLog = fragment.getBinding().bottomActionPanel.getReplyCallLog();
            if (replyCallLog != null) {
                JTCallLogsKt.replyTo(log, replyCallLog);
                fragment.getBinding().bottomActionPanel.hideReplySection();
            }
            String trackFromPath = fragment.getTrackFromPath();
            String messageType = log.getType();
            NewIMTrackerKt.newIMSendAction(trackFromPath, fragment.person, messageType);
            MtcUserManager.sendImInfo(log);
        }
    }

    @Override
    public final void onStickerSend(final ROSticker sticker) {
        ChatSupportFragment fragment = chatFragment;
        Person target = fragment.person;
        CallLog log = CallLog.create(target, "Sticker",
                fragment.getString(R.string.square_brackets_format, fragment.getString(R.string.Stickers)));
        log.fileUrl = (ROFileUrl) RealmHelper.getInstance().copyFromRealm(sticker.getFileUrl());
        ROFileUrl fileUrl = sticker.getFileUrl();
        log.userData = FileInfoBuilder.createInfo(fileUrl);
        CallLog replyCallLog = fragment.getBinding().bottomActionPanel.getReplyCallLog();
        if (replyCallLog != null) {
            JTCallLogsKt.replyTo(log, replyCallLog);
            fragment.getBinding().bottomActionPanel.hideReplySection();
        }
        MtcUserManager.sendImInfo(log);
    }

    @Override
    public final void onStickerDelete(final ROSticker sticker) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(chatHost);
        builder.title = getContext().getString(R.string.sticker_delete_title);
        builder.positiveText = getContext().getString(R.string.Delete);
        builder.negativeText = getContext().getString(R.string.Cancel);
        builder.icon = ExtendContextKt.getAttrResId(getContext(), R.attr.JTDialogStickerCustomIcon);
        Observable dialogResult = DialogBuilderKt.show(builder);
        ObservableFilter confirmed = new ObservableFilter(dialogResult, new DispatchingCallback(8));
        new ObservableDoOnEach(confirmed, confirm -> deleteCustomSticker(sticker), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .subscribe();
    }

    /** A confirmed delete takes the custom sticker out of the stored ones. */
    private static void deleteCustomSticker(ROSticker sticker) {
        String md5 = sticker.getMd5();
        RealmHelper.getInstance().executeTransaction(realm -> {
            ROSticker stored = realm.where(ROSticker.class).equalTo("md5", md5).findFirst();
            if (stored != null) {
                stored.deleteFromRealm();
            }
        });
    }

    @Override
    public final void onEmojiSelected(CharSequence emoji, String emojiKey) {
        NewIMTrackerKt.newIMExpressionAction(chatHost.getTrackFromPath(), person, "emoji", emojiKey, "emoji");

        int start = inputEdit.getSelectionStart();
        int end = inputEdit.getSelectionEnd();
        if (start == end) {
            inputEdit.getEditableText().insert(start, emoji);
        } else {
            inputEdit.getEditableText().replace(start, end, emoji);
        }

        int newIndex = start + emoji.length();
        int max = inputEdit.getText().length();
        inputEdit.setSelection(newIndex > max ? max : newIndex);

        // Recorded under the same "im" scope that the recent page is queried with.
        RecentEmojiManager.addEmoji("im", emoji);
    }


    /**
     * Container height when visible, else 0, plus this view's bottom padding when the theme margin
     * is not positive. For example, 780 + 20 = 800 becomes the talkie view's margin.
     */
    public final void updatePanelPadding() {
        int paddingBottom = bottomContainer.getVisibility() == VISIBLE
                ? bottomContainer.getHeight()
                : 0;

        if (bottomMarginPx <= 0) {
            paddingBottom += getPaddingBottom();
        }

        bottomPaddingPx = paddingBottom;
        setMediaBottomMargin(paddingBottom);
    }


    /**
     * Slides the container by its bottom margin over 200ms: opening goes from −height to 0 and
     * closing from 0 to −height. It uses the layout-param height, so that height must already be
     * set, as showBottomContainer does.
     */
    public final void animatePanel(boolean open, BottomActionPanelHandler bottomActionPanelHandler) {
        int from = 0;
        int to = 0;
        if (open) {
            from = -bottomContainer.getLayoutParams().height;
        } else {
            to = -bottomContainer.getLayoutParams().height;
        }
        bottomAnimator = new ValueAnimator();
        bottomAnimator.setIntValues(from, to);
        bottomAnimator.setDuration(200L);
        // The offset is the tool panel's bottom margin: below the bottom edge while negative.
        bottomAnimator.addUpdateListener(animation -> {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
            lp.bottomMargin = (Integer) animation.getAnimatedValue();
            bottomContainer.setLayoutParams(lp);
        });
        bottomAnimator.addListener(new AnimatorListenerAdapter() {
            // The animation is over (the tools take clicks again); the handler, if any, finishes
            // the move once the panel is in place.
            @Override
            public void onAnimationEnd(Animator animation) {
                bottomAnimator = null;
                if (bottomActionPanelHandler == null) return;
                try {
                    bottomActionPanelHandler.accept(animation);
                } catch (Exception e) {
                    throw Exceptions.propagate(e);
                }
            }
        });
        bottomAnimator.start();
    }

    /**
     * Paused and ended takes still count as recording; IDLE, DISABLED and no active view do not.
     */
    public final boolean isRecording() {
        if (activeVoiceView == null) return false;

        return activeVoiceView.getState() == JTIMVoiceRecordView.RecordState.RECORDING ||
                activeVoiceView.getState() == JTIMVoiceRecordView.RecordState.PAUSED ||
                activeVoiceView.getState() == JTIMVoiceRecordView.RecordState.END;
    }

    // ========= 输入内容及回复状态

    public String getInputText() {
        return inputEdit.getText().toString();
    }

    public CallLog getReplyCallLog() {
        return replyCallLog;
    }

    public final void hideReplySection() {
        replySection.setVisibility(GONE);
        replyCallLog = null;
    }

    /**
     * The more list is built on the first call and rebuilt only when the new person's
     * service-account status differs from the old one's; otherwise only the person field changes.
     */
    public final void setPerson(Person p) {
        Person old = person;
        boolean oldFeedback = old != null && AccountIds.isServiceAccount(old.uid);
        boolean newFeedback = AccountIds.isServiceAccount(p.uid);
        boolean needInit = false;

        if (person == null || oldFeedback != newFeedback) {
            needInit = true;
        }

        this.person = p;

        if (!needInit) return;

        List<ImMoreBean> data = new ArrayList<>();
        if (!FeatureFlags2.limitedFeatures && LocationFeatureSupport.isEnabled()) {
            data.add(new ImMoreBean("location", getContext().getString(R.string.location)));
        }
        data.add(new ImMoreBean("name_card", getContext().getString(R.string.Contact_card)));
        data.add(new ImMoreBean("file", getContext().getString(R.string.File)));
        // The poll entry is marked new while the stored shown-version is below this threshold, and
        // updateMoreBadge then shows the red dot.
        boolean viewedPoll = JTProfileManager.getInstance().mLocalProps.optInt("imNewFeatureShownVersion", 0) >= 260319;
        data.add(new ImMoreBean("poll", getContext().getString(R.string.poll), !viewedPoll));
        if (!FeatureFlags2.limitedFeatures) {
            data.add(new ImMoreBean("conf_discover", getContext().getString(R.string.New_meeting)));
            data.add(new ImMoreBean("conf_scheduled", getContext().getString(R.string.conf_scheduled)));
        }
        // The adapter and its click handler are made once; later rebuilds only swap its data.
        if (moreInfoAdapter == null) {
            moreInfoAdapter = new ImMoreInfoAdapter(R.layout.layout_im_bottom_more, data);
            moreInfoAdapter.setOnItemClickListener(new BottomActionPanelHandler(this, 11));
            moreInfoAdapter.bindToRecyclerView(moreRecycler);
        } else {
            moreInfoAdapter.setNewData(data);
        }

        updateMoreBadge();
    }

    public void setInputText(String text) {
        inputEdit.setText(text);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (atTextWatcher != null) {
            atTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Send and emoji-delete are enabled exactly while the text is non-empty.
        boolean enter = !TextUtils.isEmpty(s);
        setSendButtonEnabled(enter);
        setDeleteEmojiBtnEnabled(enter);

        TextChangedEvent event = new TextChangedEvent();
        event.text = s;
        // Every edit is broadcast on the shared event bus before the extra watcher runs.
        EventBusProvider.bus.post(event);

        if (atTextWatcher != null) {
            atTextWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (atTextWatcher != null) {
            atTextWatcher.afterTextChanged(s);
        }
    }

    // Handlers that BottomActionPanel_ViewBinding routes the bound views' events to.
    public void actionClicked(View v) {
        // Uses the same listener type and code as the send button gets in the constructor.
        new ActionClickListener(this, 3).onClick(v);
    }

    public void inputTextBeforeChanged(CharSequence s, int start, int count, int after) {
        beforeTextChanged(s, start, count, after);
    }

    public void inputTextChanged(CharSequence s, int start, int before, int count) {
        onTextChanged(s, start, before, count);
    }

    public void inputTextAfterChanged(Editable s) {
        afterTextChanged(s);
    }

    public boolean inputTextTouched(MotionEvent event) {
        // Returns false, so input touches are never consumed here.
        return false;
    }

    public void onEditBtnClick() {
        mTvEdit.setSelected(!mTvEdit.isSelected());
    }

    public void onOriginImageBtnClick() {
        mIvOriginImageCheck.setSelected(!mIvOriginImageCheck.isSelected());
    }

    public void onSendImageBtnClick() {
        // Uses the same listener type and code as the share panel's send text.
        new ActionClickListener(this, 1).onClick(mTvSend);
    }

    public void onSetPermissionBtnClick() {
        // Opens the system settings page for this app's package.
        getContext().startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", getContext().getPackageName(), null)));
    }

    public void onStickersBtnClick(View v) {
        refreshEmojiPanel();
    }

    public void onGifsBtnClick(View v) {
        showGifPanel();
    }

    public void onEmojiBtnClick(View v) {
        refreshEmojiPanel();
    }

    public void onGifSearchChanged(CharSequence s) {
        // Each change posts a search; the 500ms debounce in showGifPanel collapses quick typing
        // into one request.
        EventBusProvider.bus.post(new GifSearchEvent(s.toString(), 0, true));
    }

    public void onGifClearBtnClick() {
        mEtGifSearch.setText("");
    }

    public void onEmojiDeleteBtnClick() {
        new ActionClickListener(this, 0).onClick(mIvEmojiDelete);
    }

}
