package unnamed;

import io.realm.RealmObject;

/**
 * One day of a kid's walkie-talkie use (ROKidsTalkiePodsDailyUsage), kept in the pods' list.
 */
public class UserRealmData extends RealmObject {

    public String date;
    public long endTimeMs;
    public long usageTimeMs;
}
