/*
 * Lists call or IM ringtones in a RecyclerView and returns the chosen one to its caller as a
 * fragment result. State lives in a PickRingtoneViewModel, whose ringtoneType (1 for IM, otherwise
 * call) picks the title, the settings key written at creation and the event posted.
 * onViewCreatedSupport builds the adapter, registers two activity-result launchers and ties
 * LiveData observers to the view lifecycle. Both the done menu item and the back button depend on
 * hasChanges, and the preview player is stopped on pause.
 */
package unnamed;

import androidx.core.os.BundleKt;


import org.greenrobot.eventbus.EventBus;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.audio.JTRing;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.settings.ringtone.ui.fragment.adapter.JTPickRingtoneAdapter;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import kotlin.Pair;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.ViewModelLazy;
import kotlin.LazyKt;

public final class PickRingtoneFragment extends BaseFragment2 {
    /**
     * Holds the KProperty for binding, which getBinding passes to the view-binding delegate on
     * every call.
     */
    public static final KProperty[] delegatedProperties;
    public static final FragmentCompanion COMPANION;

    public final FragmentViewBindingDelegate binding = new FragmentViewBindingDelegate();

    /**
     * Its owner comes from a lazy built with LazyThreadSafetyMode.NONE, so first access is not
     * synchronized and should happen on a single thread.
     */
    public final ViewModelLazy viewModel;

    public final JTRing ringtonePlayer = new JTRing();

    /**
     * Lazily computed source string, used in the page-view log and in the pick tracking.
     */
    public final Lazy fromSource;
    public ActivityResultLauncher pickRingtoneLauncher;
    public ActivityResultLauncher pickFileLauncher;
    /** Takes the result of the launch in progress (ResultCallback clears it once called). */
    public kotlin.jvm.functions.Function1 resultCallback;

    static {
        final PropertyReference1Impl bindingProperty = new PropertyReference1Impl(PickRingtoneFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportPickRingtoneBinding;", 0);
        delegatedProperties = new KProperty[] { bindingProperty };
        COMPANION = new FragmentCompanion(20);
    }

    public PickRingtoneFragment() {
        super(R.layout.fragment_support_pick_ringtone);

        final kotlin.jvm.functions.Function0 ownerAction = () -> new ViewModelFactory(this, 3);
        final FragmentProducer ownerSupplier = new FragmentProducer(this, 3);
        
		final Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelOwnerProducer(ownerSupplier, 5));
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(PickRingtoneViewModel.class);
        final ViewModelStoreProducer ownerAccessor = new ViewModelStoreProducer(ownerLazy, 0);
        final ViewModelStoreProducer defaultsAccessor = new ViewModelStoreProducer(ownerLazy, 23);
        
		this.viewModel = new ViewModelLazy(viewModelClass, ownerAccessor, ownerAction, defaultsAccessor);
        
		this.fromSource = LazyKt.lazy(new FragmentAction(this, 1));
    }

    /**
     * Records an ok tracking event with the source and the view model's scene, passes -1 and the
     * ringtone under picked_ringtone to setFragmentResult, then leaves the screen with pop.
     */
    public final void returnPickedRingtone(final RORingtone roRingtone) {
        RingtoneTracker.track((String)this.fromSource.getValue(), this.getViewModel().trackScene, roRingtone, "ok");
        this.setFragmentResult(-1, BundleKt.bundleOf(new Pair("picked_ringtone", roRingtone)));
        this.pop();
    }

    /**
     * Looked up through FragmentViewBindingDelegate with the stored KProperty on every call.
     */
    public final FragmentSupportPickRingtoneBinding getBinding() {
        final KProperty property = delegatedProperties[0];
        return (FragmentSupportPickRingtoneBinding)this.binding.getValue(this, property);
    }

    public final PickRingtoneViewModel getViewModel() {
        return (PickRingtoneViewModel)this.viewModel.getValue();
    }

