/*
 * Builds Realm queries over MediaFile records and applies selection changes to them. The read
 * methods drop files with orientation -1 and return RealmResults, either synchronous or async.
 * Selection is kept as 1-based positions in selectedIndex, where 0 means not selected, and
 * copySelectedIndexForPreview mirrors those positions into selectedIndexForPreview. The
 * Observable-returning methods open their own Realm through RealmHelper.getInstance() when
 * subscribed, change one file inside a transaction and emit an unmanaged copy, so the result stays
 * readable after that Realm closes.
 */
package com.zenrimex.cyvabex.realm.media;

import android.net.Uri;
import android.text.TextUtils;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.media.MediaUtilsKt;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxUtilsKt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public abstract class MediaFileManager {
    /**
     * Returns files of the chosen media types, newest first by dateAdded; a bucketId of -1 or -2
     * means all buckets, and any other value keeps only that bucket.
     */
    public static RealmResults<MediaFile> getMediaFileResults(Realm realm, int mediaFlags, boolean allowUnknown, int bucketId, boolean async) {
        // flag bit 1 selects media type 1, flag bit 2 selects media type 3
        Integer[] mediaTypes;
        // When neither bit is set the query falls back to type 1: mediaFlags 3 gives {1, 3}, 2
        // gives {3}, and 0 or 1 give {1}.
        if (((1 & mediaFlags) == 1) && ((2 & mediaFlags) == 2)) {
            mediaTypes = new Integer[] {1, 3};
        } else if ((2 & mediaFlags) == 2) {
            mediaTypes = new Integer[] {3};
        } else {
            mediaTypes = new Integer[] {1};
        }
        // The type test is wrapped in a group so the OR added for unknown type -1 stays bound to
        // it, and the orientation filter still applies to every row.
        RealmQuery<MediaFile> results = realm.where(MediaFile.class)
                .notEqualTo("orientation", -1)
                .beginGroup()
                .in("mediaType", mediaTypes);
        if (allowUnknown) {
            results = results.or().equalTo("mediaType", -1);
        }
        results = results.endGroup()
                .sort("dateAdded", Sort.DESCENDING);
        if (!((bucketId == -1) || (bucketId == -2))) {
            results = results.equalTo("bucketId", bucketId);
        }
        // findAllAsync returns at once with results that are filled in later, while findAll runs
        // the query on the calling thread.
        if (async) {
            return results.findAllAsync();
        } else {
            return results.findAll();
        }
    }

    /**
     * Uses the same type mapping as getMediaFileResults but has no bucket filter and no unknown
     * types; sorting by bucketId first keeps each folder's files together, newest first within a
     * folder.
     */
    public static RealmResults<MediaFile> getMediaFileResultsForMediaFolder(Realm realm, int mediaFlags) {
        Integer[] mediaTypes;
        if (((1 & mediaFlags) == 1) && ((2 & mediaFlags) == 2)) {
            mediaTypes = new Integer[] {1, 3};
        } else if ((2 & mediaFlags) == 2) {
            mediaTypes = new Integer[] {3};
        } else {
            mediaTypes = new Integer[] {1};
        }
        return realm.where(MediaFile.class)
                .notEqualTo("orientation", -1)
                .in("mediaType", mediaTypes)
                .sort(new String[] {"bucketId", "dateAdded"}, new Sort[] {Sort.ASCENDING, Sort.DESCENDING})
                .findAll();
    }

    /**
     * Selected files are those with a positive selectedIndex, returned in selection order 1, 2, 3
     * and so on; updateMediaIndex numbers and renumbers entries from this list.
     */
    public static RealmResults<MediaFile> getSelectedMediaFilesResults(Realm realm) {
        return realm.where(MediaFile.class)
                .greaterThan("selectedIndex", 0)
                .sort("selectedIndex")
                .findAll();
    }

    public static RealmResults<MediaFile> getSelectedMediaFilesResultsAsync(Realm realm) {
        return realm.where(MediaFile.class)
                .greaterThan("selectedIndex", 0)
                .sort("selectedIndex")
                .findAllAsync();
    }

    /**
     * Same as the async selected query, but over the preview positions set by
     * copySelectedIndexForPreview.
     */
    public static RealmResults<MediaFile> getSelectedForPreviewMediaFilesResultsAsync(Realm realm) {
        return realm.where(MediaFile.class)
                .greaterThan("selectedIndexForPreview", 0)
                .sort("selectedIndexForPreview")
                .findAllAsync();
    }

    public static void clearSelectedAndEditMediaFiles(Realm realm) {
        // The transaction runs in the background and this method returns before it finishes, so a
        // read made right after may still see the old state.
        realm.executeTransactionAsync(realm1 -> {
            // Matches files that are selected or that carry a non-empty editUri; each one gets
            // both indexes reset to 0 and its editUri set to null.
            RealmResults<MediaFile> mediaFiles = realm1.where(MediaFile.class)
                    .greaterThan("selectedIndex", 0)
                    .or().beginGroup().isNotEmpty("editUri").isNotNull("editUri").endGroup()
                    .findAll();
            if (mediaFiles.isEmpty()) {
                return;
            }
            for (MediaFile mediaFile : mediaFiles) {
                mediaFile.setSelectedIndex(0);
                mediaFile.setSelectedIndexForPreview(0);
                mediaFile.setEditUri(null);
            }
        });
    }

    /**
     * Toggles the selection of one file: an unselected file is appended as the last position, and
     * a selected one is removed while the positions after it close the gap. Only the id of the
     * passed object is used, because the file is looked up again in a new Realm.
     */
    public static Observable updateMediaIndex(MediaFile mediaFile) {
        return Observable.create(new RxObservableOnSubscribe(mediaFile.getId()) {
            @Override
            public void subscribe(final ObservableEmitter emitter) {
                try (Realm realm = RealmHelper.getInstance()) {
                    MediaFile mediaFile = realm.where(MediaFile.class).equalTo("id", (Long) getParamX()).findFirst();
                    // An unknown id ends the stream with an error and emits no value.
                    if (mediaFile == null) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new JTException());
                        }
                    } else {
                        realm.beginTransaction();
                        try {
                            RealmResults<MediaFile> mediaFiles = MediaFileManager.getSelectedMediaFilesResults(realm);
                            if (mediaFile.getSelectedIndex() == 0) {
                                // With 3 files already selected, this file becomes position 4.
                                mediaFile.setSelectedIndex(mediaFiles.size() + 1);
                            } else {
                                // shift the files selected after this one down by one
                                if (mediaFile.getSelectedIndex() < mediaFiles.size()) {
                                    // The list is in selectedIndex order, so 0-based entry index
                                    // holds position index + 1 and is set to index. Example:
                                    // deselecting position 2 of 4 starts at entry 2 and moves
                                    // position 3 to 2 and position 4 to 3, while the deselected
                                    // file at entry 1 is left for the reset to 0 below.
                                    // Deselecting the last position skips the loop.
                                    for (int index = mediaFile.getSelectedIndex(); index < mediaFiles.size(); index++) {
                                        MediaFile existMediaFile = mediaFiles.get(index);
                                        if (existMediaFile != null) {
                                            existMediaFile.setSelectedIndex(index);
                                        }
                                    }
                                }
                                mediaFile.setSelectedIndex(0);
                            }
                            // The copy is taken before commit and emitted instead of the managed
                            // object, which becomes unusable once the try-with-resources block
                            // closes the Realm.
                            MediaFile copyFromRealm = realm.copyFromRealm(mediaFile);
                            realm.commitTransaction();
                            emitter.onNext(copyFromRealm);
                        } catch (Throwable e) {
                            // The cancel is guarded because the error can arise after commit has
                            // already ended the transaction, for example from onNext.
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onError(new JTException(e));
                            }
                        } finally {
                            emitter.onComplete();
                        }
                    }
                }
            }
        }).compose(RxUtilsKt.realmTransformer());
    }

    /**
     * Replaces a file's editUri with the given value, first deleting the content at the previous
     * URI if there is one.
     */
    public static Observable updateMediaEditUri(MediaFile mediaFile, String editUri) {
        return Observable.create(new RxObservableOnSubscribe(mediaFile.getId(), editUri) {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                try (Realm realm = RealmHelper.getInstance()) {
                    MediaFile mediaFile = realm.where(MediaFile.class).equalTo("id", (Long) getParamX()).findFirst();
                    if (mediaFile == null) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new JTException());
                        }
                    } else {
                        realm.beginTransaction();
                        try {
                            // The deletion runs inside the transaction, so if it throws, the
                            // transaction is cancelled and the old editUri stays.
                            if (!TextUtils.isEmpty(mediaFile.getEditUri())) {
                                MediaUtilsKt.deleteUri(Uri.parse(mediaFile.getEditUri()));
                            }
                            mediaFile.setEditUri((String) getParamY());
                            MediaFile copyFromRealm = realm.copyFromRealm(mediaFile);
                            realm.commitTransaction();
                            emitter.onNext(copyFromRealm);
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onError(new JTException(e));
                            }
                        } finally {
                            emitter.onComplete();
                        }
                    }
                }
            }
        }).compose(RxUtilsKt.realmTransformer());
    }

    /**
     * Snapshots the current selection into the preview field. Errors during the write are
     * swallowed after the cancel, and the stream still emits true.
     */
    public static Observable<Boolean> copySelectedIndexForPreview() {
        return Observable.just(true)
                .doOnNext(o -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        // Files that have a preview position but no selection are included so that
                        // they get selectedIndex 0 copied in, which clears their stale preview
                        // position.
                        RealmResults<MediaFile> mediaFiles = realm.where(MediaFile.class)
                                .greaterThan("selectedIndex", 0)
                                .or()
                                .greaterThan("selectedIndexForPreview", 0)
                                .findAll();
                        realm.beginTransaction();
                        try {
                            for (MediaFile mediaFile : mediaFiles) {
                                mediaFile.setSelectedIndexForPreview(mediaFile.getSelectedIndex());
                            }
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                })
                .map(o -> true)
                .compose(RxUtilsKt.realmTransformer());
    }
}
