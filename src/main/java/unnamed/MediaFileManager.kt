/*
 * Keeps a Realm copy of the device's images and videos in step with MediaStore and answers queries
 * on it. On first use the object starts an IO coroutine that watches MediaStore. For each signal
 * on a conflated channel, that coroutine runs querySyncMediaFiles, which reads rows newest first,
 * hands them to batchSync in growing batches and finally deletes records that are gone. All reads
 * and writes go through one lazily opened Realm built from mediaRealmConfig; writes use async
 * transactions, so their effects land after the calls return.
 */
package unnamed


import io.realm.RealmResults
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import com.zenrimex.cyvabex.realm.media.MemoryRealmProvider
import io.realm.RealmConfiguration
import com.zenrimex.cyvabex.realm.media.ROMediaFile
import io.realm.Realm
import io.realm.Sort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 维护本地多媒体文件库，提供多媒体文件查询和数据库维护功能
 */
object MediaFileManager {

    private const val TAG = "JTMediaFileManager"
    /**
     * The channel is conflated, so it holds at most one pending signal: a burst of MediaStore
     * changes during a running sync collapses into one further sync, and trySend never has to
     * wait.
     */
    val syncChannel = Channel<Unit>(Channel.CONFLATED)
    @Suppress("UNCHECKED_CAST")
    val mediaRealmConfig by lazy(MemoryRealmProvider() as () -> RealmConfiguration)
    val realm: Realm by lazy { Realm.getInstance(mediaRealmConfig) }

    /**
     * querySyncMediaFiles looks columns up by their position in this array, so the order must stay
     * as it is.
     */
    @Suppress("DEPRECATION")
    val MEDIA_PROJECTION = arrayOf(
        MediaStore.Files.FileColumns._ID, // 文件Id
        MediaStore.Files.FileColumns.MEDIA_TYPE, // 文件类型 1图片/3视频
        MediaStore.Files.FileColumns.DISPLAY_NAME, // 文件名
        MediaStore.Files.FileColumns.DATA, // 文件路径
        MediaStore.Files.FileColumns.SIZE, // 文件大小
        MediaStore.Files.FileColumns.MIME_TYPE, // 文件 MIME_TYPE
        MediaStore.Files.FileColumns.DATE_ADDED, // 添加时间
        MediaStore.Files.FileColumns.DATE_MODIFIED, // 修改时间
        MediaStore.Files.FileColumns.WIDTH, // 宽度
        MediaStore.Files.FileColumns.HEIGHT, // 高度
        MediaStore.Files.FileColumns.ORIENTATION, // 旋转角
        MediaStore.Files.FileColumns.DURATION, // 时长
        MediaStore.Files.FileColumns.BUCKET_ID, // 媒体文件夹Id
        MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME // 媒体文件夹名
    )

    init {
        // No sync runs until the observer fires or refreshMediaStore sends a signal; the receive
        // loop below never ends.
        CoroutineScope(Dispatchers.IO).launch {
            AppContext2.getApplication().contentResolver.registerContentObserver(
                MediaStore.Files.getContentUri("external"),
                true,
                object : ContentObserver(
                    Handler(
                        Looper.getMainLooper()
                    )
                ) {

                    override fun onChange(selfChange: Boolean, uri: Uri?) {
                        super.onChange(selfChange, uri)
                        // The changed uri is not passed on; each signal re-reads the whole table.
                        syncChannel.trySend(Unit)
                    }
                }
            )
            while (true) {
                syncChannel.receive()
                querySyncMediaFiles()
            }
        }
    }

