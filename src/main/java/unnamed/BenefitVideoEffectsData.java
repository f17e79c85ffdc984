package unnamed;

/**
 * A permission request's outcome as the permission flows report it (PermissionHelper,
 * PermissionCheckFunction, PermissionFunction): the permission, one name or several in
 * Arrays.toString form, whether it is granted and whether a rationale should be shown. Built as
 * (permission, granted, rationale, flag, mask); the last two are read by no caller.
 */
public class BenefitVideoEffectsData extends PermissionResult {
    public final String permission;

    public BenefitVideoEffectsData(String permission, boolean granted, boolean shouldShowRationale, boolean flag, int mask) {
        super(permission, granted, shouldShowRationale);
        this.permission = permission;
    }
}
