package unnamed;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/** Turns each trigger into a request of the permissions; emits whether all of them were granted. */
public final class PermissionTransformer implements ObservableTransformer<Object, Boolean> {
    public final RxPermissions permissions;
    public final String[] names;
    public final int kind;

    public PermissionTransformer(RxPermissions permissions, String[] names, int kind) {
        this.permissions = permissions;
        this.names = names;
        this.kind = kind;
    }

    @Override
    public final ObservableSource<Boolean> apply(Observable<Object> upstream) {
        return upstream.flatMap(trigger -> permissions.request(names));
    }
}
