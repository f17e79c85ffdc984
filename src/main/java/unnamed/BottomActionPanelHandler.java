/*
 * Routes the chat input bar's callbacks into a BottomActionPanel, choosing behaviour by the
 * integer type given at construction, so one class serves as an RxJava Consumer and Predicate and
 * as the BaseQuickAdapter click, child-click and load-more listener. Tool-button taps (type 2)
 * open, close or swap the image, emoji, voice and more panels. The more menu (type 11) starts
 * polls, meetings, file, location and name-card flows. The GIF list is built lazily and wired to
 * further instances: their clicks send GIF messages and their load-more posts search events. All
 * state lives in the panel's public fields, such as gifAdapter, bottomAnimator and
 * keyboardVisible, which these handlers read and change.
 */
package unnamed;

import com.zenrimex.cyvabex.events.NewIMTrackerKt;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import io.reactivex.disposables.Disposable;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.bean.ImGifInfo;
import com.zenrimex.cyvabex.bean.ImMoreBean;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledSupportFragment;
import com.zenrimex.cyvabex.im.BottomActionPanel;
import com.zenrimex.cyvabex.calllog.JTCallLogsKt;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.ui.pick.JTPickUserFragment;
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;
import com.zenrimex.cyvabex.im.gif.ImGifAdapter;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.settings.AppEnvironment;
import com.zenrimex.cyvabex.settings.TestServerConfig;
import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.utils.KeyboardUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

/**
 * Each instance is meant for the callbacks matching its type; the other interface methods still
 * run, either taking the branch their own switch picks for that type or ignoring the type.
 */
public final class BottomActionPanelHandler implements ItemPredicate, io.reactivex.functions.Consumer,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, io.reactivex.functions.Predicate {
    /**
     * Selects the branch in accept and onItemClick; onItemChildClick, onLoadMoreRequested and test
     * do not read it.
     */
    public final int type;
    /**
     * Panel whose views and fields every branch reads and updates.
     */
    public final BottomActionPanel panel;

    public BottomActionPanelHandler(BottomActionPanel panel, int type) {
        this.type = type;
        this.panel = panel;
    }

