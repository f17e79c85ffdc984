/*
 * Shows one saved support chat conversation, chosen by the key_index argument, as a themed list
 * screen. On view creation it styles the toolbar and background from theme attributes and parses
 * the matching JSON entry of the static cachedHistory into a list for JTChatsListAdapter. It then
 * feeds that adapter from bus events for the same index until the view is destroyed. The
 * background is reapplied whenever the configuration changes.
 */
package unnamed;


import com.cyvabex.databinding.FragmentSupportChatHistoryBinding;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class SupportChatHistoryFragment extends BaseFragment2 {
    public static int instanceCount;

    public final FragmentViewBindingDelegate bindingHolder = new FragmentViewBindingDelegate();

    @Override
    public void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        int historyIndex = requireArguments().getInt("key_index");
        MaterialToolbar toolbar = getBinding().toolbar;
        Number resId = Integer.valueOf(TalkiePodsUtil.resolveAttrResId(this, R.attr.JTHomeAsUpIndicator));
        // A theme lookup that returns zero or less means the attribute is absent, so the
        // navigation icon is left as it is.
        if (resId.intValue() <= 0) {
            resId = null;
        }
        if (resId != null) {
            toolbar.setNavigationIcon(resId.intValue());
        }
        toolbar.setBackgroundColor(TalkiePodsUtil.resolveAttrColor(this, R.attr.icIMForegroundColor));
        if (TalkiePodsUtil.resolveAttrResId(this, R.attr.JTIMToolbarTitleTextColor) > 0) {
            toolbar.setTitleTextColor(TalkiePodsUtil.resolveAttrColor(this, R.attr.JTIMToolbarTitleTextColor));
        }
        ProHelper.getInstance().addMessageActivityForeground(requireContext(), getBinding().contentLayout);
        ViewUtils4.attachCallback(requireView(), new FragmentCallback(this, 3));
        RecyclerView contentView = getBinding().recyclerView;
        contentView.getClass();
        RecyclerViewHelper.setup(contentView);
        setBackground();
        // Parsing uses the index read above; an index outside cachedHistory yields an empty list
        // rather than an error.
        List chatHistory = parseHistory(historyIndex);
        JTChatsListAdapter adapter = new JTChatsListAdapter(chatHistory, true);
        adapter.actionListener = this;
        // One ChatItemChildClickListener is both stored as sensitiveListener and registered for
        // child clicks, while the fragment itself serves as the action listener.
        adapter.setOnItemChildClickListener(adapter.sensitiveListener = new ChatItemChildClickListener(this));
        adapter.bindToRecyclerView(getBinding().recyclerView);
        Observable historyEvents = EventBusProvider.instance.observe(ChatHistoryUpdateEvent.class);
        // Events are filtered and then mapped by ChatHistoryFunction instances built with this
        // screen's index, and each result is handed to the adapter through AdapterCallback.
        Observable matchingEvents = new ObservableFilter(historyEvents, new FunctionAdapter(new ChatHistoryFunction(historyIndex, 1), 25));
        Observable updates = matchingEvents.map(new FunctionAdapter(new ChatHistoryFunction(this, historyIndex, 2), 19));
        // bindUntilEvent(DESTROY_VIEW) ends the subscription together with the view, so a
        // recreated view sets up its own subscription in its own onViewCreatedSupport call.
        new ObservableDoOnEach(updates, new FunctionAdapter(new AdapterCallback(adapter, 12), 26), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }

    /**
     * Holds the property reference for binding; getBinding reads index 0, so the array order must
     * match.
     */
    public static final kotlin.reflect.KProperty[] delegates;

    static {
        kotlin.jvm.internal.PropertyReference1Impl bindingProperty = new kotlin.jvm.internal.PropertyReference1Impl(SupportChatHistoryFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportChatHistoryBinding;", 0);
        ReflectionSupport.factory.getClass();
        delegates = new kotlin.reflect.KProperty[]{bindingProperty};
    }

    public static final CallDetailField viewBindingFactory = new CallDetailField(13);

    /**
     * Shared across all instances; each element is read as a JSONArray for one conversation,
     * addressed by the fragment's key_index.
     */
    public static final ArrayList cachedHistory = new ArrayList();
    public static String searchText = "";

    public static final List parseHistory(int index) {
        ArrayList chatHistory;
        // With two cached entries, indexes 0 and 1 are parsed, while index 2 or -1 returns an
        // empty list.
        if (index < 0 || index >= cachedHistory.size()) {
            chatHistory = new ArrayList();
        } else {

            chatHistory = CallLogUtilsKt.fromJsonArray((JSONArray) cachedHistory.get(index), Integer.MAX_VALUE);
        }
        return ListUtils.copyOf(chatHistory);
    }

    public final FragmentSupportChatHistoryBinding getBinding() {
        kotlin.reflect.KProperty property = delegates[0];
        return (FragmentSupportChatHistoryBinding) bindingHolder.getValue(this, property);
    }

    @Override
    public Toolbar getSupportToolbar() {
        MaterialToolbar supportToolbar = getBinding().toolbar;
        supportToolbar.getClass();
        return supportToolbar;
    }

    @Override
    public String getTrackFrom() {
        return "im";
    }

    @Override
    public String getClassName() {
        return "ChatHistorySupportFragment";
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return true;
    }

    /**
     * A positive imBackground resource is applied through a layout-change listener on the root
     * view; otherwise the root gets the primary background color from the theme.
     */
    public final void setBackground() {
        View view = requireView();
        Number resId = Integer.valueOf(TalkiePodsUtil.resolveAttrResId(this, R.attr.imBackground));
        if (resId.intValue() <= 0) {
            resId = null;
        }
        if (resId != null) {
            int resId2 = resId.intValue();
            view.addOnLayoutChangeListener(new LayoutBackgroundListener(view, resId2, 0));
        } else {
            view.setBackgroundColor(TalkiePodsUtil.resolveAttrColor(this, R.attr.JTBackgroundColorPrimary));
        }
    }

    /**
     * Reapplies the background after the superclass handles the change, so the theme attributes
     * are resolved again.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration configuration) {
        configuration.getClass();
        super.onConfigurationChanged(configuration);
        setBackground();
    }

    public SupportChatHistoryFragment() {
        super(R.layout.fragment_support_chat_history);
    }
}
