package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.App;

import kotlin.jvm.functions.Function0;

/** The lazy initializers of the download notifications: NOTIFICATION_MANAGER gives the system's NotificationManager. */
public final class Initializers implements Function0<Object> {

    public static final Initializers NOTIFICATION_MANAGER = new Initializers();

    private Initializers() {
    }

    @Override
    public Object invoke() {
        return App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