    /**
     * The object's runtime type depends on type: a View for 2 and 5, an rxpermissions Permission
     * for 3, a GifSearchEvent for 8, a List for 9 and a Disposable for the fallback; case 0
     * ignores it. A mismatch throws ClassCastException.
     */
    @Override
    public void accept(Object o) {
        int type = this.type;
        BottomActionPanel panel = this.panel;
        // Types handled here are 0, 2, 3, 5, 8 and 9. Any other type, including the type 12 and 13
        // instances created below, falls to the GIF setup branch.
        switch (type) {
            case 0: {
                // The tool panel has slid closed (BottomActionPanel.animatePanel): the tools are
                // deselected, the panel hidden and its offset undone.
                panel.resetSelectedTab();
                // The cast requires bottomContainer's layout params to be MarginLayoutParams;
                // zeroing bottomMargin and setting the params again makes the view lay out without
                // the offset.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) panel.bottomContainer.getLayoutParams();
                lp.bottomMargin = 0;
                panel.bottomContainer.setLayoutParams(lp);
                return;
            }
            case 2: {
                View view = (View) o;
                int flags = BottomActionPanel.DEFAULT_FLAGS;
                // The clicked view is taken to be one of the four tool ImageViews, and its
                // selected state tells whether its panel is open.
                ImageView target = (ImageView) view;
                View previous;
                if (target.isSelected()) {
                    // Tapping the selected tool closes it
                    panel.setToolSelected(target, false);
                    // Closing: target becomes null and previous names the tool to hide, which
                    // sends control to the close branch below.
                    previous = target;
                    target = null;
                } else {
                    // Deselect whichever other tool is currently open
                    if (target.getId() != R.id.iv_image && panel.imageButton.isSelected()) {
                        panel.setToolSelected(panel.imageButton, false);
                        previous = panel.imageButton;
                    } else if (target.getId() != R.id.iv_emoji && panel.emojiButton.isSelected()) {
                        panel.setToolSelected(panel.emojiButton, false);
                        previous = panel.emojiButton;
                    } else if (target.getId() != R.id.iv_voice && panel.voiceButton.isSelected()) {
                        panel.setToolSelected(panel.voiceButton, false);
                        previous = panel.voiceButton;
                    } else if (target.getId() != R.id.iv_more && panel.moreButton.isSelected()) {
                        panel.setToolSelected(panel.moreButton, false);
                        previous = panel.moreButton;
                    } else {
                        previous = null;
                    }
                    panel.setToolSelected(target, true);
                }
                // Three outcomes follow: a swap when both are set, which keeps the container open
                // with no animation or keyboard change; a close when only previous is set; an open
                // when only target is set.
                if (target != null && previous != null) {
                    // Switch from one tool panel to another
                    if (previous.getId() == R.id.iv_image) {
                        panel.mediaViewStub.getView().setVisibility(View.GONE);
                    } else if (previous.getId() == R.id.iv_emoji) {
                        panel.hideEmojiPanel();
                    } else if (previous.getId() == R.id.iv_voice) {
                        panel.hideVoicePanel();
                    } else {
                        panel.moreRecycler.setVisibility(View.GONE);
                    }
                    if (target.getId() == R.id.iv_image) {
                        panel.showShareImagePanel();
                    } else if (target.getId() == R.id.iv_emoji) {
                        panel.refreshEmojiPanel();
                    } else if (target.getId() == R.id.iv_voice) {
                        panel.showVoicePanel();
                    } else {
                        panel.moreRecycler.setVisibility(View.VISIBLE);
                    }
                } else if (previous != null) {
                    // Close the tool panel and bring the keyboard back
                    if (previous.getId() == R.id.iv_image) {
                        panel.mediaViewStub.getView().setVisibility(View.GONE);
                    } else if (previous.getId() == R.id.iv_emoji) {
                        panel.hideEmojiPanel();
                    } else if (previous.getId() == R.id.iv_voice) {
                        panel.hideVoicePanel();
                    } else {
                        panel.moreRecycler.setVisibility(View.GONE);
                    }
                    // Closing a tool hands the space back to the soft keyboard on the input field.
                    KeyboardUtils.showSoftInput(panel.inputEdit);
                } else {
                    // Open a tool panel while no other one was open
                    if (target.getId() == R.id.iv_image) {
                        panel.showShareImagePanel();
                    } else if (target.getId() == R.id.iv_emoji) {
                        panel.refreshEmojiPanel();
                    } else if (target.getId() == R.id.iv_voice) {
                        panel.showVoicePanel();
                    } else {
                        panel.moreRecycler.setVisibility(View.VISIBLE);
                    }
                    // Opening a tool hides the soft keyboard, the reverse of the close branch.
                    KeyboardUtils.hideKeyboard(panel.getContext());
                    ValueAnimator animator = panel.bottomAnimator;
                    // A running slide is cancelled before a new one starts, so two animations do
                    // not drive the container at once.
                    if (animator != null) {
                        animator.cancel();
                    }
                    // The container is shown and slid in only while the keyboard is hidden; with
                    // the keyboard up, only the panel content is switched here.
                    if (!panel.keyboardVisible) {
                        ChatSupportFragment chat = panel.chatFragment;
                        // The fragment's binding and message list are touched only once its
                        // lifecycle has reached CREATED.
                        if (chat.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) {
                            View messageList = chat.getBinding().recyclerView;
                            // post defers the scroll until the list's pending layout has run, then
                            // jumps to adapter position 0.
                            messageList.post(() -> ((androidx.recyclerview.widget.RecyclerView) messageList).scrollToPosition(0));
                            chat.clearRemind();
                        }
                        panel.showBottomContainer();
                        // Opening slide; the matching close is finished by the type 0 consumer.
                        panel.animatePanel(true, null);
                    }
                }
                return;
            }
            case 3: {
                com.tbruyelle.rxpermissions2.Permission granted = (com.tbruyelle.rxpermissions2.Permission) o;
                int flags = BottomActionPanel.DEFAULT_FLAGS;
                // The permission result is not read; the media store is refreshed each time this
                // consumer receives a result.
                MediaFileManager.INSTANCE.refreshMediaStore();
                return;
            }
            case 5: {
                View view = (View) o;
                // Forwards taps on the input field to the chat fragment.
                panel.chatFragment.handleInputClick(view);
                return;
            }
            case 8: {
                GifSearchEvent request = (GifSearchEvent) o;
                int flags = BottomActionPanel.DEFAULT_FLAGS;
                // A reset marks a new search: the adapter's page counter returns to 0, its items
                // are cleared and the loading state is shown. Requests with reset false, as posted
                // by onLoadMoreRequested, leave the list alone.
                if (request.reset) {
                    ImGifAdapter adapter = panel.gifAdapter;
                    adapter.loadCount = 0;
                    adapter.setNewData(null);
                    panel.setGifLoading(true);
                }
                return;
            }
            case 9: {
                List list = (List) o;
                // Appends a page of GIF results and ends any load-more spinner that was waiting
                // for it.
                panel.gifAdapter.addData(list);
                if (panel.gifAdapter.isLoading()) {
                    panel.gifAdapter.loadMoreComplete();
                }
                // If the list is still empty after appending, the page was empty and the loading
                // state is turned off.
                if (panel.gifAdapter.getData().isEmpty()) {
                    panel.setGifLoading(false);
                }
                // Pages hold up to 20 items, so a non-empty page shorter than that is taken as the
                // last and load-more is switched off. Example: 13 results disable it, 20 keep it
                // on, and 0 leave it unchanged.
                if (!list.isEmpty() && list.size() < 20) {
                    panel.gifAdapter.setEnableLoadMore(false);
                }
                return;
            }
            default: {
                // The Disposable is not used; this branch runs when the subscription starts and
                // builds the GIF list once.
                Disposable disposable = (Disposable) o;
                // Set up the GIF list lazily on first use
                if (panel.gifAdapter == null) {
                    panel.gifAdapter = new ImGifAdapter(panel.getContext());
                    panel.gifAdapter.setEmptyView(View.inflate(panel.getContext(), R.layout.layout_empty_im_gif_list, null));
                    panel.gifAdapter.setLoadMoreView(new com.zenrimex.cyvabex.moment.view.MomentLoadMoreView(-1));
                    // A type 12 instance takes GIF taps, which reach the fallback branch of
                    // onItemClick and send the GIF.
                    panel.gifAdapter.setOnItemClickListener(new BottomActionPanelHandler(panel, 12));
                    // A type 13 instance posts the next search page from onLoadMoreRequested when
                    // the adapter asks for more.
                    panel.gifAdapter.setOnLoadMoreListener(new BottomActionPanelHandler(panel, 13), panel.gifListView);
                    DefaultItemAnimator animator = new DefaultItemAnimator();
                    // Turning off change animations keeps updated GIF items from cross-fading when
                    // they rebind.
                    animator.setSupportsChangeAnimations(false);
                    panel.gifListView.setItemAnimator(animator);
                    panel.gifListView.setAdapter(panel.gifAdapter);
                }
                return;
            }
        }
    }

