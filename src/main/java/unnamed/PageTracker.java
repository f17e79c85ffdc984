package unnamed;

import android.os.SystemClock;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.HashMap;

/**
 * Follows which screen is showing: a screen reports its start and stop under its own instance id,
 * so two instances of one screen are told apart; the stop logs how long that instance was shown.
 */
public final class PageTracker {

    public static final PageTracker INSTANCE = new PageTracker();

    private final HashMap<Integer, Long> startTimes = new HashMap<>();

    /** The page name of the screen that started last, or null before any. */
    public String currentPage;

    private PageTracker() {
    }

    public synchronized void onPageStart(Object page, int instanceId) {
        startTimes.put(instanceId, SystemClock.elapsedRealtime());
        currentPage = pageName(page);
    }

    /** A stop without a matching start is ignored. */
    public synchronized void onPageStop(Object page, int instanceId) {
        Long start = startTimes.remove(instanceId);
        if (start == null) {
            return;
        }
        LogUtils.d("PageTracker", pageName(page) + " shown " + (SystemClock.elapsedRealtime() - start) + " ms");
    }

    private static String pageName(Object page) {
        return page instanceof BaseActivity ? ((BaseActivity) page).getPageName() : page.getClass().getSimpleName();
    }
}
