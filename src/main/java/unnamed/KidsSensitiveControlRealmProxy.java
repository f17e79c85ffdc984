/*
 * Binds the ROKidsSensitiveControl table to SensitivityConfig objects: the static schema lists
 * twelve columns, createColumnInfo resolves their keys by name, and each proxy reads and writes
 * those columns of one row. createProxy binds realm, row and column info in
 * RealmSession.LOCAL_CONTEXT so realm$injectObjectContext can copy them into proxyState.
 * copyOrUpdate and createDetachedCopy move values between plain and stored objects, with a
 * per-call cache so each source maps to one result. updateRow writes a plain object's values into
 * an existing stored one. Getters check the realm first; setters choose a path by
 * proxyState.unmanaged.
 */
package unnamed;

import io.realm.RealmFieldType;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import io.realm.Realm;

public final class KidsSensitiveControlRealmProxy extends SensitivityConfig implements RealmManagedObject {

    /**
     * Schema this class expects for the table, built once at class load from the twelve fields
     * added below.
     */
    public static final OsObjectSchemaInfo expectedObjectSchema;
    /**
     * Column keys for this table, taken from the bound context in realm$injectObjectContext; every
     * accessor finds its column through this.
     */
    public SensitiveControlColumnInfo columnInfo;
    /**
     * Realm, row and flags for this proxy; null until realm$injectObjectContext fills it.
     */
    public RealmProxyState proxyState;

    static {
        // Field names and order here must stay in step with the keys resolved in createColumnInfo,
        // or accessors would address the wrong columns.
        final TableSchemaBuilder builder = new TableSchemaBuilder("", "ROKidsSensitiveControl", true, 12, 0);
        builder.addField("", "", RealmFieldType.STRING, false, false);
        builder.addField("", "senderUid", RealmFieldType.STRING, false, false);
        builder.addField("", "senderName", RealmFieldType.STRING, false, false);
        builder.addField("", "receiverUid", RealmFieldType.STRING, false, false);
        builder.addField("", "receiverName", RealmFieldType.STRING, false, false);
        builder.addField("", "type", RealmFieldType.STRING, false, false);
        builder.addField("", "encryptedUrl", RealmFieldType.STRING, false, false);
        builder.addField("", "fileUrl", RealmFieldType.STRING, false, false);
        builder.addField("", "movieTime", RealmFieldType.STRING, false, false);
        builder.addField("", "duration", RealmFieldType.INTEGER, false, true);
        builder.addField("", "allowed", RealmFieldType.STRING, false, false);
        builder.addField("", "isObfuscated", RealmFieldType.BOOLEAN, false, true);
        expectedObjectSchema = builder.build();
    }

    public KidsSensitiveControlRealmProxy() {
        // proxyState has no initializer in this class, so it must already be set when this body
        // runs; createProxy constructs proxies right after binding the context that
        // realm$injectObjectContext copies from.
        this.proxyState.initialize();
    }

    @Override
    public final void realmSet$isObfuscated(final boolean b) {
        final RealmProxyState proxyState = this.proxyState;
        // When unmanaged is false, the realm is checked and the value is written straight through
        // the row. When it is true, the write happens only if valid is set, and it goes through
        // the row's table using the column key and object key.
        if (!proxyState.unmanaged) {
            ((RealmSession) proxyState.realm).checkIfValid();
            ((RowAccessor) this.proxyState.row).setBoolean(this.columnInfo.isObfuscatedColumnKey, b);
            return;
        }
        // With unmanaged set and valid clear, the value is dropped without any error.
        if (!proxyState.valid) {
            return;
        }
        final RowAccessor row = (RowAccessor) proxyState.row;
        row.getTable().z(this.columnInfo.isObfuscatedColumnKey, row.getObjectKey(), b);
    }

