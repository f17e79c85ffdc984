/*
 * Routes chat-screen callbacks through one Function1: the kind value fixed at construction picks
 * which branch invoke runs, and every branch works on the same ChatSupportFragment. Tap and
 * long-press branches look up the CallLog under the event's adapter position and act on its type
 * string: they open viewers, dialogs, downloads, text selection or a chat-history screen. Other
 * branches build or return Observables, or return booleans that act as filters, from the
 * fragment's person, typingState, memberEvents and adapter state. Several branches share fragment
 * fields: any text selection left in textSelectionHelper is reset by the tap and long-press
 * branches, and member events stored by one kind are counted by another. Any Throwable raised
 * inside invoke, checked JSON errors included, leaves unchanged through sneakyThrow.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import io.reactivex.disposables.Disposable;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.BottomActionPanel;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.poll.ROPoll;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;
import io.realm.RealmResults;
import com.zenrimex.cyvabex.realm.RealmHelper;
import io.reactivex.Observable;

public final class ChatLogClickHandler implements Function1 {

    /**
     * Selects the branch of invoke; values 0 to 13 have their own case and any other value falls
     * to the default branch.
     */
    public final int kind;
    /**
     * Target of every branch; its person field must be set, or the branches that read it end in
     * throw null.
     */
    public final ChatSupportFragment chatFragment;

    public ChatLogClickHandler(ChatSupportFragment owner, int kind) {
        this.kind = kind;
        this.chatFragment = owner;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            int kind = this.kind;
            tx3 errorHandler = pm3.d;
            mm3 completeHandler = pm3.c;
            tna unit = tna.a;
            // Starts true and is cleared only in cases 0, 5 and 13, while case 11 returns it as
            // is; for example, in case 0 a valid uid with isBlocked false makes it false.
            boolean result = true;
            final ChatSupportFragment owner = this.chatFragment;
            // Serves as the false arm of the long-press ternary, so recalled or non-text logs take
            // the coroutine path instead of text selection.
            boolean noMatch = false;
            switch (kind) {
                case 0: {
                    FragmentEvent event = (FragmentEvent) arg;
                    PermissionHelper permissionhelper = ChatSupportFragment.Companion;
                    event.getClass();
                    Person person = owner.person;
                    // When person is missing, eg4.g runs with the field name and then throw null
                    // raises a NullPointerException.
                    if (person == null) {
                        eg4.g("person");
                        throw null;
                    }
                    // The result stays true only for a valid uid whose person is blocked; an
                    // invalid uid gives false without reading isBlocked.
                    if (UidUtils.isValid(person.uid)) {
                        Person person1 = owner.person;
                        if (person1 == null) {
                            eg4.g("person");
                            throw null;
                        }
                        if (!person1.isBlocked) {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                    // The boolean goes into a one-item Observable that is mapped through
                    // ChatFragmentLambda kind 4, and its items are handled by kind 5; the hj7 is
                    // returned without H(), unlike the later branches, which call H() themselves.
                    Observable source = Observable.just(result);
                    ChatFragmentLambda chatforwardfragment2 = new ChatFragmentLambda(owner, 4);
                    Observable mapped = source.q(new ChainedFunction(chatforwardfragment2, 20));
                    ChatFragmentLambda chatforwardfragment3 = new ChatFragmentLambda(owner, 5);
                    KindedCallback callback = new KindedCallback(4, chatforwardfragment3);
                    return new hj7(mapped, callback, errorHandler, completeHandler);
                }
                case 1: {
                    ItemClickEvent event2 = (ItemClickEvent) arg;
                    PermissionHelper permissionhelper2 = ChatSupportFragment.Companion;
                    View view2 = event2.view;
                    int position = event2.position;
                    ChatSupportFragment fragment = this.chatFragment;
                    // Reads the row under the tapped position; a null item means the tap does
                    // nothing and unit is returned.
                    final CallLog log = (CallLog) fragment.getAdapter().getItem(position);
                    if (log != null) {
                        if (eg4.a(log.realmGet$type(), "ChatHistory")) {
                            // With FeatureFlags2 on, a true result from ChatHistoryStore.intercept
                            // means the tap was taken there, so no history screen is opened.
                            if (!FeatureFlags2.enabled || !ChatHistoryStore.intercept(log, fragment, null, null, null)) {
                                SupportChatHistoryFragment.Companion.getClass();
                                // The pending history is cleared before parsing, so content that
                                // is not JSON with a chatList array leaves it cleared and returns
                                // unit without starting a new one.
                                com.zenrimex.cyvabex.im.ChatHistorySupportFragment.Companion.clearNewChatHistory();
                                JSONArray chatList;
                                try {
                                    chatList = new JSONObject(log.getContent()).getJSONArray("chatList");
                                } catch (Throwable throwable) {
                                    return unit;
                                }
                                // These are static fields, so each opened history overwrites the
                                // log id and display text stored for the previous one.
                                SupportChatHistoryFragment.instanceCount = log.getLogId();
                                String s = log.getDisplayText();
                                s.getClass();
                                SupportChatHistoryFragment.searchText = s;
                                chatList.getClass();
                                com.zenrimex.cyvabex.im.ChatHistorySupportFragment.Companion.startNewChatHistory(fragment, chatList);
                            }
                        } else if (eg4.a(log.realmGet$type(), "Location")) {
                            // The parental-control request is scoped to LiveLocation;
                            // CallLogLambda gets both the fragment and this log, and H() starts
                            // the chain at once.
                            Observable<Boolean> f = ProHelper.getInstance()
                                    .requestParentalControl(fragment, JTKidsParentControlManager.JTKidsParentControlFrom.LiveLocation);
                            CallLogLambda callloglambda = new CallLogLambda(fragment, log);
                            KindedCallback th = new KindedCallback(5, callloglambda);
                            f.getClass();
                            new hj7(f, th, errorHandler, completeHandler).H();
                        } else if (eg4.a(log.realmGet$type(), "LiveLocation")) {
                            // On devices where LocationFeatureSupport reports no support, a
                            // LiveLocation tap is ignored.
                            if (LocationFeatureSupport.isSupported()) {
                                ShareHelper shareHelper = LiveLocationSupportFragment.sharingDiffer;
                                Person person2 = fragment.person;
                                if (person2 == null) {
                                    eg4.g("person");
                                    throw null;
                                }
                                // The permission flow is asked for with source "im" and the chat's
                                // person; its outcome goes to ChatFragmentLambda kind 6.
                                Observable f2 = LocationPermissionFlow.requestPermissionFlow(shareHelper, fragment, "im", person2, 8);
                                ChatFragmentLambda chatforwardfragment21 = new ChatFragmentLambda(fragment, 6);
                                KindedCallback callback2 = new KindedCallback(6, chatforwardfragment21);
                                new hj7(f2, callback2, errorHandler, completeHandler).H();
                            }
                        } else if (eg4.a(log.realmGet$type(), "FamilyApply")) {
                            // Only incoming applications react to a tap; an extra string that is
                            // not valid JSON throws a JSONException here, which the outer catch
                            // rethrows.
                            if (log.isIncoming()) {
                                // An extra with accepted true only shows an OK dialog; otherwise
                                // the add-member coroutine runs for this person.
                                if (new JSONObject(log.getExtra()).optBoolean("accepted")) {
                                    ConfirmDialogBuilder dialogbuilder6 = new ConfirmDialogBuilder(fragment);
                                    dialogbuilder6.message = fragment.getString(R.string.Family_apply_already_accepted);
                                    dialogbuilder6.positiveText = fragment.getString(R.string.OK);
                                    ErrorFactory2.show(dialogbuilder6);
                                } else {
                                    Person person3 = fragment.person;
                                    if (person3 == null) {
                                        eg4.g("person");
                                        throw null;
                                    }
                                    BleSessionUtil.checkSession();
                                    f12 dispatchers = s92.a;
                                    gk7 f3 = snc.b(wh6.a, new AddFamilyMemberCoroutine(person3, false, fragment, null)).D(Boolean.FALSE);
                                    // CallLogAction kind 1 is bound to this log, so whatever the
                                    // coroutine yields is applied to the tapped application.
                                    CallLogAction logAction = new CallLogAction(log, 1);
                                    KindedCallback callback3 = new KindedCallback(7, logAction);
                                    new hj7(f3, callback3, errorHandler, completeHandler).H();
                                }
                            }
                        } else if (eg4.a(log.realmGet$type(), "File")) {
                            ROFileUrl fileurl = log.realmGet$fileUrl();
                            String localUriString = fileurl.getLocalUriString();
                            File file = null;
                            if (localUriString != null) {
                                if (localUriString.length() <= 0) {
                                    localUriString = null;
                                }
                                if (localUriString != null) {
                                    Uri uri = Uri.parse(localUriString);
                                    if (uri != null) {
                                        String path = uri.getPath();
                                        file = path != null ? new File(path) : null;
                                    }
                                } else {
                                    file = null;
                                }
                            }
                            if (file != null) {
                                // The video flag sits in videoRef so the CallbackDispatcher3 given
                                // to the viewer reads the same value.
                                on8 videoRef = new on8(0);
                                String mimeType = FileExtensionUtil.getMimeType(file);
                                boolean isVideo = vz9.p(mimeType, "video", false);
                                videoRef.a = isVideo;
                                boolean imageFlag = vz9.p(mimeType, "image", false);
                                boolean isImage = false;
                                // A MIME type that passes both tests counts only as video, so
                                // isImage holds just for non-video image types.
                                if (true ^ isVideo && imageFlag) {
                                    isImage = true;
                                }
                                if (isVideo || isImage) {
                                    // Both holders start empty so the overlay's exit and more
                                    // listeners can be attached before the ImageOwner and its
                                    // viewer exist; they are filled right after construction.
                                    final rn8 viewerRef = new rn8(0);
                                    rn8 ownerRef = new rn8(0);
                                    JTChatOverlayView overlayView = new JTChatOverlayView(Objects.requireNonNull(fragment.requireContext()),
                                            null, 6, 0);
                                    overlayView.setExitClickListener(new RefClickListener(viewerRef, 2));
                                    overlayView.setMoreClickListener(new RefClickListener(ownerRef, 3));
                                    ImageOwner imageowner = new ImageOwner(fragment, m81.h(log.freeze()),
                                            Objects.requireNonNull(view2.findViewById(R.id.iv_file_icon)), 0, videoRef.a,
                                            overlayView, null, new CallbackDispatcher3(7, videoRef, overlayView),
                                            new LogSupplier(log, 1), null, 1216);
                                    ownerRef.a = imageowner;
                                    viewerRef.a = imageowner.setupViewer();
                                    // The change listener gets the same viewerRef, so updates to
                                    // the log reach the viewer opened here.
                                    log.addChangeListener(new FragmentChangeListener(fragment, viewerRef, 1));
                                } else {
                                    // Files that are neither video nor image are handed to another
                                    // app; any failure there shows the no-application toast rather
                                    // than crashing.
                                    try {
                                        Context context = fragment.requireContext();
                                        context.getClass();
                                        FileExtensionUtil.openFile(context, file);
                                    } catch (Throwable th2) {
                                        ToastUtils.show(R.string.No_application_found_to_handle_this_action);
                                    }
                                }
                            } else if (fileurl.isExpired()) {
                                ToastUtils.show(R.string.File_download_failed_expired);
                            } else {
                                // findViewHolderForAdapterPosition yields null for a row that is
                                // not laid out, and then the tap does nothing.
                                RecyclerView.ViewHolder viewHolder = fragment.getBinding().recyclerView.findViewHolderForAdapterPosition(position);
                                if (viewHolder instanceof CallLogFileViewHolder) {
                                    // An activated icon means a transfer task is found for this
                                    // URL and a PostRunnable kind 2 is run on it; an inactive icon
                                    // starts a download tagged "fileMsg".
                                    if (((CallLogFileViewHolder) viewHolder).itemIcon.isActivated()) {
                                        Result5 task = MediaUploader.findTask(fileurl);
                                        Mappers.execute(new PostRunnable(task, 2));
                                    } else {
                                        MediaUploader.download(fileurl, "fileMsg", true);
                                    }
                                }
                            }
                        } else if (eg4.a(log.realmGet$type(), "Poll")) {
                            ROPoll rOPoll = log.getPoll();
                            // A Poll log whose poll is null is ignored.
                            if (rOPoll != null) {
                                Context context = fragment.requireContext();
                                context.getClass();
                                PollHelper.openPollDetail(context, rOPoll, log.getSenderUid());
                            }
                        } else {
                            if (eg4.a(log.realmGet$type(), "Sticker")) {
                                ROFileUrl fileUrl4 = log.realmGet$fileUrl();
                                String fileUrl5 = fileUrl4 != null ? fileUrl4.getFileUrl() : null;
                                // A sticker with a non-empty file URL starts SuspendBlock in the
                                // view lifecycle scope and returns; a sticker without one falls
                                // through to the doodle and text checks below.
                                if (fileUrl5 != null && fileUrl5.length() != 0) {
                                    String extra = log.getExtra();
                                    q86 viewLifecycleOwner = fragment.getViewLifecycleOwner();
                                    viewLifecycleOwner.getClass();
                                    h86 scope = une.a(viewLifecycleOwner);
                                    f12 dispatchers = s92.a;
                                    p3d.d(scope, f02.c, null, new SuspendBlock(extra, fragment, null, 15), 2);
                                    return unit;
                                }
                            }
                            // Every other type is handled by its holder: doodles replay their tag
                            // data, and taps on text rows drop any open text selection.
                            RecyclerView.ViewHolder viewHolder2 = fragment.getBinding().recyclerView.findViewHolderForAdapterPosition(position);
                            if (viewHolder2 instanceof DoodleViewHolder) {
                                View preview = ((DoodleViewHolder) viewHolder2).preview;
                                Object tagData7 = preview.getTag();
                                if (tagData7 instanceof TagData) {
                                    TagData tagData5 = (TagData) tagData7;
                                    // A WeakReference lets the preview view be collected even
                                    // while TagRegistry still holds the tag data.
                                    tagData5.viewRef = new WeakReference<>(preview);
                                    TagRegistry.INSTANCE.play(tagData5, false);
                                }
                            } else if (viewHolder2 instanceof TextViewHolder) {
                                TextSelectionHelper textSelectionHelper = fragment.textSelectionHelper;
                                if (textSelectionHelper != null) {
                                    textSelectionHelper.reset();
                                }
                            }
                        }
                    }
                    return unit;
                }
                case 2: {
                    ChildClickEvent reactionEvent = (ChildClickEvent) arg;
                    PermissionHelper permissionhelper3 = ChatSupportFragment.Companion;
                    View view7 = reactionEvent.view;
                    int position = reactionEvent.position;
                    ChatSupportFragment fragment = this.chatFragment;
                    // Taps on child views of a row also need a live item at that position; a null
                    // item returns unit.
                    final CallLog it = (CallLog) fragment.getAdapter().getItem(position);
                    if (it != null) {
                        int id4 = view7.getId();
                        if (id4 == R.id.iv_failed) {
                            // Resend is only tried while the fragment accepts input; status 6 goes
                            // to ChatHistoryStore.intercept instead of resending.
                            if (fragment.canInput()) {
                                if (it.getStatus() == 6) {
                                    ChatHistoryStore.intercept(it, fragment, null, null, null);
                                } else {
                                    String s4 = fragment.getTrackFromPath();
                                    s4.getClass();
                                    Person person6 = fragment.person;
                                    if (person6 == null) {
                                        eg4.g("person");
                                        throw null;
                                    }
                                    TrackingHelper.trackResend(person6, s4, ImLogHelper.describe(it));
                                    // copyFromRealm hands the sender an unmanaged copy of the log
                                    // rather than the live Realm object.
                                    ChatMessageSender.sendByContentType((CallLog) RealmHelper.getInstance().copyFromRealm(it));
                                }
                            }
                        } else if (id4 == R.id.iv_avatar) {
                            String s2 = fragment.getTrackFromPath();
                            s2.getClass();
                            Person person5 = fragment.person;
                            if (person5 == null) {
                                eg4.g("person");
                                throw null;
                            }
                            TrackingHelper.trackClick(person5, s2, "avatar");
                            fragment.openRelationDetails(it);
                        } else if (id4 == R.id.cl_reply) {
                            // Tapping a quoted reply acts on the quoted log, but system-status
                            // logs, and recalled types when FeatureFlags2 is on, are ignored.
                            CallLog replyLog10 = it.getReply().getLog();
                            replyLog10.getClass();
                            if (!CallLogUtilsKt.isSystemStatus(replyLog10)
                                    && (!FeatureFlags2.enabled || !CallLogUtilsKt.isRecallType(replyLog10))) {
                                String type6 = replyLog10.realmGet$type();
                                if (type6 != null) {
                                    // ChatHistory replies open the history screen the same way a
                                    // row tap does; Photo and Movie break out of the switch to
                                    // open the viewer below; a null type or any other type returns
                                    // unit.
                                    switch (type6) {
                                        case "ChatHistory": {
                                            SupportChatHistoryFragment.Companion.getClass();
                                            com.zenrimex.cyvabex.im.ChatHistorySupportFragment.Companion.clearNewChatHistory();
                                            JSONArray chatList2;
                                            try {
                                                chatList2 = new JSONObject(replyLog10.getContent()).getJSONArray("chatList");
                                            } catch (Throwable th4) {
                                                return unit;
                                            }
                                            SupportChatHistoryFragment.instanceCount = replyLog10.getLogId();
                                            String s3 = replyLog10.getDisplayText();
                                            s3.getClass();
                                            SupportChatHistoryFragment.searchText = s3;
                                            chatList2.getClass();
                                            com.zenrimex.cyvabex.im.ChatHistorySupportFragment.Companion.startNewChatHistory(fragment, chatList2);
                                            return unit;
                                        }
                                        case "Photo":
                                        case "Movie":
                                            break;
                                        default:
                                            return unit;
                                    }
                                    // Builds the same viewer as the file branch, but anchored on
                                    // the reply thumbnail, with the video flag from isMovieLog and
                                    // a GroupUpdateAction that knows the row position.
                                    rn8 viewerRef2 = new rn8(0);
                                    rn8 ownerRef2 = new rn8(0);
                                    JTChatOverlayView overlayView2 = new JTChatOverlayView(Objects.requireNonNull(fragment.requireContext()),
                                            null, 6, 0);
                                    overlayView2.setExitClickListener(new RefClickListener(viewerRef2, 0));
                                    overlayView2.setMoreClickListener(new RefClickListener(ownerRef2, 1));
                                    ImageOwner imageowner2 = new ImageOwner(fragment, m81.h(replyLog10.freeze()),
                                            Objects.requireNonNull(view7.findViewById(R.id.iv_reply_thumbnail)), 0,
                                            CallLogUtilsKt.isMovieLog(replyLog10), overlayView2, null,
                                            new ViewClickCallback(it, overlayView2, 0), new LogSupplier(replyLog10, 0),
                                            new GroupUpdateAction(fragment, replyLog10, position, 1), 192);
                                    ownerRef2.a = imageowner2;
                                    viewerRef2.a = imageowner2.setupViewer();
                                    replyLog10.addChangeListener(new FragmentChangeListener(fragment, viewerRef2, 0));
                                }
                            }
                        }
                    }
                    return unit;
                }
                case 3: {
                    EmojiClickEvent emojiEvent = (EmojiClickEvent) arg;
                    PermissionHelper permissionhelper4 = ChatSupportFragment.Companion;
                    View view13 = emojiEvent.view;
                    CallLog callLog6 = emojiEvent.log;
                    // A tap on the emoji text sends the reaction's content again as a reaction to
                    // its target log; a tap elsewhere opens details for whoever reacted.
                    if (view13.getId() == R.id.tv_emoji) {
                        String s5 = callLog6.getContent();
                        s5.getClass();
                        CallLog log_0 = (CallLog) callLog6.getTarget().getValue();
                        log_0.getClass();
                        ChatSupportFragment.sendReactionEmoji(log_0, s5);
                    } else {
                        owner.openRelationDetails(callLog6);
                    }
                    return unit;
                }
                case 4: {
                    LongPressEvent longPressEvent = (LongPressEvent) arg;
                    PermissionHelper permissionhelper5 = ChatSupportFragment.Companion;
                    longPressEvent.getClass();
                    CallLog callLog4 = longPressEvent.log;
                    String s6 = owner.getTrackFromPath();
                    s6.getClass();
                    Person person7 = owner.person;
                    if (person7 == null) {
                        eg4.g("person");
                        throw null;
                    }
                    TrackingHelper.trackClick(person7, s6, "longPress.im");
                    ArrayList textTypes = MessageTypes.textTypes;
                    String log8 = callLog4.realmGet$type();
                    // Selection is offered only for non-recalled logs of type Text, At, AtSelf,
                    // AtAll or any type starting with "Text." that are not system-status; for
                    // example, "Text.link" qualifies, while "Photo" goes to the
                    // MultiCaseContinuation coroutine.
                    if (!callLog4.isRecalled() && ("Text".equals(log8) || "At".equals(log8) || "AtSelf".equals(log8)
                            || "AtAll".equals(log8) || log8.startsWith("Text.")) ? !CallLogUtilsKt.isSystemStatus(callLog4) : noMatch) {
                        View pressedView = longPressEvent.view;
                        pressedView.getClass();
                        // For text types the long-pressed view must be a TextView, or this cast
                        // throws ClassCastException.
                        TextView textView = (TextView) pressedView;
                        // Any earlier selection is reset first, so the fragment keeps at most one
                        // active selection helper.
                        TextSelectionHelper previous = owner.textSelectionHelper;
                        if (previous != null) {
                            previous.reset();
                        }
                        SelectionBuilder builder = new SelectionBuilder(textView);
                        builder.callLog = callLog4;
                        builder.selectListener = owner;
                        builder.menuListener = owner;
                        TextSelectionHelper helper = new TextSelectionHelper(builder);
                        int[] location = helper.location;
                        TextView target = helper.textView;
                        // Window location, visible rect and layout are read before both handles
                        // are built from them; showRunnable is posted so it runs later on the
                        // view's message queue.
                        target.getLocationInWindow(location);
                        target.getLocalVisibleRect(helper.visibleRect);
                        helper.layout = target.getLayout();
                        Context context = helper.context;
                        helper.startHandle = new SelectionHandle(helper, context, target, 1);
                        helper.endHandle = new SelectionHandle(helper, context, target, 2);
                        target.post(helper.showRunnable);
                        owner.textSelectionHelper = helper;
                    } else {
                        q86 viewLifecycleOwner = owner.getViewLifecycleOwner();
                        viewLifecycleOwner.getClass();
                        p3d.d(une.a(viewLifecycleOwner), null, null, new MultiCaseContinuation(callLog4, owner, longPressEvent, null), 3);
                    }
                    return unit;
                }
                case 5: {
                    PredicateEvent predicateEvent = (PredicateEvent) arg;
                    PermissionHelper permissionhelper6 = ChatSupportFragment.Companion;
                    predicateEvent.getClass();
                    // Same test as case 0, but the boolean is returned directly instead of being
                    // wrapped in an Observable.
                    Person person8 = owner.person;
                    if (person8 == null) {
                        eg4.g("person");
                        throw null;
                    }
                    if (UidUtils.isValid(person8.uid)) {
                        Person person9 = owner.person;
                        if (person9 == null) {
                            eg4.g("person");
                            throw null;
                        }
                        if (!person9.isBlocked) {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                    return result;
                }
                case 6: {
                    PredicateEvent predicateEvent2 = (PredicateEvent) arg;
                    PermissionHelper permissionhelper7 = ChatSupportFragment.Companion;
                    String s7 = owner.getTrackFromPath();
                    s7.getClass();
                    Person person10 = owner.person;
                    if (person10 == null) {
                        eg4.g("person");
                        throw null;
                    }
                    TrackingHelper.trackClick(person10, s7, "avatar");
                    String s8 = predicateEvent2.target.getName();
                    s8.getClass();
                    // The target's name is checked against the mention limit before the keyboard
                    // is raised, and the keyboard stays hidden while the input panel is recording.
                    owner.checkMentionLimit(s8);
                    BottomActionPanel viewMessageInputPanel2 = owner.getBinding().inputPanel;
                    if (!viewMessageInputPanel2.isRecording()) {
                        KeyboardHelper.show(viewMessageInputPanel2.editText);
                    }
                    return unit;
                }
                case 7: {
                    TypingEvent typingEvent = (TypingEvent) arg;
                    PermissionHelper permissionhelper8 = ChatSupportFragment.Companion;
                    typingEvent.getClass();
                    AtomicInteger atomicInteger = owner.typingState;
                    Observable typingSource;
                    // When typingState is above 0 and the text is empty, the counter is set to 0
                    // and a "typing" "0" request is prepared for the peer uid; for example, state
                    // 1 with text "" resets to 0, while any non-empty text passes the event
                    // through as is.
                    if (atomicInteger.get() > 0 && TextUtils.isEmpty(typingEvent.text)) {
                        atomicInteger.set(0);
                        Person person11 = owner.person;
                        if (person11 == null) {
                            eg4.g("person");
                            throw null;
                        }
                        String uid = person11.uid;
                        RequestData request = new RequestData(9, uid, new FriendResult("typing", "0"));
                        // Observable.create runs its source only on subscription, so the typing
                        // request goes out only when the returned Observable is subscribed.
                        Observable deferred = Observable.create(request);
                        ViewActionHandler handler = new ViewActionHandler(typingEvent, 14);
                        typingSource = deferred.w(new ChainedFunction(handler, 21));
                    } else {
                        typingSource = Observable.just(typingEvent);
                    }
                    return typingSource;
                }
                case 8: {
                    View v15 = (View) arg;
                    ConfQuery confQuery1 = owner.confQuery;
                    // The conference dialog is shown on the child fragment manager only while
                    // confQuery is set; otherwise the click is ignored.
                    if (confQuery1 != null) {
                        ConfDialogLauncher launcher = ConfCallingDialogFragment.PROPERTY_FACTORY;
                        FragmentManager fragmentManager9 = owner.getChildFragmentManager();
                        fragmentManager9.getClass();
                        launcher.getClass();
                        ConfDialogLauncher.show(fragmentManager9, confQuery1);
                    }
                    return unit;
                }
                case 9: {
                    MemberEvent memberEvent = (MemberEvent) arg;
                    PermissionHelper permissionhelper9 = ChatSupportFragment.Companion;
                    memberEvent.getClass();
                    String memberId = memberEvent.uid;
                    Person person21 = owner.person;
                    if (person21 == null) {
                        eg4.g("person");
                        throw null;
                    }
                    // True only when the member event's uid equals the chat person's uid.
                    return eg4.a(memberId, person21.uid);
                }
                case 10: {
                    MemberEvent memberEvent3 = (MemberEvent) arg;
                    ArrayList memberEvents = owner.memberEvents;
                    memberEvent3.getClass();
                    // Events collected here are counted by case 11.
                    memberEvents.add(memberEvent3);
                    return unit;
                }
                case 11: {
                    MemberEvent memberEvent4 = (MemberEvent) arg;
                    PermissionHelper permissionhelper10 = ChatSupportFragment.Companion;
                    memberEvent4.getClass();
                    // True only when exactly one member event is stored; for example, after the
                    // first add the size is 1 and the result is true, and after a second add it is
                    // false.
                    return owner.memberEvents.size() != 1 ? false : result;
                }
                case 12: {
                    MemberEvent memberEvent5 = (MemberEvent) arg;
                    PermissionHelper permissionhelper11 = ChatSupportFragment.Companion;
                    RealmResults friends = FriendFactory.queryFriends(RealmHelper.getInstance(), false);
                    friends.getClass();
                    // The friend taken from the friend query picks the prompt: none gives the
                    // no-friend prompt, one that has not joined gives the not-ready prompt, and a
                    // joined one gets the sensitive remote-control confirmation.
                    ServerFriend friend = (ServerFriend) l81.I(friends);
                    if (friend == null) {
                        LinkedHashSet requests = ChatHistoryStore.activeRequests;
                        Observable fallback = ChatHistoryStore.promptNoFriend(owner, false);
                        ChatFragmentLambda chatforwardfragment23 = new ChatFragmentLambda(owner, 1);
                        KindedCallback kindedcallback_0 = new KindedCallback(0, chatforwardfragment23);
                        // Each prompt chain is wrapped with RetryFunction(17) and started at once
                        // with H().
                        new hj7(fallback, kindedcallback_0, errorHandler, completeHandler).f(new RetryFunction(17)).H();
                    } else if (!FamilyJoinChecker.isJoined(friend)) {
                        LinkedHashSet requests = ChatHistoryStore.activeRequests;
                        Observable fallback4 = ChatHistoryStore.promptFriendNotReady(owner, false);
                        ChatFragmentLambda chatforwardfragment1 = new ChatFragmentLambda(owner, 2);
                        KindedCallback kindedcallback = new KindedCallback(1, chatforwardfragment1);
                        new hj7(fallback4, kindedcallback, errorHandler, completeHandler).f(new RetryFunction(17)).H();
                    } else {
                        LinkedHashSet requests = ChatHistoryStore.activeRequests;
                        String string8 = owner.getString(R.string.Parent_control_send_sensitive_remote_control_dialog_message);
                        string8.getClass();
                        Observable fallback3 = ChatHistoryStore.confirmSensitive(owner, string8);
                        SensitiveDialogCallback sensitiveDialogCallback = new SensitiveDialogCallback(owner, 0);
                        new ZipObserver(fallback3, sensitiveDialogCallback, 2).f(new RetryFunction(17)).H();
                    }
                    return unit;
                }
                case 13: {
                    TypingEvent typingEvent2 = (TypingEvent) arg;
                    PermissionHelper permissionhelper12 = ChatSupportFragment.Companion;
                    typingEvent2.getClass();
                    // When typingForced is set, the check is skipped and true is returned.
                    if (!owner.typingForced) {
                        RealmResults results = owner.getAdapter().results;
                        results.getClass();
                        // findFirst takes the first incoming log in the adapter's result order.
                        RealmQuery query = results.where();
                        query.equalTo("incoming", Boolean.TRUE);
                        CallLog latest = (CallLog) query.findFirst();
                        // Only a recent incoming message, or one newer than the last read time, counts
                        if (latest == null || Clock.now() - latest.getTimestamp() >= 10000L
                                && latest.getTimestamp() <= owner.lastReadTime) {
                            result = false;
                        }
                    }
                    return result;
                }
                default: {
                    Disposable disposable2 = (Disposable) arg;
                    // Called with a Disposable, this branch only resets the adapter's loadingMore
                    // flag.
                    owner.getAdapter().loadingMore = false;
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable from the branches, checked JSONException included, is rethrown
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type lets the caller write throw.
        throw (T) thrown;
    }
}
