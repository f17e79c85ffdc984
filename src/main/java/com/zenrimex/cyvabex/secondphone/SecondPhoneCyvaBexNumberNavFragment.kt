/*
 * Lists the user's active second phones and takes each entry that has no number yet through
 * getting a candidate number and then claiming it. A per-country state map decides which view
 * group each pending row shows. Every network callback rewrites that map and then notifies the
 * adapter so the rows rebind. Fetching a candidate moves a country to requesting, then to
 * verifying or failed. Claiming moves it to confirmed; on success it stores the phone and rebuilds
 * the list, and on failure it falls back to verifying and may offer a new candidate through a
 * dialog.
 */
package com.zenrimex.cyvabex.secondphone

import io.reactivex.Observable

import com.trello.rxlifecycle3.android.FragmentEvent

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.navGraphViewModels
import com.zenrimex.cyvabex.exception.JTException as ApiException
import unnamed.FragmentViewBindingDelegate
import com.zenrimex.cyvabex.extensions.toClipboard
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.BaseNavFragment
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.SecondPhoneBean
import com.zenrimex.cyvabex.model.CountryManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton
import com.cyvabex.databinding.FragmentNavSecondPhoneCyvabexNumberBinding
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import java.text.DateFormat
import java.util.Date
import com.zenrimex.cyvabex.contact.Utils as PhoneNumberFormatter
import res.Colors
import res.Ids
import res.Layouts
import res.Strings
import com.zenrimex.cyvabex.rx.RxTransformers as RxUtils
import com.zenrimex.cyvabex.utils.ToastUtils as Toasts
import com.zenrimex.cyvabex.utils.TintUtils as ViewTint
import com.zenrimex.cyvabex.databinding.BindingAdapters.expandTouchArea
import io.reactivex.disposables.Disposable
import views.setPressedAlphaEnabled

/**
 * Acts as its own child-click listener for the adapter, so every button in the rows is routed
 * through onItemChildClick.
 */
