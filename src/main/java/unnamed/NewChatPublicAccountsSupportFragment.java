/*
 * Keeps a live RealmResults of public-account conversations, created lazily from the page's realm.
 * onViewCreatedSupport wraps it in an adapter bound to the recycler view and registers a change
 * listener, and onDestroyView removes all listeners and detaches the adapter. The view binding is
 * fetched from bindingDelegate using the single property in BINDING_PROPERTIES as its key.
 * onItemClick turns the tapped conversation into a Person, may unhide its chats, and starts the
 * public account's chat fragment.
 */
package unnamed;


import com.cyvabex.databinding.FragmentSupportNewChatPublicAccountsBinding;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.im.JTChatPublicAccountSupportFragment;
import com.zenrimex.cyvabex.im.JTMessager;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatPublicAccountsSupportFragment;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import io.realm.RealmResults;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.cyvabex.kids.android.R;

import java.util.Objects;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Lists public accounts; tapping one unhides its chat (Family and Kids channels) and opens the
 * public account's chat, popping back to the new-chat friends screen.
 */
public final class NewChatPublicAccountsSupportFragment extends BaseFragment2
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * The one property reference passed to bindingDelegate whenever the binding is needed.
     */
    public static final KProperty[] BINDING_PROPERTIES = new KProperty[]{
            new PropertyReference1Impl(NewChatPublicAccountsSupportFragment.class,
                    "binding",
                    "getBinding()Lcom/cyvabex/databinding/FragmentSupportNewChatPublicAccountsBinding;", 0)};
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    public final Lazy viewModel;

    public NewChatPublicAccountsSupportFragment() {
        super(R.layout.fragment_support_new_chat_public_accounts);
        // The lambda reads the realm field when it runs, not when it is built.
        kotlin.jvm.functions.Function0 loader = () -> JTConversationManager.INSTANCE.getPublicAccountConversationList(realm, true);
        // The view model is created only on the first getValue (the page's realm is open by then).
        this.viewModel = LazyKt.lazy(loader);
    }

    @Override
    public final String getClassName() {
        return "JTNewChatPublicAccountsSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        KProperty property = BINDING_PROPERTIES[0];
        MaterialToolbar toolbar = ((ToolbarRecyclerBinding) this.bindingDelegate.getValue(this, property)).toolbar;
        return toolbar;
    }

    @Override
    public final boolean realmRequest() {
        return true;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final void onDestroyView() {
        // Removing the listeners stops the results from calling into the adapter once the view is
        // gone; if the results were never used, getValue creates them here.
        super.onDestroyView();

        ((RealmResults) this.viewModel.getValue()).removeAllChangeListeners();
        // Detaching the adapter drops the recycler view's hold on it.
        KProperty property = BINDING_PROPERTIES[0];
        ((ToolbarRecyclerBinding) this.bindingDelegate.getValue(this, property)).recyclerView.setAdapter(null);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Conversation item = (Conversation) DialogBuilderKt.getItem(adapter, view, position);
        // A tap that resolves to no conversation is ignored.
        if (item == null) {
            return;
        }
        Person person = Person.fromGroupMember(item);
        boolean enabled = ChannelHelper.isFamily() || ChannelHelper.isKids();
        // Chats for the conversation's uid are marked not hidden only on those two channels; on
        // others the chat opens unchanged.
        if (enabled) JTMessager.INSTANCE.markChatsAsNotHidden(realm, item.getUid());
        startWithPopTo(JTChatPublicAccountSupportFragment.Companion.getNewFragment(person), JTNewChatFriendsSupportFragment.class, true);
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        BaseQuickAdapter adapter = new JTNewChatPublicAccountsSupportFragment.PublicAccountsAdapter(
                Objects.requireNonNull((RealmResults) this.viewModel.getValue()));
        adapter.setOnItemClickListener(this);
        KProperty property = BINDING_PROPERTIES[0];
        ToolbarRecyclerBinding binding = (ToolbarRecyclerBinding) this.bindingDelegate.getValue(this, property);
        // The change listener is added after binding; each view creation adds one, and
        // onDestroyView removes them.
        adapter.bindToRecyclerView(binding.recyclerView);
        ((RealmResults) this.viewModel.getValue()).addChangeListener(new BaseObserver(adapter, 0, 6));
    }
}
