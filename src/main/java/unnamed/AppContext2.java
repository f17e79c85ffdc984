package unnamed;

import com.zenrimex.cyvabex.JTApp;

/**
 * The Application under another name: each member hands on to JTApp.sContext.
 */
public final class AppContext2 {

    private AppContext2() {
    }

    public static JTApp get() {
        return JTApp.sContext;
    }

    public static JTApp getApplication() {
        return JTApp.sContext;
    }

    public static JTApp getContext() {
        return JTApp.sContext;
    }
}
