/*
 * Answers a broad set of interfaces with small fixed behaviours, and its per-instance mode int is
 * read only by toString. The static helpers send analytics events for parent-kid binding, pick a
 * background drawable from a string's last character, find a VIP benefit detail by id, and join
 * group types. The instance methods cover discrete-scroll geometry (horizontal center shifts,
 * fling bounds, signed distances), a two-step SQL update of workspec rows, a DNS lookup that falls
 * back to addresses from remote config, key pair generator creation, and registration of a long
 * converter table. The only shared state is the preconstructed static instances and the instance
 * created lazily by ensureInstance.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import android.content.ContentValues;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.zenrimex.cyvabex.view.discretescrollview.DiscreteScrollLayoutManager;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;
import com.cyvabex.kids.android.R;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Dns;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

public class MultiTypeHelper implements
        Initializer,
        ActionHandler,
        Checkable,
        ConfigSource,
        Dns,
        Factory,
        ScrollLayoutCallbacks,
        Converter,
        PlaybackSource,
        ProcessorStep,
        Observer,
        Receiver,
        Validator,
        Transformer {

    public static final ModeDispatcher dispatcherOne = new ModeDispatcher(1);
    public static final ModeDispatcher dispatcherTwo = new ModeDispatcher(2);
    /**
     * These shared instances differ only by mode, and none has mode 27, the only value toString
     * treats specially.
     */
    public static final MultiTypeHelper modeTwo = new MultiTypeHelper(2);
    public static final MultiTypeHelper modeFour = new MultiTypeHelper(4);
    public static final MultiTypeHelper modeFive = new MultiTypeHelper(5);
    public static final MultiTypeHelper modeSix = new MultiTypeHelper(6);
    public static final MultiTypeHelper modeSeven = new MultiTypeHelper(7);
    public static final MultiTypeHelper modeEight = new MultiTypeHelper(8);
    public static final MultiTypeHelper modeNine = new MultiTypeHelper(9);
    /**
     * Stays null until ensureInstance runs, then holds the mode-0 instance; no code here clears
     * it.
     */
    public static MultiTypeHelper instance;

    public final int mode;

    public MultiTypeHelper(int mode) {
        this.mode = mode;
    }

    /**
     * Sends the "parentBindKidResult" event through SlsLogUtil.sendLogWithDefaults. The map holds
     * the caller's from, kidVipType and detail, plus a result entry that does not depend on the
     * arguments.
     */
    public static void reportParentBindKid(String from, String kidVipType, String detail) {
        SlsLogUtil.sendLogWithDefaults(12, "parentBindKidResult", MapsKt.mutableMapOf(new Pair("from", from), new Pair("kidVipType", kidVipType), new Pair("", detail), new Pair("result", "")));
    }

    public static void reportParentBindKidToFamily(String from, String kidVipType, String detail, String result, String error) {
        // Builds the same kind of map as reportParentBindKid but with the caller's result;
        // mutableMapOf keeps it writable so the optional error can be added below.
        Map params = MapsKt.mutableMapOf(new Pair("from", from), new Pair("kidVipType", kidVipType), new Pair("", detail), new Pair("result", result));
        // The error key is added only for a non-null error, so a report without one carries no
        // error entry at all rather than a null value.
        if (error != null) {
            params.put("error", error);
        }

        SlsLogUtil.sendLogWithDefaults(12, "parentBindKidToFamilyResult", params);
    }

    /**
     * synchronized makes the null check and the creation atomic, so concurrent first callers end
     * up sharing one mode-0 instance; later calls change nothing.
     */
    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new MultiTypeHelper(0);
        }
    }

    /**
     * Picks one of six drawables by testing the string's last character against SuffixPatterns.d1
     * to d5 in that order. The first match wins, and no match or an empty string leaves
     * bg_item_may_know_1.
     */
    public static int getBackgroundForSuffix(String provided_string) {
        int resource = R.drawable.bg_item_may_know_1;
        String last_char = provided_string.length() > 0 ? provided_string : null;
        // For a non-empty string this is its last character, e.g. "ab7" gives "7". For an empty
        // string last_char is null, so processed is null too and the early return applies.
        String processed = (last_char != null ? last_char.substring(provided_string.length() - 1) : null);
        if (processed == null || processed.length() == 0) {
            return resource;
        }
        if (SuffixPatterns.d1.matcher(processed).matches()) {
            resource = R.drawable.bg_item_may_know_2;
        } else if (SuffixPatterns.d2.matcher(processed).matches()) {
            resource = R.drawable.bg_item_may_know_3;
        } else if (SuffixPatterns.d3.matcher(processed).matches()) {
            resource = R.drawable.bg_item_may_know_4;
        } else if (SuffixPatterns.d4.matcher(processed).matches()) {
            resource = R.drawable.bg_item_may_know_5;
        } else if (SuffixPatterns.d5.matcher(processed).matches()) {
            resource = R.drawable.bg_item_may_know_6;
        }

        return resource;
    }

    /**
     * Searches card by card, checking all of a card's items before its bannerItems. An item's
     * benefit therefore wins over a banner with the same id in that card, and an earlier card wins
     * over a later one.
     */
    public static JTVipBenefitDetailDialogInfo findBenefitDetail(VipBenefitGroup group, String id) {
        // A null or empty id returns null before group is read at all.
        if (id == null || id.length() == 0) {
            return null;
        }

        Iterator cards = ((List) group.groups).iterator();

        while (cards.hasNext()) {
            BenefitGroupCard card = (BenefitGroupCard) cards.next();
            for (Object element : card.items) {
                BenefitCardItemData item = (BenefitCardItemData) element;
                if (EqualityUtils.areEqual(item.benefit.id, id)) {
                    return item.benefit;
                }
            }

            List bannerInfos = card.bannerItems;
            Iterator banners;
            // A null bannerItems list leaves the card with only its items, and a banner whose
            // dialogInfo is null is skipped.
            if (bannerInfos != null) {
                banners = bannerInfos.iterator();

                while (banners.hasNext()) {
                    VipBenefitBannerInfo banner = (VipBenefitBannerInfo) banners.next();
                    JTVipBenefitDetailDialogInfo dialogInfo = banner.dialogInfo;
                    if (dialogInfo != null && EqualityUtils.areEqual(dialogInfo.id, id)) {
                        return dialogInfo;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean canFling(Point viewCenter, int halfWidth, int halfHeight, int endBound, int extraSpace) {
        // True when the view's horizontal span overlaps the range from -extraSpace to endBound +
        // extraSpace; only x is compared. Example: x 100, halfWidth 50, endBound 300, extraSpace
        // 20 gives 50 < 320 and 150 > -20, so true, while x 400 gives 350 < 320, so false.
        int x = viewCenter.x;
        return x - halfWidth < endBound + extraSpace && x + halfWidth > -extraSpace;
    }

    @Override
    public Object get() {
        // Each call reads the current DeferredAction from qk1.a and wraps it in a new if6, so
        // callers never share a wrapper.
        DeferredAction deferredAction = (DeferredAction) qk1.a.get();
        return new if6(deferredAction);
    }

    @Override
    public void fillPosition(ScrollDirection direction, int shiftAmount, Point outCenter) {
        // Moves outCenter in place along x by the direction-adjusted amount and keeps y; e.g. x
        // 200 with applyTo returning -30 becomes 170.
        int x = outCenter.x;
        int shift = direction.applyTo(shiftAmount);
        outCenter.set(x + shift, outCenter.y);
    }

    @Override
    public Object createExecutor(ServiceContainer container) {
        // The Executor is fetched from the container with the oe8 key built from a96.class and
        // Executor.class, then handed to dxd.a, whose result is returned as is.
        Object executor = container.get(new oe8(a96.class, Executor.class));
        return dxd.a((Executor) executor);
    }

    @Override
    public String toString() {
        switch (mode) {
            case 27: {
                // Only mode 27 builds a custom string: the hash code in base 16, then in angle
                // brackets the name ClassInfoFactory gives for String. Hash 255 gives
                // "CreationExtras.Key@ff<...>", and a negative hash keeps its sign, so -1 gives
                // "-1". Every other mode falls back to Object.toString.
                int hashCode = hashCode();
                RadixUtils.checkRadix(16);
                String hex = Integer.toString(hashCode, 16);
                return StringConcat.concat("CreationExtras.Key@", hex, "<", ClassInfoFactory.forClass(String.class).getName(), ">");
            }
            default:
                return super.toString();
        }
    }

    @Override
    public int getPositionFor(int value) {
        return 0;
    }

    @Override
    public void adjustPosition(Point center, int shift, Point outCenter) {
        // This is the opposite of fillPosition: x moves back by shift and y is kept, so center
        // (200, 80) with shift 30 writes (170, 80) into outCenter.
        outCenter.set(center.x - shift, center.y);
    }

    @Override
    public Object execute(lm0 osLogger, Continuation continuation) {
        // Returns FALSE at once, without suspending and without reading either argument.
        return Boolean.FALSE;
    }

    /**
     * Forwards delta to the holder's layout manager, which must be a DiscreteScrollLayoutManager
     * or the cast throws ClassCastException.
     */
    @Override
    public void bindItem(int delta, ItemHolder itemHolder) {
        ((DiscreteScrollLayoutManager) itemHolder.layoutManager).d0(delta);
    }

    @Override
    public boolean isChecked() {
        return true;
    }

    @Override
    public void applyPeriodCountUpdate(DatabaseConnection db) {
        // Step one sets period_count to 1 on every periodic row already enqueued, i.e. with a
        // nonzero last_enqueue_time. It must run before step two: step two makes last_enqueue_time
        // nonzero, so swapping the steps would give those rows period_count 1 as well.
        db.execSql("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0");
        // Step two stamps periodic rows that were never enqueued with the current time in
        // milliseconds; the one value explains the capacity of 1.
        ContentValues contentValues = new ContentValues(1);
        contentValues.put("last_enqueue_time", java.lang.Long.valueOf(System.currentTimeMillis()));
        Object[] whereArgs = new Object[0];
        String table = DatabaseConnection.tableNames[3];
        String whereClause = "last_enqueue_time = 0 AND interval_duration <> 0 ";
        // This is always true here because one value was put; the else branch throws "Empty
        // values" through DispatchingCallback.
        if (contentValues.size() != 0) {
            int valueCount = contentValues.size();
            // Bind slots hold the SET values first and the where arguments after them; with one
            // value and no where arguments this is 1.
            int bindCount = whereArgs.length + valueCount;
            Object[] bindArgs = new Object[bindCount];
            StringBuilder sql = new StringBuilder();
            sql.append("UPDATE ");
            sql.append(table);
            sql.append("WorkSpec");
            sql.append(" SET ");
            int columnIndex = 0;
            Iterator keys = contentValues.keySet().iterator();
            while (keys.hasNext()) {
                String column = (String) keys.next();
                // A comma goes before every column but the first, and each column gets a ?
                // placeholder whose value sits in bindArgs at the same index. One column gives
                // "last_enqueue_time=?" with bindArgs[0] holding the timestamp.
                String separator = columnIndex > 0 ? "," : "";
                sql.append(separator);
                sql.append(column);
                bindArgs[columnIndex] = contentValues.get(column);
                sql.append("=?");
                ++columnIndex;
            }

            // Copies the where arguments into the slots after the values; with an empty whereArgs
            // the loop runs zero times.
            for (int argIndex = valueCount; argIndex < bindCount; ++argIndex) {
                bindArgs[argIndex] = whereArgs[argIndex - valueCount];
            }

            // The WHERE part is appended only for a non-empty clause, so an empty clause would
            // leave the update without a row filter.
            if (!TextUtils.isEmpty(whereClause)) {
                sql.append(" WHERE ");
                sql.append(whereClause);
            }

            SqlStatement statement = db.compileStatement(sql.toString());
            int position = 0;
            int length = bindArgs.length;

            // bind positions are 1-based
            while (position < length) {
                Object arg = bindArgs[position];
                int bindIndex = position + 1;
                // Each value is bound by its runtime type: null as NULL, byte[] as blob, Float and
                // Double as double, whole numbers widened to long, String as text and Boolean as 1
                // or 0. Any other type throws IllegalArgumentException before the update runs.
                if (arg == null) {
                    statement.bindNull(bindIndex);
                } else if (arg instanceof byte[]) {
                    statement.bindBlob(bindIndex, (byte[]) arg);
                } else if (arg instanceof Float) {
                    statement.bindDouble(bindIndex, ((Number) arg).floatValue());
                } else if (arg instanceof Double) {
                    statement.bindDouble(bindIndex, ((Number) arg).doubleValue());
                } else if (arg instanceof java.lang.Long) {
                    statement.bindLong(bindIndex, ((Number) arg).longValue());
                } else if (arg instanceof Integer) {
                    statement.bindLong(bindIndex, (long) ((Number) arg).intValue());
                } else if (arg instanceof Short) {
                    statement.bindLong(bindIndex, (long) ((Number) arg).shortValue());
                } else if (arg instanceof Byte) {
                    statement.bindLong(bindIndex, (long) ((Number) arg).byteValue());
                } else if (arg instanceof String) {
                    statement.bindString(bindIndex, (String) arg);
                } else {
                    if (!(arg instanceof Boolean)) {
                        throw new IllegalArgumentException(
                                "Cannot bind " + arg + " at index " + bindIndex
                                        + " Supported types: Null, ByteArray, Float, Double," +
                                        " Long, Int, Short, Byte, String");
                    }

                    statement.bindLong(bindIndex, ((Boolean) arg).booleanValue() ? 1L : 0L);
                }

                ++position;
            }

            // Runs the compiled statement through its delegate; the count of changed rows is
            // discarded.
            statement.delegate.executeUpdateDelete();
        } else {
            DispatchingCallback.throwIllegalArgumentMessage("Empty values");
        }
    }

    @Override
    public int getCenter(int value, int other) {
        // Returns value unchanged and ignores other, as getIndexFor, getOffsetBy and getOffsetFor
        // also do.
        return value;
    }

    @Override
    public boolean isAtEnd() {
        return true;
    }

    @Override
    public boolean isAtStart() {
        return false;
    }

    @Override
    public float getDistance(Point viewCenter, int target, int ignored) {
        // Signed gap along x from the view center to target, e.g. target 500 with x 320 gives
        // 180.0 and x 600 gives -100.0; the third argument is ignored.
        return (float) (target - viewCenter.x);
    }

    public float getDefaultScale(float position) {
        return 1.0F;
    }

    @Override
    public int getIndexFor(int value) {
        return value;
    }

    @Override
    public Object createKeyPairGenerator(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // A null provider searches the platform's installed providers by algorithm name; otherwise
        // only the given provider is asked. NoSuchAlgorithmException reaches the caller in both
        // cases.
        return provider == null ? KeyPairGenerator.getInstance(algorithm) : KeyPairGenerator.getInstance(algorithm, provider);
    }

    @Override
    public int getOffsetBy(int value, int other) {
        return value;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public int getOffsetFor(int value, int other) {
        return value;
    }

    @Override
    public void onBind(or3 factory) {
    }

    @Override
    public Object readSessionTimeout() {
        List defaults = oxc.a;
        cbe.b.get();
        // The Long from ibe.o0.b() is narrowed to int, so values past Integer.MAX_VALUE wrap, e.g.
        // 4294967301 (2^32 + 5) becomes 5. A result that is not a Long throws ClassCastException.
        return (int) ((java.lang.Long) ibe.o0.b()).longValue();
    }

    @Override
    public void reset() {
    }

    /**
     * Binds each message class to the shared a instance of its converter, with one register call
     * per class, so supporting another class takes one more line here.
     */
    public void registerConverters(ConverterRegistry2 registry) {
        registry.register(fgd.class, pmc.a);
        registry.register(dud.class, c1d.a);
        registry.register(kd1.class, umc.a);
        registry.register(rhd.class, enc.a);
        registry.register(ghd.class, ymc.a);
        registry.register(khd.class, knc.a);
        registry.register(s9d.class, phc.a);
        registry.register(m9d.class, lhc.a);
        registry.register(rdd.class, glc.a);
        registry.register(msd.class, zyc.a);
        registry.register(g9d.class, fhc.a);
        registry.register(w8d.class, zgc.a);
        registry.register(xjd.class, bqc.a);
        registry.register(xxd.class, akc.a);
        registry.register(wcd.class, tkc.a);
        registry.register(fcd.class, vjc.a);
        registry.register(asa.class, gqc.a);
        registry.register(trd.class, cyc.a);
        registry.register(bsd.class, jyc.a);
        registry.register(mrd.class, uxc.a);
        registry.register(tid.class, roc.a);
        registry.register(txd.class, pcc.a);
        registry.register(zid.class, woc.a);
        registry.register(amd.class, yrc.a);
        registry.register(xmd.class, ssc.a);
        registry.register(rmd.class, msc.a);
        registry.register(kmd.class, fsc.a);
        registry.register(yod.class, quc.a);
        registry.register(epd.class, wuc.a);
        registry.register(qpd.class, uvc.a);
        registry.register(kpd.class, nvc.a);
        registry.register(lid.class, joc.a);
        registry.register(wpd.class, zvc.a);
        registry.register(fqd.class, iwc.a);
        registry.register(lqd.class, nwc.a);
        registry.register(pqd.class, vwc.a);
        registry.register(crd.class, bxc.a);
        registry.register(wqd.class, kxc.a);
        registry.register(tod.class, stc.a);
        registry.register(hfd.class, cmc.a);
        registry.register(hod.class, guc.a);
        registry.register(eod.class, ztc.a);
        registry.register(mod.class, muc.a);
        registry.register(gsd.class, qyc.a);
        registry.register(ivd.class, c3d.a);
        registry.register(a6d.class, iec.a);
        registry.register(k5d.class, wdc.a);
        registry.register(e5d.class, pdc.a);
        registry.register(p5d.class, cec.a);
        registry.register(m6d.class, vec.a);
        registry.register(f6d.class, nec.a);
        registry.register(t6d.class, afc.a);
        registry.register(b7d.class, ffc.a);
        registry.register(h7d.class, lfc.a);
        registry.register(o7d.class, rfc.a);
        registry.register(t7d.class, yfc.a);
        registry.register(m2c.class, hbc.a);
        registry.register(y2c.class, bcc.a);
        registry.register(q2c.class, sbc.a);
        registry.register(fj3.class, ulc.a);
        registry.register(y9d.class, uhc.a);
        registry.register(jwb.class, e3c.a);
        registry.register(ewb.class, l3c.a);
        registry.register(rbd.class, cjc.a);
        registry.register(xwb.class, t3c.a);
        registry.register(rwb.class, w3c.a);
        registry.register(iyb.class, f6c.a);
        registry.register(cyb.class, n6c.a);
        registry.register(kxb.class, c4c.a);
        registry.register(exb.class, l4c.a);
        registry.register(zzb.class, s7c.a);
        registry.register(uzb.class, a8c.a);
        registry.register(q0c.class, s8c.a);
        registry.register(o0c.class, b9c.a);
        registry.register(g2c.class, rac.a);
        registry.register(z1c.class, xac.a);
        registry.register(d1c.class, i9c.a);
        registry.register(w0c.class, q9c.a);
        registry.register(r1c.class, z9c.a);
        registry.register(l1c.class, eac.a);
        registry.register(vwd.class, szc.a);
        registry.register(nvd.class, zhc.a);
        registry.register(i52.class, goc.a);
        registry.register(zvd.class, boc.a);
        registry.register(rvd.class, hkc.a);
        registry.register(rwd.class, mzc.a);
        registry.register(lwd.class, hzc.a);
        registry.register(axd.class, zzc.a);
        registry.register(vvd.class, mlc.a);
        registry.register(oxd.class, r3d.a);
        registry.register(ixd.class, a4d.a);
        registry.register(dxd.class, j3d.a);
        registry.register(ssd.class, h0d.a);
        registry.register(oed.class, plc.a);
        registry.register(nfd.class, jmc.a);
        registry.register(w4d.class, vcc.a);
        registry.register(cdd.class, ykc.a);
        registry.register(afd.class, xlc.a);
        registry.register(acd.class, gjc.a);
        registry.register(tad.class, jic.a);
        registry.register(dbd.class, oic.a);
        registry.register(lad.class, eic.a);
        registry.register(kbd.class, wic.a);
        registry.register(fid.class, wnc.a);
        registry.register(zhd.class, qnc.a);
        registry.register(yvb.class, a3c.a);
        registry.register(wud.class, y1d.a);
        registry.register(fvd.class, m2d.a);
        registry.register(avd.class, e2d.a);
        registry.register(o4d.class, hcc.a);
        registry.register(o8d.class, tgc.a);
        registry.register(g8d.class, ngc.a);
        registry.register(y7d.class, hgc.a);
        registry.register(gjd.class, lpc.a);
        registry.register(tjd.class, wpc.a);
        registry.register(mjd.class, rpc.a);
        registry.register(xxb.class, t5c.a);
        registry.register(rxb.class, x5c.a);
        registry.register(hkd.class, lqc.a);
        registry.register(bld.class, crc.a);
        registry.register(pkd.class, sqc.a);
        registry.register(vkd.class, wqc.a);
        registry.register(jzb.class, s6c.a);
        registry.register(ezb.class, y6c.a);
        registry.register(btd.class, v0d.a);
        registry.register(wsd.class, o0d.a);
        registry.register(jud.class, k1d.a);
        registry.register(pud.class, s1d.a);
        registry.register(end.class, ysc.a);
        registry.register(aod.class, ntc.a);
        registry.register(ind.class, ctc.a);
        registry.register(tnd.class, gtc.a);
        registry.register(k0c.class, j8c.a);
        registry.register(g0c.class, n8c.a);
        registry.register(ldd.class, clc.a);
        registry.register(mcd.class, mkc.a);
        registry.register(gld.class, hrc.a);
        registry.register(uld.class, trc.a);
        registry.register(nld.class, orc.a);
        registry.register(szb.class, g7c.a);
        registry.register(nzb.class, k7c.a);
    }

    @Override
    public boolean isCompatible(DiscreteScrollLayoutManager manager) {
        ItemHolder itemHolder = manager.itemHolder;
        View firstChildView = ((DiscreteScrollLayoutManager) itemHolder.layoutManager).H(0);
        View lastChildView = ((DiscreteScrollLayoutManager) itemHolder.layoutManager).H(((DiscreteScrollLayoutManager) itemHolder.layoutManager).I() - 1);
        int firstChildPosition = androidx.recyclerview.widget.k.U(firstChildView);
        int lastChildPosition = androidx.recyclerview.widget.k.U(lastChildView);
        int layoutManagerViewStart = androidx.recyclerview.widget.k.O(firstChildView);
        int layoutManagerViewEnd = androidx.recyclerview.widget.k.R(lastChildView);
        boolean shouldNotBlock;
        // True when either side can still move. That means layoutManagerViewStart is above
        // -extraLayoutSpace with firstChildPosition above 0, or layoutManagerViewEnd is below
        // endBound + extraLayoutSpace with lastChildPosition below T() - 1. Example:
        // extraLayoutSpace 100, start -50 and first position 3 give true from the first test
        // alone.
        shouldNotBlock = layoutManagerViewStart > -manager.extraLayoutSpace && firstChildPosition > 0;
        shouldNotBlock |= layoutManagerViewEnd < manager.endBound + manager.extraLayoutSpace && lastChildPosition < manager.T() - 1;
        return shouldNotBlock;
    }

    @Override
    public List lookup(String hostname) throws UnknownHostException {
        try {
            // OkHttp's system resolver is tried first and its result is returned untouched; only
            // its UnknownHostException leads to the fallback below.
            return Dns.SYSTEM.lookup(hostname);
        } catch (UnknownHostException unknownHost) {
            // With FeatureFlags off, the original exception is rethrown before any config is read.
            if (!FeatureFlags.isEnabled()) {
                throw unknownHost;
            }
            ClientConfiguration configuration = OssClientConfig.configuration;
            // fall back to the addresses listed in the remote "httpDns" config
            String json = ((PollHelper) AdConfigHolder.instance).getRemoteConfigString("httpDns");
            List cached = null;
            ArrayList ips;
            // Any failure while parsing, such as invalid JSON or a matched value that is not an
            // array, resets ips to null, which ends in rethrowing the original exception.
            try {
                ips = null;
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Keys are tried in the JSON object's iteration order, and the first one
                    // TextMatchUtils accepts for hostname is used; later matching keys are
                    // ignored. The config is read as an object whose values are arrays of dotted
                    // address strings.
                    if (TextMatchUtils.matches(hostname, key, true)) {
                        ips = new ArrayList<>();
                        JSONArray addresses = jsonObject.getJSONArray(key);
                        int length = addresses.length();
                        for (int index = 0; index < length; index++) {
                            ips.add(addresses.getString(index));
                        }
                        break;
                    }
                }
            } catch (Throwable ignored) {
                ips = null;
            }
            if (ips != null) {
                ArrayList resolved = new ArrayList<>(CollectionUtils.sizeOrDefault(ips, 10));
                int size = ips.size();
                for (int index = 0; index < size; index++) {
                    Iterable parts = (Iterable) StringSearchUtils.split((String) ips.get(index), new String[]{"."});
                    ArrayList bytes = new ArrayList<>(CollectionUtils.sizeOrDefault(parts, 10));
                    for (String part : (Iterable<String>) parts) {
                        bytes.add(Byte.valueOf((byte) Integer.parseInt(part)));
                    }
                    resolved.add(InetAddress.getByAddress(hostname, CollectionsKt.toByteArray(bytes)));
                }
                cached = CollectionsKt.toList(resolved);
            }
            // Logs the hostname together with the result, which is null when nothing was found.
            Logger.log(3, "", "lookup:" + hostname + " " + cached);
            // Only a missing match or a parse failure leaves this null; a matched key with an
            // empty array returns an empty list instead of throwing.
            if (cached == null) {
                throw unknownHost;
            }
            return cached;
        }
    }

    /**
     * Joins the type of each group with "|" in list order, e.g. types x, y, z give "x|y|z", and a
     * single group gives its type alone. The list must hold at least one group, because
     * names.get(0) throws IndexOutOfBoundsException on an empty list.
     */
    public static String joinNames(List benefitGroups) {
        Iterable groups = (Iterable) benefitGroups;
        ArrayList names = new ArrayList<>(CollectionUtils.sizeOrDefault(groups, 10));
        for (VipBenefitGroup group : (Iterable<VipBenefitGroup>) groups) {
            names.add(group.type);
        }

        StringBuilder builder = new StringBuilder((String) names.get(0));
        int size = names.size();
        if (size > 1) {
            for (int index = 1; index < size; index++) {
                builder.append("|");
                builder.append((String) names.get(index));
            }
        }

        return builder.toString();
    }
}