    @Override
    public final String getClassName() {
        return "JTPickRingtoneSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return this.getBinding().toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    /**
     * With no unsaved changes the screen closes at once. Otherwise a save/cancel dialog is shown
     * and the press is still reported as handled, so the screen stays open here. What happens
     * after a choice is left to FragmentCallback(this, 0), wrapped in a ClickHandler.
     */
    @Override
    public final boolean onBackPressedSupport() {
        if (!this.getViewModel().hasChanges()) {
            this.pop();
            return true;
        }
        final ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this);
        confirmDialogBuilder.title = this.getString(R.string.save_changes_dialog_title);
        confirmDialogBuilder.message = this.getString(R.string.save_changes_dialog_message);
        confirmDialogBuilder.positiveText = this.getString(R.string.Save);
        confirmDialogBuilder.negativeText = this.getString(R.string.Cancel);
        confirmDialogBuilder.themeResId = TalkiePodsUtil.resolveAttr(this, R.attr.JTDialogSaveIcon);
        final io.reactivex.Observable dialogObservable = DialogBuilderKt.show(confirmDialogBuilder);
        final FragmentCallback saveCallback = new FragmentCallback(this, 0);
        final ClickHandler resultHandler = new ClickHandler(saveCallback, 3);
        // doOnEach hands each dialog emission to the handler; subscribe() starts the stream, and
        // the subscription is not kept.
        new ObservableDoOnEach(dialogObservable, resultHandler, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
        return true;
    }

    /**
     * Logs the page view and its source to Analytics and SlsLogUtil. Then, depending on the
     * ringtone type, it stores that type's version integer from resources under its MMKV settings
     * key and posts the matching EventMessage on the default EventBus.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final String s = (String)this.fromSource.getValue();
        final HashMap map = new HashMap<>();
        map.put("from", s);
        Analytics.logEvent("newRingtoneSelection_page", map);
        SlsLogUtil.sendLogWithDefaults(12, "newRingtoneSelection_page", map);
        final int ringtoneType = this.getViewModel().ringtoneType;
        final int default_FLAG = RingtonesActivity.CALL_TYPE;
        // 1 is the IM type; every other value is treated as a call ringtone.
        if (ringtoneType == 1) {
            MMKVUtils.setInt("settings_custom_im_ringtone", this.requireContext().getResources().getInteger(R.integer.settings_custom_im_ringtone_version));
            EventBus.getDefault().post(new EventMessage(6, null));
            return;
        }
        MMKVUtils.setInt("settings_custom_call_ringtone", this.requireContext().getResources().getInteger(R.integer.settings_custom_call_ringtone_version));
        EventBus.getDefault().post(new EventMessage(7, null));
    }

    @Override
    public final void onCreateOptionsMenuSupport(final Menu menu) {
        // Inflates the done menu into the toolbar and binds the done item's click to
        // FragmentAction(this, 2) through TalkiePodsUtil.bindMenuItem.
        this.getBinding().toolbar.inflateMenu(R.menu.menu_done);
        final MenuItem item = menu.findItem(R.id.action_done);
        TalkiePodsUtil.bindMenuItem(this, item, (kotlin.jvm.functions.Function0) new FragmentAction(this, 2));
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onDestroyView() {
        // Detaching the adapter before the view is torn down lets the RecyclerView release it; a
        // new adapter is built on each onViewCreatedSupport.
        this.getBinding().recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops any preview playing in ringtonePlayer when the screen leaves the foreground.
        this.ringtonePlayer.stop(this.requireContext());
    }

    @Override
    public final void onPrepareOptionsMenuSupport(final Menu menu) {
		// Done is enabled only while the view model reports unsaved changes;
		// ProHelper.enableMenuItem applies that flag.
		ProHelper.getInstance().enableMenuItem(this.requireContext(), menu.findItem(R.id.action_done), this.getViewModel().hasChanges());
    }

    @Override
    public final void onViewCreatedSupport(final View view, final Bundle bundle) {
        final Toolbar toolbar = this.getBinding().toolbar;
        final int ringtoneType = this.getViewModel().ringtoneType;
        final int default_FLAG = RingtonesActivity.CALL_TYPE;
        toolbar.setTitle(this.getString((ringtoneType == 1) ? R.string.im_ringtone_title : R.string.call_ringtone_title));
        final ArrayList ringtones = this.getViewModel().ringtones;
        final RORingtone selected_RING = this.getViewModel().selectedRingtone;
        // Calling getClass() on both values throws NullPointerException early if either is null,
        // before the adapter receives them.
        ringtones.getClass();
        selected_RING.getClass();
        final JTPickRingtoneAdapter jtPickRingtoneAdapter = new JTPickRingtoneAdapter(R.layout.ringtone_item, ringtones);
        jtPickRingtoneAdapter.selectedRingtone = selected_RING;
        // No item starts out marked as loading.
        jtPickRingtoneAdapter.loadingKeys = java.util.Collections.emptySet();
        jtPickRingtoneAdapter.setOnItemClickListener(new ClickHandler(this, 2));
        this.getBinding().recyclerView.setAdapter(jtPickRingtoneAdapter);
        // Two StartActivityForResult launchers, handled by ResultCallback(this, 0) and
        // ResultCallback(this, 1); registering here happens before the fragment is started, which
        // registerForActivityResult requires.
        final ActivityResultLauncher pickRingtoneLauncher = this.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 0));
        this.pickRingtoneLauncher = pickRingtoneLauncher;
        final ActivityResultLauncher pickFileLauncher = this.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 1));
        this.pickFileLauncher = pickFileLauncher;
        final ChangeLiveValue finishEvent = this.getViewModel().finishEvent;

		// All four observers use the view lifecycle owner, so they stop when the view is destroyed
		// and are added again for a new view; two of them watch the shared RingtoneState streams
		// rather than the view model.
		finishEvent.observe(this.getViewLifecycleOwner(), new LiveObserver(2, new FragmentCallback(this, 1)));
        
		this.getViewModel().listState.observe(this.getViewLifecycleOwner(), new LiveObserver(2, new AdapterUpdater(this, jtPickRingtoneAdapter)));
        RingtoneState.listUpdates.observe(this.getViewLifecycleOwner(), new LiveObserver(2, new ArgsHolder(jtPickRingtoneAdapter, 24)));
        RingtoneState.itemUpdates.observe(this.getViewLifecycleOwner(), new LiveObserver(2, new AdapterUpdater(jtPickRingtoneAdapter, this)));
    }
}
