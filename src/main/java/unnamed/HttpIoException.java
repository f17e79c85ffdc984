/*
 * An HttpException subtype that takes an IOException as its cause, and passes it with the int and
 * string unchanged to the parent constructor.
 */
package unnamed;

import java.io.IOException;

public final class HttpIoException extends HttpException {
    public HttpIoException(int i, IOException iOException, String str) {
        super(i, iOException, str);
    }
}
