/*
 * Binds one chat message row in a RecyclerView and routes taps on it. The constructor looks up
 * optional child views, wires their click and long-press listeners, computes shared padding sizes
 * once and picks a bubble background from the view type. The adapter then calls setMessage, which
 * stores the CallLog in itemView's tag and draws delivery state, reply preview and reactions; the
 * avatar, name, time and padding setters finish the row. Every click handler reads the log back
 * from that tag. Content clicks are dispatched by message type in onClickContent; other taps, long
 * presses, multi-select checks and reaction taps are posted as events on JTRxBus, and multipleMode
 * turns most taps into checkbox toggles.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.JTCallLogsKt;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.calllog.guide.GuideFixedAbstract;
import com.zenrimex.cyvabex.calllog.guide.GuideFixedHelpers;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledInfoSupportFragment;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.events.ImTracker;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.IMItemAvatarClickEvent;
import com.zenrimex.cyvabex.im.IMItemLongClickEvent;
import com.zenrimex.cyvabex.im.IMItemRetryEvent;
import com.zenrimex.cyvabex.im.JTChatsMultipleCheckEvent;
import com.zenrimex.cyvabex.im.MessageAdapter;
import com.zenrimex.cyvabex.im.view.ChatReactFlexboxLayout;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatImageViewer;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;
import com.zenrimex.cyvabex.loader.JTImageLoader;
import com.zenrimex.cyvabex.manager.JTParentalControlManagerKt;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.RxSource;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.ui.family.FamilyJoinPreviewActivity;
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity;
import com.zenrimex.cyvabex.ui.group.GroupJoinPreviewActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.utils.AppLinkUtils;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.FeatureUtilsKt;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.R;
import com.cyvabex.ui.JTCallDelegate;
import com.cyvabex.ui.MtcThemeColor;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.stfalcon.imageviewer.StfalconImageViewer;

import io.reactivex.Observable;
import io.realm.OrderedCollectionChangeSet;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Implements the reaction-row listener so flReact can report taps on a reaction back to this
 * holder.
 */
public abstract class MessageHolder extends RecyclerView.ViewHolder implements ChatReactFlexboxLayout.OnReactCallLogClickListener {

    public AvatarView ivAvatar;
    public JTNameTextView tvName;
    // The ButterKnife binding's content field and touch handlers (MessageHolder_ViewBinding).
    public View content;

    /** Leaves a touch on the content to its click and long-press listeners. */
    public boolean onContentTouch(android.view.MotionEvent event) {
        return false;
    }

    /** Leaves a touch on the touch area to its click listener. */
    public boolean onTouch(android.view.MotionEvent event) {
        return false;
    }

    public TextView tvDate;
    public View contentView;
    public AppCompatImageView ivState;
    public ProgressWheel pwState;
    public ImageView ivFailed;
    public CheckBox checkBox;
    public Group groupReply;
    public ViewGroup clReply;
    public TextView tvReply;
    public ImageView ivReplyThumbnail;
    public ImageView ivReplyMovie;
    public ChatReactFlexboxLayout flReact;
    /**
     * Refreshed on every setMessage; while true, view clicks toggle the checkbox, and long presses
     * and reaction taps are ignored.
     */
    public boolean multipleMode;
    /**
     * Supplies permission requests, dialogs, the chat adapter and lifecycle binding for the click
     * handlers.
     */
    public final ChatSupportFragment fragment;
    /**
     * The list that holds this row; getViewByPosition searches it for sibling rows when the media
     * viewer needs a transition target.
     */
    public final RecyclerView recyclerView;

    /**
     * Set by setPerson; launchUserCompatGroup passes its uid as the group id, but only while it is
     * a valid Realm object that is a group.
     */
    public Person person;
    /**
     * Shared by all holders and computed once; zero means not yet computed, so the first
     * constructed holder's context fixes the pixel sizes.
     */
    public static int largePaddingTop;
    public static int normalPaddingTop;
    public static int replyThumbnailSize;
    /**
     * Limits the media viewer to one recall dialog at a time; onClickContent resets it each time a
     * viewer opens.
     */
    public boolean recallDialogShowing = false;

