/*
 * Shows the details of one conference, chosen by the id in the fragment arguments, along with a
 * date-grouped list of its call records. Once the view exists, the conference is looked up
 * asynchronously in Realm. Scheduled logs are tried first and discover logs second. If neither has
 * it, the fragment pops itself; otherwise the call-log query and the join-button click stream are
 * set up. Realm change listeners on the found log and on the call-log results keep the header
 * fields, the join button and the record list in step with the database. Every listener is removed
 * in onDestroyView, and the Rx chains are bound to DESTROY_VIEW.
 */
package com.zenrimex.cyvabex.ui.conf

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.google.android.material.appbar.MaterialToolbar
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxConf
import com.zenrimex.cyvabex.rx.connectTransformer
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.zenrimex.cyvabex.rx.realmTransformer
import com.zenrimex.cyvabex.utils.AppLinkUtils
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportConfDetailBinding
import com.cyvabex.databinding.LayoutConfDetailItemDateBinding
import com.cyvabex.databinding.LayoutConfDetailItemRecordBinding
import com.cyvabex.ui.LanguageUtil
import io.reactivex.Observable
import io.reactivex.ObservableSource
import com.zenrimex.cyvabex.conf.bean.ConfQuery
import io.reactivex.functions.Function
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmObjectChangeListener
import io.realm.RealmResults
import io.realm.Sort
import java.text.DateFormat
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ConfDetailSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_conf_detail) {

    companion object {

        /**
         * The conference id travels in the argument bundle so it survives fragment recreation;
         * onCreate reads it back with !!, so a missing key throws a NullPointerException there.
         */
        fun newInstance(confId: String) = ConfDetailSupportFragment().apply {
            arguments = bundleOf(ARG_ID to confId)
        }

        private const val ARG_ID = "arg_id"
    }

    private val binding: FragmentSupportConfDetailBinding by FragmentViewDataBindingProperty()

    /**
     * Set in onCreate and used three ways: as the call-log uid, as the discover-log id, and as the
     * source of the scheduled-log uuid.
     */
    private lateinit var confId: String

    /**
     * Live query handles are kept only so onDestroyView can remove their listeners; the two log
     * queries also drop their own listeners after the INITIAL result.
     */
    private var scheduledLogResults: RealmResults<ConfScheduledLog>? = null
    private var discoverLogResults: RealmResults<JTDiscoverConfLog>? = null
    private var callLogResults: RealmResults<CallLog>? = null

    /**
     * The join button reads the conference number from scheduledLog first and falls back to
     * discoverLog.
     */
    private var scheduledLog: ConfScheduledLog? = null
    private var discoverLog: JTDiscoverConfLog? = null

    /**
     * Mirrors the rows currently shown in llMeetingRecordContainer, in the same order, so new rows
     * can be inserted at matching indexes; an empty mirror forces a full redraw.
     */
    private val confLogItemList = mutableListOf<ConfLogItem>()
    /**
     * Both formatters use the app locale; records whose timestamps format to the same date string
     * share one header row.
     */
    private val confLogDateFormat by lazy {
        DateFormat.getDateInstance(DateFormat.SHORT, LanguageUtil.getAppLocale())
    }
    private val confLogTimeFormat by lazy {
        DateFormat.getTimeInstance(DateFormat.SHORT, LanguageUtil.getAppLocale())
    }

    /**
     * Only fields reported as changed are handled, so each edit refreshes just its own view; a
     * state change re-reads isExpiration for the join button.
     */
    private val scheduledLogRealmListener: RealmObjectChangeListener<ConfScheduledLog> by lazy {
        RealmObjectChangeListener { o, changeSet ->
            changeSet?.changedFields?.forEach {
                when (it) {
                    ConfScheduledLog::title.name -> {
                        updateSubject(o.title)
                    }
                    ConfScheduledLog::startTime.name -> {
                        updateStartTime(o.startTime)
                    }
                    ConfScheduledLog::chairmanName.name -> {
                        updateHost(o.chairmanName)
                    }
                    ConfScheduledLog::duration.name -> {
                        updateDuration(o.duration)
                    }
                    ConfScheduledLog::state.name -> {
                        updateJoinBtn(o.isExpiration)
                    }
                }
            }
        }
    }

    /**
     * For discover logs only the host and status are watched; status 10 is passed to updateJoinBtn
     * as true, which disables the button.
     */
    private val discoverLogRealmListener: RealmObjectChangeListener<JTDiscoverConfLog> by lazy {
        RealmObjectChangeListener { o, changeSet ->
            changeSet?.changedFields?.forEach {
                when (it) {
                    JTDiscoverConfLog::chairmanName.name -> {
                        updateHost(o.chairmanName)
                    }
                    JTDiscoverConfLog::status.name -> {
                        updateJoinBtn(o.status == 10)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds on the first result and on any insertion or deletion, while pure modifications are
     * ignored. A deletion shifts positions, so the mirror list is cleared first and
     * updateConfCallLogViewImpl redraws everything instead of inserting.
     */
    private val callLogRealmListener: OrderedRealmCollectionChangeListener<RealmResults<CallLog>> by lazy {
        OrderedRealmCollectionChangeListener { results, changeSet ->
            val needUpdate = changeSet.state == OrderedCollectionChangeSet.State.INITIAL || changeSet.insertionRanges.isNotEmpty() || changeSet.deletionRanges.isNotEmpty()
            if (needUpdate) {
                if (changeSet.deletionRanges.isNotEmpty()) confLogItemList.clear()
                updateConfCallLogView(results)
            }
        }
    }

    override fun getClassName(): String = "ConfDetailSupportFragment"

    override fun getTrackFrom(): String = "confDetail"

    override fun getSupportToolbar(): MaterialToolbar = binding.toolbar

    override fun getSupportHideSoftInput(): Boolean = false

    override fun realmRequest(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists, so confId is ready by the time onViewCreatedSupport queries
        // Realm.
        confId = requireArguments().getString(ARG_ID)!!
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // Nothing else is wired until the lookup finishes; false means no log matched either
        // query, and the fragment is popped.
        initConfLog {
            if (!it) {
                pop(); return@initConfLog
            }

            // Selects call records whose uid equals the conference id and whose type is VideoCall
            // or AudioCall, newest first; the listener's INITIAL callback draws the list the first
            // time.
            realm.where(CallLog::class.java)
                    .equalTo("uid", confId)
                    .`in`("type", arrayOf("VideoCall", "AudioCall"))
                    .sort("timestamp", Sort.DESCENDING)
                    .findAllAsync()
                    .also { results -> results.addChangeListener(callLogRealmListener) }
                    .also { callLogResults = it }
            // Clicks are throttled. If neither log is set the click is ignored; otherwise the
            // conference starts by number. The cast requires the host activity to be an
            // RxAppCompatActivity.
            JTRxView.throttleClicks(binding.plbJoinBtn)
                    .doOnNext {
                        val confNumber = scheduledLog?.confNumber ?: discoverLog?.confNumber ?: return@doOnNext
                        AppLinkUtils.startConf(requireActivity() as RxAppCompatActivity, confNumber)
                    }
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe()
        }
    }

    override fun onDestroyView() {
        // Listeners are removed before super so Realm callbacks stop touching the binding once the
        // view is gone; clearing the mirror list makes the next view start with a full redraw.
        scheduledLogResults?.removeAllChangeListeners()
        discoverLogResults?.removeAllChangeListeners()
        scheduledLog?.removeAllChangeListeners()
        discoverLog?.removeAllChangeListeners()
        callLogResults?.removeAllChangeListeners()
        confLogItemList.clear()
        super.onDestroyView()
    }

    private fun initConfLog(onConfQueried: (Boolean) -> Unit) {
        // The two async lookups run one after the other, not in parallel: the discover query
        // starts only when the scheduled query returns no match.
        initScheduledLog { found ->
            if (found) {
                onConfQueried(true)
            } else {
                initDiscoverLog { onConfQueried(it) }
            }
        }
    }

    private fun initScheduledLog(onQueried: (Boolean) -> Unit) {
        // Scheduled logs are matched on a uuid that JTDiscoverConfLog.getUuidFromId derives from
        // confId.
        realm.where(ConfScheduledLog::class.java)
                .equalTo(ConfScheduledLog::uuid.name, JTDiscoverConfLog.getUuidFromId(confId))
                .findAllAsync()
                .also { results ->
                    results.addChangeListener { result, changeSet ->
                        fun updateLog(log: ConfScheduledLog) {
                            // From here on, per-field edits arrive through
                            // scheduledLogRealmListener; the calls below fill every header field
                            // once.
                            log.addChangeListener(scheduledLogRealmListener)
                            scheduledLog = log
                            updateSubject(log.title)
                            updateStartTime(log.startTime)
                            updateHost(log.chairmanName)
                            updateConfNumber(log.confNumber)
                            updateDuration(log.duration)
                            checkScheduledConfAlive(log)
                        }
                        // Only the first result matters. The results listener is removed
                        // immediately, and later edits to the found object come through its own
                        // object listener.
                        if (changeSet.state == OrderedCollectionChangeSet.State.INITIAL) {
                            scheduledLogResults?.removeAllChangeListeners()
                            if (result.isEmpty()) {
                                onQueried(false)
                            } else {
                                // If several logs share the uuid, only the first one is used.
                                updateLog(result[0]!!)
                                onQueried(true)
                            }
                        }
                    }
                }
                .also { scheduledLogResults = it }
    }

    private fun initDiscoverLog(onQueried: (Boolean) -> Unit) {
        // Discover logs are matched directly on their id field.
        realm.where(JTDiscoverConfLog::class.java)
                .equalTo("id", confId)
                .findAllAsync()
                .also { results ->
                    results.addChangeListener { result, changeSet ->
                        fun updateLog(log: JTDiscoverConfLog) {
                            log.addChangeListener(discoverLogRealmListener)
                            discoverLog = log
                            // The subject is built from the creator's name rather than a stored
                            // title, and the duration row is hidden for discover logs.
                            updateSubject(getString(R.string.conf_scheduled_title_noramal, log.creatorName))
                            updateStartTime(log.createTime)
                            updateHost(log.chairmanName)
                            updateConfNumber(log.confNumber)
                            binding.durationContainer.visibility = View.GONE
                            checkDiscoverConfActive(log)
                        }
                        if (changeSet.state == OrderedCollectionChangeSet.State.INITIAL) {
                            discoverLogResults?.removeAllChangeListeners()
                            if (result.isEmpty()) {
                                onQueried(false)
                            } else {
                                updateLog(result[0]!!)
                                onQueried(true)
                            }
                        }
                    }
                }
                .also { discoverLogResults = it }
    }

    private fun updateSubject(subject: String) {
        binding.tvConfTitle.text = subject
    }

    private fun updateStartTime(startTime: Long) {
        binding.tvConfStartTime.text = ConfScheduledUtils.formatConfTime(startTime)
    }

    private fun updateHost(host: String) {
        binding.tvConfHost.text = host
    }

    private fun updateConfNumber(confNumber: String) {
        binding.tvConfNumber.text = ConfNumberFormatUtils.format(confNumber)
    }

    private fun updateDuration(minute: Int) {
        binding.tvConfDuration.text = ConfScheduledUtils.getDuration(requireContext(), minute)
    }

    /**
     * True disables the button and labels it conf_ended; false enables it with the Rejoin label.
     * Any running spinner is stopped first.
     */
    private fun updateJoinBtn(enable: Boolean) {
        binding.plbJoinBtn.let { if (it.isLoading) it.stopLoading() }
        binding.plbJoinBtn.isEnabled = !enable
        binding.plbJoinBtn.text = getString(if (enable) R.string.conf_ended else R.string.Rejoin)
    }

    private fun updateConfCallLogView(callLogs: List<CallLog>) {
        prepareConfLogItemList(callLogs)
                .also { updateConfCallLogViewImpl(it) }
    }

    /**
     * Turns records, already sorted newest first, into display rows: a type 0 header whenever the
     * formatted date changes, then a type 1 row per record. Example: records at 10:00 and 09:00 on
     * one day and 18:00 the day before give header, row, row, header, row.
     */
    private fun prepareConfLogItemList(callLogs: List<CallLog>): List<ConfLogItem> {
        val result = mutableListOf<ConfLogItem>()

        if (callLogs.isEmpty()) return result

        var lastDateStr: String? = null
        callLogs.forEach {
            val dateStr = confLogDateFormat.format(it.timestamp)
            if (dateStr != lastDateStr) {
                result.add(ConfLogItem(0, date = dateStr))
                lastDateStr = dateStr
            }

            val timeStr = confLogTimeFormat.format(it.timestamp)
            // Record states 0 and 4 show the joined text; every other state shows the
            // ended-by-self text.
            val description = if (it.state == 0 || it.state == 4) {
                getString(R.string.conf_joined)
            } else {
                getString(R.string.conf_ended_by_self) // 自己挂断
            }
            result.add(ConfLogItem(1, date = dateStr, time = timeStr, description = description))
        }

        return result
    }

    /**
     * An empty list hides the card. With nothing shown yet, every row is inflated in order;
     * otherwise rows are inserted where they differ from the mirror list.
     */
    private fun updateConfCallLogViewImpl(confLog: List<ConfLogItem>) {
        if (confLog.isEmpty()) {
            confLogItemList.clear()
            binding.meetingRecordCardView.visibility = View.GONE
            return
        }

        if (confLogItemList.isEmpty()) {
            binding.llMeetingRecordContainer.removeAllViews()
            binding.meetingRecordCardView.visibility = View.VISIBLE
            confLogItemList.addAll(confLog)

            confLog.forEach {
                binding.llMeetingRecordContainer.addView(createLogItemView(it))
            }
            return
        }

        // 找到插入点，增量更新
        confLog.forEachIndexed { index, item ->
            if (item != confLogItemList.getOrNull(index)) { // 这里的更新点只有新增记录
                // Inserting into the mirror and the container at the same index keeps them
                // aligned, so later indexes compare against the shifted list. Example: shown
                // [header D, 10:00] and new [header D, 11:00, 10:00] inserts only the 11:00 row,
                // at index 1, provided != treats equal contents as equal.
                confLogItemList.add(index, item)
                binding.llMeetingRecordContainer.addView(createLogItemView(item), index)
            }
        }
    }

    /**
     * Type 0 inflates a date header; any other type inflates a record row with time and
     * description. Views are inflated without a parent, and the caller adds them to the container.
     */
    private fun createLogItemView(item: ConfLogItem): View {
        if (item.type == 0) {
            val view = DataBindingUtil.inflate<LayoutConfDetailItemDateBinding>(layoutInflater, R.layout.layout_conf_detail_item_date, null, false)
            view.tvDate.text = item.date
            return view.root
        }

        val view = DataBindingUtil.inflate<LayoutConfDetailItemRecordBinding>(layoutInflater, R.layout.layout_conf_detail_item_record, null, false)
        view.tvTime.text = item.time
        view.tvDescription.text = item.description
        return view.root
    }

    private fun checkDiscoverConfActive(discoverLog: JTDiscoverConfLog) {
        // A stored status of 10 disables the button without any network call; otherwise the server
        // is queried by conference number while the button shows loading.
        if (discoverLog.status == 10) {
            updateJoinBtn(true)
        } else {
            // Errors never reach the subscriber. A JTException with reason 15 writes status 10 to
            // the stored log and then completes; any other error simply completes. A successful
            // query result is not used here.
            Observable.just(false)
                    .compose(connectTransformer())
                    .flatMap { RxConf.queryByConfNumber(discoverLog.confNumber) }
                    .onErrorResumeNext(Function<Throwable, ObservableSource<ConfQuery>> { throwable ->
                        if (throwable is JTException && throwable.reason == 15) {
                            // 会议结束了，更新状态
                            Observable.just(discoverLog.id)
                                    .doOnNext { id ->
                                        RealmHelper.getInstance().use { instance ->
                                            val log = instance.where(JTDiscoverConfLog::class.java)
                                                    .equalTo(JTDiscoverConfLog::id.name, id)
                                                    .findFirst() ?: return@use
                                            // The write goes through a separate RealmHelper
                                            // instance inside a transaction, which is cancelled if
                                            // the commit throws; use closes the instance
                                            // afterwards.
                                            instance.beginTransaction()
                                            try {
                                                log.status = 10
                                                instance.commitTransaction()
                                            } catch (e: Throwable) {
                                                if (instance.isInTransaction) instance.cancelTransaction()
                                            }
                                        }
                                    }
                                    .compose(realmTransformer())
                                    .flatMap { Observable.empty<ConfQuery>() }
                        } else {
                            Observable.empty<ConfQuery>()
                        }
                    }).doOnSubscribe { binding.plbJoinBtn.startLoading() }
                    .doFinally { binding.plbJoinBtn.let { if (it.isLoading) it.stopLoading() } }
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe()
        }
    }

    private fun checkScheduledConfAlive(scheduledLog: ConfScheduledLog) {
        // An expired log disables the button at once. Otherwise the log is refreshed through
        // ConfScheduledUtils with the button loading; errors are swallowed, and doFinally stops
        // the spinner on completion or disposal.
        if (scheduledLog.isExpiration) {
            updateJoinBtn(true)
        } else {
            ConfScheduledUtils.updateConfScheduledLogObservable(requireContext(), scheduledLog)
                    .onErrorResumeNext(Observable.empty<Any>())
                    .doOnSubscribe { binding.plbJoinBtn.startLoading() }
                    .doFinally { binding.plbJoinBtn.let { if (it.isLoading) it.stopLoading() } }
                    .compose(bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW))
                    .subscribe()
        }
    }

}
