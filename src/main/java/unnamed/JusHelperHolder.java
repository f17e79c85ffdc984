/*
 * Picks the shared helper once, at class initialization. getInstanceForName is tried with two
 * class names in turn, and a plain JusHelper is used when both give null.
 */
package unnamed;

import com.zenrimex.cyvabex.helpers.JusHelper;

public abstract class JusHelperHolder {

    static {
        JusHelper instance = (JusHelper) JusHelper.getInstanceForName("com.zenrimex.cyvabex.JusamazonHelper");
        if (instance == null) {
            instance = (JusHelper) JusHelper.getInstanceForName("com.zenrimex.cyvabex.JuscHelper");
        }
        if (instance == null) {
            instance = new JusHelper();
        }
        helper = instance;
    }

    public static final JusHelper helper;
}