    /**
     * Layouts differ by view type, so any findViewById below may return null and each listener is
     * attached only when its view exists.
     */
    public MessageHolder(View itemView, int type, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(itemView);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        if (ivAvatar != null) {
            ivAvatar.setOnClickListener(this::onViewClick);
            // Forwards to the no-argument onViewLongClick and returns false, so the long press is
            // reported as not consumed.
            ivAvatar.setOnLongClickListener(v -> {
                onViewLongClick();
                return false;
            });
        }
        tvName = itemView.findViewById(R.id.tv_name);
        tvDate = itemView.findViewById(R.id.tv_date);
        contentView = itemView.findViewById(R.id.content);
        if (contentView != null) {
            contentView.setOnClickListener(this::onViewClick);
            // The boolean from onLongClickContent decides whether the long press is consumed.
            contentView.setOnLongClickListener(v -> onLongClickContent());
        }
        ivState = itemView.findViewById(R.id.iv_state);
        pwState = itemView.findViewById(R.id.pw_state);
        ivFailed = itemView.findViewById(R.id.iv_failed);
        if (ivFailed != null) {
            ivFailed.setOnClickListener(this::onViewClick);
        }
        checkBox = itemView.findViewById(R.id.select_more_check_box);
        if (checkBox != null) {
            // The click fires after the CheckBox has toggled itself, so onMultipleCheck reads the
            // new checked state.
            checkBox.setOnClickListener(this::onMultipleCheck);
        }
        groupReply = itemView.findViewById(R.id.group_reply);
        clReply = itemView.findViewById(R.id.cl_reply);
        if (clReply != null) {
            clReply.setOnClickListener(this::onViewClick);
        }
        tvReply = itemView.findViewById(R.id.tv_reply);
        ivReplyThumbnail = itemView.findViewById(R.id.iv_reply_thumbnail);
        ivReplyMovie = itemView.findViewById(R.id.iv_reply_movie);
        flReact = itemView.findViewById(R.id.fl_react);
        View viewItem = itemView.findViewById(R.id.view_item);
        if (viewItem != null) {
            viewItem.setOnClickListener(this::onViewClick);
        }
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        // Each size is computed from 12, 2 and 36 dp respectively with dp2px on the first holder's
        // context, then reused by every later holder.
        if (largePaddingTop == 0) {
            largePaddingTop = ExtendContextKt.dp2px(getContext(), 12.0F);
        }
        if (normalPaddingTop == 0) {
            normalPaddingTop = ExtendContextKt.dp2px(getContext(), 2.0F);
        }
        if (replyThumbnailSize == 0) {
            replyThumbnailSize = ExtendContextKt.dp2px(getContext(), 36.0F);
        }
        // Bubble background depends on the view type
        switch (type) {
            case 3:
            case 5:
            case 15:
            case 23:
            case 24:
            case 29:
            case 50:
                contentView.setBackground(MtcThemeColor.getImIncomingBubbleDrawable(getContext()));
                break;
            case 4:
            case 6:
            case 16:
            case 30:
                contentView.setBackground(MtcThemeColor.getImOutgoingBubbleDrawable(getContext()));
                break;
            default:
                break;
        }
        // Lets onReactCallLogClick receive taps on individual reaction entries.
        if (flReact != null) {
            flReact.setChildClickListener(this);
        }
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    /**
     * Must run before any click is handled, since every handler reads the log from itemView's tag
     * and checks multipleMode.
     */
    public void setMessage(CallLog log, boolean multipleMode) {
        this.multipleMode = multipleMode;
        itemView.setTag(log);
        if (ivFailed != null) {
            // The failure icon shows only for state 109 when the uid is not "0_1"; every other log
            // hides it.
            boolean failed = log.getState() == 109 && !"0_1".equals(log.getUid());
            if (failed) {
                ivFailed.setVisibility(View.VISIBLE);
            } else {
                ivFailed.setVisibility(View.GONE);
            }
        }

        // The state icon is chosen by the first matching rule: state 100 with parental control 3
        // or 4, then state 100 alone, then 104 or 107, then 106, then uid "0_1". The selected and
        // activated flags are the only thing that tells these icons apart here.
        if (ivState != null) {
            // Starts as GONE, so the progress wheel appears only for state 100 without parental
            // control 3 or 4. For example, state 100 with parental control 0 shows the wheel and
            // hides ivState.
            int pwVisible = View.GONE;
            if (log.getState() == 100) {
                if (log.getParentalControl() == 3 || log.getParentalControl() == 4) {
                    ivState.setVisibility(View.VISIBLE);
                    ivState.setSelected(false);
                    ivState.setActivated(true);
                } else {
                    pwVisible = View.VISIBLE;
                    ivState.setVisibility(View.GONE);
                }
            } else if (log.getState() == 104 || log.getState() == 107) {
                ivState.setVisibility(View.VISIBLE);
                ivState.setSelected(false);
                ivState.setActivated(false);
            } else if (log.getState() == 106) {
                ivState.setVisibility(View.VISIBLE);
                ivState.setSelected(true);
                ivState.setActivated(false);
            } else if ("0_1".equals(log.getUid())) {
                ivState.setVisibility(View.VISIBLE);
                ivState.setSelected(false);
                ivState.setActivated(false);
            } else {
                ivState.setVisibility(View.GONE);
            }
            if (pwState != null) {
                pwState.setVisibility(pwVisible);
            }
        }

        // The reply preview is hidden unless the log has both a reply id and a resolvable reply
        // log. Recall is checked first, then deletion (state 113), then photo, then movie, so a
        // recalled photo shows the recalled text. groupReply, tvReply and the reply images are
        // assumed present whenever clReply is.
        if (clReply != null) {
            // Unwraps the reply holder; a missing holder gives null, which hides the preview
            // below.
            CallLog replyLog = log.getReplyCallLog() != null ? log.getReplyCallLog().getCallLog() : null;
            if (log.getReplyImdnId() == null || replyLog == null) {
                groupReply.setVisibility(View.GONE);
            } else {
                if (JTCallLogsKt.isRecall(replyLog) || "Recall".equals(replyLog.getType())) {
                    tvReply.setText(R.string.Reply_recalled);
                    ivReplyThumbnail.setVisibility(View.GONE);
                    ivReplyMovie.setVisibility(View.GONE);
                } else if (replyLog.getState() == 113) {
                    tvReply.setText(R.string.Reply_deleted);
                    ivReplyThumbnail.setVisibility(View.GONE);
                    ivReplyMovie.setVisibility(View.GONE);
                } else if ("Photo".equals(replyLog.getType())) {
                    // Media that may be sensitive shows only the sender name and a bracketed
                    // label, with no thumbnail.
                    if (JTCallLogsKt.maybeSensitive(replyLog)) {
                        tvReply.setText(String.format("%1$s: %2$s", fragment.getChatAdapter().getCallLogPerson(replyLog).getDisplayName(), getContext().getString(R.string.square_brackets_format, getContext().getString(R.string.Photo))));
                        ivReplyThumbnail.setVisibility(View.GONE);
                        ivReplyMovie.setVisibility(View.GONE);
                    } else {
                        tvReply.setText(String.format("%s:", fragment.getChatAdapter().getCallLogPerson(replyLog).getDisplayName()));
                        // The thumbnail is a square of replyThumbnailSize loaded from the reply
                        // content's thumbnailLocalPath. Any parse or load error hides it instead
                        // of breaking the bind.
                        try {
                            JSONObject content = new JSONObject(replyLog.getContent());
                            String url = content.optString("thumbnailLocalPath");
                            JTImageLoader.Companion.loadIMThumbnail(url, "", "", replyThumbnailSize, replyThumbnailSize, ivReplyThumbnail, false);
                            ivReplyThumbnail.setVisibility(View.VISIBLE);
                        } catch (Throwable e) {
                            ivReplyThumbnail.setVisibility(View.GONE);
                        }
                        ivReplyMovie.setVisibility(View.GONE);
                    }
                } else if ("Movie".equals(replyLog.getType())) {
                    if (JTCallLogsKt.maybeSensitive(replyLog)) {
                        tvReply.setText(String.format("%1$s: %2$s", fragment.getChatAdapter().getCallLogPerson(replyLog).getDisplayName(), getContext().getString(R.string.square_brackets_format, getContext().getString(R.string.video))));
                        ivReplyThumbnail.setVisibility(View.GONE);
                        ivReplyMovie.setVisibility(View.GONE);
                    } else {
                        tvReply.setText(String.format("%s:", fragment.getChatAdapter().getCallLogPerson(replyLog).getDisplayName()));
                        try {
                            JSONObject content = new JSONObject(replyLog.getContent());
                            String url = content.optString("thumbnailLocalPath");
                            JTImageLoader.Companion.loadIMThumbnail(url, "", "", replyThumbnailSize, replyThumbnailSize, ivReplyThumbnail, false);
                            ivReplyThumbnail.setVisibility(View.VISIBLE);
                        } catch (Throwable e) {
                            ivReplyThumbnail.setVisibility(View.GONE);
                        }
                        // The movie marker stays visible even when the thumbnail failed to load.
                        ivReplyMovie.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvReply.setText(String.format("%1$s: %2$s", fragment.getChatAdapter().getCallLogPerson(replyLog).getDisplayName(), CallLogUtils.getContentSummary(getContext(), replyLog)));
                    ivReplyThumbnail.setVisibility(View.GONE);
                    ivReplyMovie.setVisibility(View.GONE);
                }
                // The group is shown only after all its children have been configured for this
                // log.
                groupReply.setVisibility(View.VISIBLE);
            }
        }

        if (flReact != null) {
            // The list is used without a null check, so an empty list is what hides the reaction
            // row.
            RealmList<CallLog> reacts = log.getReactCallLogList();
            flReact.setCallLogs(reacts);
            flReact.setVisibility(reacts.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Runs only while the avatar is visible. A JusTeam person gets a null tag and any other person
     * is stored as the tag.
     */
    public void loadAvatar(Person person) {
        if (ivAvatar != null && ivAvatar.getVisibility() == View.VISIBLE) {
            if (person.isJusTeam()) {  // just team
                ivAvatar.load(person);
                ivAvatar.setTag(null);
            } else {
                ivAvatar.load(person);
                ivAvatar.setTag(person);
            }
        }
    }

    public void setTime(CallLog log, boolean isShow) {
        if (isShow) {
            // The time string comes from the log timestamp formatted by getTimeStringX.
            tvDate.setText(CallLogUtils.getTimeStringX(getContext(), log.getTimestamp(), true));
            tvDate.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the avatar's space and GONE collapses it. For example, (false, true) gives
     * GONE, (false, false) gives INVISIBLE, and isShown true always gives VISIBLE.
     */
    public void showAvatar(boolean isShown, boolean isFir) {
        if (ivAvatar != null) {
            ivAvatar.setVisibility(isShown ? View.VISIBLE : isFir ? View.GONE : View.INVISIBLE);
        }
    }

    /**
     * The text is dropped unless the name view is already visible, so setDisplayNameVisible(true)
     * must come first.
     */
    public void setDisplayNameText(String displayName) {
        if (tvName != null && tvName.getVisibility() == View.VISIBLE) {
            tvName.setText(displayName);
        }
    }

    public void setDisplayNameVisible(boolean show) {
        if (tvName != null) {
            tvName.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Like the name text, the status is applied only while tvName is visible.
     */
    public void setStatusObject(Object object) {
        if (tvName != null && tvName.getVisibility() == View.VISIBLE) {
            tvName.setStatusObject(object);
        }
    }

    /**
     * Only the top padding changes; the left, right and bottom padding are kept as they are.
     */
    public void showLargerPaddingTop(boolean large) {
        itemView.setPadding(itemView.getPaddingLeft(),
                large ? largePaddingTop : normalPaddingTop,
                itemView.getPaddingRight(),
                itemView.getPaddingBottom());
    }

    /**
     * Marks the person as a stranger opened from the im page. The group argument is this holder's
     * own person's uid when that is a valid group, otherwise null.
     */
    public void launchUserCompatGroup(Person person) {
        InfoActivity.Companion.launchUserCompatGroup(getContext(), person.putUserInfoAddFrom("Stranger").putUserInfoFromPage("im").putUserInfoPreviousPage("chats"), this.person.isRealmValid() && this.person.isGroup() ? this.person.getUid() : null);
    }

    /**
     * Dispatches on the log type in order; a type that matches no branch is posted as a
     * ChatItemClickEvent with the adapter position. The Gif and Sticker retry check looks at the
     * view tag before ConfSchedule is tested.
     */
    public final void onClickContent(CallLog log, View view) {
        if ("MinCall".equals(log.getType())) {
            // MinCall continues only when voice permission is granted. It then opens Realm, finds
            // the conversation and calls out; when no conversation is found, nothing happens.
            // try-with-resources closes Realm on that early return too.
            JTPermissions.Companion.requestForVoiceCall(fragment)
                    .filter(permissionResult -> permissionResult.granted)
                    .doOnNext(permissionResult -> {
                        try (Realm realm = RealmHelper.getInstance()) {
                            Conversation conversation = JTConversationManager.INSTANCE.getConversationByLog(realm, log);
                            if (conversation == null) {
                                return;
                            }
                            Person person = Person.create(conversation);
                            JTCallDelegate.Companion.callCyvaBexOut(getContext(), person, "message");
                        }
                    }).subscribe();
        } else if ("AudioCall".equals(log.getType()) || "VideoCall".equals(log.getType())) {
            Person person = Person.create(log);
            // The video flag is true only for VideoCall, so AudioCall places a voice call.
            JTCallDelegate.Companion.callWithCheckPermission(fragment, person, "VideoCall".equals(log.getType()), "im_entry");
        } else if ("GuideFixed".equals(log.getType())) {
            GuideFixedAbstract guideFixed = GuideFixedHelpers.findByType(log.getContent());
            // requireNonNull throws if the content matches no known guide.
            Objects.requireNonNull(guideFixed).doButtonClicked(fragment);
        } else if ("Link".equals(log.getType())) {
            ImSystemInfo.MtcImParametersKeyBean linkBean = JSONHelper.fromJson(log.getContent(), ImSystemInfo.MtcImParametersKeyBean.class);
            Objects.requireNonNull(linkBean);

            // A non-empty link first passes the parental-control request, then handleLink2. Errors
            // count as not intercepted, so the in-app web view opens with the security URL for any
            // link handleLink2 does not consume. The chain is disposed when the fragment view is
            // destroyed.
            if (!TextUtils.isEmpty(linkBean.getLink())) {
                ProHelper.getInstance().requestParentalControl(fragment)
                        .flatMap(allow -> AppLinkUtils.handleLink2(fragment.requireActivity(), linkBean.getLink()).onErrorReturnItem(false))
                        .filter(intercept -> !(Boolean) intercept)
                        .doOnNext(
                                s -> WebViewActivity.launch(getContext(), BaseWebViewActivity.getSecurityUrl(linkBean.getLink()), linkBean.getTitle(), "sysmsgLinkContent")
                        ).compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
            }

            // Runs whether or not the link was empty or opened.
            ImTracker.linkClicked(log.getContent());
        } else if ("NameCard".equals(log.getType())) {
            Person person = MtcUserManager.nameCardJson2Person(log.getContent());
            InfoActivity.Companion.launchUser(getContext(), person.putUserInfoAddFrom("Name Card").putUserInfoFromPage("im").putUserInfoPreviousPage("im"));
        } else if ("Photo".equals(log.getType()) || "Movie".equals(log.getType())) {
            // On the kids channel, the sensitive-content handler may consume the click before the
            // viewer opens.
            if (ChannelHelper.isKids() && JTParentalControlManagerKt.handleSensitiveCallLogClick(log, fragment)) {
                return;
            }
            try (Realm realm = RealmHelper.getInstance()) {
                // Realm's not() negates the next condition, so this keeps Photo and Movie logs
                // with the same uid whose parentalControl is 0, 2 or 5 and whose state is not 110
                // to 114. The results are sorted by timestamp, then logId. Freezing keeps
                // positions stable while the viewer pages.
                RealmResults<CallLog> logs = realm.where(CallLog.class).equalTo("uid", log.getUid())
                        .in("type", new String[]{"Photo", "Movie"})
                        .in("parentalControl", new Integer[]{0, 2, 5}).not()
                        .in("state", new Integer[]{110, 111, 112, 113, 114})
                        .sort(new String[]{"timestamp", "logId"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING})
                        .findAll()
                        .freeze();
                // Kept live, not frozen, so the change listener below sees newly inserted state
                // 112 logs while the viewer is open.
                RealmResults<CallLog> mtcJtDestroyLogs = realm.where(CallLog.class).equalTo("uid", log.getUid())
                        .in("type", new String[]{"Photo", "Movie"})
                        .in("state", new Integer[]{112})
                        .findAll();

                JTChatOverlayView overlayView = new JTChatOverlayView(getContext());
                // Position of the tapped log in the frozen list, used as the viewer's starting
                // page.
                int index = logs.indexOf(log);
                JTChatImageViewer imageViewer = new JTChatImageViewer(fragment, logs, contentView, index, log.isVideoMessage(), overlayView);
                StfalconImageViewer<CallLog> viewer = imageViewer.show();
                overlayView.setExitClickListener(v -> viewer.close());
                overlayView.setMoreClickListener(v -> imageViewer.showMoreMenu());
                // On each page change, the exit button is shown for video and the bottom mask for
                // photos. The page's row in the adapter data is then looked up so the close
                // transition can target it; this is skipped when the item is not in the adapter or
                // its row is not laid out.
                imageViewer.setChangeListener(position -> {
                    CallLog currentItem = logs.get(position);

                    overlayView.setExitVisible(Objects.requireNonNull(currentItem).isVideoMessage());
                    overlayView.setBottomMaskVisible(!currentItem.isVideoMessage());
                    MessageAdapter messageAdapter = (MessageAdapter) recyclerView.getAdapter();
                    int realIndex = Objects.requireNonNull(messageAdapter).getData().indexOf(currentItem);
                    if (realIndex == -1) return;
                    View targetView = getViewByPosition(realIndex, R.id.content);
                    if (targetView != null) {
                        viewer.updateTransitionImage(targetView, position);
                    }
                });
                // Sets the first overlay state from the tapped log, since the change listener only
                // runs on later page changes.
                imageViewer.setOnShowListener(v -> {
                    if (log.isVideoMessage()) {
                        overlayView.setExitVisible(true);
                    } else {
                        overlayView.setBottomMaskVisible(true);
                    }
                    overlayView.showMoreButton();
                    return null;
                });
                // When a remote file becomes ready, the matching chat row is rebound; logs absent
                // from the adapter data are ignored.
                imageViewer.setOnRemoteResourceReadyListener(log1 -> {
                    MessageAdapter messageAdapter = (MessageAdapter) recyclerView.getAdapter();
                    int realIndex = Objects.requireNonNull(messageAdapter).getData().indexOf(log1);
                    if (realIndex == -1) return null;
                    fragment.getChatAdapter().notifyItemChanged(realIndex);
                    return null;
                });


                // Each viewer session starts able to show one recall dialog.
                recallDialogShowing = false;
                // Each inserted state 112 log is marked invalid in the viewer, walking ranges from
                // last to first. If it is the item on screen and no dialog is up, a non-cancelable
                // dialog whose OK closes the viewer is shown, and the rest of this change set is
                // skipped.
                mtcJtDestroyLogs.addChangeListener((callLogs, changeSet) -> {
                    OrderedCollectionChangeSet.Range[] insertRanges = changeSet.getInsertionRanges();
                    for (int i = insertRanges.length - 1; i >= 0; --i) {
                        OrderedCollectionChangeSet.Range range = insertRanges[i];
                        for (int j = range.startIndex; j < range.startIndex + range.length; ++j) {
                            CallLog destroyedLog = callLogs.get(j);
                            Objects.requireNonNull(destroyedLog);
                            imageViewer.addInvalidLogId(destroyedLog.getLogId());
                            if (!recallDialogShowing && destroyedLog.equals(logs.get(viewer.getCurrentItem()))) {
                                recallDialogShowing = true;
                                new RxBasicConfirmDialog.Builder(fragment)
                                        .setMessage(getContext().getString(R.string.Reply_recalled))
                                        .setPositiveButtonText(getContext().getString(R.string.OK))
                                        .setCancelable(false)
                                        .build()
                                        .request()
                                        .doOnNext(r -> viewer.close())
                                        .subscribe();
                                return;
                            }
                        }
                    }
                });
                // Removes the listener when the viewer closes, so later inserts no longer reach a
                // dismissed viewer.
                imageViewer.setOnDismissListener(() -> mtcJtDestroyLogs.removeAllChangeListeners());
            }
        } else if ("OrgInvite".equals(log.getType())) {
            // Group invites do nothing when the group feature is unsupported.
            if (!FeatureUtilsKt.isSupportGroup()) {
                return;
            }
            ServerGroupInviteInfo orgInviteInfo = JSONHelper.fromJson(log.getContent(), ServerGroupInviteInfo.class);
            Objects.requireNonNull(orgInviteInfo);
            try (Realm realm = RealmHelper.getInstance()) {
                // A group already stored locally opens its info page instead of the invite flow.
                if (ServerGroupHelpers.getGroupById(realm, orgInviteInfo.getGroupId()) != null) {
                    GroupInfoActivity.Companion.launch(fragment, Person.create(null, orgInviteInfo.getGroupId(), orgInviteInfo.getGroupName()));
                    return;
                }
            }
            // An empty message means the invite can proceed. Acceptance is checked before expiry,
            // so an accepted invite that has also expired shows the accepted message. Expiry
            // compares server-adjusted time with getExpiredDate.
            String confirmMessage = "";
            if (orgInviteInfo.isInvitationAccept()) {
                confirmMessage = getContext().getString(R.string.you_have_already_accepted_the_invitation);
            } else if (ApiTimestamp.INSTANCE.getCurrentTimeMillis() > orgInviteInfo.getExpiredDate()) {
                confirmMessage = getContext().getString(R.string.invitation_is_expired);
            }
            if (!TextUtils.isEmpty(confirmMessage)) {
                new RxBasicConfirmDialog.Builder(fragment)
                        .setMessage(confirmMessage)
                        .setPositiveButtonText(getContext().getString(R.string.OK))
                        .build()
                        .request()
                        .subscribe();
                return;
            }
            // 跳转至邀请预览页面
            ProHelper.getInstance().requestParentalControl(fragment)
                    .zipWith(Observable.just(new RxSource<>(log, orgInviteInfo.getCategory())), (aBoolean, logStringRxSource) -> logStringRxSource)
                    .doOnNext(logStringRxSource -> {
                        if ("family".equals(logStringRxSource.getParamY())) {
                            FamilyJoinPreviewActivity.Companion.launch(getContext(), logStringRxSource.getParamX());
                        } else {
                            GroupJoinPreviewActivity.launch(getContext(), logStringRxSource.getParamX());
                        }
                    }).subscribe();
        } else if (view.getTag() != null && (int) view.getTag() == 1 && ("Gif".equals(log.getType()) || "Sticker".equals(log.getType()))) {
            // 重试发送
            JTRxBus.INSTANCE.post(new IMItemRetryEvent(log));
        } else if ("ConfSchedule".equals(log.getType())) {
            if (!FeatureUtilsKt.isSupportGroup()) {
                return;
            }
            // Schedule data is read from userData, not content; requireNonNull throws when it does
            // not parse.
            ImConfScheduleInfo info = JSONHelper.fromJson(log.getUserData(), ImConfScheduleInfo.class);
            ConfScheduledInfoSupportFragment.start(fragment, ConfScheduledUtils.info2Log(Objects.requireNonNull(info)), false);
        } else if ("GroupShare".equals(log.getType())) {
            if (!FeatureUtilsKt.isSupportGroup()) {
                return;
            }
            // Group shares also read userData. Unlike invites, they have no accepted check, only
            // the local-group and expiry checks.
            ServerGroupInviteInfo orgInviteInfo = JSONHelper.fromJson(log.getUserData(), ServerGroupInviteInfo.class);
            Objects.requireNonNull(orgInviteInfo);
            // 群真实存在时
            try (Realm realm = RealmHelper.getInstance()) {
                if (ServerGroupHelpers.getGroupById(realm, orgInviteInfo.getGroupId()) != null) {
                    GroupInfoActivity.Companion.launch(fragment, Person.create(null, orgInviteInfo.getGroupId(), orgInviteInfo.getGroupName()));
                    return;
                }
            }
            // A share whose expiry is earlier than server-adjusted time shows a notice and stops.
            if (ApiTimestamp.INSTANCE.getCurrentTimeMillis() > orgInviteInfo.getExpiredDate()) {
                new RxBasicConfirmDialog.Builder(fragment)
                        .setMessage(getContext().getString(R.string.group_shared_link_expired))
                        .setPositiveButtonText(getContext().getString(R.string.OK))
                        .build()
                        .request()
                        .subscribe();
                return;
            }
            // 跳转至邀请预览页面
            ProHelper.getInstance().requestParentalControl(fragment)
                    .zipWith(Observable.just(log), (aBoolean, logStringRxSource) -> logStringRxSource)
                    .doOnNext(sharedLog -> GroupJoinPreviewActivity.launch(getContext(), sharedLog)).subscribe();
        } else {
            // Types not handled above are left to the fragment, identified by adapter position.
            JTRxBus.INSTANCE.post(new ChatSupportFragment.ChatItemClickEvent(view, getAdapterPosition()));
        }
    }

    /**
     * Pairs the checkbox state with the log from itemView's tag, so setMessage must already have
     * run.
     */
    public final void onMultipleCheck(View v) {
        boolean isChecked = ((CheckBox) v).isChecked();
        JTRxBus.INSTANCE.post(new JTChatsMultipleCheckEvent(isChecked, (CallLog) itemView.getTag()));
    }

    /**
     * Returns false, not consumed, in multi-select mode or before a log is bound. Otherwise it
     * posts the log with contentView as the anchor view and consumes the press.
     */
    public boolean onLongClickContent() {
        if (multipleMode) {
            return false;
        }

        CallLog log = (CallLog) itemView.getTag();
        if (log == null) {
            return false;
        }

        JTRxBus.INSTANCE.post(new IMItemLongClickEvent(log, contentView));
        return true;
    }

    /**
     * In multi-select mode, any wired click toggles a visible checkbox and reports it, then stops.
     * Outside it, a missing or invalid Realm log ends the click. The content view goes to
     * onClickContent, and other views post a child-click event with the adapter position.
     */
    public final void onViewClick(View view) {
        if (multipleMode) {
            if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
                checkBox.toggle();
                onMultipleCheck(checkBox);
            }
            return;
        }
        CallLog log = (CallLog) itemView.getTag();
        if (log == null || !log.isValid()) {
            return;
        }
        if (view.getId() == R.id.content) {
            onClickContent(log, view);
        } else {
            JTRxBus.INSTANCE.post(new ChatSupportFragment.ChatItemChildClickEvent(view, getAdapterPosition()));
        }
    }

    @Override
    public void onReactCallLogClick(View view, CallLog log) {
        // Reaction taps are ignored during multi-select so they cannot open anything while
        // messages are being picked.
        if (multipleMode) {
            return;
        }
        JTRxBus.INSTANCE.post(new ChatSupportFragment.ChatReactCallLogClickEvent(view, log));
    }


    /** The binding's avatar long press (MessageHolder_ViewBinding). */
    public final void onViewLongClick(View v) {
        onViewLongClick();
    }

    /**
     * Uses the same guards as onViewClick, then posts the log with this holder and a true flag for
     * the avatar long press.
     */
    public final void onViewLongClick() {
        if (multipleMode) {
            return;
        }

        CallLog log = (CallLog) itemView.getTag();
        if (log == null || !log.isValid()) {
            return;
        }
        JTRxBus.INSTANCE.post(new IMItemAvatarClickEvent(log, this, true));
    }

    /**
     * Looks up by layout position and returns null when no holder is laid out there, for example
     * when the row is scrolled off screen.
     */
    public final View getViewByPosition(int position, int id) {
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder == null) {
            return null;
        }

        return viewHolder.itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * The checkbox shows only in multi-select mode for logs that canSelect accepts; otherwise it
     * is hidden and its checked state is left unchanged.
     */
    public void setChecked(boolean checked, CallLog callLog) {
        if (checkBox == null) {
            return;
        }
        if (multipleMode && JTCallLogsKt.canSelect(callLog)) {
            checkBox.setChecked(checked);
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }
}
