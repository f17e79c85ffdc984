/*
 * Stores sticker packs in Realm and makes sure each sticker's file is present on local storage.
 * Pack JSON is parsed into ParsedStickerPack, and mergeStickerPack writes it inside a transaction.
 * Items are deduplicated by md5, and file records use the same md5 as their fileKey, so several
 * packs can share one item and one ROFileUrl. prepareStickerFiles picks the items that have no
 * local URI. copyOrFetchFiles then tries Glide's cache and records the copied path, or falls back
 * to JTOSSManager. Packs are listed by descending sortOrder.
 */
package com.zenrimex.cyvabex.sticker

import com.zenrimex.cyvabex.mmkv.MMKVUtils as ContactList
import android.net.Uri
import androidx.annotation.Keep
import com.zenrimex.cyvabex.App as AppContext
import cleanup.FileCleaner
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.oss.JTOSSManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper as AccountStore
import unnamed.DispatcherProvider as IoDispatchers
import com.zenrimex.cyvabex.utils.FileUtils as UriCopier
import fileurls.isOwnedBy
import fileurls.randomFilePath
import com.bumptech.glide.Glide
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.io.File
import unnamed.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Logger as ImLogger
import com.zenrimex.cyvabex.vip.isMembership
import org.json.JSONArray
import storage.StoragePaths

object JTStoreStickerManager {

    // -----------------------------------------------------------------------
    // JSON models
    // -----------------------------------------------------------------------

    @Keep
    data class ParsedStickerItem(
        val itemId: String,
        val fileUrl: String,
        val md5: String,
        val fileName: String?,
        val names: Map<String, String>,
        val suffix: String,
        val width: Int,
        val height: Int,
        val length: Long,
    )

    @Keep
    data class ParsedStickerPack(
        val contentId: String,
        val names: Map<String, String>,
        val coverThumbnailUrl: String,
        val tags: List<String>?,
        val items: List<ParsedStickerItem>,
    ) {
        /**
         * Null tags count as not paid, so this is true only when the tag list exists and contains
         * "paid".
         */
        val membershipOnly: Boolean
            get() = tags?.contains("paid") == true
    }

    // -----------------------------------------------------------------------
    // Public API
    // -----------------------------------------------------------------------

    @JvmStatic
    fun addStickerPack(packJson: String) {
        // Runs in the app scope. A pack that fails to parse ends silently, and any thrown
        // exception is only logged.
        IoDispatchers.appScope().launch {
            runCatching {
                val parsed = JsonParser.fromJson(packJson, ParsedStickerPack::class.java) ?: return@launch
                val result = withContext(IoDispatchers.dispatcher()) {
                    // A pack whose contentId already exists returns null, so nothing is merged and
                    // no files are prepared.
                    AccountStore.getRealm().use { realm ->
                        if (hasStickerPack(realm, parsed.contentId)) return@withContext null
                        var saved: ROStickerPack? = null
                        realm.executeTransaction {
                            // The timestamp is the sortOrder, so a newly added pack sorts above
                            // positions set by updateSortOrder or the migration. For example,
                            // 1.7e12 is far above 3 packs × 1000.
                            val pack = mergeStickerPack(realm, parsed, System.currentTimeMillis())
                            // The copy stays usable after the realm is closed by use, and
                            // prepareStickerFiles reads it outside that block.
                            saved = realm.copyFromRealm(pack)
                        }
                        saved
                    }
                }
                result?.let { prepareStickerFiles(it) }
            }.onFailure {
                ImLogger.error("JTStoreStickerManager", "addStickerPack fail", it)
            }
        }
    }