    /**
     * Ignores type. The tapped child's row must hold an ROMediaFile. It goes, with the host
     * fragment and the panel's pending soft-input height, to a BleConnectTask run on the host
     * view's lifecycle scope, so the coroutine is cancelled when that view is destroyed.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int flags = BottomActionPanel.DEFAULT_FLAGS;
        ROMediaFile item = (ROMediaFile) adapter.getItem(position);
        // A null item at the position throws NullPointerException before anything is launched.
        Objects.requireNonNull(item);
        BottomActionPanel panel = this.panel;
        androidx.fragment.app.Fragment host = panel.chatHost;
        int softInputHeight = panel.pendingSoftInputHeight;
        // getClass serves as a null check on the host and on its view lifecycle owner.
        host.getClass();
        androidx.lifecycle.LifecycleOwner owner = host.getViewLifecycleOwner();
        owner.getClass();
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new BleConnectTask(item, softInputHeight, host, null, 0));
    }

    /**
     * Dispatches on type: 4 is the emoji category strip, 6 the share-image grid, 11 the more menu,
     * and every other type, including the 12 set up in accept, sends the tapped GIF.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            int type = this.type;
            BottomActionPanel panel = this.panel;
            switch (type) {
                case 4: {
                    EmojiCategoryItem item = (EmojiCategoryItem) panel.emojiIndicatorAdapter.getItem(position);
                    // The strip's position doubles as the pager page, so strip and pager must list
                    // categories in the same order; the manage entry opens the sticker manager
                    // instead of paging.
                    if (item != null && item.manageEntry) {
                        ChatSupportFragment host = panel.chatFragment;
                        host.getClass();
                        host.start(new StickerManageFragment());
                    } else {
                        // false switches pages without a smooth scroll.
                        panel.emojiViewPager.setCurrentItem(position, false);
                    }
                    return;
                }
                case 6:
                    BottomActionPanel.onShareImageItemClick(panel, adapter, view, position);
                    return;
                case 11: {
                    int flags = BottomActionPanel.DEFAULT_FLAGS;
                    ImMoreBean item = (ImMoreBean) adapter.getItem(position);
                    if (item != null) {
                        // A tapped new item loses its new flag once: the row is redrawn and the
                        // more button's badge recomputed.
                        if (item.isNew()) {
                            item.setNew(false);
                            panel.moreInfoAdapter.notifyItemChanged(position);
                            panel.updateMoreBadge();
                        }
                        ChatSupportFragment chat = panel.chatFragment;
                        String moreType = item.getMoreType();
                        chat.getClass();
                        // getClass throws NullPointerException for a null moreType before the
                        // string switch is reached.
                        moreType.getClass();
                        switch (moreType) {
                            /*
                            Create poll
                             */
                            case "poll": {
                                JTProfileManager.getInstance().putInt(260319, "imNewFeatureShownVersion");
                                Person person = chat.person;
                                if (person == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("person");
                                    throw null;
                                }
                                String uid = person.uid;
                                // A non-empty uid that is not a group id counts as a one-to-one
                                // chat; a null or empty uid counts as group. Example: a user uid
                                // gives 1v1, a group uid gives group.
                                String from = uid != null && uid.length() != 0 && !AccountIds.isGroupId(uid) ? "1v1" : "group";
                                Map map = Collections.singletonMap("from", from);
                                map.getClass();
                                com.zenrimex.cyvabex.events.Tracker.track("pollCreateClick", map);
                                // The host is chosen once and cached in ShareLinkUtil.cachedLink. Later calls
                                // reuse it regardless of the current environment.
                                String host = ShareLinkUtil.cachedLink;
                                if (host == null) {
                                    if (TestServerConfig.isTestServer()) {
                                        host = "test.h5.app.example";
                                    } else {
                                        host = "h5.app.example";
                                    }
                                    ShareLinkUtil.cachedLink = host;
                                }
                                // The poll page URL carries the chat's uid as groupId, whether the
                                // chat is a group or not.
                                String pageUrl = "https://" + host + "/poll/?page=create";
                                Person groupPerson = chat.person;
                                if (groupPerson == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("person");
                                    throw null;
                                }
                                String url = pageUrl + "&groupId=" + groupPerson.uid;
                                Context context = chat.requireContext();
                                context.getClass();
                                // The trace payload serialises to
                                // {"traceData":{"extra":{"detail":"pollCreatePage"}}}.
                                WebviewLauncher.open(context, url, from, null, "poll",
                                        new JSONObject()
                                        .put("traceData",
                                        new JSONObject()
                                        .put("extra", new JSONObject().put("detail", "pollCreatePage")))
                                        .toString(), 40);
                                break;
                            }
                            /*
                            Open scheduled meetings
                             */
                            case "conf_scheduled": {
                                // Each menu action records a tracking event with the page path and
                                // chat person before acting.
                                String trackFromPath = chat.getTrackFromPath();
                                trackFromPath.getClass();
                                Person person = chat.person;
                                if (person == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("person");
                                    throw null;
                                }
                                NewIMTrackerKt.newIMAction(trackFromPath, person, "scheduledMeetings");
                                Person target = chat.person;
                                if (target == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("person");
                                    throw null;
                                }
                                // The scheduled-meetings page receives the chat person under
                                // arg_person.
                                ConfScheduledSupportFragment fragment = new ConfScheduledSupportFragment();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("arg_person", target);
                                fragment.setArguments(bundle);
                                chat.start(fragment);
                                break;
                            }
                            /*
                            Start new meeting
                             */
                            case "conf_discover": {
                                String trackFromPath = chat.getTrackFromPath();
                                trackFromPath.getClass();
                                Person person = chat.person;
                                if (person == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("person");
                                    throw null;
                                }
                                NewIMTrackerKt.newIMAction(trackFromPath, person, "newMeeting");
                                Context context = chat.requireContext();
                                context.getClass();
                                // A new meeting page opens only when checkAnyCallingWithPrompt
                                // returns false; when it returns true the tap ends after tracking.
                                if (!com.cyvabex.ui.JTCallDelegate.checkAnyCallingWithPrompt(context, null)) {
                                    com.zenrimex.cyvabex.conf.quick.ConfNewSupportFragment.Companion companion = com.zenrimex.cyvabex.conf.quick.ConfNewSupportFragment.Companion;
                                    Person target = chat.person;
                                    if (target == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("person");
                                        throw null;
                                    }
                                    companion.getClass();
                                    com.zenrimex.cyvabex.conf.quick.ConfNewSupportFragment fragment = new com.zenrimex.cyvabex.conf.quick.ConfNewSupportFragment();
                                    // bundleOf builds the same arg_person argument as the
                                    // scheduled-meetings case.
                                    fragment.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair("arg_person", target)));
                                    chat.start(fragment);
                                }
                                break;
                            }
                            /*
                            Pick file to send
                             */
                            case "file": {
                                String trackFromPath = chat.getTrackFromPath();
                                trackFromPath.getClass();
                                Person person = chat.person;
                                if (person == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("person");
                                    throw null;
                                }
                                NewIMTrackerKt.newIMAction(trackFromPath, person, "fileSharing");
                                // A launch with no app able to pick the file throws
                                // ActivityNotFoundException, which is shown as a toast instead of
                                // crashing.
                                try {
                                    androidx.activity.result.ActivityResultLauncher<String> launcher = chat.selectFileLauncher;
                                    if (launcher == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("selectFileLauncher");
                                        throw null;
                                    }
                                    launcher.launch("*/*", null);
                                    break;
                                } catch (ActivityNotFoundException ex) {
                                    com.zenrimex.cyvabex.utils.ToastUtils.show(R.string.No_application_found_to_handle_this_action);
                                    break;
                                }
                            }
                            /*
                            Pick location to send
                             */
                            case "location": {
                                String trackFromPath = chat.getTrackFromPath();
                                trackFromPath.getClass();
                                Person person = chat.person;
                                if (person == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("person");
                                    throw null;
                                }
                                NewIMTrackerKt.newIMAction(trackFromPath, person, "location");
                                // requireActivity throws IllegalStateException if the chat
                                // fragment is not attached.
                                androidx.fragment.app.FragmentActivity activity = chat.requireActivity();
                                activity.getClass();
                                // The picker is started from the chat page for result 2.
                                chat.startForResult(new com.zenrimex.cyvabex.imlocation.JTIMLocationPickerSupportFragment(), 2);
                                break;
                            }
                            /*
                            Pick name card to send
                             */
                            case "name_card": {
                                String trackFromPath = chat.getTrackFromPath();
                                trackFromPath.getClass();
                                Person person = chat.person;
                                if (person == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("person");
                                    throw null;
                                }
                                NewIMTrackerKt.newIMAction(trackFromPath, person, "nameCard");
                                // The picker runs in single-selection mode on the chat's child
                                // fragment manager.
                                com.zenrimex.cyvabex.ui.pick.RxPickUser.Builder builder = new com.zenrimex.cyvabex.ui.pick.RxPickUser.Builder(chat.getChildFragmentManager(), "type_friends_name_card", 1);
                                builder.setTitleText(chat.getString(R.string.Select_contact_card));
                                builder.setMultipleMode(false);
                                builder.setPickUserButtonClickFunction(new NameCardSendFunction(person));
                                builder.build().request()
                                        .compose(chat.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                                break;
                            }
                            // Unknown menu types do nothing.
                            default:
                                break;
                        }
                    }
                    return;
                }
                default: {
                    int flags = BottomActionPanel.DEFAULT_FLAGS;
                    GifData item = (GifData) adapter.getItem(position);
                    if (item != null) {
                        // Records a gif expression event before the message is built.
                        NewIMTrackerKt.newIMExpressionAction(panel.chatHost.getTrackFromPath(), panel.person, "gif", "gif", "gif");
                        ChatSupportFragment chat = panel.chatFragment;
                        chat.getClass();
                        Person person = chat.person;
                        if (person == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("person");
                            throw null;
                        }
                        Context context = chat.requireContext();
                        String title = item.title;
                        String trimmed;
                        if (title != null) {
                            trimmed = title.trim();
                        } else {
                            trimmed = null;
                        }
                        // Message text is the trimmed title in brackets, else the localised Gifs
                        // label in upper case (default locale). Example: title "  cat " gives
                        // "[cat]"; a null or blank title gives the bracketed label.
                        CallLog log = CallLog.create(person, "Gif",
                                !TextUtils.isEmpty(trimmed) ? "[" + trimmed + "]"
                                : "[" + context.getString(R.string.Gifs).toUpperCase() + "]");
                        // The GIF's details travel as JSON in the message extra.
                        log.setExtra(JsonParser.toJson(ImGifInfo.getImGifInfo(item)));
                        CallLog replyCallLog = chat.getBinding().bottomActionPanel.getReplyCallLog();
                        // A pending reply is attached to this GIF and the reply bar hidden, so the
                        // reply applies to one message only.
                        if (replyCallLog != null) {
                            com.zenrimex.cyvabex.calllog.JTCallLogsKt.replyTo(log, replyCallLog);
                            chat.getBinding().bottomActionPanel.hideReplySection();
                        }
                        String trackFromPath = chat.getTrackFromPath();
                        trackFromPath.getClass();
                        Person target = chat.person;
                        if (target == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("person");
                            throw null;
                        }
                        String messageType = log.getType();
                        messageType.getClass();
                        // The send is tracked under the message's own type before it goes out.
                        NewIMTrackerKt.newIMSendAction(trackFromPath, target, messageType);
                        MtcUserManager.sendText(log);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // JSONObject.put declares a checked exception; pass it on unchecked
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ignores type. Asks for the next GIF page by posting a GifSearchEvent with the current search
     * text, the adapter's loadCount and reset false, so case 8 of accept keeps the current items.
     */
    @Override
    public void onLoadMoreRequested() {
        int flags = BottomActionPanel.DEFAULT_FLAGS;
        EventBusProvider bus = EventBusProvider.bus;
        BottomActionPanel panel = this.panel;
        GifSearchEvent request = new GifSearchEvent(panel.gifSearchInput.getText().toString(), panel.gifAdapter.loadCount, false);
        bus.post(request);
    }

    /**
     * Passes only a false value while the panel has no bottomAnimator. Example: true gives false;
     * false with an animator set gives false; false with none gives true. A null value throws
     * NullPointerException on unboxing.
     */
    @Override
    public boolean test(Object o) {
        Boolean value = (Boolean) o;
        int flags = BottomActionPanel.DEFAULT_FLAGS;
        return !value && this.panel.bottomAnimator == null;
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, leaves unwrapped. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...), since the
     * method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Sends the picked contacts' cards to the chat's person, then lets the picker close. */
    static final class NameCardSendFunction extends PickUserButtonClickFunction {
        /**
         * Person each picked card is sent to.
         */
        final Person sendTo;

        NameCardSendFunction(Person sendTo) {
            this.sendTo = sendTo;
        }

        /**
         * Sends one name-card message per picked person, in result order; an empty pick sends
         * nothing but still emits TRUE.
         */
        @Override
        public io.reactivex.Observable apply(JTPickUserResult result, JTPickUserFragment fragment) {
            for (Person card : result.getPeople()) {
                MtcUserManager.sendImInfo(JTCallLogsKt.nameCardOutCallLog(sendTo, card));
            }
            return io.reactivex.Observable.just(Boolean.TRUE);
        }
    }
}
