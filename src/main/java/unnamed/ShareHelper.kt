/*
 * Groups several unrelated roles in one class. The `type` field chosen at construction decides
 * which object `createInstance` builds, and the companion keeps preset instances plus one lazily
 * created shared `instance`. `checkMessageForwarding` asks `findPlayableLogIn` for the first call
 * log that needs a gate, and that search reaches into nested chat histories through
 * `findPlayableLog`. It then opens a long-video or file-sharing screen and waits for its result.
 * Launch helpers send the user to the splash screen or the main screen depending on
 * `isSplashRequired`, and other static helpers build Rx chains for permission prompts and live
 * location sharing.
 */
package unnamed





import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableDoOnEach
import io.reactivex.internal.operators.observable.ObservableFilter
import io.reactivex.Observable
import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.splash.SplashActivity
import com.cyvabex.kids.android.R
import java.io.File
import java.lang.ref.ReferenceQueue
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.zenrimex.cyvabex.realm.RealmHelper

/**
 * One object fills many roles, and no method here reads another's state except through `type`. The
 * no-arg constructor sets `type` to 11 and runs two constructors for their side effects. The
 * one-arg constructor does neither.
 */
class ShareHelper : ShareTarget, ShareSource,
    Consumer2, EncoderRegistrar, ShareResolver, ShareStarter, LogFileFilter, TrackSource, FeatureProvider {

    // Registers the encoder used for each message type
    fun registerEncoders(config: fn2) {
        // Each call passes `config.h` a class literal and the singleton to use for that class. The
        // method returns nothing and keeps no state, so all of its effect lives in `config`.
        config.h(q7e::class.java, i8d.a)
        config.h(lle::class.java, hwd.a)
        config.h(t7e::class.java, p8d.a)
        config.h(f8e::class.java, h9d.a)
        config.h(y7e::class.java, x8d.a)
        config.h(b8e::class.java, n9d.a)
        config.h(x1e::class.java, izc.a)
        config.h(t1e::class.java, azc.a)
        config.h(p5e::class.java, l5d.a)
        config.h(sje::class.java, tsd.a)
        config.h(r1e::class.java, syc.a)
        config.h(n1e::class.java, lyc.a)
        config.h(tce::class.java, nid.a)
        config.h(vne::class.java, l3d.a)
        config.h(x4e::class.java, i4d.a)
        config.h(k4e::class.java, d3d.a)
        config.h(vce::class.java, uid.a)
        config.h(ije::class.java, dsd.a)
        config.h(mje::class.java, hsd.a)
        config.h(eje::class.java, vrd.a)
        config.h(v8e::class.java, lbd.a)
        config.h(sne::class.java, ttc.a)
        config.h(x8e::class.java, tbd.a)
        config.h(aee::class.java, rkd.a)
        config.h(lee::class.java, hld.a)
        config.h(gee::class.java, cld.a)
        config.h(dee::class.java, wkd.a)
        config.h(bge::class.java, vnd.a)
        config.h(ege::class.java, cod.a)
        config.h(lge::class.java, iod.a)
        config.h(hge::class.java, fod.a)
        config.h(p8e::class.java, fbd.a)
        config.h(hy2::class.java, ProtoRegistrar2.INSTANCE)
        config.h(qge::class.java, uod.a)
        config.h(xge::class.java, InferenceLogEncoder.INSTANCE)
        config.h(mhe::class.java, gpd.a)
        config.h(bie::class.java, ypd.a)
        config.h(yhe::class.java, gqd.a)
        config.h(yfe::class.java, smd.a)
        config.h(d6e::class.java, u6d.a)
        config.h(pfe::class.java, gnd.a)
        config.h(kfe::class.java, ymd.a)
        config.h(ufe::class.java, jnd.a)
        config.h(oje::class.java, nsd.a)
        config.h(gme::class.java, jxd.a)
        config.h(kzd::class.java, xuc.a)
        config.h(wyd::class.java, AssertionChecks.a)
        config.h(ryd::class.java, ClassRegistrarOne.INSTANCE)
        config.h(izd::class.java, suc.a)
        config.h(szd::class.java, vvc.a)
        config.h(ozd::class.java, pvc.a)
        config.h(xzd::class.java, bwc.a)
        config.h(e0e::class.java, jwc.a)
        config.h(i0e::class.java, pwc.a)
        config.h(o0e::class.java, xwc.a)
        config.h(t0e::class.java, cxc.a)
        config.h(xjc::class.java, zsc.a)
        config.h(jkc::class.java, itc.a)
        config.h(bkc::class.java, dtc.a)
        config.h(w5e::class.java, g6d.a)
        config.h(a2e::class.java, ozc.a)
        config.h(o8c::class.java, vkc.a)
        config.h(WakeLockHelper::class.java, zkc.a)
        config.h(d4e::class.java, g2d.a)
        config.h(d9c::class.java, dlc.a)
        config.h(t8c::class.java, hlc.a)
        config.h(xcc::class.java, lnc.a)
        config.h(rcc::class.java, rnc.a)
        config.h(r9c::class.java, nlc.a)
        config.h(k9c::class.java, qlc.a)
        config.h(wec::class.java, soc.a)
        config.h(oec::class.java, xoc.a)
        config.h(tfc::class.java, xpc.a)
        config.h(nfc::class.java, cqc.a)
        config.h(hjc::class.java, nsc.a)
        config.h(djc::class.java, tsc.a)
        config.h(jgc::class.java, hqc.a)
        config.h(agc::class.java, mqc.a)
        config.h(rhc::class.java, tqc.a)
        config.h(ghc::class.java, xqc.a)
        config.h(ene::class.java, itd.a)
        config.h(ime::class.java, tzc.a)
        config.h(ume::class.java, uad.a)
        config.h(qme::class.java, mad.a)
        config.h(kme::class.java, s3d.a)
        config.h(bne::class.java, dtd.a)
        config.h(yme::class.java, ysd.a)
        config.h(gne::class.java, ntd.a)
        config.h(mme::class.java, q5d.a)
        config.h(pne::class.java, uxd.a)
        config.h(mne::class.java, zxd.a)
        config.h(jne::class.java, qxd.a)
        config.h(yje::class.java, lud.a)
        config.h(t5e::class.java, b6d.a)
        config.h(f6e::class.java, d7d.a)
        config.h(nyd::class.java, buc.a)
        config.h(c5e::class.java, p4d.a)
        config.h(a6e::class.java, n6d.a)
        config.h(f4e::class.java, n2d.a)
        config.h(g2e::class.java, j0d.a)
        config.h(k2e::class.java, p0d.a)
        config.h(d2e::class.java, a0d.a)
        config.h(m2e::class.java, x0d.a)
        config.h(n8e::class.java, z9d.a)
        config.h(i8e::class.java, t9d.a)
        config.h(c8c::class.java, nkc.a)
        config.h(sle::class.java, wwd.a)
        config.h(eme::class.java, fxd.a)
        config.h(bme::class.java, bxd.a)
        config.h(hyd::class.java, ptc.a)
        config.h(i1e::class.java, eyc.a)
        config.h(d1e::class.java, vxc.a)
        config.h(y0e::class.java, mxc.a)
        config.h(jce::class.java, thd.a)
        config.h(pce::class.java, gid.a)
        config.h(mce::class.java, aid.a)
        config.h(icc::class.java, zmc.a)
        config.h(dcc::class.java, fnc.a)
        config.h(ade::class.java, ajd.a)
        config.h(ide::class.java, ujd.a)
        config.h(cde::class.java, ProtoRegistrar.a)
        config.h(fde::class.java, ojd.a)
        config.h(xdc::class.java, xnc.a)
        config.h(qdc::class.java, coc.a)
        config.h(ske::class.java, jvd.a)
        config.h(oke::class.java, gvd.a)
        config.h(nle::class.java, mwd.a)
        config.h(qle::class.java, swd.a)
        config.h(wee::class.java, old.a)
        config.h(gfe::class.java, lmd.a)
        config.h(afe::class.java, wld.a)
        config.h(dfe::class.java, bmd.a)
        config.h(j5e::class.java, f5d.a)
        config.h(gfc::class.java, mpc.a)
        config.h(cfc::class.java, spc.a)
        config.h(f5e::class.java, y4d.a)
        config.h(m4e::class.java, CodecTypeRegistrar.INSTANCE)
        config.h(nde::class.java, yjd.a)
        config.h(vde::class.java, TypeRegistrar.INSTANCE)
        config.h(rde::class.java, ckd.a)
        config.h(jec::class.java, hoc.a)
        config.h(eec::class.java, koc.a)
        config.h(abe::class.java, cfd.a)
        config.h(ebe::class.java, ifd.a)
        config.h(fbe::class.java, ofd.a)
        config.h(zac::class.java, dmc.a)
        config.h(jac::class.java, kmc.a)
        config.h(hae::class.java, ked.a)
        config.h(kae::class.java, qed.a)
        config.h(oae::class.java, ued.a)
        config.h(gac::class.java, vlc.a)
        config.h(bac::class.java, ylc.a)
        config.h(kbe::class.java, ufd.a)
        config.h(mbe::class.java, xfd.a)
        config.h(qbe::class.java, cgd.a)
        config.h(tbe::class.java, hgd.a)
        config.h(ubc::class.java, qmc.a)
        config.h(ibc::class.java, vmc.a)
        config.h(ike::class.java, rud.a)
        config.h(dke::class.java, xud.a)
        config.h(i6e::class.java, i7d.a)
        config.h(n6e::class.java, u7d.a)
        config.h(l6e::class.java, ConverterRegistry3.INSTANCE)
        config.h(p6e::class.java, a8d.a)
        config.h(fie::class.java, mqd.a)
        config.h(rie::class.java, rqd.a)
        config.h(kic::class.java, TypeRegistrar3.INSTANCE)
        config.h(fic::class.java, urc.a)
        config.h(vke::class.java, ovd.a)
        config.h(phe::class.java, mpd.a)
        config.h(the::class.java, rpd.a)
        config.h(aic::class.java, drc.a)
        config.h(whc::class.java, irc.a)
        config.h(kke::class.java, ThrowingSerializer.INSTANCE)
        config.h(eae::class.java, gcd.a)
        config.h(dy3::class.java, ged.a)
        config.h(t9e::class.java, mdd.a)
        config.h(r9e::class.java, ddd.a)
        config.h(x9e::class.java, sdd.a)
        config.h(aae::class.java, zdd.a)
        config.h(m9e::class.java, MessageSerializerRegistrar.INSTANCE)
        config.h(d9e::class.java, bcd.a)
        config.h(j9e::class.java, scd.a)
        config.h(g9e::class.java, ncd.a)
        config.h(ace::class.java, hhd.a)
        config.h(c3e::class.java, u1d.a)
        config.h(ybe::class.java, ngd.a)
        config.h(gce::class.java, lhd.a)
        config.h(w2e::class.java, l1d.a)
        config.h(f3e::class.java, z1d.a)
        config.h(vje::class.java, fud.a)
        config.h(uie::class.java, xqd.a)
        config.h(dle::class.java, bwd.a)
        config.h(bje::class.java, nrd.a)
        config.h(yie::class.java, drd.a)
        config.h(yke::class.java, tvd.a)
        config.h(yic::class.java, zrc.a)
        config.h(qic::class.java, gsc.a)
        config.h(ale::class.java, wvd.a)
        config.h(s2e::class.java, d1d.a)
    }

    /**
     * Builds a fresh `nr8` on every call; nothing is cached.
     */
    override fun build(): nr8 {
        return nr8()
    }

    /**
     * The cast to Boolean throws ClassCastException if `gde.b.b()` yields anything else.
     */
    override fun getFlagValue(): Any {
        dde.b.a.a as gde
        val value = gde.b.b() as Boolean
        return value
    }

    /**
     * Returns a new array of length `i2` holding `bArr[i]` through `bArr[i + i2 - 1]`. For
     * example, `i = 2`, `i2 = 3` on `[0..9]` gives `[2, 3, 4]`. It throws
     * IndexOutOfBoundsException when the range runs past `bArr` or either number is negative.
     */
    override fun copyRange(i: Int, i2: Int, bArr: ByteArray): ByteArray {
        val bArr2 = ByteArray(i2)
        System.arraycopy(bArr, i, bArr2, 0, i2)
        return bArr2
    }

    /**
     * Files without the fixed name prefix are never treated as stale, whatever their age.
     */
    override fun isStaleCacheFile(file: File): Boolean {
        if(!file.name.startsWith("CyvaBex") ) {
            return false
        } else {
            // Stale once older than seven days
            return System.currentTimeMillis() - file.lastModified() > 604800000L
        }
    }

    /**
     * Wraps `qya` and `queue` in a `Callback3` and returns only its `a` field, discarding the
     * wrapper; the result may be null.
     */
    fun createReference(qya: qya, queue: ReferenceQueue<*>): e3b? {
        return Callback3(qya, queue).a
    }

    /**
     * Returns the same constant as `getTrackFromPath`.
     */
    override fun getTrackFrom(): String = "parentAccount"

    override fun getTrackFromPath(): String = "parentAccount"

    /**
     * Dispatches on `type`: 2 and 6 have their own branches, and every other value, including 0
     * and 11, takes the `hdc` branch.
     */
    override fun createInstance(container: fw6): Any {
        when(type) {
            // Looks up an Executor under an `oe8` key built from `wz` and `Executor`. The cast
            // throws if the container returns something else.
            2 -> return dxd.a(container.d(oe8(wz::class.java, Executor::class.java)) as Executor)
            6 -> {
                // Gets a set of `u47` from the container, and the set must be empty for `result`
                // to come back.
                val set = container.f0(u47::class.java)
                val result = v47()
                HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
                val iterator = set.iterator()
                if (iterator.hasNext()) {
                    // The first element found makes the method throw whatever `ve4.q` returns for
                    // the iterator.
                    throw ve4.q(iterator)
                }
                return result
            }
            else -> return hdc(container.a(hx6::class.java) as hx6)
        }
    }

    /**
     * Returns false when no log needs a gate or the chosen log has no type. On a JSON parse error
     * it shows a toast and returns true. Otherwise it depends on `FamilyJoinChecker.h()` and the
     * log type. For example, a 500 MB `File` log with `h()` false opens the file-sharing screen,
     * and a result whose `a` is -1 makes the method return false.
     */
    suspend fun checkMessageForwarding(activity: androidx.fragment.app.FragmentManager, logs: Array<CallLog>): Boolean {
        val type: String
        try {
            // May throw JSONException while parsing nested chat histories; the catch below handles
            // it.
            val findPlayableLogIn = findPlayableLogIn(*logs) ?: return false
            type = findPlayableLogIn.type ?: return false
        } catch (e: JSONException) {
            // Each log is turned to text by the `b25(13)` mapper and the pieces are joined with ";
            // ".
            Logger.error("JTMessageForwardManager", "Failed to check message forwarding: " + logs.joinToString("; ", transform = b25(13)), e)
            ToastUtils.h(R.string.im_send_failed)
            return true
        }
        // Only `Movie` logs get the analytics event and `spe` calls. `File` logs, including ones
        // found inside a chat history, take the file-sharing path.
        val equals = type == "Movie"
        if (FamilyJoinChecker.h()) {
            if (equals) {
                Analytics.k("newLongVideo_click")
                spe.b("ok")
            }
            // When `h()` is true, no screen opens and forwarding is never blocked.
            return false
        } else if (equals) {
            Analytics.k("newLongVideo_click")
            spe.b("purchase")
            // Suspends until the launched screen delivers its result.
            val result = handleActivityResultAwait(
                TagValue.y(activity,
                    BundleFactory.a("longVideo", "im"), "longVideo")) as zu5
            // Hands `result.a()` to `spe.a` before deciding the return value. Any `a` other than
            // -1 yields true.
            spe.a(result.a())
            return result.a != -1
        } else {
            val result = handleActivityResultAwait(
                TagValue.y(activity,
                    BundleFactory.a("fileSharing", "im"), "fileSharing")) as zu5
            return result.a != -1
        }
    }

    companion object {

        /**
         * Stays null until `ensureInstance` runs. Because it is a public var, other code can also
         * replace it.
         */
        @JvmField
        var instance: ShareHelper? = null

        /**
         * The `KIND_` presets use the one-arg constructor, so they skip the no-arg side effects.
         * Only `KIND_2` and `KIND_6` reach the special branches of `createInstance`.
         */
        @JvmField
        val KIND_1 = ShareHelper(1)

        @JvmField
        val KIND_2 = ShareHelper(2)

        @JvmField
        val KIND_3 = ShareHelper(3)

        @JvmField
        val KIND_4 = ShareHelper(4)

        @JvmField
        val KIND_5 = ShareHelper(5)

        @JvmField
        val KIND_6 = ShareHelper(6)

        @JvmField
        val KIND_7 = ShareHelper(7)

        @JvmField
        val KIND_8 = ShareHelper(8)

        @JvmField
        val KIND_9 = ShareHelper(9)

        @JvmStatic
        @Throws(JSONException::class)
        fun findPlayableLog(array: JSONArray): CallLog? {
            val parseChatList: List<CallLog> =
                CallLogUtilsKt.parseChatList(array, Integer.MAX_VALUE)
            for (callLog in parseChatList) {
                when (callLog.type) {
                    "Movie" -> {
                        // A duration of 301 qualifies; 300 or less is skipped.
                        if (callLog.getFileUrl().getDuration() <= 300) continue
                        return callLog
                    }
                    "File" -> {
                        val length = callLog.getFileUrl().getLength()
                        // Only files above 200 MB and up to 1 GB qualify
                        val sizeClass = if (length == 0L) u35.a
                            else if (length > 1073741824L) x35.a
                            else if (length > 209715200L) w35.a
                            else y35.a
                        // Worked cases: length 0 is skipped, exactly 209715200 is skipped, and
                        // 209715201 is returned. Exactly 1073741824 is still returned, and one
                        // byte more is skipped.
                        if (sizeClass != w35.a) continue
                        return callLog
                    }
                    "ChatHistory" -> {
                        // `callLog.j()` must hold the nested history's JSON text.
                        val jSONObject = JSONObject(callLog.j())
                        // A null from the nested search does not end the loop; later logs are
                        // still checked.
                        findPlayableLog(
                            jSONObject.getJSONArray("chatList"))
                            ?.let { return it }
                    }
                }
            }
            return null
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun findPlayableLogIn(vararg callLogs: CallLog): CallLog? {
            for (callLog in callLogs) {
                when (callLog.type) {
                    "Movie" -> {
                        if (callLog.getFileUrl().getDuration() <= 300) continue
                        return callLog
                    }
                    "File" -> {
                        val length = callLog.getFileUrl().getLength()
                        // Only files above 200 MB and up to 1 GB qualify
                        val sizeClass = if (length == 0L) u35.a
                            else if (length > 1073741824L) x35.a
                            else if (length > 209715200L) w35.a
                            else y35.a
                        if (sizeClass != w35.a) continue
                        return callLog
                    }
                    "ChatHistory" -> {
                        val jSONObject = JSONObject(callLog.j())
                        findPlayableLog(
                            jSONObject.getJSONArray("chatList")
                        )?.let { return it }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun createOpenIntent(i: Int, context: Context, uri: Uri?, str: String?): Intent {
            // `str` is used only on this path, as the track extra, and a null `uri` is stored as a
            // null extra.
            if (isSplashRequired) {
                val intent = createSplashIntent(context, str)
                intent.putExtra("extra_tab", i)
                intent.putExtra("extra_from_uri", uri)
                return intent
            }
            // On the normal path, `str` is dropped and the tab, the constant 8, the context and
            // the uri go to the main-intent builder.
            return TagValue.createMainIntentWithDefaults(
                i,
                8,
                context,
                uri)
        }

        @JvmStatic
        fun requestPermissionFlow(
            helper: ShareHelper,
            activity: androidx.fragment.app.Fragment,
            source: String,
            person0: Person?,
            i: Int,
        ): Observable<*> {
            var person = person0
            if (i and 4 != 0) {
                person = null
            }
            val z = i and 8 != 0
            // While `dbd.b` is false, it emits true at once and runs none of the prompt stages.
            if (!dbd.b) {
                return Observable.just(true)
            }
            // The boolean passes through two `q` stages in order: the first is built from the
            // fragment, the second from `person`, the fragment and `source`.
            val chain = Observable.just(z)
                .q(m15(l3(activity, 8), 13))
                .q(m15(MultiCaseLambda(person, activity, source, 15), 14))
            // Downstream sees only the values that the `gk4` predicate lets through.
            return ObservableFilter(chain, gk4(b25(5), 29))
        }

        @JvmStatic
        fun checkLocationSharingReady(context: Context): Observable<*> {
            // A null LocationManager counts as not ready, just like a disabled GPS provider.
            val systemService = context.getSystemService(LocationManager::class.java)
            var z = false
            if (systemService != null && systemService.isProviderEnabled("gps")) {
                // From Android Q, background location and activity recognition are required as
                // well. Before Q, fine and coarse location are enough.
                z = if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.Q)) {
                    PermissionHelper.hasPermissionsLogged(context,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                        Manifest.permission.ACTIVITY_RECOGNITION)
                } else {
                    PermissionHelper.hasPermissionsLogged(context,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                }
            }
            if (z && FamilyJoinChecker.h()) {
                // The query result may be null, meaning no friend is stored.
                val friend = FriendFactory.g(RealmHelper.getInstance(),
                    false).b() as ServerFriend?
                if (friend != null) {
                    // `copyFromRealm` returns a detached in-memory copy, so the friend can still
                    // be read inside the Rx callbacks after the Realm query.
                    val managedFriend = RealmHelper.getInstance().copyFromRealm(friend) as ServerFriend?
                    if (managedFriend != null) {
                        // Builds the label by wrapping the live-location-sharing text in the
                        // square-brackets format.
                        val str = context.getString(R.string.square_brackets_format,
                            context.getString(R.string.Live_location_sharing))
                        // Starts from the friend's uid and chains a `w` mapping stage and an `f`
                        // stage built on `GroupSyncTask(4)`.
                        val zh = AccountApi.joinIds(managedFriend.uid)
                            .w(m15(b25(6), 15))
                            .f(GroupSyncTask(4))
                        // Runs the `cx4` action with the friend and the label for each item.
                        // Errors and completion get no-op handlers, so they pass through
                        // unchanged.
                        return ObservableDoOnEach(zh, c25(cx4(5, managedFriend, str), 7), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    }
                }
                // Missing friend: reports not ready, the same as failing the checks above.
                return Observable.just(false)
            } else {
                return Observable.just(false)
            }
        }

        @JvmStatic
        fun startMainActivity(i: RxActivity, str: String?, i2: Int, uri: Uri?) {
            i.startActivity(createOpenIntent(i2, i, uri, str))
        }

        @JvmStatic
        fun startMainActivityWithDefaults(i: RxActivity, str: String?, i2In: Int, i3: Int) {
            var i2 = i2In
            if (i3 and 4 != 0) {
                i2 = R.id.main_navigation_chats
            }
            startMainActivity(i, str, i2, null)
        }

        @JvmStatic
        fun resolveFeatureGroup(
            dq: ExtendedCameraInfo,
            sessionConfig: mz3,
        ): ChipGroupHolder? {
            // `mw` is the resolver whose `B` call produces the final outcome once the checks pass.
            val mw = mw2(dq, 20)
            val preferred = sessionConfig.g
            SysLog.a("ResolvedFeatureGroup",
                "resolveFeatureGroup: sessionConfig = " + sessionConfig + ", lensFacing = " + dq.m())
            val required = sessionConfig.f as Set<*>
            if (required.isEmpty() && preferred.isEmpty()) {
                return null
            }
            val useCases = sessionConfig.h
            if (required.isEmpty() && preferred.isEmpty()) {
                o30.h("Must have at least one required or preferred feature")
                return null
            }
            // `return@run` ends the block early, so the first problem found becomes `result` and
            // later checks are skipped.
            val result: Any = run {
                for (useCase in useCases) {
                    val useCaseType = useCase as ypa
                    // An undefined use case makes the `when` below throw IllegalArgumentException
                    // naming that use case.
                    if (lra.a(useCaseType) == nra.UNDEFINED) {
                        return@run yx2(useCaseType)
                    }
                }
                for (feature in required) {
                    // A conflict on a required feature is final and is handled by the `when`
                    // below.
                    val conflict = mw2.C(feature as pv3, useCases)
                    if (conflict != null) {
                        return@run conflict
                    }
                }
                val filtered = ArrayList<Any?>()
                // Unlike required ones, conflicting preferred features are only logged and
                // dropped. For example, preferred {A, B} with A conflicting leaves [B].
                for (feature in preferred) {
                    val conflict = mw2.C(feature as pv3, useCases)
                    if (conflict != null) {
                        SysLog.a("DefaultFeatureGroupResolver",
                            "resolveFeatureGroup: filtered out preferred feature due to " + conflict)
                    } else {
                        filtered.add(feature)
                    }
                }
                SysLog.a("DefaultFeatureGroupResolver", "resolveFeatureGroup: filteredPreferredFeatures = " + filtered)
                // As the block's last expression, this call supplies `result` when no check
                // returned early.
                mw.B(sessionConfig, filtered, 0, lm2.a)
            }
            // Only `wx2` yields a group. `xx2`, `zx2` and unknown outcomes log or report and
            // return null, while `yx2` throws.
            when (result) {
                is wx2 -> {
                    val group = result.a
                    SysLog.a("ResolvedFeatureGroup", "resolvedFeatureGroup = " + group)
                    return group
                }
                is xx2 -> {
                    o30.h("Feature group is not supported")
                    return null
                }
                is yx2 -> throw IllegalArgumentException(result.a.toString() + " is not supported")
                is zx2 -> {
                    dna.g(result.a, " must be added for ", result.b)
                    return null
                }
                else -> {
                    f06.e()
                    return null
                }
            }
        }

        @JvmStatic
        val isSplashRequired: Boolean
            get() = !SplashActivity.started && (!PrivacyPolicyUtil.isPrivacyPolicyAgreed() ||
                    !GlobalSessionManager.isInProgress(null) && FamilyJoinChecker.canJoin())

        @JvmStatic
        @Synchronized
        fun ensureInstance() {
            if (instance == null) {
                instance = ShareHelper(0)
            }
        }

        @JvmStatic
        fun bitChunk(i: Int, l: Long): Int {
            val i2 = i * 15
            return ((l shr i2).toInt() and 32767)
        }

        @JvmStatic
        fun createSplashIntent(context: Context, str: String?): Intent {
            var intent: Intent = Intent()
            intent.setClass(context, SplashActivity::class.java)
            intent.setAction("android.intent.action.MAIN")
            intent.addCategory("android.intent.category.LAUNCHER")
            intent.putExtra("extra_from_track", str)
            return intent
        }
    }

    /**
     * Fixed at construction; only `createInstance` reads it to pick its branch.
     */
    @JvmField
    val type : Int

    /**
     * The two objects are constructed and discarded, so only their constructors' side effects
     * matter.
     */
    constructor() {
        this.type = 11
        np9(16)
        o67()
    }

    /**
     * Sets `type` only, with none of the no-arg constructor's side effects.
     */
    constructor(i: Int) {
        this.type = i
    }

    /**
     * `obj` must be a `ve7`, or the cast throws ClassCastException. Its `b` part is passed to
     * `StreamHelper.a` before its `a` part.
     */
    override fun accept(obj: Any?) {
        val entry = obj as ve7
        StreamHelper.a(entry.b)
        StreamHelper.a(entry.a)
    }

}