    @Override
    public final void realmSet$receiverName(final String s) {
        final RealmProxyState proxyState = this.proxyState;
        if (!proxyState.unmanaged) {
            ((RealmSession) proxyState.realm).checkIfValid();
            // On both paths a null string goes to a separate null call, not to the string write,
            // so the column is left without a value rather than holding a string.
            if (s == null) {
                ((RowAccessor) this.proxyState.row).setNull(this.columnInfo.receiverNameColumnKey);
                return;
            }
            ((RowAccessor) this.proxyState.row).setString(this.columnInfo.receiverNameColumnKey, s);
            return;
        }
        else {
            if (!proxyState.valid) {
                return;
            }
            final RowAccessor row = (RowAccessor) proxyState.row;
            if (s == null) {
                // Null and non-null values take different table calls, each keyed by column and
                // object key.
                row.getTable().E(this.columnInfo.receiverNameColumnKey, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.receiverNameColumnKey, row.getObjectKey(), s);
        }
    }

    @Override
    public final void realmSet$receiverUid(final String s) {
        final RealmProxyState proxyState = this.proxyState;
        if (!proxyState.unmanaged) {
            ((RealmSession) proxyState.realm).checkIfValid();
            if (s == null) {
                ((RowAccessor) this.proxyState.row).setNull(this.columnInfo.receiverUidColumnKey);
                return;
            }
            ((RowAccessor) this.proxyState.row).setString(this.columnInfo.receiverUidColumnKey, s);
            return;
        }
        else {
            if (!proxyState.valid) {
                return;
            }
            final RowAccessor row = (RowAccessor) proxyState.row;
            if (s == null) {
                row.getTable().E(this.columnInfo.receiverUidColumnKey, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.receiverUidColumnKey, row.getObjectKey(), s);
        }
    }

    @Override
    public final void realmSet$senderName(final String s) {
        final RealmProxyState proxyState = this.proxyState;
        if (!proxyState.unmanaged) {
            ((RealmSession) proxyState.realm).checkIfValid();
            if (s == null) {
                ((RowAccessor) this.proxyState.row).setNull(this.columnInfo.senderNameColumnKey);
                return;
            }
            ((RowAccessor) this.proxyState.row).setString(this.columnInfo.senderNameColumnKey, s);
            return;
        }
        else {
            if (!proxyState.valid) {
                return;
            }
            final RowAccessor row = (RowAccessor) proxyState.row;
            if (s == null) {
                row.getTable().E(this.columnInfo.senderNameColumnKey, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.senderNameColumnKey, row.getObjectKey(), s);
        }
    }

    @Override
    public final void realmSet$senderUid(final String s) {
        final RealmProxyState proxyState = this.proxyState;
        // The realm check runs only on the direct row path; the table path skips it.
        if (!proxyState.unmanaged) {
            ((RealmSession) proxyState.realm).checkIfValid();
            if (s == null) {
                ((RowAccessor) this.proxyState.row).setNull(this.columnInfo.senderUidColumnKey);
                return;
            }
            ((RowAccessor) this.proxyState.row).setString(this.columnInfo.senderUidColumnKey, s);
            return;
        }
        else {
            if (!proxyState.valid) {
                return;
            }
            final RowAccessor row = (RowAccessor) proxyState.row;
            if (s == null) {
                row.getTable().E(this.columnInfo.senderUidColumnKey, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.senderUidColumnKey, row.getObjectKey(), s);
        }
    }

    @Override
    public final RealmProxyState realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public final void realm$injectObjectContext() {
        // Returns at once if already set, so a second call never replaces the realm and row chosen
        // first.
        if (this.proxyState != null) {
            return;
        }
        // Reads whatever createProxy bound on this thread. Called outside that bind-then-clear
        // window, it copies whatever the context holds at that moment.
        final RealmContext localContext = (RealmContext) RealmSession.LOCAL_CONTEXT.get();
        this.columnInfo = (SensitiveControlColumnInfo) localContext.columnInfo;
        (this.proxyState = new RealmProxyState(this)).realm = localContext.realm;
        this.proxyState.row = localContext.row;
        this.proxyState.valid = localContext.valid;
        this.proxyState.ignoreDefaults = localContext.ignoreDefaults;
    }

    @Override
    public final String realmGet$allowed() {
        ((RealmSession) this.proxyState.realm).checkIfValid();
        return ((RowAccessor) this.proxyState.row).getString(this.columnInfo.allowedColumnKey);
    }

    @Override
    public final String realmGet$firstValue() {
        ((RealmSession) this.proxyState.realm).checkIfValid();
        // firstColumnKey is the column declared first in the static schema.
        return ((RowAccessor) this.proxyState.row).getString(this.columnInfo.firstColumnKey);
    }

    /**
     * Two proxies are equal only when they share realm path (two null paths also match), version
     * number, version ID, table name and object key. Any other class, including a plain
     * SensitivityConfig, is never equal.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            if (KidsSensitiveControlRealmProxy.class == o.getClass()) {
                final KidsSensitiveControlRealmProxy other = (KidsSensitiveControlRealmProxy) o;
                final RealmSession realm = (RealmSession) this.proxyState.realm;
                final RealmSession otherRealm = (RealmSession) other.proxyState.realm;
                final String path = realm.configuration.path;
                final String path2 = otherRealm.configuration.path;
                // The labelled block is a null-aware path comparison: breaking out means the paths
                // match, and falling through to the end returns false.
                Label_0099: {
                    if (path != null) {
                        if (path.equals(path2)) {
                            break Label_0099;
                        }
                    }
                    else if (path2 == null) {
                        break Label_0099;
                    }
                    return false;
                }
                // Versions are compared before the row, so the same row seen at two different
                // realm versions compares unequal.
                if (realm.getVersionNumber() != otherRealm.getVersionNumber()) {
                    return false;
                }
                if (realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
                    final String tableName = ((RowAccessor) this.proxyState.row).getTable().n();
                    final String tableName2 = ((RowAccessor) other.proxyState.row).getTable().n();
                    Label_0194: {
                        if (tableName != null) {
                            if (tableName.equals(tableName2)) {
                                break Label_0194;
                            }
                        }
                        else if (tableName2 == null) {
                            break Label_0194;
                        }
                        return false;
                    }
                    if (((RowAccessor) this.proxyState.row).getObjectKey() != ((RowAccessor) other.proxyState.row).getObjectKey()) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean realmGet$isObfuscated() {
        ((RealmSession) this.proxyState.realm).checkIfValid();
        return ((RowAccessor) this.proxyState.row).getBoolean(this.columnInfo.isObfuscatedColumnKey);
    }

    @Override
    public final int hashCode() {
        final RealmProxyState proxyState = this.proxyState;
        final String path = ((RealmSession) proxyState.realm).configuration.path;
        final String tableName = ((RowAccessor) proxyState.row).getTable().n();
        final long objectKey = ((RowAccessor) this.proxyState.row).getObjectKey();
        int pathHash;
        if (path != null) {
            pathHash = path.hashCode();
        }
        else {
            pathHash = 0;
        }
        int tableHash;
        if (tableName != null) {
            tableHash = tableName.hashCode();
        }
        else {
            tableHash = 0;
        }
        // The key is folded by xor of its high and low halves, then truncated to int. Example: key
        // 4294967297 (2^32 + 1) xor 1 is 2^32, whose low 32 bits are 0.
        return ((pathHash + 527) * 31 + tableHash) * 31 + (int) (objectKey ^ objectKey >>> 32);
    }

    @Override
    public final String realmGet$receiverName() {
        ((RealmSession) this.proxyState.realm).checkIfValid();
        return ((RowAccessor) this.proxyState.row).getString(this.columnInfo.receiverNameColumnKey);
    }

    @Override
    public final String realmGet$receiverUid() {
        ((RealmSession) this.proxyState.realm).checkIfValid();
        return ((RowAccessor) this.proxyState.row).getString(this.columnInfo.receiverUidColumnKey);
    }

    @Override
    public final String realmGet$senderName() {
        ((RealmSession) this.proxyState.realm).checkIfValid();
        return ((RowAccessor) this.proxyState.row).getString(this.columnInfo.senderNameColumnKey);
    }

    @Override
    public final String realmGet$senderUid() {
        ((RealmSession) this.proxyState.realm).checkIfValid();
        return ((RowAccessor) this.proxyState.row).getString(this.columnInfo.senderUidColumnKey);
    }

    @Override
    public final void realmSet$allowed(final String s) {
        final RealmProxyState proxyState = this.proxyState;
        if (!proxyState.unmanaged) {
            ((RealmSession) proxyState.realm).checkIfValid();
            if (s == null) {
                ((RowAccessor) this.proxyState.row).setNull(this.columnInfo.allowedColumnKey);
                return;
            }
            ((RowAccessor) this.proxyState.row).setString(this.columnInfo.allowedColumnKey, s);
            return;
        }
        else {
            if (!proxyState.valid) {
                return;
            }
            final RowAccessor row = (RowAccessor) proxyState.row;
            if (s == null) {
                row.getTable().E(this.columnInfo.allowedColumnKey, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.allowedColumnKey, row.getObjectKey(), s);
        }
    }

    @Override
    public final long realmGet$duration() {
        ((RealmSession) this.proxyState.realm).checkIfValid();
        // duration is stored as an integer column and returned as a primitive long, so it cannot
        // be null.
        return ((RowAccessor) this.proxyState.row).getLong(this.columnInfo.durationColumnKey);
    }

    @Override
    public final String realmGet$encryptedUrl() {
        ((RealmSession) this.proxyState.realm).checkIfValid();
        return ((RowAccessor) this.proxyState.row).getString(this.columnInfo.encryptedUrlColumnKey);
    }

    @Override
    public final String realmGet$fileUrl() {
        ((RealmSession) this.proxyState.realm).checkIfValid();
        return ((RowAccessor) this.proxyState.row).getString(this.columnInfo.fileUrlColumnKey);
    }

    @Override
    public final String realmGet$movieTime() {
        ((RealmSession) this.proxyState.realm).checkIfValid();
        return ((RowAccessor) this.proxyState.row).getString(this.columnInfo.movieTimeColumnKey);
    }

    @Override
    public final String realmGet$type() {
        ((RealmSession) this.proxyState.realm).checkIfValid();
        return ((RowAccessor) this.proxyState.row).getString(this.columnInfo.typeColumnKey);
    }

    @Override
    public final void realmSet$duration(final long n) {
        final RealmProxyState proxyState = this.proxyState;
        // duration is a primitive, so unlike the string setters this one has no null branch.
        if (!proxyState.unmanaged) {
            ((RealmSession) proxyState.realm).checkIfValid();
            ((RowAccessor) this.proxyState.row).setLong(this.columnInfo.durationColumnKey, n);
            return;
        }
        if (!proxyState.valid) {
            return;
        }
        final RowAccessor row = (RowAccessor) proxyState.row;
        row.getTable().D(this.columnInfo.durationColumnKey, row.getObjectKey(), n);
    }

    @Override
    public final void realmSet$encryptedUrl(final String s) {
        final RealmProxyState proxyState = this.proxyState;
        if (!proxyState.unmanaged) {
            ((RealmSession) proxyState.realm).checkIfValid();
            if (s == null) {
                ((RowAccessor) this.proxyState.row).setNull(this.columnInfo.encryptedUrlColumnKey);
                return;
            }
            ((RowAccessor) this.proxyState.row).setString(this.columnInfo.encryptedUrlColumnKey, s);
            return;
        }
        else {
            if (!proxyState.valid) {
                return;
            }
            final RowAccessor row = (RowAccessor) proxyState.row;
            if (s == null) {
                row.getTable().E(this.columnInfo.encryptedUrlColumnKey, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.encryptedUrlColumnKey, row.getObjectKey(), s);
        }
    }

    @Override
    public final void realmSet$fileUrl(final String s) {
        final RealmProxyState proxyState = this.proxyState;
        if (!proxyState.unmanaged) {
            ((RealmSession) proxyState.realm).checkIfValid();
            if (s == null) {
                ((RowAccessor) this.proxyState.row).setNull(this.columnInfo.fileUrlColumnKey);
                return;
            }
            ((RowAccessor) this.proxyState.row).setString(this.columnInfo.fileUrlColumnKey, s);
            return;
        }
        else {
            if (!proxyState.valid) {
                return;
            }
            final RowAccessor row = (RowAccessor) proxyState.row;
            if (s == null) {
                row.getTable().E(this.columnInfo.fileUrlColumnKey, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.fileUrlColumnKey, row.getObjectKey(), s);
        }
    }

    @Override
    public final void realmSet$movieTime(final String s) {
        final RealmProxyState proxyState = this.proxyState;
        if (!proxyState.unmanaged) {
            ((RealmSession) proxyState.realm).checkIfValid();
            if (s == null) {
                ((RowAccessor) this.proxyState.row).setNull(this.columnInfo.movieTimeColumnKey);
                return;
            }
            ((RowAccessor) this.proxyState.row).setString(this.columnInfo.movieTimeColumnKey, s);
            return;
        }
        else {
            if (!proxyState.valid) {
                return;
            }
            final RowAccessor row = (RowAccessor) proxyState.row;
            if (s == null) {
                row.getTable().E(this.columnInfo.movieTimeColumnKey, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.movieTimeColumnKey, row.getObjectKey(), s);
        }
    }

    @Override
    public final void realmSet$type(final String s) {
        final RealmProxyState proxyState = this.proxyState;
        if (!proxyState.unmanaged) {
            ((RealmSession) proxyState.realm).checkIfValid();
            if (s == null) {
                ((RowAccessor) this.proxyState.row).setNull(this.columnInfo.typeColumnKey);
                return;
            }
            ((RowAccessor) this.proxyState.row).setString(this.columnInfo.typeColumnKey, s);
            return;
        }
        else {
            if (!proxyState.valid) {
                return;
            }
            final RowAccessor row = (RowAccessor) proxyState.row;
            if (s == null) {
                row.getTable().E(this.columnInfo.typeColumnKey, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.typeColumnKey, row.getObjectKey(), s);
        }
    }

    @Override
    public final void realmSet$firstValue(final String s) {
        final RealmProxyState proxyState = this.proxyState;
        if (!proxyState.unmanaged) {
            ((RealmSession) proxyState.realm).checkIfValid();
            if (s == null) {
                ((RowAccessor) this.proxyState.row).setNull(this.columnInfo.firstColumnKey);
                return;
            }
            ((RowAccessor) this.proxyState.row).setString(this.columnInfo.firstColumnKey, s);
            return;
        }
        else {
            if (!proxyState.valid) {
                return;
            }
            final RowAccessor row = (RowAccessor) proxyState.row;
            if (s == null) {
                row.getTable().E(this.columnInfo.firstColumnKey, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.firstColumnKey, row.getObjectKey(), s);
        }
    }

    /**
     * Returns a stored counterpart for object, reusing an existing one where the checks below
     * allow and otherwise inserting a new row.
     */
    public static SensitivityConfig copyOrUpdate(final Realm realm, final SensitiveControlColumnInfo columnInfo, final SensitivityConfig object, final HashMap cache, final Set ignoreFields) {
        // Only managed, unfrozen objects attached to a realm can skip copying. Frozen objects, or
        // objects from a realm at another path, fall through and are copied.
        if (object instanceof RealmManagedObject && !ManagedRecord.isFrozen(object)) {
            final RealmManagedObject managedObject = (RealmManagedObject) object;
            if (managedObject.realmGet$proxyState().realm != null) {
                final RealmSession otherRealm = (RealmSession) managedObject.realmGet$proxyState().realm;
                // An object whose realm runs on another threadId is passed to
                // DispatchingCallback.throwIllegalArgumentMessage; the null return is reached only
                // if that call returns.
                if (otherRealm.threadId != realm.threadId) {
                    DispatchingCallback.throwIllegalArgumentMessage("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    return null;
                }
                // Same thread and same realm path means the object is already stored here, so it
                // is returned unchanged.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        RealmSession.LOCAL_CONTEXT.get();
        // The cache maps each source to the proxy made for it earlier in the same operation, so a
        // source reached twice yields one row.
        final RealmManagedObject cachedObject = (RealmManagedObject) cache.get(object);
        if (cachedObject != null) {
            return (SensitivityConfig) cachedObject;
        }
        final RealmManagedObject cachedObject2 = (RealmManagedObject) cache.get(object);
        if (cachedObject2 != null) {
            return (SensitivityConfig) cachedObject2;
        }
        // Inserts a new row with all twelve values read from the source, passing ignoreFields to
        // the builder. No existing row is looked up here; updateRow is the path that writes into a
        // given object.
        final Table table = realm.schemaInfo.getTable(SensitivityConfig.class);
        final OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, ignoreFields);
        osObjectBuilder.addString(columnInfo.firstColumnKey, object.realmGet$firstValue());
        osObjectBuilder.addString(columnInfo.senderUidColumnKey, object.realmGet$senderUid());
        osObjectBuilder.addString(columnInfo.senderNameColumnKey, object.realmGet$senderName());
        osObjectBuilder.addString(columnInfo.receiverUidColumnKey, object.realmGet$receiverUid());
        osObjectBuilder.addString(columnInfo.receiverNameColumnKey, object.realmGet$receiverName());
        osObjectBuilder.addString(columnInfo.typeColumnKey, object.realmGet$type());
        osObjectBuilder.addString(columnInfo.encryptedUrlColumnKey, object.realmGet$encryptedUrl());
        osObjectBuilder.addString(columnInfo.fileUrlColumnKey, object.realmGet$fileUrl());
        osObjectBuilder.addString(columnInfo.movieTimeColumnKey, object.realmGet$movieTime());
        osObjectBuilder.addInteger(columnInfo.durationColumnKey, object.realmGet$duration());
        osObjectBuilder.addString(columnInfo.allowedColumnKey, object.realmGet$allowed());
        osObjectBuilder.addBoolean(columnInfo.isObfuscatedColumnKey, object.realmGet$isObfuscated());
        final KidsSensitiveControlRealmProxy proxy = createProxy(realm, osObjectBuilder.createNewObject());
        // The proxy is cached under its source, so later lookups with the same cache reuse it
        // instead of inserting again.
        cache.put(object, proxy);
        return proxy;
    }

    /**
     * Resolves each column key by name from the realm's ROKidsSensitiveControl schema. Every key
     * field must be assigned here before a proxy uses this info, and the names must match the
     * static schema.
     */
    public static SensitiveControlColumnInfo createColumnInfo(final OsSchemaInfo osSchemaInfo) {
        final SensitiveControlColumnInfo columnInfo = new SensitiveControlColumnInfo(12, true);
        final OsObjectSchemaInfo schemaInfo = osSchemaInfo.getObjectSchemaInfo("ROKidsSensitiveControl");
        columnInfo.firstColumnKey = columnInfo.addColumnDetails("", "", schemaInfo);
        columnInfo.senderUidColumnKey = columnInfo.addColumnDetails("senderUid", "senderUid", schemaInfo);
        columnInfo.senderNameColumnKey = columnInfo.addColumnDetails("senderName", "senderName", schemaInfo);
        columnInfo.receiverUidColumnKey = columnInfo.addColumnDetails("receiverUid", "receiverUid", schemaInfo);
        columnInfo.receiverNameColumnKey = columnInfo.addColumnDetails("receiverName", "receiverName", schemaInfo);
        columnInfo.typeColumnKey = columnInfo.addColumnDetails("type", "type", schemaInfo);
        columnInfo.encryptedUrlColumnKey = columnInfo.addColumnDetails("encryptedUrl", "encryptedUrl", schemaInfo);
        columnInfo.fileUrlColumnKey = columnInfo.addColumnDetails("fileUrl", "fileUrl", schemaInfo);
        columnInfo.movieTimeColumnKey = columnInfo.addColumnDetails("movieTime", "movieTime", schemaInfo);
        columnInfo.durationColumnKey = columnInfo.addColumnDetails("duration", "duration", schemaInfo);
        columnInfo.allowedColumnKey = columnInfo.addColumnDetails("allowed", "allowed", schemaInfo);
        columnInfo.isObfuscatedColumnKey = columnInfo.addColumnDetails("isObfuscated", "isObfuscated", schemaInfo);
        return columnInfo;
    }

    /**
     * Makes a plain SensitivityConfig copy of source, with one copy per source tracked through
     * cache together with the n it was made at.
     */
    public static SensitivityConfig createDetachedCopy(final SensitivityConfig source, final int n, final HashMap cache) {
        // Any int n is at most Integer.MAX_VALUE, so only a null source makes this return null.
        if (n <= Integer.MAX_VALUE && source != null) {
            final CacheEntry cacheEntry = (CacheEntry) cache.get(source);
            SensitivityConfig copy;
            if (cacheEntry == null) {
                copy = new SensitivityConfig();
                cache.put(source, new CacheEntry(n, copy));
            }
            else {
                final int cachedDepth = cacheEntry.depth;
                final ManagedRecord cachedRecord = cacheEntry.record;
                // A cached copy whose stored n is at most the requested n is returned as is; a
                // smaller n refills the copy and stores the new n. Example: a copy cached at 2 is
                // refilled by a call with 1, which stores 1; a later call with 3 returns the copy
                // untouched.
                if (n >= cachedDepth) {
                    return (SensitivityConfig) cachedRecord;
                }
                copy = (SensitivityConfig) cachedRecord;
                cacheEntry.depth = n;
            }
            final Realm realm = (Realm) (RealmSession) ((RealmManagedObject) source).realmGet$proxyState().realm;
            // All twelve values are copied through the plain object's setters, after the cache
            // entry exists.
            copy.realmSet$firstValue(source.realmGet$firstValue());
            copy.realmSet$senderUid(source.realmGet$senderUid());
            copy.realmSet$senderName(source.realmGet$senderName());
            copy.realmSet$receiverUid(source.realmGet$receiverUid());
            copy.realmSet$receiverName(source.realmGet$receiverName());
            copy.realmSet$type(source.realmGet$type());
            copy.realmSet$encryptedUrl(source.realmGet$encryptedUrl());
            copy.realmSet$fileUrl(source.realmGet$fileUrl());
            copy.realmSet$movieTime(source.realmGet$movieTime());
            copy.realmSet$duration(source.realmGet$duration());
            copy.realmSet$allowed(source.realmGet$allowed());
            copy.realmSet$isObfuscated(source.realmGet$isObfuscated());
            return copy;
        }
        return null;
    }

    public static KidsSensitiveControlRealmProxy createProxy(final Realm realm, final UncheckedRow uncheckedRow) {
        // Order matters. The context is bound before construction so realm$injectObjectContext
        // sees this realm, row and the realm's column info for SensitivityConfig. It is cleared
        // right after, so later constructions on this thread do not start from these values.
        final RealmContext localContext = (RealmContext) RealmSession.LOCAL_CONTEXT.get();
        localContext.bind(realm, uncheckedRow, realm.schemaInfo.getColumnInfo(SensitivityConfig.class), false, Collections.EMPTY_LIST);
        final KidsSensitiveControlRealmProxy proxy = new KidsSensitiveControlRealmProxy();
        localContext.clear();
        return proxy;
    }

    /**
     * Writes every field of object into the existing managedObject through one OsObjectBuilder.
     * Column info and table come from the realm's schema rather than the caller, and set is passed
     * to the builder in the same place copyOrUpdate passes ignoreFields.
     */
    public static void updateRow(final Realm realm, final SensitivityConfig object, final SensitivityConfig managedObject, final Set set) {
        final SensitiveControlColumnInfo columnInfo = (SensitiveControlColumnInfo) realm.schemaInfo.getColumnInfo(SensitivityConfig.class);
        final Table table = realm.schemaInfo.getTable(SensitivityConfig.class);
        final OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, set);
        osObjectBuilder.addString(columnInfo.firstColumnKey, object.realmGet$firstValue());
        osObjectBuilder.addString(columnInfo.senderUidColumnKey, object.realmGet$senderUid());
        osObjectBuilder.addString(columnInfo.senderNameColumnKey, object.realmGet$senderName());
        osObjectBuilder.addString(columnInfo.receiverUidColumnKey, object.realmGet$receiverUid());
        osObjectBuilder.addString(columnInfo.receiverNameColumnKey, object.realmGet$receiverName());
        osObjectBuilder.addString(columnInfo.typeColumnKey, object.realmGet$type());
        osObjectBuilder.addString(columnInfo.encryptedUrlColumnKey, object.realmGet$encryptedUrl());
        osObjectBuilder.addString(columnInfo.fileUrlColumnKey, object.realmGet$fileUrl());
        osObjectBuilder.addString(columnInfo.movieTimeColumnKey, object.realmGet$movieTime());
        osObjectBuilder.addInteger(columnInfo.durationColumnKey, object.realmGet$duration());
        osObjectBuilder.addString(columnInfo.allowedColumnKey, object.realmGet$allowed());
        osObjectBuilder.addBoolean(columnInfo.isObfuscatedColumnKey, object.realmGet$isObfuscated());
        osObjectBuilder.updateExistingEmbeddedObject((RealmManagedObject) managedObject);
    }
}