    @JvmStatic
    fun deleteStickerPack(contentId: String) {
        IoDispatchers.getIo().launch {
            val detachedItems = ArrayList<ROStickerPackItem>()
            AccountStore.getRealm().use { realm ->
                realm.where(ROStickerPack::class.java).equalTo("contentId", contentId).findFirst()?.let { pack ->
                    realm.executeTransaction {
                        // A file record is deleted only when isOwnedBy holds and no other pack
                        // still lists the item. The item is copied out first so its data is still
                        // available to FileCleaner.
                        pack.items.forEach { item ->
                            if (item.fileUrl.isOwnedBy(item) && realm.where(ROStickerPack::class.java)
                                    .notEqualTo("contentId", contentId).findAll().none { it.items.contains(item) }) {
                                detachedItems.add(realm.copyFromRealm(item))
                                item.fileUrl.deleteFromRealm()
                            }
                        }
                        // Clearing the list only unlinks the items from this pack. The
                        // ROStickerPackItem objects stay in Realm for other packs that share them.
                        pack.items.clear()
                        pack.deleteFromRealm()
                    }
                }
            }
            // Files are removed only after the transaction has committed and the realm is closed.
            if (detachedItems.isNotEmpty()) {
                withContext(IoDispatchers.dispatcher()) {
                    FileCleaner.deleteFiles(detachedItems)
                }
            }
        }
    }

    @JvmStatic
    fun queryStickerPacks(realm: Realm): RealmResults<ROStickerPack> {
        // Larger sortOrder comes first, which matches the descending values written by
        // updateSortOrder and the migration.
        return realm.where(ROStickerPack::class.java)
            .sort("sortOrder", Sort.DESCENDING)
            .findAll()
    }

    @JvmStatic
    fun hasStickerPack(realm: Realm, contentId: String): Boolean {
        return realm.where(ROStickerPack::class.java)
            .equalTo("contentId", contentId)
            .count() > 0
    }

    @JvmStatic
    fun updateSortOrder(allContentIds: List<String>) {
        IoDispatchers.getIo().launch {
            AccountStore.getRealm().use { realm ->
                realm.executeTransaction {
                    // The first id gets the highest value. With 3 ids the orders are 3000, 2000
                    // and 1000. An id with no pack is skipped but still uses up its slot.
                    var sortOrder = allContentIds.size * 1000L
                    for (contentId in allContentIds) {
                        realm.where(ROStickerPack::class.java).equalTo("contentId", contentId).findFirst()?.sortOrder = sortOrder
                        sortOrder -= 1000L
                    }
                }
            }
        }
    }

    /**
     * 将尚无本地文件的贴纸文件复制到本地路径，无法复制时通过 OSS 下载。
     */
    @JvmStatic
    suspend fun prepareStickerFiles(pack: ROStickerPack) {
        // Items that already have a local URI are dropped. For the rest, null fields become empty
        // strings, so each map always holds all three keys.
        val pending = pack.items.mapNotNull { item ->
            val cachedPath = item.fileUrl.getLocalUriString()
            if (!cachedPath.isNullOrEmpty()) return@mapNotNull null
            mapOf(
                "fileKey" to (item.fileUrl.getFileKey().orEmpty()),
                "fileUrl" to (item.fileUrl.getFileUrl().orEmpty()),
                "filePath" to (item.fileUrl.getFilePath().orEmpty()),
            )
        }
        // Returns early so the dispatcher switch is avoided when every file is already local.
        if (pending.isEmpty()) return
        withContext(IoDispatchers.dispatcher()) {
            copyOrFetchFiles(pending)
        }
    }

