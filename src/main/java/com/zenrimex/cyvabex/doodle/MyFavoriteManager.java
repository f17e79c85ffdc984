/*
 * Builds time-stamped file paths for recorded video, voice and doodle files inside per-kind
 * folders of the memories cache directory, and derives a doodle's companion files by swapping its
 * suffix. Saved files are registered in Realm as RecollectionItem rows inside a RecollectionGroup
 * keyed by uri. A group's items stay ordered newest first, and its latest item and date follow the
 * head of that list. Adding and deleting run as background Realm writes, so both return before the
 * data changes. findFavoriteFilePath resolves a bare file name against several storage locations
 * in a fixed order.
 */
package com.zenrimex.cyvabex.doodle;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.RecollectionGroup;
import com.zenrimex.cyvabex.realm.RecollectionItem;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.MediaUtils;
import com.cyvabex.ui.FileUtils;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class MyFavoriteManager {

    public static String getVideoRecordFilePath(Context context) {
        return MyFavoriteManager.getFavoriteDir(context, "Video")
                + File.separator + MyFavoriteManager.getDateTimeString() + ".mp4";
    }
    /**
     * Same name as getVideoRecordFilePath with a _self marker, so a second stream recorded at the
     * same moment gets its own file.
     */
    public static String getVideoRecordSelfFilePath(Context context) {
        return MyFavoriteManager.getFavoriteDir(context, "Video")
                + File.separator + MyFavoriteManager.getDateTimeString() + "_self.mp4";
    }

    public static String getVoiceRecordFilePath(Context context) {
        return MyFavoriteManager.getFavoriteDir(context, "Voice")
                + File.separator + MyFavoriteManager.getDateTimeString() + ".amr";
    }

    public static String getDoodleFilePath(Context context) {
        return MyFavoriteManager.getFavoriteDir(context, "Doodle")
                + File.separator + MyFavoriteManager.getDateTimeString() + ".jpg";
    }

    /**
     * Companion file of a doodle image with its suffix replaced by base through
     * FileUtils.replaceSuffix; a null doodle file gives null.
     */
    public static File getDoodleBaseFile(File doodleFile) {
        if (doodleFile == null) {
            return null;
        }
        String path = FileUtils.replaceSuffix(doodleFile.getAbsolutePath(), "base");
        return new File(path);
    }

    /**
     * Companion file holding the doodle's moves, with the suffix replaced by json.
     */
    public static File getDoodleMovesFile(File doodleFile) {
        String path = FileUtils.replaceSuffix(doodleFile.getAbsolutePath(), "json");
        return new File(path);
    }

    public static String getDoodleMovesPath(String doodlePath) {
        return FileUtils.replaceSuffix(doodlePath, "json");
    }

    /**
     * Builds an unmanaged item and pairs it with groupName in an RxSource. The item and name are
     * then copied into Realm on the Realm scheduler thread, so the caller returns before anything
     * is stored.
     */
    public static void addRecollectionItem(String groupUri, String type, String filePath, String filePathSelf, String groupName) {
        RecollectionItem item = new RecollectionItem();
        item.setUri(groupUri);
        item.setFilePath(filePath);
        item.setDate(System.currentTimeMillis());
        item.setType(type);
        if (!TextUtils.isEmpty(filePathSelf)){
            item.setFilePathSelf(filePathSelf);
        }
        Observable.just(new RxSource<>(item, groupName))
                .doOnNext(s -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        realm.beginTransaction();
                        try {
                            RecollectionItem i = realm.copyToRealm(s.getParamX());
                            // A missing group is created with the item's uri as its key, and the
                            // group name is overwritten with groupName on every add.
                            RecollectionGroup g = realm.where(RecollectionGroup.class).equalTo("uri", i.getUri()).findFirst();
                            if (g == null) {
                                g = realm.createObject(RecollectionGroup.class, i.getUri());
                            }
                            String n = s.getParamY();
                            g.setName(n);
                            int position = findPositionToInsert(g.getItems(), i);
                            // Position 0 means the new item is now the newest, so the group's
                            // latest date and item move to it.
                            if (position == 0) {
                                g.setLatestDate(i.getDate());
                                g.setLatestItem(i);
                            }
                            g.getItems().add(position, i);
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                })
                .subscribeOn(RxSchedulers.Companion.realmThread())
                .subscribe();
    }


    public static void deleteRecollectionItem(RecollectionGroup group, RecollectionItem item) {
        // Only plain strings are captured for the async transaction, because Realm objects cannot
        // be used on another thread.
        String groupUri = group.getUri();
        String itemFilePath = item.getFilePath();
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransactionAsync(r -> {
                RecollectionGroup g = r.where(RecollectionGroup.class).equalTo("uri", groupUri).findFirst();
                if (g == null) {
                    return;
                }
                // The item is found by file path alone across all items, not only within the
                // group.
                RecollectionItem i = r.where(RecollectionItem.class).equalTo("filePath", itemFilePath).findFirst();
                if (i == null) {
                    return;
                }
                // Whether the item is the group's latest is checked before deleting it, because
                // the item can no longer be read after deleteFromRealm.
                boolean isLatestItem = i.getFilePath().equals(g.getLatestItem().getFilePath());
                i.deleteFromRealm();
                if (g.getItems().isEmpty()) {
                    g.deleteFromRealm();
                } else {
                    if (isLatestItem) {
                        // Items are kept newest first by findPositionToInsert, so the new head is
                        // the most recent item left.
                        RecollectionItem newLatestItem = g.getItems().get(0);
                        g.setLatestItem(newLatestItem);
                        g.setLatestDate(newLatestItem.getDate());
                    }
                }
            });
        }
    }

    /**
     * Produces a 17-digit local-time stamp down to milliseconds for file names; a new formatter is
     * made on each call because SimpleDateFormat is not thread-safe.
     */
    public static String getDateTimeString() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH);
        return dateFormat.format(new Date());
    }

    /**
     * The folder is created on first use; the result of mkdirs is ignored, so the path is returned
     * even if creation fails.
     */
    public static String getFavoriteDir(Context context, String folderName) {
        File file = new File(MediaUtils.getMemoriesCacheDir(context) + File.separator + folderName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    //根据时间排序,找到插入的位置
    public static int findPositionToInsert(RealmList<RecollectionItem> items, RecollectionItem item) {
        // Returns the first index whose item is strictly older, so equal dates go after existing
        // ones. For example, with dates 30, 20, 10, a new 25 goes to index 1, a new 20 goes to
        // index 2, and an empty list gives 0.
        int itemsSize = items.size();
        for (int i = 0; i < itemsSize; i++) {
            RecollectionItem savedItem = items.get(i);
            if ((item.getDate() - savedItem.getDate()) > 0) {
                return i;
            }
        }
        return itemsSize;
    }

    /**
     * Looks for the file in the favorite and then CyvaBex folders under the app name, first on
     * external storage if it is mounted, then in internal files. After that it tries the app's
     * CyvaBex cache folder. The first existing match wins; if nothing exists, the name comes back
     * unchanged.
     */
    public static String findFavoriteFilePath(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalDir = Environment.getExternalStorageDirectory();
            if (externalDir != null) {
                File file = new File(externalDir.getAbsolutePath() + File.separator + MtcDelegate.getAppName(context) + File.separator + "favorite" + File.separator + fileName);
                if (file.exists()) {
                    return file.getAbsolutePath();
                }
                file = new File(externalDir.getAbsolutePath() + File.separator + MtcDelegate.getAppName(context) + File.separator + "CyvaBex" + File.separator + fileName);
                if (file.exists()) {
                    return file.getAbsolutePath();
                }
            }
        }

        File internalDir = context.getFilesDir();
        File file = new File(internalDir.getAbsolutePath() + File.separator + MtcDelegate.getAppName(context) + File.separator + "favorite" + File.separator + fileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        file = new File(internalDir.getAbsolutePath() + File.separator + MtcDelegate.getAppName(context) + File.separator + "CyvaBex" + File.separator + fileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        }

        File cacheDir = MediaUtils.getAppCacheDir(context, "CyvaBex");
        file = new File(cacheDir.getAbsolutePath() + File.separator + fileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return fileName;
    }
}
