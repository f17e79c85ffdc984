/*
 * Binds one chat message record (a CallLog) into a RecyclerView row and turns taps on that row
 * into navigation, dialogs or event-bus posts. The constructor looks up whichever child views the
 * layout has, wires click listeners, and picks an incoming or outgoing bubble background from the
 * view type. bind stores the log as the item view's tag and sets the state icons, the quoted-reply
 * preview and the reactions. The click handlers read the log back from that tag, so they act only
 * after bind has run. The selectionMode flag that bind sets turns taps into multi-select toggles.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenrimex.cyvabex.calllog.JTCallLogsKt;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.view.ChatReactFlexboxLayout;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.ui.family.FamilyJoinPreviewActivity;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import io.realm.OrderedRealmCollectionSnapshot;
import io.realm.RealmQuery;

import org.json.JSONException;

import unnamed.AccountIds;
import com.zenrimex.cyvabex.im.ChatSupportFragment.ChatItemChildClickEvent;
import unnamed.Analytics;
import com.zenrimex.cyvabex.im.ChatSupportFragment.ChatItemClickEvent;
import unnamed.CallLauncher;
import unnamed.CallLogHolder;
import unnamed.CallLogImageViewer;
import io.realm.RealmList;
import io.realm.RealmResults;
import unnamed.CallLogUtilsKt;
import io.realm.Case;
import unnamed.ChatHistoryStore;
import unnamed.ChatMessageFormatter;
import unnamed.ChatMessageSender;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import unnamed.ChildClickListener;
import unnamed.Clock;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledInfoSupportFragment;
import unnamed.ConfirmDialogBuilder;
import unnamed.DensityUtils;
import unnamed.ErrorFactory2;
import unnamed.EventBusProvider;
import unnamed.FeatureFlags2;
import unnamed.FileUrlFactory;
import unnamed.FriendFactory;
import unnamed.FunctionC;
import unnamed.GroupCodes;
import unnamed.GroupInviteDialogs;
import unnamed.GuideHelper;
import unnamed.HolderClickListener;
import unnamed.HolderLongClickListener;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import unnamed.ImageListUpdater;
import com.zenrimex.cyvabex.im.IMItemLongClickEvent;
import unnamed.JsonParser;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.LinkParentalAction;
import unnamed.MultiCallback2;
import unnamed.OverlayCallback;
import unnamed.OverlayClickListener;
import unnamed.OverlayPageListener;
import unnamed.OverlayTapListener;
import unnamed.PrivacyNavFragment2;
import unnamed.QueryHelper;
import unnamed.ResultFunction;
import unnamed.RippleDrawableFactory;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.im.JTChatsMultipleCheckEvent;
import unnamed.ServiceAccountDetailsSupportFragment;
import io.realm.Sort;
import unnamed.SysMsgTracker;
import unnamed.SystemImTracker;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import unnamed.VideoPreviewLoader;
import unnamed.ViewerSetup;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.Pair;
import io.reactivex.internal.functions.Functions;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableFilter;

/**
 * Row holder shared by many message layouts, so every child view is optional and is null-checked
 * before use; it also receives reaction-chip taps through ChildClickListener.
 */
public class CallLogViewHolder extends RecyclerView.ViewHolder implements ChildClickListener {

    public final AvatarView avatarView;
    public final JTNameTextView nameView;
    public final TextView dateView;
    public final View contentView;
    public final AppCompatImageView stateIcon;
    public final ProgressBar stateProgress;
    public final ImageView failedIcon;
    public final CheckBox selectCheckBox;
    public final Group replyGroup;
    public final ViewGroup replyLayout;
    public final TextView replyText;
    public final ImageView replyThumbnail;
    public final ImageView replyMovieIcon;
    public final ChatReactFlexboxLayout reactLayout;
    public final ChatSupportFragment host;
    public final RecyclerView recyclerView;
    /**
     * Pixel sizes converted from 12dp and 2dp once, when the class is loaded, and shared by all
     * instances.
     */
    public static final int smallMargin = DensityUtils.dpToPx(12);
    public static final int tinyMargin = DensityUtils.dpToPx(2);
    /**
     * Conversation partner read by openRelationDetails; it is not set anywhere in this class, so
     * the owner must assign it before that method runs.
     */
    public Person person;

