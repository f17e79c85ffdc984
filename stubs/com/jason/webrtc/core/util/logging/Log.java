// Stand-in for the vendor WebRTC audio-routing library (com.jason.webrtc, no public artifact).
// Log lines of the stand-in go to the interceptor the app installs.
package com.jason.webrtc.core.util.logging;

public class Log {
    public enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    public interface LogInterceptor {
        void log(LogLevel level, String message, Throwable e);
    }

    private static volatile LogInterceptor interceptor;

    public static void setInterceptor(LogInterceptor logInterceptor) {
        interceptor = logInterceptor;
    }

    public static void d(String message) {
        LogInterceptor target = interceptor;
        if (target != null) {
            target.log(LogLevel.DEBUG, message, null);
        }
    }

    public static void w(String message, Throwable e) {
        LogInterceptor target = interceptor;
        if (target != null) {
            target.log(LogLevel.WARN, message, e);
        }
    }
}
