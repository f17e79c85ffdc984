package unnamed;

import com.zenrimex.cyvabex.utils.PermissionRequiredException;

import io.reactivex.functions.Function;

/**
 * The answer of the dialog that explains a permission before it is requested (kind 3, built by
 * PermissionCheckFunction): Allow passes TRUE on to the request; Cancel ends the request with
 * PermissionRequiredException, as RuntimePermissions' own request flow does.
 */
public final class PermissionMapper implements Function<Object, Object> {
    public final int kind;
    public final String[] permissions;

    public PermissionMapper(int kind, String[] permissions) {
        this.kind = kind;
        this.permissions = permissions;
    }

    @Override
    public Object apply(Object allow) throws Exception {
        if (Boolean.TRUE.equals(allow)) {
            return Boolean.TRUE;
        }
        throw new PermissionRequiredException();
    }
}