    /**
     * findViewById returns null when a layout lacks an id, which is why each listener is attached
     * only behind a null check.
     */
    public CallLogViewHolder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        if (avatarView != null) {
            avatarView.setOnClickListener(new HolderClickListener(this, 0));
            avatarView.setOnLongClickListener(new HolderLongClickListener(this, 0));
        }
        nameView = itemView.findViewById(R.id.tv_name);
        dateView = itemView.findViewById(R.id.tv_date);
        contentView = itemView.findViewById(R.id.content);
        if (contentView != null) {
            contentView.setOnClickListener(new HolderClickListener(this, 0));
            contentView.setOnLongClickListener(new HolderLongClickListener(this, 1));
        }
        stateIcon = itemView.findViewById(R.id.iv_state);
        stateProgress = itemView.findViewById(R.id.pw_state);
        failedIcon = itemView.findViewById(R.id.iv_failed);
        if (failedIcon != null) {
            failedIcon.setOnClickListener(new HolderClickListener(this, 0));
        }
        selectCheckBox = itemView.findViewById(R.id.select_more_check_box);
        if (selectCheckBox != null) {
            selectCheckBox.setOnClickListener(new HolderClickListener(this, 1));
        }
        // View type 38 never gets reply or reaction views, so the reply and reaction blocks in
        // bind are skipped for it; every other type looks them up, and they may still be null if
        // its layout lacks them.
        switch (viewType) {
            case 38:
                this.replyGroup = null;
                this.replyLayout = null;
                this.replyText = null;
                this.replyThumbnail = null;
                this.replyMovieIcon = null;
                this.reactLayout = null;
                break;
            default:
                this.replyGroup = itemView.findViewById(R.id.group_reply);
                this.replyLayout = itemView.findViewById(R.id.cl_reply);
                this.replyText = itemView.findViewById(R.id.tv_reply);
                this.replyThumbnail = itemView.findViewById(R.id.iv_reply_thumbnail);
                this.replyMovieIcon = itemView.findViewById(R.id.iv_reply_movie);
                this.reactLayout = itemView.findViewById(R.id.fl_react);
                break;
        }

        if (replyLayout != null) {
            replyLayout.setOnClickListener(new HolderClickListener(this, 0));
        }

        View viewItem = itemView.findViewById(R.id.view_item);
        if (viewItem != null) {
            viewItem.setOnClickListener(new HolderClickListener(this, 0));
        }

