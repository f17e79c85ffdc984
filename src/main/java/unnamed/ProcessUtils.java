/*
 * Lists the running processes that share the app's uid and turns each into a ProcessSnapshot. Each
 * snapshot holds the process name, pid, importance, and whether its name equals the application's
 * own process name. It reads the uid and name from ApplicationInfo, queries the ActivityManager,
 * filters by uid, then maps the results.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProcessUtils {
    public static final TimeSpan[] timeouts = {new TimeSpan(120000000000L), new TimeSpan(300000000000L)};

    public static ArrayList listProcessesForUid(Context context) {
        ActivityManager activityManager;
        List list;
        Objects.requireNonNull(context);
        int i2 = context.getApplicationInfo().uid;
        String str = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        // If the service is missing or is not an ActivityManager, the manager is null. The method
        // then works on an empty list instead of throwing.
        if (systemService instanceof ActivityManager) {
            activityManager = (ActivityManager) systemService;
        } else {
            activityManager = null;
        }
        if (activityManager != null) {
            list = activityManager.getRunningAppProcesses();
        } else {
            list = null;
        }
        if (list == null) {
            list = EmptyCollections.LIST;
        }
        ArrayList processes = ListUtils.toArrayList(list);
        ArrayList arrayList = new ArrayList();
        Iterator it = processes.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Only same-uid processes are kept. For example, with an app uid of 10123, a process
            // with uid 10200 is dropped.
            if (((ActivityManager.RunningAppProcessInfo) next).uid == i2) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(arrayList, 10));
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) it2.next();
            String str2 = runningAppProcessInfo.processName;
            int i3 = runningAppProcessInfo.pid;
            int i4 = runningAppProcessInfo.importance;
            // The last flag is true only when the name matches the app's process name. A null
            // process name makes requireNonNull throw before that comparison runs.
            arrayList2.add(new ProcessSnapshot(Objects.requireNonNull(str2), i3, i4, Intrinsics.areEqual(str2, str)));
        }
        return arrayList2;
    }
}
