/*
 * Finds the current process name once and caches it in a static field; callProcessNames holds
 * three fixed names. The lookup tries Application.getProcessName on API 28 and up, then
 * /proc/<pid>/cmdline, then the ActivityManager's running-process list, stopping at the first
 * non-empty result. buildRequest separately wraps a value and type in a one-item Observable.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import io.reactivex.Observable;

public abstract class ProcessNameUtil {
    public static final String[] callProcessNames;
    /**
     * Cache: once non-empty, getProcessName returns it without looking again.
     */
    public static String processName;

    static {
        String[] names = new String[]{"AudioCall", "VideoCall", "MinCall"};
        callProcessNames = names;
    }

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        } else {
            String name;
            // Application.getProcessName exists from API 28 (P); older releases go straight to
            // reading the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                name = Application.getProcessName();
            } else {
                name = null;
            }

            if (!TextUtils.isEmpty(name)) {
                processName = name;
            } else {
                String path = "/proc/" + android.os.Process.myPid() + "/cmdline";
                // At most 1024 bytes are read; trim then strips leading and trailing characters at
                // or below space, which includes trailing NUL bytes.
                byte[] buffer = new byte[1024];
                FileInputStream stream = null;

                int read;
                try {
                    stream = new FileInputStream(path);
                    read = stream.read(buffer);
                } catch (Exception e) {
                    read = 0;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                String cmdline;
                if (read > 0) {
                    cmdline = (new String(buffer, 0, read)).trim();
                } else {
                    cmdline = null;
                }

                if (!TextUtils.isEmpty(cmdline)) {
                    processName = cmdline;
                } else {
                    String found;
                    search: {
                        // The last resort needs a context: running processes are scanned for the
                        // entry whose pid equals this process's pid. A null context, missing
                        // service, null list or no match leaves found null.
                        if (context != null) {
                            int pid = android.os.Process.myPid();
                            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            if (manager != null) {
                                List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
                                if (processes != null) {
                                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();

                                    while(true) {
                                        if (iterator.hasNext()) {
                                            ActivityManager.RunningAppProcessInfo info = iterator.next();
                                            if (info == null || info.pid != pid) {
                                                continue;
                                            }

                                            found = info.processName;
                                            break;
                                        }

                                        found = null;
                                        break search;
                                    }
                                    break search;
                                }
                            }
                        }

                        found = null;
                    }

                    if (!TextUtils.isEmpty(found)) {
                        processName = found;
                    }
                }
            }

            // Returns null if every source came up empty; the cache then stays empty, so the next
            // call tries again.
            return processName;
        }
    }

    /**
     * Wraps value and type in a Pair3 with a null third part, emits it as a single item and maps
     * it through RxResponseMapper kind 17; nothing runs until subscription.
     */
    public static Observable buildRequest(int type, String value) {
        Pair3 pair = new Pair3(value, type, null);
        Observable single = Observable.just(pair);
        RxResponseMapper mapper = new RxResponseMapper(17);
        single = single.map(mapper);
        return single;
    }
}
