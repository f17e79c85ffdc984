/*
 * Holds two static helpers. One turns a credential error type string and its message into a
 * ProviderData error object. The other finds the process Application without being handed a
 * Context. getContext stores the Application found both in the static application field and in
 * ActivityThreadHelper.application, so once a lookup succeeds, later calls skip the lock and the
 * reflection.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public abstract class AppContextProvider {
    public static Application application;

    /**
     * Exact type strings map to fixed subclasses or to ProviderError codes. A type with no exact
     * match goes to the prefix test below, and any other string becomes a ProviderError that keeps
     * both message and type. A null type throws NullPointerException at the String switch.
     */
    public static final ProviderData createCredentialException(CharSequence message, String type) {
        switch (type) {
            case "android.credentials.GetCredentialException.TYPE_UNKNOWN":
                return new ProviderError(3, message);
            case "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION":
                return new UnsupportedCredentialError(message);
            case "android.credentials.GetCredentialException.TYPE_INTERRUPTED":
                return new ProviderError(1, message);
            case "android.credentials.GetCredentialException.TYPE_USER_CANCELED":
                return new UserCancelledError(message);
            case "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL":
                return new ProviderError(4, message);
            case "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION":
                return new ProviderError(2, message);
            default:
                break;
        }
        // Types with the public-key DOM exception prefix are passed to ProviderDataParser with the
        // message as a String. A NotMatchedException is turned into a ProviderError holding the
        // same text and type.
        if (StringsKt.startsWith(type, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
            String messageText = message == null ? null : message.toString();
            try {
                if (StringsKt.startsWith(type, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
                    return ProviderDataParser.parse(type, messageText);
                }
                throw new NotMatchedException();
            } catch (NotMatchedException e) {
                return new ProviderError(messageText, type);
            }
        }
        return new ProviderError(message, type);
    }

    public static Context getContext() {
        // The unlocked check returns the cached Application at once. Only a missing value leads to
        // the lookup under the ActivityThreadHelper class lock, which first reuses that helper's
        // own cached value.
        if (application == null) {
            Application app;
            synchronized (ActivityThreadHelper.class) {
                app = ActivityThreadHelper.application;
                if (app == null && ActivityThreadHelper.activityThreadClass != null) {
                    Object activityThread = ActivityThreadHelper.currentActivityThread();
                    if (activityThread != null) {
                        // Looks the Application up reflectively and caches it
                        try {
                            Method method = activityThread.getClass().getMethod("getApplication", (Class<?>[]) null);
                            method.setAccessible(true);
                            app = (Application) method.invoke(activityThread, (Object[]) null);
                            ActivityThreadHelper.application = app;
                        } catch (Throwable e) {
                            // Any reflection failure leaves app null. The static field then stays
                            // null, so the next call runs the lookup again.
                            app = null;
                        }
                    }
                }
            }
            application = app;
        }
        return application;
    }
}
