/*
 * Callback object whose three Object slots are read differently by each entry point.
 * onMenuItemClick handles a chat's popup menu for a group (kind 0) or a friend (any other kind).
 * readSamples returns a range of short samples from a cached buffer or loads it. attachCompleter
 * creates a video encoder, hands its input surface to a target, and completes a future with the
 * encoder. Each method casts the slots, so a TabMenuAction must be built for the method that will
 * be called.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import com.zenrimex.cyvabex.talkie.TalkieManager;
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Surface;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;
import com.zenrimex.cyvabex.ui.infocard.RelationGroupDetailsSupportFragment;
import com.cyvabex.kids.android.R;

import java.util.concurrent.Executor;
import kotlin.Pair;
import androidx.core.os.BundleKt;

public final class TabMenuAction implements MenuItemClickListener, CompleterResolver {
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;

  /**
   * The second and third arguments are stored crosswise, obj2 into third and obj3 into second. For
   * a group menu, that means passing the ServerGroup second and the Conversation third.
   */
  public TabMenuAction(Object obj, Object obj2, Object obj3, int i) {
    this.kind = i;
    this.first = obj;
    this.third = obj2;
    this.second = obj3;
  }

  /**
   * Friend-menu form: kind 1 sends onMenuItemClick to its default branch, with the conversation in
   * second and the friend in third.
   */
  public TabMenuAction(TabSupportFragment tabSupportFragment, Conversation conversation, ServerFriend serverFriend) {
    this.kind = 1;
    this.first = tabSupportFragment;
    this.second = conversation;
    this.third = serverFriend;
  }

  /**
   * first holds the cache's starting sample index, third the cached short array, and second the
   * source used for loading.
   */
  public short[] readSamples(long start, long end) {
    LongHolder longRef = (LongHolder) this.first;
    BitmapRef bitmapRef = (BitmapRef) this.third;
    SampleSource source = (SampleSource) this.second;
    long offset = longRef.value;
    // serve from the cached buffer when the range lies inside it, else load it
    if (start < offset) return (short[]) CoroutinesKt.runBlockingWithContext(CoroutineContexts.DEFAULT, new ReadSamplesTask(source, start, end, null));
    short[] samples = (short[]) bitmapRef.value;
    if (end > offset + samples.length) return (short[]) CoroutinesKt.runBlockingWithContext(CoroutineContexts.DEFAULT, new ReadSamplesTask(source, start, end, null));
    // end is exclusive: with offset 1000 and 500 cached samples, 1200..1500 copies indices
    // 200..500, while 900..1100 or 1200..1600 is loaded instead.
    return ArrayJoiner.copyRange(samples, (int) (start - offset), (int) (end - offset));
  }

  @Override
  public Object attachCompleter(FutureCompleter completer) {
    EncoderSession session = (EncoderSession) this.first;
    SurfaceTarget surfaceTarget = (SurfaceTarget) this.third;
    VideoEncoderSettings settings = (VideoEncoderSettings) this.second;
    EncoderInstance encoder;
    try {
      EncoderProvider provider = (EncoderProvider) session.encoderProvider;
      Executor executor = (Executor) session.executor;
      int i = surfaceTarget.inputType;
      provider.getClass();
      encoder = new EncoderInstance(executor, settings, i);
      session.encoder = encoder;
    } catch (EncoderCreationException e) {
      SysLog.error("VideoEncoderSession", "Unable to initialize video encoder.", e);
      completer.setException(e);
      return "ConfigureVideoEncoderFuture " + session;
    }
    EncoderInputBase input = encoder.input;
    // Only surface input is accepted. Any other input fails the future with session.encoder
    // already set but the state not moved to READY.
    if (!(input instanceof SurfaceEncoderInput)) {
      completer.setException(new AssertionError("The EncoderInput of video isn't a SurfaceInput."));
      return "ConfigureVideoEncoderFuture " + session;
    }
    Surface surface = ((SurfaceEncoderInput) input).getSurface();
    session.surface = surface;
    SysLog.debug("VideoEncoderSession", "provide surface: " + surface);
    // The surface is passed to the target with the session's callback executor before the state
    // becomes READY and the future is completed with the encoder stored above.
    surfaceTarget.provideSurface(surface, (Executor) session.callbackExecutor, new CallbackDispatcher(session, 10));
    session.state = EncoderSessionState.READY;
    completer.set((EncoderInstance) session.encoder);
    return "ConfigureVideoEncoderFuture " + session;
  }

  /**
   * Returns true for every recognised item id, even when a validity check skips the action, and
   * false for any other id.
   */
  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    int i = this.kind;
    Object obj = this.third;
    Object obj2 = this.second;
    Object obj3 = this.first;
    boolean b = false;
    TabSupportFragment fragment = (TabSupportFragment) obj3;
    switch (i) {
      // Group chat: third is the ServerGroup and second the Conversation. Each action runs only if
      // the group is valid, or, for hide and delete, the conversation.
      case 0:
        ServerGroup serverGroup = (ServerGroup) obj;
        Conversation conversation = (Conversation) obj2;
        int i2 = TabSupportFragment.MENU_HOME_NEW_CHAT;
        if (menuItem.getItemId() == R.id.action_show_details) {
          if (serverGroup.isValid()) {
            HomeSupportFragment homeSupportFragment = ((MainSupportActivity) fragment.requireActivity()).homeFragment;
            homeSupportFragment.getClass();
            Person fromServerGroup = Person.fromServerGroup(serverGroup);
            // Service accounts open ServiceRelationDetailsFragment, others the regular details
            // fragment. Both get the relation Person under key_relation through both setArguments
            // and putNewBundle.
            JTRelationDetailsSupportFragment detailsFragment = AccountIds.isServiceAccountHyphen(fromServerGroup.uid)
                  ? new ServiceRelationDetailsFragment()
                  : new JTRelationDetailsSupportFragment();
            Bundle bundle = BundleKt.bundleOf(new Pair("key_relation", fromServerGroup));
            detailsFragment.setArguments(bundle);
            detailsFragment.putNewBundle(bundle);
            homeSupportFragment.startFragmentSafely(detailsFragment);
          }
        } else if (menuItem.getItemId() == R.id.action_talkie) {
          if (serverGroup.isValid()) {
            TalkieManager.startTalkie(fragment, new DeferredSupplier(serverGroup, 26), "chatDetail");
          } else {
            // Talkie on an invalid group is reported as a failed start instead of being ignored.
            TalkieAnalytics.reportTalkieStart(TalkieManager.buildTalkieEvent(fragment, "chatDetail"), "fail");
          }
        } else if (menuItem.getItemId() == R.id.action_create_shortcut) {
          if (serverGroup.isValid()) {
            Person fromServerGroup2 = Person.fromServerGroup(serverGroup);
            LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
            viewLifecycleOwner.getClass();
            // getViewLifecycleOwner requires the fragment's view to exist. The shortcut task runs
            // in a scope obtained from that owner.
            CoroutinesKt.startDeferredWithDefaults(LifecycleScopes.getOrCreateLifecycleScope(viewLifecycleOwner), null, null, new ServiceStartTask(fragment, fromServerGroup2, null, 24), 3);
          }
        } else if (menuItem.getItemId() == R.id.action_toggle_sticky) {
          if (serverGroup.isValid()) {
            RelationGroupDetailsSupportFragment.ACTIONS.getClass();
            GroupChatActions.toggleGroupNotice(serverGroup);
          }
        } else if (menuItem.getItemId() == R.id.action_toggle_mute) {
          if (serverGroup.isValid()) {
            GroupChatActions actions = RelationGroupDetailsSupportFragment.ACTIONS;
            Context context = fragment.requireContext();
            actions.getClass();
            GroupChatActions.toggleGroupMute(context, serverGroup);
          }
        } else if (menuItem.getItemId() == R.id.action_hide_chat) {
          if (conversation.isValid()) {
            GroupChatActions actions = RelationGroupDetailsSupportFragment.ACTIONS;
            String chatId2 = conversation.getChatId();
            actions.getClass();
            GroupChatActions.showHideChatDialog(fragment, chatId2);
          }
        } else if (menuItem.getItemId() == R.id.action_delete_chat) {
          if (conversation.isValid()) {
            GroupChatActions actions = RelationGroupDetailsSupportFragment.ACTIONS;
            String chatId3 = conversation.getChatId();
            actions.getClass();
            GroupChatActions.showDeleteChatDialog(fragment, chatId3);
          }
        } else if (menuItem.getItemId() == R.id.action_leave_group) {
          if (serverGroup.isValid()) {
            GroupChatActions actions = RelationGroupDetailsSupportFragment.ACTIONS;
            CharSequence title = menuItem.getTitle();
            actions.getClass();
            GroupChatActions.showRemoveMemberDialog(fragment, serverGroup, title);
          }
        } else return b;
        return true;
      // Friend chat: second is the Conversation and third the ServerFriend. Unlike the group
      // branch, only talkie checks validity, and every other action runs directly.
      default:
        Conversation conversation2 = (Conversation) obj2;
        ServerFriend serverFriend = (ServerFriend) obj;
        int i3 = TabSupportFragment.MENU_HOME_NEW_CHAT;
        if (menuItem.getItemId() == R.id.action_show_details) {
          HomeSupportFragment homeSupportFragment2 = ((MainSupportActivity) fragment.requireActivity()).homeFragment;
          homeSupportFragment2.getClass();
          // Details and shortcut build the Person from the conversation through fromGroupMember,
          // not from the friend object.
          Person fromGroupMember = Person.fromGroupMember(conversation2);
          JTRelationDetailsSupportFragment detailsFragment2 = AccountIds.isServiceAccountHyphen(fromGroupMember.uid)
                ? new ServiceRelationDetailsFragment()
                : new JTRelationDetailsSupportFragment();
          Bundle bundle2 = BundleKt.bundleOf(new Pair("key_relation", fromGroupMember));
          detailsFragment2.setArguments(bundle2);
          detailsFragment2.putNewBundle(bundle2);
          homeSupportFragment2.startFragmentSafely(detailsFragment2);
        } else if (menuItem.getItemId() == R.id.action_talkie) {
          if (!serverFriend.isValid()) {
            TalkieAnalytics.reportTalkieStart(TalkieManager.buildTalkieEvent(fragment, "chatDetail"), "fail");
          } else if (!TalkieGuard.shouldBlock(fragment.requireContext(), Person.fromServerFriend(serverFriend))) {
            TalkieManager.startTalkie(fragment, new DeferredSupplier(serverFriend, 25), "chatDetail");
          }
        } else if (menuItem.getItemId() == R.id.action_create_shortcut) {
          Person fromGroupMember2 = Person.fromGroupMember(conversation2);
          LifecycleOwner viewLifecycleOwner2 = fragment.getViewLifecycleOwner();
          viewLifecycleOwner2.getClass();
          CoroutinesKt.startDeferredWithDefaults(LifecycleScopes.getOrCreateLifecycleScope(viewLifecycleOwner2), null, null, new ServiceStartTask(fragment, fromGroupMember2, null, 24), 3);
        } else if (menuItem.getItemId() == R.id.action_toggle_sticky) {
          RelationFriendDetailsFragment.friendActions.getClass();
          TypedSlot.updateFriendStatus(serverFriend);
        } else if (menuItem.getItemId() == R.id.action_toggle_mute) {
          TypedSlot friendActions4 = RelationFriendDetailsFragment.friendActions;
          Context context3 = fragment.requireContext();
          friendActions4.getClass();
          TypedSlot.toggleFriendPinned(context3, serverFriend);
        } else if (menuItem.getItemId() == R.id.action_hide_chat) {
          TypedSlot friendActions3 = RelationFriendDetailsFragment.friendActions;
          String chatId = conversation2.getChatId();
          friendActions3.getClass();
          TypedSlot.showHideChatDialog(fragment, chatId);
        } else if (menuItem.getItemId() == R.id.action_delete_chat) {
          TypedSlot typedSlot = RelationFriendDetailsFragment.friendActions;
          String chatId4 = conversation2.getChatId();
          // A null friend makes the delete dialog use relation type 15.
          int relationType = serverFriend != null ? serverFriend.getRelationType() : 15;
          typedSlot.getClass();
          TypedSlot.showDeleteChatDialog(relationType, fragment, chatId4);
        } else return b;
        return true;
    }
  }
}
