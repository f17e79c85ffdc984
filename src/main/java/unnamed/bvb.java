/*
 * Declares ten operations over message objects; c takes a c51 and an ntb, f takes a kga, h takes a
 * byte range with an ssb, and zza returns a vtb.
 */
package unnamed;

import java.io.IOException;

public interface bvb {
    boolean a(Object message);

    void b(Object message);

    void c(Object message, c51 reader, ntb registry) throws IOException;

    boolean d(vtb message, vtb other);

    int e(vtb message);

    void f(Object message, kga writer) throws IOException;

    int g(vtb message);

    void h(Object message, byte[] bytes, int offset, int limit, ssb registers) throws hub;

    void i(Object message, Object other);

    vtb zza();
}
