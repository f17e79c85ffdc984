/*
 * Declares requests sized by width and height that report through Kotlin callbacks and return a
 * handle; one form adds extras and an error callback.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface BitmapRequester extends RequestScope {

    RequestHandle requestWithExtras(
            int width,
            int height,
            Map extra,
            Function1 onSuccess,
            Function1 onError
    );

    RequestHandle request(
            int width,
            int height,
            Function1 onSuccess
    );
}