    private suspend fun copyOrFetchFiles(pending: List<Map<String, String>>) {
        // Each item is handled one after another, and a failure on one item does not stop the
        // others.
        for (item in pending) {
            val fileUrl = item["fileUrl"]

            // 尝试取得已下载到本地的文件
            val cacheFile = try {
                // onlyRetrieveFromCache makes Glide fail instead of loading over the network.
                // get() blocks until the result is ready, and any exception leaves cacheFile null.
                val future = Glide.with(AppContext.getContext()).asFile().load(fileUrl).onlyRetrieveFromCache(true).submit()
                future.get()
            } catch (e: Exception) {
                null
            }
            val src = cacheFile?.takeIf { it.exists() }

            val fileKey = item["fileKey"]
            if (src != null) {
                val filePath = item["filePath"]!!
                // The destination is the relative path that findOrCreateFileUrl assigned, resolved
                // under the app's file directory.
                val dst = File(StoragePaths.getFileDirectory(), filePath)
                val copied = try {
                    UriCopier.copy(Uri.fromFile(src), dst)
                    true
                } catch (e: Exception) {
                    false
                }
                if (copied) {
                    withContext(IoDispatchers.dispatcher()) {
                        AccountStore.getRealm().use { realm ->
                            realm.executeTransaction {
                                // The local URI is saved under the same fileKey, so the next
                                // prepareStickerFiles call skips this item.
                                realm.where(ROFileUrl::class.java).equalTo("fileKey", fileKey).findFirst()
                                    ?.setLocalUriString(Uri.fromFile(dst).toString())
                            }
                        }
                    }
                    // Skips the OSS download because the copy succeeded.
                    continue
                }
            }

            // 未取得本地文件或复制失败，通过 OSS 下载
            val asset = withContext(IoDispatchers.dispatcher()) {
                // The record is detached before the realm closes, because the download is started
                // on the main thread.
                AccountStore.getRealm().use { realm ->
                    realm.where(ROFileUrl::class.java).equalTo("fileKey", fileKey).findFirst()
                        ?.let { realm.copyFromRealm(it) }
                }
            }
            if (asset != null) {
                withContext(Dispatchers.Main) {
                    JTOSSManager.downloadFile(asset, "storeSticker", false)
                }
            }
        }
    }

    /**
     * 在后台准备贴纸包的所有文件。
     */
    @JvmStatic
    fun downloadStickerPack(stickerPack: ROStickerPack) {
        // The launched job is not returned, so callers cannot wait for it or cancel it.
        IoDispatchers.getIo().launch {
            prepareStickerFiles(stickerPack)
        }
    }

    // -----------------------------------------------------------------------
    // Built-in pack migration（从 assets/stickers.json 迁移到 Realm）
    // -----------------------------------------------------------------------

    fun performBuiltInPackMigrationIfNeed() {
        // The migration runs only when a user is logged in and the profile flag is not yet set.
        if (ContactList.getLoggedUser().isEmpty()) return
        if (JTProfileManager.getInstance().isBuiltInStickerPackMigrated()) return

        IoDispatchers.appScope().launch {
            runCatching {
                val jsonText = AppContext.getContext().assets
                    .open("stickers.json")
                    .bufferedReader()
                    .use { it.readText() }

                val array = JSONArray(jsonText)
                val total = array.length()
                // The order comes from each pack's position in the array. With 4 packs the orders
                // are 4000, 3000, 2000 and 1000. A skipped entry leaves a gap because i still
                // advances.
                val baseOrder = total * 1000L

                for (i in 0 until total) {
                    val parsed = JsonParser.fromJson(array.getJSONObject(i).toString(), ParsedStickerPack::class.java) ?: continue
                    // Paid packs are left out for non-members. Once the flag is set, this
                    // migration does not add them later.
                    if (parsed.membershipOnly && !isMembership()) continue
                    val sortOrder = baseOrder - i * 1000L
                    savePackOnIo(parsed, sortOrder)
                }
                // The flag is set only after the whole loop succeeds. If it fails, the next call
                // retries, and packs already saved are skipped through hasStickerPack.
                withContext(Dispatchers.Main) { JTProfileManager.getInstance().markBuiltInStickerPackMigrated() }
            }.onFailure {
                ImLogger.error("JTStoreStickerManager", "performBuiltInPackMigrationIfNeed fail", it)
            }
        }
    }

    /**
     * Each pack is saved with its own realm and transaction, so a later failure does not undo
     * packs already written.
     */
    private suspend fun savePackOnIo(parsed: ParsedStickerPack, sortOrder: Long) {
        withContext(IoDispatchers.dispatcher()) {
            AccountStore.getRealm().use { realm ->
                if (hasStickerPack(realm, parsed.contentId)) return@withContext
                realm.executeTransaction {
                    mergeStickerPack(realm, parsed, sortOrder)
                }
            }
        }
    }

