package unnamed;

import com.google.common.base.Supplier;

/**
 * AboutNavFragment's Rx steps over its callbacks (the FunctionAdapter step under the name its call
 * sites use); over a Supplier (kind 3) the item is replaced by the supplied value.
 */
public final class AboutMapper extends FunctionAdapter {

    public AboutMapper(Object handler, int kind) {
        super(handler, kind);
    }

    @Override
    public Object apply(Object item) throws Exception {
        if (handler instanceof Supplier) {
            return ((Supplier) handler).get();
        }
        return super.apply(item);
    }
}
