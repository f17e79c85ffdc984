/*
 * Holds a target object and a variant number for an RxJava Function. Because apply has only a
 * default branch, every call throws an IllegalStateException that names the variant.
 */
package unnamed;


import io.reactivex.ObservableSource;
import android.graphics.Bitmap;

import com.zenrimex.cyvabex.bean.UserPropQueryInfo;
import kotlin.reflect.KProperty;

public final class ResultMapper2 implements io.reactivex.functions.Function {
    public final int variant;
    public final Object target;

    public ResultMapper2(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.variant;
        Object receiver = this.target;
        switch (i) {
            default:
                throw new IllegalStateException("kind " + i);
        }
    }
}