    // -----------------------------------------------------------------------
    // Private helpers
    // -----------------------------------------------------------------------

    private fun mergeStickerPack(realm: Realm, parsed: ParsedStickerPack, sortOrder: Long): ROStickerPack {
        // contentId is the primary key. Callers check hasStickerPack first, because creating a
        // second object with the same key throws.
        val pack = realm.createObject(ROStickerPack::class.java, parsed.contentId)
        pack.setCoverThumbnailUrl(parsed.coverThumbnailUrl)
        pack.setSortOrder(sortOrder)
        parsed.names.forEach { (locale, name) -> pack.names[locale] = name }

        for (item in parsed.items) {
            // The lookup covers items from every pack, so a sticker with the same md5 is reused
            // rather than created again.
            val existing = realm.where(ROStickerPackItem::class.java)
                .equalTo("md5", item.md5)
                .findFirst()
            if (existing != null) {
                // MD5 相同视为同一贴图，itemId 等保持最新值
                if (existing.getItemId() != item.itemId) {
                    // The incoming itemId, fileName and names overwrite the stored values, so the
                    // most recently merged pack wins.
                    existing.itemId = item.itemId
                }
                if (existing.getFileName() != item.fileName) {
                    existing.setFileName(item.fileName)
                }
                item.names.forEach { (locale, name) -> existing.names[locale] = name }
                // An existing file record is kept. One is attached only when the item has none.
                if (existing.fileUrl == null) {
                    existing.fileUrl = findOrCreateFileUrl(realm, item, parsed.contentId)
                }
                pack.items.add(existing)
            } else {
                // md5 is this item's primary key, and the same value is used as its file record's
                // fileKey.
                val roItem = realm.createObject(ROStickerPackItem::class.java, item.md5)
                roItem.setItemId(item.itemId)
                roItem.setFileName(item.fileName)
                item.names.forEach { (locale, name) -> roItem.names[locale] = name }
                roItem.fileUrl = findOrCreateFileUrl(realm, item, parsed.contentId)
                pack.items.add(roItem)
            }
        }
        return pack
    }

    private fun findOrCreateFileUrl(realm: Realm, item: ParsedStickerItem, contentId: String): ROFileUrl {
        // The fileKey lookup uses md5, matching the key that new records are created with below.
        val existing = realm.where(ROFileUrl::class.java).equalTo("fileKey", item.md5).findFirst()
        if (existing != null) {
            // Only empty fields are filled in, so values already stored are never overwritten by a
            // later pack.
            if (existing.getFileUrl().isNullOrEmpty() && item.fileUrl.isNotEmpty()) {
                existing.setFileUrl(item.fileUrl)
            }
            if (existing.getFileName().isNullOrEmpty() && !item.fileName.isNullOrEmpty()) {
                existing.setFileName(item.fileName)
            }
            if (existing.getFilePath().isNullOrEmpty()) {
                // The path is based on the contentId of whichever pack first needed it, even if
                // other packs share the record later.
                existing.setFilePath(existing.randomFilePath(contentId))
            }
            return existing
        }
        // A new record copies the item's metadata. Width, height and length are stored as doubles
        // by these setters.
        val fileUrl = realm.createObject(ROFileUrl::class.java, item.md5)
        fileUrl.setFileUrl(item.fileUrl)
        fileUrl.setFileName(item.fileName)
        fileUrl.setMd5(item.md5)
        fileUrl.setSuffix(item.suffix)
        fileUrl.setWidth(item.width.toDouble())
        fileUrl.setHeight(item.height.toDouble())
        fileUrl.setLength(item.length.toDouble())
        fileUrl.setFilePath(fileUrl.randomFilePath(contentId))
        return fileUrl
    }
}
