// Dead parts of unnamed/MultiAdapter.kt: nothing builds a MultiAdapter (so none of its interfaces or overrides is used) and nothing calls childFragmentFinder, openNewChatFriends, getRemoteString or handlePollResult (only the companion's pollVotedText/pollEndedText are called, by ChatMessageFormatter, and openPollDetail through PollClickSpan). They name classes or members that exist nowhere (DiscreteScrollLayoutManager.layoutManagerHolder, OwnerObserver, SchemaInfoFactory, ChildFragmentFinder, HostActivity, Navigators, RemoteConfigProvider, PollUpdateTask, ...); moved here unchanged; kept out of the build (out-of-build.txt).
package unnamed

import com.zenrimex.cyvabex.view.discretescrollview.DiscreteScrollLayoutManager

// One class implementing many small interfaces; `type` only matters in isSupported.
class MultiAdapter(@JvmField val type: Int) :
    TimeSource, OwnerObserver, SchemaInfoFactory, LegacySchemaInfoFactory, FlagReader,
    ExecutorComponentFactory, PairConsumer, CaptureResultInfo, InstanceProvider, EngineFactory,
    MigrationStep, ScrollOrientation, MenuCallback, TimeoutSource, ProcessorFactory,
    TimestampSource, DelayPolicy, ScrollAxis, SettingReader, SchemaSupportCheck {

        /**
         * Wraps the fragment's child fragment manager and the tag in a finder; requireNonNull
         * makes a null manager fail here with NullPointerException rather than later inside the
         * finder.
         */
        @JvmStatic
        fun childFragmentFinder(fragment: Fragment, tag: String): ChildFragmentFinder {
            return ChildFragmentFinder(Objects.requireNonNull(fragment.childFragmentManager), tag, 0)
        }

        @JvmStatic
        fun openNewChatFriends(activity: HostActivity, typeMasks: Int) {
            // Resolves the navigator from the activity, hands typeMasks to a fresh
            // new-chat-friends fragment under the argument key "keyTypeMasks", and pushes that
            // fragment.
            val navigator = Navigators.from(activity)
            val fragment = JTNewChatFriendsSupportFragment()
            val integer: Int? = typeMasks
            fragment.arguments = BundleUtils.bundleOf(Pair("keyTypeMasks", integer))
            navigator.push(fragment, 2)
        }

    /**
     * Reports whether another adapter item can enter above or below. Above: the first child's
     * decorated top lies below -extraSpace and it is not adapter position 0. Below: the last
     * child's decorated bottom lies above viewExtent + extraSpace and it is not the last position.
     * Example: extraSpace 100 and a first child at top -40, position 3, give -40 > -100 and 3 > 0,
     * so true.
     */
    override fun hasNewViewVisible(manager: DiscreteScrollLayoutManager): Boolean {
        val holder = manager.layoutManagerHolder
        val first = (holder.layoutManager as DiscreteScrollLayoutManager).getChildAt(0)
        val lastIndex = (holder.layoutManager as DiscreteScrollLayoutManager).childCount - 1
        val last = (holder.layoutManager as DiscreteScrollLayoutManager).getChildAt(lastIndex)
        val extraSpace = manager.extraLayoutSpace
        val endBound = manager.viewExtent + extraSpace
        val newFromTop = RecyclerView.LayoutManager.getDecoratedTop(first) > -extraSpace &&
            RecyclerView.LayoutManager.getPosition(first) > 0
        val newFromBottom = RecyclerView.LayoutManager.getDecoratedBottom(last) < endBound &&
            RecyclerView.LayoutManager.getPosition(last) < manager.itemCount - 1
        return newFromTop || newFromBottom
    }

    /**
     * Moves children on the vertical axis only. canScrollVertically returns true,
     * canScrollHorizontally false and pendingDx 0, viewEnd returns height, and flingVelocity
     * returns velocityY, so every axis choice in this class is vertical.
     */
    override fun offsetChildren(amount: Int, holder: LayoutManagerHolder) {
        (holder.layoutManager as DiscreteScrollLayoutManager).offsetChildrenVertical(amount)
    }

    override fun createProcessor(): StreamProcessor {
        return DefaultStreamProcessor()
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }

    // Reads a remote config string, waiting briefly for initialization when off the
    // main thread; returns "" when no value is available.
    fun getRemoteString(key: String): String {
        var value = ""
        val latch: CountDownLatch = RemoteConfigState.latch
        // Waits only while the readiness latch is still open and the caller is off the main
        // thread, so the main thread never blocks here; the wait ends after 3000 ms even if the
        // latch never opens, and the read below still runs.
        if (latch.count != 0L && !MainThread.isCurrent()) {
            try {
                latch.await(3000L, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that await cleared, so code further up can still see
                // the interruption; the lookup goes on regardless.
                Thread.currentThread().interrupt()
            }
        }
        // Any Throwable thrown from here on is caught, so the method returns whatever value holds
        // at that point instead of failing.
        try {
            if (RemoteConfigState.ready) {
                val handler = (AppRegistry.getDefault().get(RemoteConfigProvider::class.java) as RemoteConfigProvider)
                    .forNamespace("firebase").parameterHandler
                val active = handler.activeCache
                val fromActive = ConfigValueReader.readString(active, key)
                // A hit in the active cache wins and also notifies listeners with that cache's
                // current snapshot; defaults are read only on a miss and never notify, and a miss
                // in both is logged with the type label "String".
                if (fromActive != null) {
                    handler.notifyListeners(key, active.current())
                    value = fromActive
                } else {
                    val fromDefaults = ConfigValueReader.readString(handler.defaultCache, key)
                    if (fromDefaults != null) {
                        value = fromDefaults
                    } else {
                        ConfigValueReader.logMissing(key, "String")
                    }
                }
            }
        } catch (e: Throwable) {
        }
        return value
    }

    /**
     * Returns false only when "result" is not 1; optInt gives 0 for a missing or non-numeric
     * field, so such replies give false too. A result of 1 with no "data" object, or data that
     * parses to null, still returns true with no update, e.g. {"result":1}.
     */
    suspend fun handlePollResult(s: String): Boolean {
        val json = JSONObject(s)
        if (json.optInt("result") != 1) return false
        val dataJson = json.optJSONObject("data") ?: return true
        val poll = JsonParser.fromJson(ROPoll::class.java, dataJson.toString()) as ROPoll? ?: return true
        val creator = dataJson.optJSONObject("creator")
        poll.creatorUid = creator?.optString("uid")
        // Suspends until PollUpdateTask has run on the provided dispatcher, so true comes back
        // only after the update finished.
        withContext(DispatcherProvider.dispatcher(), PollUpdateTask(poll, null, 20))
        return true
    }

    override fun onOwnerEvent(owner: OwnerHandle) {
        ObserverDefaults.onOwnerEvent(this, owner)
    }

    /**
     * Joins strings into one comma-separated list in the given builder: the first string goes in
     * bare and each later one gets ", " before it, so "a" then "b" gives "a, b". Arguments of
     * other types fail the casts with ClassCastException.
     */
    override fun accept(o: Any?, o1: Any?) {
        val builder = o as StringBuilder
        val s = o1 as String
        if (builder.length == 0) {
            builder.append(s)
            return
        }
        builder.append(", ").append(s)
    }

    override fun whiteBalanceState(): WhiteBalanceState {
        return WhiteBalanceState.UNKNOWN
    }

    override fun migrate(db: SqlDatabase) {
        // Only rows whose last_enqueue_time is exactly 0 become -1; running it again changes
        // nothing, since no 0 remains.
        db.execSQL("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0")
    }

    override fun tags(): TagSet {
        return TagSet.EMPTY
    }

    override fun viewEnd(width: Int, height: Int): Int {
        return height
    }

    override fun now(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Treats the view as the vertical span from y - halfHeight to y + halfHeight and calls it
     * visible when that span overlaps the range from -extraSpace to endBound + extraSpace.
     * Example: y 500, halfHeight 100, endBound 1000, extraSpace 0 give 400 < 1000 and 600 > 0, so
     * true.
     */
    override fun isViewVisible(center: Point, halfWidth: Int, halfHeight: Int, endBound: Int, extraSpace: Int): Boolean {
        val y = center.y
        return y - halfHeight < endBound + extraSpace && y + halfHeight > -extraSpace
    }

    override fun get(): Any {
        val instance = ModuleDefaults.create()
        Checks.notNull(instance)
        return instance
    }

    override fun getTimestamp(): Long {
        return -1L
    }

    override fun shiftViewCenter(direction: ScrollDirection, amount: Int, center: Point) {
        val y = center.y
        val newY = direction.applyTo(amount) + y
        center.set(center.x, newY)
    }

    override fun create(container: ComponentLookup): Any {
        val executor = container.get(QualifiedType(BackgroundExecutorTag::class.java, Executor::class.java))
        return SequentialExecutors.wrap(executor as Executor)
    }

    override fun setCurrentViewCenter(center: Point, shift: Int, out: Point) {
        // Writes the result into out and leaves center untouched; y drops by shift, so y 500 with
        // shift 120 gives 380.
        val newY = center.y - shift
        out.set(center.x, newY)
    }

    override fun timeoutFor(l: Long): Long {
        return -1L
    }

    override fun captureResult(): CaptureResult? {
        return null
    }

    override fun focusMode(): FocusMode {
        return FocusMode.UNKNOWN
    }

    override fun distanceFromCenter(center: Point, viewCenterX: Int, viewCenterY: Int): Float {
        // Signed vertical distance, positive when the view centre lies below the reference:
        // viewCenterY 700 and center.y 500 give 200.0.
        return (viewCenterY - center.y).toFloat()
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun createEngine(algorithm: String, provider: Provider?): Any {
        // Without a provider the lookup searches the installed security providers in preference
        // order; with one, only that provider is asked. An unknown algorithm throws
        // NoSuchAlgorithmException either way.
        if (provider == null) {
            return KeyFactory.getInstance(algorithm)
        }
        return KeyFactory.getInstance(algorithm, provider)
    }

    override fun delayFor(attempt: Int): DelayInfo {
        val spec = DelaySpec()
        spec.setDelay(DelayValues.of(attempt * 2))
        return spec
    }

    override fun fallback(): DelayPolicy? {
        return null
    }

    override fun onMenuModeChange(menu: MenuModel) {
    }

    override fun focusState(): FocusState {
        return FocusState.UNKNOWN
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    override fun pendingDy(scroll: Int): Int {
        return scroll
    }

    override fun distanceToChangeCurrent(width: Int, height: Int): Int {
        return height
    }

    override fun flingVelocity(velocityX: Int, velocityY: Int): Int {
        return velocityY
    }

    override fun pendingDx(scroll: Int): Int {
        return 0
    }

    override fun canScrollVertically(): Boolean {
        return true
    }

    override fun exposureState(): ExposureState {
        return ExposureState.UNKNOWN
    }

    override fun readFlag(): Any {
        val defaults: List<*> = FlagDefaults.values
        val state = FlagHolder.instance.supplier.value as FlagState
        val enabled = FlagState.enabled.get() as Boolean
        return enabled
    }

    override fun legacySchemaInfoFor(cls: Class<*>): LegacySchemaInfo? {
        // For LegacyLiteMessage subclasses the schema info comes from the class's default instance
        // via dynamicMethod(3, null); any exception there is reported through ErrorFactory2.fail
        // and null is returned. Any other class goes to UnsupportedTypes.fail and then null.
        if (LegacyLiteMessage::class.java.isAssignableFrom(cls)) {
            try {
                return LegacyLiteMessage.defaultInstance(cls.asSubclass(LegacyLiteMessage::class.java))
                    .dynamicMethod(3, null) as LegacySchemaInfo
            } catch (thrown: Exception) {
                ErrorFactory2.fail("Unable to get message info for ${cls.name}", thrown)
                return null
            }
        }
        UnsupportedTypes.fail("Unsupported message type: ${cls.name}")
        return null
    }

    override fun isSupported(cls: Class<*>): Boolean {
        // Only type 6 checks against the legacy message hierarchy; every other value, such as 0,
        // checks against LiteMessage.
        return when (type) {
            6 -> LegacyLiteMessage::class.java.isAssignableFrom(cls)
            else -> LiteMessage::class.java.isAssignableFrom(cls)
        }
    }

    override fun schemaInfoFor(cls: Class<*>): SchemaInfo? {
        if (LiteMessage::class.java.isAssignableFrom(cls)) {
            try {
                return LiteMessage.defaultInstance(cls.asSubclass(LiteMessage::class.java)).dynamicMethod(3) as SchemaInfo
            } catch (thrown: Exception) {
                ErrorFactory2.fail("Unable to get message info for ${cls.name}", thrown)
                return null
            }
        }
        UnsupportedTypes.fail("Unsupported message type: ${cls.name}")
        return null
    }
}
