package unnamed;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The onboarding screens that are alive.
 */
public abstract class ActivityRegistry {
    public static final List<Activity> activities = new CopyOnWriteArrayList<>();
}
