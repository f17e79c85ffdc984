/*
 * Supplies the per-thread starting value of a ThreadLocal, choosing what to build from the int
 * given to the constructor. The options include dispatchers and executors tied to the current
 * thread's Looper, date formatters, random generators, holders, graphics paths and AES ciphers.
 * initialValue runs once per thread, on that thread's first get, so each thread gets its own
 * instance of classes such as SimpleDateFormat and Cipher that keep mutable state. A failed cipher
 * lookup is reported and yields null, and ThreadLocal then keeps that null as the thread's value.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;
import java.util.Stack;
import java.util.TimeZone;

import javax.crypto.Cipher;

public final class ThreadLocalFactory extends ThreadLocal {
    /**
     * Selects what initialValue builds; values above 26 fall to the default AES/CTR cipher.
     */
    public final int kind;

    public ThreadLocalFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object initialValue() {
        int i = this.kind;
        Object obj = null;
        switch (i) {
            case 0:
                Object main = ChoreographerDispatcher.main;
                Choreographer choreographer = Choreographer.getInstance();
                Looper looper = Looper.myLooper();
                // Only a thread with a Looper can host the Handler. On other threads, control goes
                // to Preconditions2.illegalState, and if that returns, the stored value is null.
                if (looper != null) {
                    Handler handler = HandlerFactory.create(looper);
                    ChoreographerDispatcher dispatcher = new ChoreographerDispatcher(choreographer, handler);
                    // Combines the dispatcher with its frame clock into the single value stored
                    // for this thread.
                    obj = ScopeFactory.combine(dispatcher, dispatcher.frameClock);
                    break;
                }
                Preconditions2.illegalState("no Looper on this thread");
                break;
            case 1:
                return new ThreadState();
            case 2:
                return new ThreadContext();
            case 3:
                // Locale.US keeps digits and separators fixed whatever the device locale, so
                // formatted text matches these patterns on any device.
                return new SimpleDateFormat("yyyy:MM:dd", Locale.US);
            case 4:
                return new SimpleDateFormat("HH:mm:ss", Locale.US);
            case 5:
                return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
            case 6:
                return new Random();
            case 7:
                // The main thread reuses the shared main-thread executor. Any other Looper thread
                // gets a new HandlerExecutor posting to its own Looper, and a thread without a
                // Looper gets null.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    obj = MainExecutors.mainThread();
                    break;
                } else if (Looper.myLooper() != null) {
                    return new HandlerExecutor(new Handler(Looper.myLooper()));
                }
                break;
            case 8:
                return new ScratchHolder();
            case 9:
                return new ScratchHolder();
            case 10:
                return new ScratchHolder();
            case 11:
                return new Stack();
            case 12:
                return new PathMeasure();
            case 13:
                return new Path();
            case 14:
                return new Path();
            case 15:
                // Each thread gets its own four-slot array starting at zeros.
                return new float[4];
            case 16:
                return Boolean.FALSE;
            case 17:
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                TimeZone timeZone = TimeZone.getTimeZone("UTC");
                GregorianCalendar gregorianCalendar = new GregorianCalendar(timeZone);
                // Moving the Gregorian change to the earliest possible date makes the calendar
                // purely Gregorian, so dates before 1582 are not shifted to Julian rules when
                // parsed or printed in UTC.
                gregorianCalendar.setGregorianChange(new Date(Long.MIN_VALUE));
                simpleDateFormat.setCalendar(gregorianCalendar);
                return simpleDateFormat;
            case 18:
                return new Random();
            case 19:
                IntHolder holder = new IntHolder();
                // The counter starts at zero for each thread; case 20 likewise starts a per-thread
                // long at 0.
                holder.value = 0;
                return holder;
            case 20:
                return 0L;
            case 21:
                try {
                    // A GeneralSecurityException from the primary factory is reported, and the
                    // thread's value becomes null, so callers must handle a missing cipher.
                    return (Cipher) Platform2.primaryFactory.impl.getInstance("AES/GCM/NoPadding");
                } catch (GeneralSecurityException e) {
                    ErrorReporter.report(e);
                    return obj;
                }
            case 22:
                try {
                    Cipher cipher = (Cipher) Platform2.primaryFactory.impl.getInstance("AES/GCM-SIV/NoPadding");
                    // A cipher that fails CipherSupport.isUsable is dropped, and null is stored
                    // instead.
                    return CipherSupport.isUsable(cipher) ? cipher : obj;
                } catch (GeneralSecurityException e) {
                    ErrorReporter.report(e);
                    return obj;
                }
            case 23:
                // Tries the preferred provider first, then a Conscrypt provider loaded by
                // reflection so the class need not be present, then the platform default. Each
                // failure just moves to the next step, so a SecureRandom is always returned.
                Provider c = SecurityProviders.preferred();
                SecureRandom secureRandom = null;
                if (c != null) {
                    try {
                        secureRandom = SecureRandom.getInstance("SHA1PRNG", c);
                    } catch (GeneralSecurityException unused) {
                    }
                }
                if (secureRandom == null) {
                    Provider provider = null;
                    try {
                        provider = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider", new Class[0]).invoke(null, new Object[0]);
                    } catch (Throwable unused2) {
                    }
                    if (provider != null) {
                        try {
                            secureRandom = SecureRandom.getInstance("SHA1PRNG", provider);
                        } catch (GeneralSecurityException unused3) {
                        }
                    }
                    if (secureRandom == null) {
                        secureRandom = new SecureRandom();
                    }
                }
                // Drawing one value makes the generator seed itself now, before callers use it.
                secureRandom.nextLong();
                return secureRandom;
            case 24:
                try {
                    return (Cipher) Platform2.primaryFactory.impl.getInstance("AES/ECB/NoPadding");
                } catch (GeneralSecurityException e) {
                    ErrorReporter.report(e);
                    return obj;
                }
            case 25:
                try {
                    return (Cipher) Platform2.primaryFactory.impl.getInstance("AES/CTR/NoPadding");
                } catch (GeneralSecurityException e) {
                    ErrorReporter.report(e);
                    return obj;
                }
            case 26:
                try {
                    // Differs from case 25 and the default only in the letter case of the
                    // transformation name.
                    return (Cipher) Platform2.primaryFactory.impl.getInstance("AES/CTR/NOPADDING");
                } catch (GeneralSecurityException e) {
                    ErrorReporter.report(e);
                    return obj;
                }
            default:
                try {
                    return (Cipher) Platform2.primaryFactory.impl.getInstance("AES/CTR/NoPadding");
                } catch (GeneralSecurityException e) {
                    ErrorReporter.report(e);
                    return obj;
                }
        }
        // Reached only after cases 0 and 7 break, returning the value they built or null.
        return obj;
    }
}
