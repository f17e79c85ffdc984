/*
 * Once its view exists, the page asks the system's companion-device manager to associate a
 * Bluetooth LE device. A picked device is handed on as new pods through the activity's list view
 * model, and the connect page replaces this one. A chooser closed without OK, or a failed scan,
 * pops the page instead. The launcher is registered in onCreate, before the fragment starts, as
 * the activity-result API requires.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.companion.AssociationRequest;
import android.companion.BluetoothLeDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.cyvabex.R;
import com.zenrimex.cyvabex.base.BaseSupportFragment;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.zenrimex.cyvabex.talkiepods.ui.fragment.JTTalkiePodsConnectSupportFragment;
import com.zenrimex.cyvabex.utils.ToastUtils;

import talkiepods.TalkiePodsListViewModel;

/**
 * The talkie pods list's add page: the system's companion-device chooser lists the Bluetooth LE
 * devices around (BleAssociationCallback); the one picked becomes the pods to connect, and the
 * connect screen takes this page's place.
 */
public final class BleManager extends BaseSupportFragment {
    public ActivityResultLauncher<IntentSenderRequest> activityLauncher;

    public BleManager() {
        super(R.layout.fragment_support_talkiepods_scan);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chooser closed without a pick leaves the page.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
            // Only a result other than OK pops; an OK result does nothing in this lambda.
            if (result.getResultCode() != Activity.RESULT_OK) {
                pop();
            }
        });
    }

    @Override
    public void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        super.onViewCreatedSupport(view, savedInstanceState);
        // A filter built with no criteria matches any Bluetooth LE device nearby.
        AssociationRequest request = new AssociationRequest.Builder().addDeviceFilter(new BluetoothLeDeviceFilter.Builder().build()).build();
        // A null handler lets the system run the callback on the main thread.
        requireContext().getSystemService(CompanionDeviceManager.class).associate(request, new BleAssociationCallback(this), null);
    }

    public void handleAssociatedDevice(BluetoothDevice device) {
        // These pods are built here and not written to the realm; they only carry the address and
        // name to the connect page.
        ROTalkiePods pods = new ROTalkiePods();
        pods.setBluetoothMac(device.getAddress());
        pods.setBluetoothName(device.getName());
        // The view model is scoped to the activity, so the connect fragment started next can read
        // the same selected value.
        new ViewModelProvider(requireActivity()).get(TalkiePodsListViewModel.class).getSelected().setValue(pods);
        startWithPop(new JTTalkiePodsConnectSupportFragment());
    }

    public void handleScanFailure() {
        ToastUtils.show(requireContext(), R.string.talkiepods_connect_failed_tip);
        pop();
    }

    @Override
    public Toolbar getSupportToolbar() {
        return null;
    }

    @Override
    public String getClassName() {
        return "JTTalkiePodsScanSupportFragment";
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public String getTrackFrom() {
        return "";
    }
}
