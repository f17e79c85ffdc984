package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.utils.ParentControlHelper;

/**
 * Whether a parent can approve on this device: granted once a parental passcode is set here (the
 * strict gate, ParentControlHelper's passcode; without one only the arithmetic check guards the
 * kid's actions). VipBenefitsFragment asks the kid to ask a parent only while it is not granted.
 */
public final class ParentalStrictModePermission {

    private ParentalStrictModePermission() {
    }

    public static boolean isGranted() {
        return !TextUtils.isEmpty(ParentControlHelper.getPasscode());
    }
}