        this.host = host;
        this.recyclerView = recyclerView;
        // The static sizes use 0 to mean "not resolved yet", so the first holder built reads them
        // from resources and later holders reuse the values.
        if (replyThumbnailSize == 0) {
            replyThumbnailSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.im_reply_thumbnail_size);
        }
        if (replyThumbnailCornerRadius == 0) {
            replyThumbnailCornerRadius = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.im_reply_thumbnail_corner_radius);
        }
        // Only the listed view types get a ripple bubble background, incoming for the first group
        // and outgoing for the second; every other type keeps the background from its layout.
        switch (viewType) {
            case 3:
            case 5:
            case 15:
            case 17:
            case 25:
            case 26:
            case 31:
            case 38:
            case 46:
            case 50:
                contentView.setBackground(RippleDrawableFactory.createIncomingBubble(itemView.getContext()));
                break;
            case 4:
            case 6:
            case 16:
            case 18:
            case 32:
            case 47:
                contentView.setBackground(RippleDrawableFactory.createOutgoingBubble(itemView.getContext()));
                break;
            default:
                break;
        }
        // Registers this holder so that taps on reaction chips reach onReactCallLogClick.
        if (reactLayout != null) {
            reactLayout.setChildClickListener(this);
        }
    }

    /**
     * Consumes the long click only outside selection mode and only when a log is bound; the log
     * and the content view are posted on the event bus so a subscriber can anchor its menu to the
     * bubble.
     */
    public final boolean onItemLongClick() {
        if (!selectionMode) {
            CallLog callLog = (CallLog) itemView.getTag();
            if (callLog != null) {
                EventBusProvider.bus.post(new IMItemLongClickEvent(callLog, contentView));
                return true;
            }
        }
        return false;
    }

    /**
     * Copied from bind's argument on every bind, so a recycled row always reflects the adapter's
     * current mode.
     */
    public boolean selectionMode;

    /**
     * Tagging the item view comes before anything else because onClick, onItemLongClick and
     * onReactCallLogClick all get the message from that tag and not from a field.
     */
    public void bind(CallLog callLog, boolean selectionMode) throws JSONException {
        this.selectionMode = selectionMode;
        itemView.setTag(callLog);
        if (failedIcon != null) {
            // Only state 109 shows the failed icon; every other state hides it, so a recycled row
            // never keeps a stale icon.
            if (callLog.getState() == 109) {
                failedIcon.setVisibility(View.VISIBLE);
            } else {
                failedIcon.setVisibility(View.GONE);
            }
        }
        if (stateIcon != null) {
            int stateProgressVisibility = View.GONE;
            // For state 100 the sub-state chooses the look: sub-states 3 and 4 show a disabled,
            // unselected icon, and any other sub-state hides the icon and shows the progress
            // spinner instead.
            if (callLog.getState() == 100) {
                if (callLog.getSubState() == 3 || callLog.getSubState() == 4) {
                    stateIcon.setVisibility(View.VISIBLE);
                    stateIcon.setSelected(false);
                    stateIcon.setEnabled(false);
                } else {
                    stateIcon.setVisibility(View.GONE);
                    stateProgressVisibility = View.VISIBLE;
                }
            } else if (callLog.getState() == 104 || callLog.getState() == 107) {
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setSelected(false);
                stateIcon.setEnabled(true);
            } else if (callLog.getState() == 106) {
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setSelected(true);
            } else {
                stateIcon.setVisibility(View.GONE);
            }
            // The spinner is visible only in the state-100 branch without sub-state 3 or 4,
            // because stateProgressVisibility starts out as GONE.
            if (stateProgress != null) stateProgress.setVisibility(stateProgressVisibility);
        }
        if (replyLayout != null) {
            // The quote needs both a reply id and a resolvable replied-to log; if either is
            // missing, the whole reply group is hidden.
            CallLog replyLog = callLog.getReplyMessage() != null ? callLog.getReplyMessage().getCallLog() : null;
            String replyUid = callLog.getReplyId();
            if (replyUid == null || replyLog == null) {
                replyGroup.setVisibility(View.GONE);
            } else {
                // The checks run in a fixed order: system-status or "Recall" logs show the
                // recalled text first, state 113 shows the deleted text, and only then does the
                // replied-to type choose the preview.
                if (CallLogUtilsKt.isSystemStatus(replyLog) || "Recall".equals(replyLog.realmGet$type())) {
                    replyText.setText(R.string.Reply_recalled);
                    replyThumbnail.setVisibility(View.GONE);
                    replyMovieIcon.setVisibility(View.GONE);
                } else if (replyLog.getState() == 113) {
                    replyText.setText(R.string.Reply_deleted);
                    replyThumbnail.setVisibility(View.GONE);
                    replyMovieIcon.setVisibility(View.GONE);
                } else {
                    if ("Photo".equals(replyLog.realmGet$type())) {
                        // A recall-type photo shows the sender name with a bracketed "Photo" label
                        // and no thumbnail, for example "<name>: [Photo]", with the label built
                        // from the square_brackets_format string.
                        if (CallLogUtilsKt.isRecallType(replyLog)) {
                            replyText.setText(String.format("%1$s: %2$s", host.getChatAdapter().getPerson(replyLog.getSenderUid(), replyLog.getSenderName()).displayName, itemView.getContext().getString(R.string.square_brackets_format, itemView.getContext().getString(R.string.Photo))));
                            replyThumbnail.setVisibility(View.GONE);
                            replyMovieIcon.setVisibility(View.GONE);
                        } else {
                            replyText.setText(host.getChatAdapter().getPerson(replyLog.getSenderUid(), replyLog.getSenderName()).displayName + ":");
                            // Any exception while building the thumbnail, including a null
                            // fileUrl, hides the thumbnail instead of failing the whole bind.
                            try {
                                ROFileUrl fileUrl = replyLog.realmGet$fileUrl();
                                String previewFilePath = fileUrl.getPreviewFilePath();
                                String localUriString = fileUrl.getLocalUriString();
                                String sourcePath = FileUrlFactory.getSourcePath(fileUrl);
                                // The thumbnail is requested at the shared square size with the
                                // shared corner radius, using the preview path, local URI and
                                // source path of the replied-to file.
                                VideoPreviewLoader.loadWithDefaults(VideoPreviewLoader.INSTANCE, previewFilePath, localUriString, sourcePath, replyThumbnailSize, replyThumbnailSize, replyThumbnail, false, replyThumbnailCornerRadius, null, 256);
                                replyThumbnail.setVisibility(View.VISIBLE);
                            } catch (Throwable throwable) {
                                replyThumbnail.setVisibility(View.GONE);
                            }
                            replyMovieIcon.setVisibility(View.GONE);
                        }
                    } else if ("Movie".equals(replyLog.realmGet$type())) {
                        if (CallLogUtilsKt.isRecallType(replyLog)) {
                            replyText.setText(String.format("%1$s: %2$s", host.getChatAdapter().getPerson(replyLog.getSenderUid(), replyLog.getSenderName()).displayName, itemView.getContext().getString(R.string.square_brackets_format, itemView.getContext().getString(R.string.Video))));
                            replyThumbnail.setVisibility(View.GONE);
                            replyMovieIcon.setVisibility(View.GONE);
                        } else {
                            replyText.setText(host.getChatAdapter().getPerson(replyLog.getSenderUid(), replyLog.getSenderName()).displayName + ":");
                            try {
                                ROFileUrl fileUrl = replyLog.realmGet$fileUrl();
                                String previewFilePath = fileUrl.getPreviewFilePath();
                                String localUriString = fileUrl.getLocalUriString();
                                String sourcePath = FileUrlFactory.getSourcePath(fileUrl);
                                VideoPreviewLoader.loadWithDefaults(VideoPreviewLoader.INSTANCE, previewFilePath, localUriString, sourcePath, replyThumbnailSize, replyThumbnailSize, replyThumbnail, false, replyThumbnailCornerRadius, null, 256);
                                replyThumbnail.setVisibility(View.VISIBLE);
                            } catch (Throwable throwable) {
                                replyThumbnail.setVisibility(View.GONE);
                            }
                            // For movies the play badge is shown whether or not the thumbnail
                            // loaded, because it is set after the try block.
                            replyMovieIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any other type is quoted as "sender: text", with the text produced by
                        // ChatMessageFormatter for the replied-to log.
                        replyText.setText(String.format("%1$s: %2$s", host.getChatAdapter().getPerson(replyLog.getSenderUid(), replyLog.getSenderName()).displayName, String.valueOf(ChatMessageFormatter.getMessageContent(itemView.getContext(), replyLog, false, false))));
                        replyThumbnail.setVisibility(View.GONE);
                        replyMovieIcon.setVisibility(View.GONE);
                    }
                }
                // Reached by every non-hidden branch, so the group becomes visible only after its
                // text and images have been set.
                replyGroup.setVisibility(View.VISIBLE);
            }
        }
        if (reactLayout != null) {
            RealmList reacts = callLog.getReactLogs();
            reactLayout.setCallLogs(reacts);
            // The reaction strip is hidden when the log has no reactions.
            reactLayout.setVisibility(reacts.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Static so that all holders share one resolved value; see the check in the constructor.
     */
    public static int replyThumbnailSize;
    public static int replyThumbnailCornerRadius;

    /**
     * Cleared just before the image viewer starts listening for pending media changes; the
     * listener holds a reference to this holder.
     */
    public boolean pendingRefresh = false;

    /**
     * Handles taps from every child view wired in the constructor, and v tells which one was
     * tapped. In selection mode the tap only toggles the checkbox. Otherwise the order is:
     * non-content views post a child-click event, messages from strangers get a dialog, and then
     * the message type picks the action. Anything left unhandled posts a generic item-click event.
     */
    public static void onClick(CallLogViewHolder holder, View v) {
        CheckBox selectCheckBox = holder.selectCheckBox;
        if (holder.selectionMode) {
            // A hidden checkbox means the row cannot be selected, so the tap is ignored. Either
            // way, the method returns in selection mode without doing anything else.
            if (selectCheckBox != null && selectCheckBox.getVisibility() == View.VISIBLE) {
                selectCheckBox.toggle();
                boolean checked = selectCheckBox.isChecked();
                CallLog selected = (CallLog) holder.itemView.getTag();
                EventBusProvider.bus.post(new JTChatsMultipleCheckEvent(checked, selected));
            }
            return;
        }
        CallLog callLog = (CallLog) holder.itemView.getTag();
        // isValid guards against a Realm object that was deleted after the row was bound.
        if (callLog == null || !callLog.isValid()) return;
        // Avatar, failed-icon, reply and view_item taps are passed on with the adapter position,
        // so the fragment decides what they do.
        if (v.getId() != R.id.content) {
            EventBusProvider.bus.post(new ChatItemChildClickEvent(v, holder.getAdapterPosition()));
            return;
        }
        ChatSupportFragment host = holder.host;
        // The stranger check runs before the type checks, so a message from a stranger of any type
        // opens the add-friend dialog instead of its normal action.
        if (callLog.isFromStranger()) {
            final ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(host);
            confirmDialogBuilder.title = holder.itemView.getContext().getString(R.string.Stranger_messages_dialog_title);
            confirmDialogBuilder.message = holder.itemView.getContext().getString(R.string.Stranger_messages_dialog_description, callLog.getSenderName());
            confirmDialogBuilder.positiveText = holder.itemView.getContext().getString(R.string.Add_friend);
            confirmDialogBuilder.negativeText = holder.itemView.getContext().getString(R.string.Cancel);
            confirmDialogBuilder.icon = ExtendContextKt.getAttrResId(holder.itemView.getContext(), R.attr.JTLockIcon48);
            confirmDialogBuilder.onDialogButtonClick = new MessageHolder$1(holder, callLog);
            ErrorFactory2.show(confirmDialogBuilder);
            return;
        }
        // Mini-call entries have no content click action here
        if ("MinCall".equals(callLog.realmGet$type())) {
            return;
        }
        if ("AudioCall".equals(callLog.realmGet$type()) || "VideoCall".equals(callLog.realmGet$type())) {
            Person p = Person.fromCallLog(callLog);
            // A stored friend record is preferred over the person built from the log; the call is
            // a video call only for "VideoCall" logs and is tagged with the "im_entry" source.
            ServerFriend sf = FriendFactory.findFriend(RealmHelper.getInstance(), p, false);
            CallLauncher.start(host, sf != null ? Person.fromServerFriend(sf) : p, "VideoCall".equals(callLog.realmGet$type()), "im_entry");
            return;
        }
        if ("GuideFixed".equals(callLog.realmGet$type())) {
            callLog.getContent();
            GuideHelper.getInstance();
            host.start(new PrivacyNavFragment2());
            return;
        }
        if ("Link".equals(callLog.realmGet$type())) {
            String tag = null;
            // The link is opened only when it is non-empty, and only after the parental-control
            // request emits a result that passes ResultFunction; OverlayCallback then runs with
            // the link, title and click tracker. The chain is tied to DESTROY_VIEW, so leaving the
            // screen disposes it.
            if (callLog.getLinkInfo() != null && !TextUtils.isEmpty(callLog.getLinkInfo().getLink())) {
                final String link = callLog.getLinkInfo().getLink();
                final String title = callLog.getLinkInfo().getTitle();
                SystemImTracker tracker = SysMsgTracker.onSysMsgClick(callLog);
                new ObservableDoOnEach(
                        new ObservableFilter(ProHelper.getInstance()
                                .requestParentalControl(host, JTKidsParentControlManager.JTKidsParentControlFrom.ClickLink, link)
                                .map(new LinkParentalAction(2, holder, link)), new ResultFunction(12)),
                        new OverlayCallback(holder, link, title, tracker), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .compose(host.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe();
            }
            if (callLog.getLinkInfo() != null) {
                tag = callLog.getLinkInfo().getTag();
            }
            // Analytics runs for every Link message, even when no link was opened. The label is
            // LINK_PREFIX, followed by "." and the tag when there is one. For example, tag "promo"
            // gives LINK_PREFIX + ".promo", and an empty tag gives LINK_PREFIX alone.
            StringBuilder sb = new StringBuilder();
            sb.append(FeatureFlags2.LINK_PREFIX);
            if (!TextUtils.isEmpty(tag)) {
                sb.append(".");
                sb.append(tag);
            }
            Analytics.trackEvent("sysmsgLinkClick", "tag", sb.toString());
            return;
        }
        // The card's person comes from the message content and is marked as coming from the IM
        // page, so the details screen knows its source.
        if ("NameCard".equals(callLog.realmGet$type())) {
            Person person = ChatMessageSender.parsePerson(callLog.getContent());
            person.setFrom("Name Card");
            person.setFromPage("im");
            person.setPreviousPage("im");
            JTRelationDetailsSupportFragment fragment;
            // Ids that AccountIds accepts as service accounts open the service-account details
            // screen; all other ids open the normal relation details screen.
            if (AccountIds.isServiceAccountHyphen(person.uid)) {
                fragment = new ServiceAccountDetailsSupportFragment();
            } else {
                fragment = new JTRelationDetailsSupportFragment();
            }
            // The person goes in under "key_relation", both as arguments and through putNewBundle,
            // and the fragment is started with mode 2. The same steps are repeated for the invite
            // and share branches.
            Bundle bundle = BundleKt.bundleOf(new Pair("key_relation", person));
            fragment.setArguments(bundle);
            fragment.putNewBundle(bundle);
            host.start(fragment, 2);
            return;
        }
        // When the feature flag is on, ChatHistoryStore gets the first chance at photos, movies
        // and stickers; if it returns false, photos and movies go on to the gallery below and
        // stickers to the Gif/Sticker check.
        if (FeatureFlags2.ENABLED && ("Photo".equals(callLog.realmGet$type()) || "Movie".equals(callLog.realmGet$type()) || "Sticker".equals(callLog.realmGet$type()))) {
            if (ChatHistoryStore.openIfSpecial(callLog, host, null, null, null)) {
                return;
            }
        }
        if ("Photo".equals(callLog.realmGet$type()) || "Movie".equals(callLog.realmGet$type())) {
            // The gallery holds this conversation's photos and movies whose parentalControl is 0,
            // 2 or 5. Realm's not() negates only the next condition, so the state filter excludes
            // states 110 to 114.
            RealmQuery query = RealmHelper.getInstance().where(CallLog.class);
            String uid = callLog.getUid();
            Case caseSensitivity = Case.SENSITIVE;
            query.equalTo("uid", uid, caseSensitivity);
            query.in("type", new String[]{"Photo", "Movie"});
            query.in("parentalControl", new Integer[]{0, 2, 5});
            query.not();
            query.in("state", new Integer[]{110, 111, 112, 113, 114});
            // logId is the second sort key, so items with equal timestamps keep a stable order.
            query.sort(new String[]{"timestamp", "logId"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
            // A snapshot keeps the gallery's indexes fixed while the viewer is open, even if the
            // database changes underneath.
            OrderedRealmCollectionSnapshot callLogs = query.findAll().createSnapshot();
            // A second, live query tracks this conversation's media in state 112, which the
            // gallery excludes, so that ImageListUpdater is told when any of them change.
            RealmQuery pendingQuery = RealmHelper.getInstance().where(CallLog.class);
            pendingQuery.equalTo("uid", callLog.getUid(), caseSensitivity);
            pendingQuery.in("type", new String[]{"Photo", "Movie"});
            pendingQuery.in("state", new Integer[]{112});
            RealmResults pendingPhotos = pendingQuery.findAll();
            Context context = holder.itemView.getContext();
            JTChatOverlayView overlayView = new JTChatOverlayView(context);
            View contentView = holder.contentView;
            // The viewer opens on the tapped log's position in the snapshot, and the movie flag
            // comes from the tapped log.
            int startPage = callLogs.indexOf(callLog);
            boolean isMovie = CallLogUtilsKt.isMovieLog(callLog);
            CallLogImageViewer viewer = new CallLogImageViewer(host, callLogs, contentView, startPage, isMovie, overlayView, null, null, null, null, 1984);
            ViewerSetup viewerSetup = viewer.setupViewer();
            overlayView.setExitClickListener(new OverlayClickListener(viewerSetup, 3));
            overlayView.setMoreClickListener(new OverlayTapListener(viewer, 3));
            viewer.listener = new OverlayCallback(holder, callLogs, overlayView, viewerSetup);
            viewer.onPageChanged = new OverlayPageListener(callLog, overlayView, 2);
            viewer.onItemClick = new FunctionC(holder, 21);
            holder.pendingRefresh = false;
            // The listener is added after the viewer and its callbacks exist, so a change that
            // arrives right away already has a viewer to update.
            pendingPhotos.addChangeListener(new ImageListUpdater(holder, viewer, callLogs, viewerSetup));
            viewer.callback = new MultiCallback2(pendingPhotos, 5);
            return;
        }
        // The invite is parsed from the message content, whereas GroupShare below parses its
        // invite from extraInfo.
        if ("OrgInvite".equals(callLog.realmGet$type())) {
            ServerGroupInviteInfo inviteInfo = (ServerGroupInviteInfo) JsonParser.parse(ServerGroupInviteInfo.class, callLog.getContent());
            ServerGroup group = (ServerGroup) QueryHelper.findFirstEqualTo(RealmHelper.getInstance().where(ServerGroup.class), "id", inviteInfo.getGroupId(), Case.SENSITIVE);
            // If the group is already stored locally, the user is a member, so the group's details
            // open instead of the invite.
            if (group != null) {
                Person person = Person.create(null, inviteInfo.getGroupId(), inviteInfo.getGroupName());
                JTRelationDetailsSupportFragment fragment;
                if (AccountIds.isServiceAccountHyphen(person.uid)) {
                    fragment = new ServiceAccountDetailsSupportFragment();
                } else {
                    fragment = new JTRelationDetailsSupportFragment();
                }
                Bundle bundle = BundleKt.bundleOf(new Pair("key_relation", person));
                fragment.setArguments(bundle);
                fragment.putNewBundle(bundle);
                host.start(fragment, 2);
                return;
            }
            String hint;
            // "Already accepted" is checked before expiry, so an accepted invite never reports as
            // expired. Expiry needs Clock.now() to be strictly greater than the expired date, so
            // an invite is still valid at the exact expiry instant.
            if (inviteInfo.isInvitationAccept()) {
                hint = holder.itemView.getContext().getString(R.string.you_have_already_accepted_the_invitation);
            } else if (Clock.now() > inviteInfo.getExpiredDate()) {
                hint = holder.itemView.getContext().getString(R.string.invitation_is_expired);
            } else {
                hint = "";
            }
            // An empty hint means the invite can still be used, so the flow goes on to joining.
            if (!TextUtils.isEmpty(hint)) {
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(host);
                builder.message = hint;
                builder.positiveText = holder.itemView.getContext().getString(R.string.OK);
                ErrorFactory2.show(builder);
                return;
            }
            // Family invites open a separate preview activity that receives the whole log; every
            // other category opens the group invite dialog.
            if ("family".equals(inviteInfo.getCategory())) {
                Context context = holder.itemView.getContext();
                Intent intent = new Intent(context, FamilyJoinPreviewActivity.class);
                intent.putExtra("extra_call_log", callLog);
                context.startActivity(intent);
                return;
            }
            GroupInviteDialogs.show(host.getChildFragmentManager(), callLog).subscribe();
            return;
        }
        // Gif and sticker taps are forwarded only when the tapped view carries the Integer tag 1.
        if (v.getTag() != null && (Integer) v.getTag() == 1 && ("Gif".equals(callLog.realmGet$type()) || "Sticker".equals(callLog.realmGet$type()))) {
            EventBusProvider.bus.post(new CallLogHolder(callLog));
            return;
        }
        // The scheduled-meeting info is parsed from extraInfo and converted to a ConfScheduledLog,
        // and the details page opens with its "more" option turned off.
        if ("ConfSchedule".equals(callLog.realmGet$type())) {
            ImConfScheduleInfo scheduleInfo = (ImConfScheduleInfo) JsonParser.parse(ImConfScheduleInfo.class, callLog.getExtraInfo());
            ConfScheduledLog confScheduledLog = ConfScheduledUtils.info2Log(scheduleInfo);
            ConfScheduledInfoSupportFragment fragment = new ConfScheduledInfoSupportFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("arg_scheduled_info", confScheduledLog);
            bundle.putBoolean("extra_show_more", false);
            fragment.setArguments(bundle);
            host.start(fragment);
            return;
        }
        if ("GroupShare".equals(callLog.realmGet$type())) {
            ServerGroupInviteInfo inviteInfo = (ServerGroupInviteInfo) JsonParser.parse(ServerGroupInviteInfo.class, callLog.getExtraInfo());
            // A share whose extraInfo cannot be parsed is ignored.
            if (inviteInfo == null) {
                return;
            }
            ServerGroup group = (ServerGroup) QueryHelper.findFirstEqualTo(RealmHelper.getInstance().where(ServerGroup.class), "id", inviteInfo.getGroupId(), Case.SENSITIVE);
            if (group != null) {
                Person person = Person.create(null, inviteInfo.getGroupId(), inviteInfo.getGroupName());
                JTRelationDetailsSupportFragment fragment;
                if (AccountIds.isServiceAccountHyphen(person.uid)) {
                    fragment = new ServiceAccountDetailsSupportFragment();
                } else {
                    fragment = new JTRelationDetailsSupportFragment();
                }
                Bundle bundle = BundleKt.bundleOf(new Pair("key_relation", person));
                fragment.setArguments(bundle);
                fragment.putNewBundle(bundle);
                host.start(fragment, 2);
                return;
            }
            // Unlike OrgInvite, a group share has no "already accepted" check, only expiry, and
            // the time comparison is the same strict one.
            if (Clock.now() > inviteInfo.getExpiredDate()) {
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(host);
                builder.message = holder.itemView.getContext().getString(R.string.group_shared_link_expired);
                builder.positiveText = holder.itemView.getContext().getString(R.string.OK);
                ErrorFactory2.show(builder);
                return;
            }
            GroupInviteDialogs.show(host.getChildFragmentManager(), callLog).subscribe();
            return;
        }
        // The fallback for all other types uses the binding adapter position, whereas the
        // child-click path above uses getAdapterPosition.
        EventBusProvider.bus.post(new ChatItemClickEvent(v, holder.getBindingAdapterPosition()));
    }

    /**
     * Opens relation details for p, marked as coming from a stranger on the chats page. If the
     * conversation partner in the person field is blocked and has a service-account style id, the
     * stored group with that id supplies a group name and the user's member name. The person field
     * must be set first.
     */
    public final void openRelationDetails(Person p) {
        Person person = Person.copy(p);
        person.setFrom("Stranger");
        person.setFromPage("im");
        person.setPreviousPage("chats");
        if (this.person.isBlocked && AccountIds.isServiceAccountHyphen(this.person.uid)) {
            ServerGroup group = (ServerGroup) QueryHelper.findFirstEqualTo(RealmHelper.getInstance().where(ServerGroup.class), "id", this.person.uid, Case.SENSITIVE);
            if (group != null) {
                person.setFrom("Group");
                person.setGroupName(group.getName());
                // The member name defaults to the user's own nickname and is replaced by the
                // user's name inside the group when the member can be found.
                person.setGroupMemberName(com.zenrimex.cyvabex.profile.JTProfileManager.getInstance().getNickName());
                ServerMember member = GroupCodes.findMember(group, com.zenrimex.cyvabex.profile.JTProfileManager.getInstance().getUeUid());
                if (member != null) {
                    person.setGroupMemberName(member.getName());
                }
            }
        }
        ChatSupportFragment host = this.host;
        JTRelationDetailsSupportFragment fragment;
        // The choice of screen depends on the id of the person being opened, not on the
        // conversation partner in this.person.
        if (AccountIds.isServiceAccountHyphen(person.uid)) {
            fragment = new ServiceAccountDetailsSupportFragment();
        } else {
            fragment = new JTRelationDetailsSupportFragment();
        }
        Bundle bundle = BundleKt.bundleOf(new Pair("key_relation", person));
        fragment.setArguments(bundle);
        fragment.putNewBundle(bundle);
        host.start(fragment, 2);
    }


    /** A tap on a reaction chip adds this user's same reaction to the message (JTCallLogs.reactOutCallLog). */
    @Override
    public void onReactCallLogClick(View view, CallLog log) {
        // The bound message comes from the item view's tag; the tapped chip's log supplies only
        // the reaction content.
        CallLog message = (CallLog) itemView.getTag();
        if (message != null) {
            // If no message is bound, nothing is sent.
            MtcUserManager.sendImInfo(JTCallLogsKt.reactOutCallLog(log.getContent(), message));
        }
    }
}