    /**
     * Copies every image and video row from MediaStore into Realm, then deletes Realm records
     * whose id was not accepted in this pass, all but the camera tile's (id -1). Errors are logged
     * and not rethrown.
     */
    suspend fun querySyncMediaFiles() {
        try {
            var batchCount = 1
            var mediaCount = 0
            val idSet = linkedSetOf<Long>()
            var batchFile = arrayListOf<ROMediaFile>()
            AppContext2.getApplication().contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                MEDIA_PROJECTION,
                "media_type = 1 OR media_type = 3",
                null,
                "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
            )?.use {
                val idIndex = it.getColumnIndexOrThrow(MEDIA_PROJECTION[0])
                val mediaTypeIndex = it.getColumnIndexOrThrow(MEDIA_PROJECTION[1])
                val displayNameIndex = it.getColumnIndexOrThrow(MEDIA_PROJECTION[2])
                val filePatIndex = it.getColumnIndexOrThrow(MEDIA_PROJECTION[3])
                val sizeIndex = it.getColumnIndexOrThrow(MEDIA_PROJECTION[4])
                val mimeTypeIndex = it.getColumnIndexOrThrow(MEDIA_PROJECTION[5])
                val dateAddedIndex = it.getColumnIndexOrThrow(MEDIA_PROJECTION[6])
                val dateModifiedIndex = it.getColumnIndexOrThrow(MEDIA_PROJECTION[7])
                val widthIndex = it.getColumnIndexOrThrow(MEDIA_PROJECTION[8])
                val heightIndex = it.getColumnIndexOrThrow(MEDIA_PROJECTION[9])
                val orientationIndex = it.getColumnIndexOrThrow(MEDIA_PROJECTION[10])
                val durationIndex = it.getColumnIndexOrThrow(MEDIA_PROJECTION[11])
                val bucketIdIndex = it.getColumnIndexOrThrow(MEDIA_PROJECTION[12])
                val bucketDisplayNameIndex = it.getColumnIndexOrThrow(MEDIA_PROJECTION[13])
                while (it.moveToNext()) {
                    val width = it.getInt(widthIndex)
                    val height = it.getInt(heightIndex)
                    val size = it.getLong(sizeIndex)
                    val filePath = it.getString(filePatIndex)
                    val fileId = it.getLong(idIndex)
                    // Rows with no size or dimensions, and rows whose path is missing (checked
                    // below), are skipped and never enter idSet, so any Realm record they had is
                    // deleted at the end of the pass.
                    if (size <= 0 || width <= 0 || height <= 0) {
                        Logger.error(
                            TAG,
                            "media store params invalid, fileId:$fileId, size:$size, width:$width, height:$height, data:$filePath"
                        )
                        continue
                    }
                    if (filePath.isNullOrEmpty() || File(filePath).exists().not()) {
                        Logger.error(TAG, "media store file not exist, fileId:$fileId, data:$filePath")
                        continue
                    }
                    idSet.add(fileId)
                    val mediaFile = ROMediaFile()
                    mediaFile.mediaId = fileId
                    mediaFile.mediaType = it.getInt(mediaTypeIndex)
                    mediaFile.displayName = it.getString(displayNameIndex)
                    mediaFile.data = filePath
                    mediaFile.size = it.getLong(sizeIndex)
                    mediaFile.mimeType = it.getString(mimeTypeIndex)
                    mediaFile.dateModified = it.getLong(dateModifiedIndex)
                    mediaFile.dateAdded = it.getLong(dateAddedIndex)
                    mediaFile.width = width
                    mediaFile.height = height
                    mediaFile.orientation = it.getInt(orientationIndex)
                    mediaFile.duration = it.getLong(durationIndex)
                    mediaFile.bucketId = it.getInt(bucketIdIndex)
                    mediaFile.bucketDisplayName = it.getString(bucketDisplayNameIndex)
                    batchFile.add(mediaFile)
                    // Flush thresholds grow: the first batch goes at 100 rows, then 200, 400, 800,
                    // 1600 and 3200, and from then on every 6400 rows, because batchCount is
                    // capped at 64 after doubling.
                    if (batchFile.size >= 100 * batchCount) {
                        batchCount = batchCount shl 1
                        if (batchCount > 64) {
                            batchCount = 64
                        }
                        Logger.log(Log.DEBUG, TAG, "syncing batch files:${batchFile.size}/${idSet.size}")
                        /*在主线程执行同步*/
                        val currentFiles = arrayListOf<ROMediaFile>()
                        // The transaction gets its own list, separate from the one filled next.
                        currentFiles.addAll(batchFile)
                        // Every call into the single realm is made from the main thread, because a
                        // Realm instance can't be used across threads.
                        withContext(Dispatchers.Main) {
                            batchSync(currentFiles)
                        }
                        batchFile = arrayListOf()
                    }
                }
                // Writes out the remaining rows that never reached a threshold.
                if (batchFile.isNotEmpty()) {
                    Logger.log(Log.DEBUG, TAG, "syncing batch files:${batchFile.size}/${idSet.size}")
                    val currentFiles = arrayListOf<ROMediaFile>()
                    currentFiles.addAll(batchFile)
                    withContext(Dispatchers.Main) {
                        batchSync(currentFiles)
                    }
                }
                mediaCount = idSet.size
                Logger.log(Log.DEBUG, TAG, "query and sync completed, total files:$mediaCount")
            }
            /*删除媒体库中已不存在的文件记录*/
            withContext(Dispatchers.Main) {
                // If the query returned no cursor, idSet stays empty, and this removes every
                // record except those marked isInvalidId.
                realm.executeTransactionAsync({ r ->
                    r.where(ROMediaFile::class.java).findAll()
                        .filter { !it.isInvalidId && !idSet.contains(it.mediaId) }
                        .forEach { it.deleteFromRealm() }
                }, null, null)
            }
        } catch (e: Throwable) {
            Logger.error(TAG, "query and sync media files fail:${e.message}")
        }
    }

    fun batchSync(data: ArrayList<ROMediaFile>) {
        try {
            realm.executeTransactionAsync({ r ->
                data.forEach { mediaFile ->
                    val exist = r.where(ROMediaFile::class.java)
                        .equalTo("mediaId", mediaFile.mediaId)
                        .findFirst()
                    // A record whose mediaId is already stored is kept as it is; only new ids are
                    // copied in.
                    if (exist == null) {
                        r.copyToRealm(mediaFile)
                    }
                }
            }, null, null)
        } catch (e: RuntimeException) {
            // Only a RuntimeException from starting the transaction is caught here; both callbacks
            // are null, so a failure inside the transaction is not reported.
            Logger.error(TAG, "batch sync media fail:${e.message}")
        }
    }

    fun queryMediaFiles(
        type: Int,
        bucket: Int,
        favoriteOnly: Boolean,
        findAll: Boolean
    ): RealmResults<ROMediaFile> {
        val typeArray = arrayListOf<Int>()
        // type is a bit mask: 0x1 selects images (1) and 0x2 selects videos (3), so type 3 asks
        // for both.
        if (type and 0x1 == 0x1) {
            typeArray.add(1)
        }
        if (type and 0x2 == 0x2) {
            typeArray.add(3)
        }
        val query = realm.where(ROMediaFile::class.java)
        query.`in`("mediaType", typeArray.toTypedArray())
        query.sort("dateAdded", Sort.DESCENDING)
        // The bucket values -1 and -2 both mean no folder filter.
        if (bucket != -1 && bucket != -2) {
            query.equalTo("bucketId", bucket)
        }
        if (favoriteOnly) {
            query.or()
            // Adds an OR branch, so rows with mediaType -1 also match.
            query.equalTo("mediaType", -1)
        }
        // findAllAsync returns results that load in the background and may still be empty when
        // returned; findAll loads them at once.
        return if (findAll) query.findAllAsync() else query.findAll()
    }

    fun findMediaFile(item: ROMediaFile): ROMediaFile {
        // Returns an unmanaged copy that stays readable off this Realm's thread and after the
        // stored record changes; edits to the copy are not saved.
        return realm.copyFromRealm(item)
    }

    fun deleteMediaFile(mediaFile: ROMediaFile) {
        try {
            // Only the id is captured, because the async transaction runs on another thread, where
            // the managed object cannot be used; errors are dropped.
            val mediaId = mediaFile.mediaId
            realm.executeTransactionAsync({ r ->
                r.where(ROMediaFile::class.java).equalTo("mediaId", mediaId)
                    .findFirst()?.deleteFromRealm()
            }, null, null)
        } catch (ignore: Throwable) {

        }
    }

    /**
     * Clears the picks (selection and preview order) on every row, as the picker asks when it
     * finishes with "clear_data_when_finish".
     */
    @JvmStatic
    fun clearData() {
        // Only rows with a positive index in either field are touched.
        realm.executeTransactionAsync({ r ->
            r.where(ROMediaFile::class.java).greaterThan("selectedIndex", 0).or()
                .greaterThan("selectedIndexForPreview", 0).findAll()
                .forEach { it.selectedIndex = 0; it.selectedIndexForPreview = 0 }
        }, null, null)
    }

    /** Drops the change listeners on the media realm once the chat panel that showed it is gone. */
    @JvmStatic
    fun release() {
        realm.removeAllChangeListeners()
    }

    /** Re-reads MediaStore into the media realm (a granted media permission makes it readable). */
    fun refreshMediaStore() {
        // The sync itself runs later on the IO loop; refresh only brings this Realm to the latest
        // committed state now, so the new rows appear once their transactions commit.
        syncChannel.trySend(Unit)
        realm.refresh()
    }
}