class SecondPhoneCyvaBexNumberNavFragment : BaseNavFragment(Layouts.fragment_nav_second_phone_cyvabex_number), BaseQuickAdapter.OnItemChildClickListener {
    private val binding: FragmentNavSecondPhoneCyvabexNumberBinding by FragmentViewBindingDelegate()
    /**
     * Holds a state only for countries with a fetch or claim in progress or finished. A missing
     * key means STATE_NONE, and removing a key resets that row to its initial buttons.
     */
    private val countryStates = hashMapOf<String /*country*/, CyvaBexNumberState>()
    /**
     * Lazy so the list is built from the profile only when onViewReady first touches the adapter,
     * once a context exists for the flag lookup.
     */
    private val adapter by lazy { CyvaBexNumberAdapter(buildNumberItems()) }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)
        adapter.bindToRecyclerView(binding.recyclerView)
        adapter.onItemChildClickListener = this
        // When opened with a country argument, the fetch for that country starts at once. The key
        // is lowercased here, while rows look up state by secondPhoneBean.country, so a state
        // shows only on a row whose country string matches this key exactly.
        val countryIso = requireArguments().getString("arg_country_iso")
        if (!countryIso.isNullOrBlank()) {
            retrieveNumbers(countryIso.lowercase())
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun getClassName(): String {
        return "SecondPhoneCyvaBexNumberNavFragment"
    }

    override fun getTrackFrom(): String {
        return "secondPhoneCyvaBexNumber"
    }

    override fun onBackPressed(): Boolean {
        // A non-zero tab argument is written into the nav-graph scoped view model before the
        // normal back handling runs, so the screen returned to can read which tab to show.
        val backToTab = requireArguments().getInt("arg_back_to_tab", 0)
        if (backToTab != 0) {
            val viewModel: SecondPhoneViewModel by navGraphViewModels(Ids.nav_second_phone)
            viewModel.tab = backToTab
        }
        return super.onBackPressed()
    }

    private fun retrieveNumbers(country: String) {
        // Subscribing sets STATE_REQUESTING and redraws. A result sets STATE_VERIFYING with its
        // first number. An error sets STATE_FAILED and is then swallowed as an empty stream. In
        // both cases doFinally redraws, so the state written in doOnNext or doOnError is the one
        // shown. The request is dropped when the view is destroyed.
        ApiClientHelper.INSTANCE
            .getSecondPhoneAvailablePhone(country, 1)
            .compose(RxUtils.applySchedulers())
            .doOnNext { onNumbersLoaded(country, it) }
            .doOnError { onNumbersError(country, it) }
            .onErrorResumeNext(Observable.empty<List<String>>())
            .doOnSubscribe { onNumberRequested(country, it) }
            .doFinally { refreshAdapter() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Only active second phones become rows. getItemType then sends a row to the pending layout
     * when its phone number is blank.
     */
    private fun buildNumberItems(): MutableList<CyvaBexNumberBean> {
        return JTProfileManager.getInstance().getSecondPhoneList().filter { it.isActive }.map {
            CyvaBexNumberBean(
                CountryManager.getFlagResId(context, it.country),
                CountryManager.getCountryDisplayName(it.country),
                it
            )
        }.toMutableList()
    }

    private fun onNumbersLoaded(country: String, numbers: List<String>) {
        // Keeps the first offered number; that is the number a later get_number click claims.
        countryStates[country] = CyvaBexNumberState(STATE_VERIFYING, numbers[0])
    }

    private fun onNumberRequested(country: String, @Suppress("UNUSED_PARAMETER") unitResult: Disposable) {
        // Redraws right away so the loading group replaces the buttons before the response
        // arrives.
        countryStates[country] = CyvaBexNumberState(STATE_REQUESTING)
        adapter.notifyDataSetChanged()
    }

    private fun onNumbersError(country: String, @Suppress("UNUSED_PARAMETER") throwable: Throwable) {
        // No redraw here; refreshAdapter runs from doFinally after this.
        countryStates[country] = CyvaBexNumberState(STATE_FAILED)
    }

    private fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun showNumberToast(isSuccess: Boolean) {
        Toasts.show(Strings.request_failed)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onVerifyStarted(country: String, unitResult: Disposable) {
        val state = countryStates[country]!!
        countryStates[country] = CyvaBexNumberState(STATE_CONFIRMED, state.phone)
        adapter.notifyDataSetChanged()
    }

    private fun onVerifyError(country: String, @Suppress("UNUSED_PARAMETER") throwable: Throwable) {
        // Returns the row to verifying with the same phone, which stops the spinner so the user
        // can try again.
        val state = countryStates[country]!!
        countryStates[country] = CyvaBexNumberState(STATE_VERIFYING, state.phone)
        adapter.notifyDataSetChanged()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSecondPhoneRemoved(country: String, secondPhoneBean: SecondPhoneBean) {
        // Clears the state and rebuilds the rows from the profile, which storeSecondPhone has just
        // updated. A row that now has a number switches to the plain number layout.
        countryStates.remove(country)
        adapter.setNewData(buildNumberItems())
    }

    private fun onRemoveConfirmed(country: String, confirm: Boolean) {
        // Confirming fetches a fresh candidate for the same country. Declining drops the state, so
        // the row goes back to its initial buttons.
        if (confirm) {
            retrieveNumbers(country)
        } else {
            countryStates.remove(country)
            adapter.notifyDataSetChanged()
        }
    }

    private fun recoverFromError(country: String, throwable: Throwable): io.reactivex.Observable<Boolean> {
        // Only error code 5016 opens the confirm dialog, whose answer goes to onRemoveConfirmed.
        // Any other error emits false and shows the failure toast. The result replaces the failed
        // claim stream, so the error never reaches subscribe.
        return if ((throwable as ApiException).code() == 5016) {
            RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(Strings.number_unavailable_message))
                .setPositiveButtonText(getString(Strings.number_unavailable_action))
                .setBtnColor(ContextCompat.getColor(requireContext(), Colors.dialog_action))
                .build().request().doOnNext {
                    onRemoveConfirmed(country, it)
                }
        } else {
            Observable.just(false).doOnNext { showNumberToast(it) }
        }
    }

    private fun saveSecondPhone(country: String, vipType: String, phone: String) {
        // Subscribing marks the row confirmed. On success the returned bean is stored in the
        // profile and the list is rebuilt, and flatMap then ends the stream with nothing. On error
        // the row goes back to verifying before recoverFromError decides between the dialog and
        // the toast. The request is dropped when the view is destroyed.
        ApiClientHelper.INSTANCE
            .getSecondPhoneCyvaBexNumber(vipType, phone)
            .compose(RxUtils.applySchedulers())
            .doOnNext { storeSecondPhone(it) }
            .doOnNext { onSecondPhoneRemoved(country, it) }
            .flatMap { Observable.empty<Any>() }
            .doOnError { onVerifyError(country, it) }
            .onErrorResumeNext(io.reactivex.functions.Function { t: Throwable -> recoverFromError(country, t) })
            .doOnSubscribe { onVerifyStarted(country, it) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun storeSecondPhone(secondPhoneBean: SecondPhoneBean) {
        JTProfileManager.getInstance().addSecondPhone(secondPhoneBean)
    }

    /**
     * Row buttons are registered once per view holder in onCreateViewHolder. The position indexes
     * the adapter's current data.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            Ids.copy_number -> {
                // Copies the text shown in the row, which is the formatted display phone and not
                // the raw number.
                val phone = (adapter.getViewByPosition(position, Ids.phone_number) as TextView).text.toString()
                phone.toClipboard(requireContext())
                Toasts.show(getString(Strings.copied))
            }

            // Refresh, change and retry all fetch a new candidate, and each overwrites any number
            // already offered for that country.
            Ids.refresh, Ids.change_number, Ids.retry -> {
                val data = adapter.data[position] as CyvaBexNumberBean
                retrieveNumbers(data.secondPhoneBean.country)
            }

            Ids.get_number -> {
                val data = adapter.data[position] as CyvaBexNumberBean
                with(data.secondPhoneBean) {
                    // Claims the number last offered for this row. Both !! throw if no fetch has
                    // stored a phone for this country.
                    val phoneNumber = countryStates[country]!!.phone!!
                    saveSecondPhone(country, vipType, phoneNumber)
                }
            }
        }
    }

    /**
     * Inner class so the binding code can read the fragment's countryStates and getString.
     */
    inner class CyvaBexNumberAdapter(list: MutableList<CyvaBexNumberBean>) :
        BaseMultiItemQuickAdapter<CyvaBexNumberBean, BaseViewHolder>(list) {

        /**
         * Maps the two values of CyvaBexNumberBean.getItemType to their layouts.
         */
        init {
            addItemType(TYPE_NUMBER, Layouts.item_second_phone_cyvabex_number)
            addItemType(TYPE_INVALID_NUMBER, Layouts.item_second_phone_cyvabex_number_pending)
        }

        private fun bindNumberItem(helper: BaseViewHolder, item: CyvaBexNumberBean) {
            with(item) {
                helper.setImageResource(Ids.country_flag, flagResId)
                helper.setText(Ids.country_name, countryName)
                // expireTime is taken as epoch milliseconds and formatted as a date in the
                // device's default locale.
                helper.setText(Ids.expire_time,
                    getString(Strings.expire_date_format, DateFormat.getDateInstance().format(Date(secondPhoneBean.expireTime))))

                if (helper.itemViewType == TYPE_NUMBER) {
                    helper.setText(Ids.phone_number, PhoneNumberFormatter.getDisplayPhone(mContext, secondPhoneBean.phoneNumber))
                } else {
                    // Rows are recycled, so each branch sets all four groups. group_initial uses
                    // INVISIBLE rather than GONE in the other states, so it still takes up its
                    // layout space.
                    when (countryStates[secondPhoneBean.country]?.state ?: STATE_NONE) {
                        STATE_NONE -> {
                            // 无操作
                            helper.getView<View>(Ids.group_initial).visibility = View.VISIBLE
                            helper.getView<View>(Ids.group_loading).visibility = View.GONE
                            helper.getView<View>(Ids.group_number).visibility = View.GONE
                            helper.getView<View>(Ids.group_failed).visibility = View.GONE
                        }

                        STATE_REQUESTING -> {
                            // loading状态
                            helper.getView<View>(Ids.group_initial).visibility = View.INVISIBLE
                            helper.getView<View>(Ids.group_loading).visibility = View.VISIBLE
                            helper.getView<View>(Ids.group_number).visibility = View.GONE
                            helper.getView<View>(Ids.group_failed).visibility = View.GONE
                        }

                        STATE_VERIFYING -> {
                            // 号码 和 按钮状态
                            helper.getView<View>(Ids.group_initial).visibility = View.INVISIBLE
                            helper.getView<View>(Ids.group_loading).visibility = View.GONE
                            helper.getView<View>(Ids.group_number).visibility = View.VISIBLE
                            helper.getView<View>(Ids.group_failed).visibility = View.GONE

                            // In verifying the claim button is idle. Confirmed starts its spinner,
                            // so a rebind after a claim error stops it.
                            helper.getView<ProgressLoadingButton>(Ids.get_number).stopLoading()
                            helper.setText(Ids.phone_number,
                                PhoneNumberFormatter.getDisplayPhone(mContext, countryStates[secondPhoneBean.country]!!.phone))
                        }

                        STATE_CONFIRMED -> {
                            // 号码 和 按钮状态
                            helper.getView<View>(Ids.group_initial).visibility = View.INVISIBLE
                            helper.getView<View>(Ids.group_loading).visibility = View.GONE
                            helper.getView<View>(Ids.group_number).visibility = View.VISIBLE
                            helper.getView<View>(Ids.group_failed).visibility = View.GONE

                            helper.getView<ProgressLoadingButton>(Ids.get_number).startLoading()
                            helper.setText(Ids.phone_number,
                                PhoneNumberFormatter.getDisplayPhone(mContext, countryStates[secondPhoneBean.country]!!.phone))
                        }

                        STATE_FAILED -> {
                            // 失败
                            helper.getView<View>(Ids.group_initial).visibility = View.INVISIBLE
                            helper.getView<View>(Ids.group_loading).visibility = View.GONE
                            helper.getView<View>(Ids.group_number).visibility = View.GONE
                            helper.getView<View>(Ids.group_failed).visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        /**
         * Each row is bound the same way. The view type picks the number layout or the
         * state-driven pending layout.
         */
        override fun convert(helper: BaseViewHolder, item: CyvaBexNumberBean) {
            bindNumberItem(helper, item)
        }

        /**
         * Listeners and styling are set here, once per created holder, instead of on every bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)

            when (viewType) {
                TYPE_NUMBER -> {
                    holder.getView<View>(Ids.copy_number).apply {
                        setPressedAlphaEnabled(true)
                        expandTouchArea(this, context)
                        // Enlarges the copy button's touch area and makes it dim while pressed,
                        // then routes its clicks to onItemChildClick.
                        holder.addOnClickListener(this.id)
                    }
                }

                TYPE_INVALID_NUMBER -> {
                    // Fills the three action buttons with the same rounded tint. Retry is only
                    // registered for clicks.
                    val tint = ContextCompat.getColor(mContext, Colors.button_tint)
                    ViewTint.drawFillRoundView(holder.getView<View>(Ids.change_number), tint)
                    ViewTint.drawFillRoundView(holder.getView<View>(Ids.get_number), tint)
                    ViewTint.drawFillRoundView(holder.getView<View>(Ids.refresh), tint)

                    holder.addOnClickListener(Ids.change_number)
                    holder.addOnClickListener(Ids.get_number)
                    holder.addOnClickListener(Ids.refresh)
                    holder.addOnClickListener(Ids.retry)
                }
            }

            return holder
        }

    }

    /**
     * One row. Its view type comes from whether the stored second phone already has a number.
     */
    class CyvaBexNumberBean(
        val flagResId: Int, val countryName: String, val secondPhoneBean: SecondPhoneBean
    ) : MultiItemEntity {
        override fun getItemType(): Int {
            return if (secondPhoneBean.phoneNumber.isNullOrBlank()) TYPE_INVALID_NUMBER else TYPE_NUMBER
        }
    }

    /**
     * phone is null for the requesting and failed states and set for verifying and confirmed.
     */
    data class CyvaBexNumberState(val state: Int, val phone: String? = null)

    /**
     * The TYPE values are adapter view types. The STATE values are row states and are separate
     * from them even where the numbers match.
     */
    companion object {
        private const val TYPE_NUMBER = 1
        private const val TYPE_INVALID_NUMBER = 2
        /**
         * Never stored in the map; it is the fallback when a country has no entry.
         */
        private const val STATE_NONE = 0
        private const val STATE_REQUESTING = 1
        private const val STATE_VERIFYING = 2
        private const val STATE_CONFIRMED = 3
        private const val STATE_FAILED = 4
    }
}
