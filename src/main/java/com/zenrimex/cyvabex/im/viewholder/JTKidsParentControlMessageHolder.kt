/*
 * Renders a chat row for a parent-control request and handles the parent's answer. While the
 * message's parentControlInfo.allowed is null or empty, the row shows Approve and Deny buttons;
 * once it is set, it shows a result label instead. Each button leads to a companion function that
 * first checks Family VIP status and runs a purchase flow if the user lacks it. It then shows a
 * confirm dialog whose action calls JTKidsParentControlManager.approveCall with true or false, and
 * shows an "operation failed" dialog if the request stream errors.
 */
package com.zenrimex.cyvabex.im.viewholder

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment

import com.cyvabex.R

import io.reactivex.exceptions.Exceptions

import io.reactivex.Observable

import android.app.Activity
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView


import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager
import unnamed.ChatMessageFormatter
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.im.ChatSupportFragment


import com.cyvabex.databinding.RowItemMessageKidsParentControlBinding

import com.zenrimex.cyvabex.exception.JTException


import com.zenrimex.cyvabex.vip.JTRxVipPurchase



import com.zenrimex.cyvabex.family.JTFamilyPremiumManager

class JTKidsParentControlMessageHolder(
    itemView: View, layoutPosition: Int, fragment: ChatSupportFragment, rv: RecyclerView
) : MessageHolder(
    itemView, layoutPosition, fragment, rv
) {
    /**
     * getBinding returns the binding already attached to itemView, so the row layout must have
     * been inflated through data binding or the !! throws.
     */
    val binding: RowItemMessageKidsParentControlBinding =
        DataBindingUtil.getBinding<RowItemMessageKidsParentControlBinding>(itemView)!!

    /**
     * Holders are recycled, so each branch sets the visibility of all three views; otherwise
     * buttons or a result from a previously bound message could remain visible.
     */
    override fun setMessage(item: CallLog, multipleMode: Boolean) {
        super.setMessage(item, multipleMode)
        binding.tvContent.text = ChatMessageFormatter.getMessageContentText(context, item)
        val isApproved = item.parentControlInfo?.allowed
        // allowed is treated as text: null or empty means the request is still pending. For
        // example "true" or "True" gives the approved label, and any other non-empty value such as
        // "false" gives the denied label.
        if (isApproved.isNullOrEmpty()) {
            binding.tvDenyButton.visibility = View.VISIBLE
            binding.tvApproveButton.visibility = View.VISIBLE
            binding.tvResult.visibility = View.GONE
            binding.tvDenyButton.setOnClickListener {
                // The listener captures the item bound now, and each rebind to a pending item
                // replaces it. Rows with a result hide the buttons, so an older listener cannot be
                // clicked.
                onDenyClick(this, item, it)
            }
            binding.tvApproveButton.setOnClickListener {
                onApproveClick(this, item, it)
            }
        } else {
            binding.tvDenyButton.visibility = View.GONE
            binding.tvApproveButton.visibility = View.GONE
            binding.tvResult.visibility = View.VISIBLE
            binding.tvResult.setText(if (isApproved.toBoolean()) R.string.parentControlApproved else R.string.parentControlDenied)
        }
    }

    companion object {
        /**
         * Routes through the holder's fragment, so the dialogs and purchase flow are tied to that
         * fragment.
         */
        fun onApproveClick(holder: JTKidsParentControlMessageHolder, item: CallLog, it: View) {
            approve(holder.fragment, item)
        }

        fun onDenyClick(holder: JTKidsParentControlMessageHolder, item: CallLog, it: View) {
            deny(holder.fragment, item)
        }

        fun approve(fragment: Fragment, item: CallLog) {
            // Users without Family VIP go through the purchase flow first
            Observable.just(JTFamilyPremiumManager.isFamilyVip()).flatMap {
                // VIP users pass straight through with true. Others count only when the purchase
                // flow returns RESULT_OK.
                if (it) return@flatMap Observable.just(true)
                JTRxVipPurchase(fragment).launchPurchaseFlow(
                    "im",
                    purchaseType = "family"
                ).map {
                    it.result == Activity.RESULT_OK
                }
            }.filter {
                // False values are dropped, so a cancelled or failed purchase ends the chain
                // without showing the confirm dialog.
                it
            }.flatMap {
                // Any error from the dialog's request stream, including a failed approveCall, is
                // replaced by a one-button "operation failed" dialog, so the outer subscribe never
                // receives the error.
                RxBasicConfirmDialog.Builder(fragment)
                    .setTitle(fragment.getString(R.string.approveRequestTitle))
                    .setMessage(fragment.getString(R.string.approveRequestMessage))
                    .setPositiveButtonText(fragment.getString(R.string.approve))
                    .setNegativeButtonText(fragment.getString(R.string.cancel))
                    .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                        override fun apply(dialog: BasicConfirmDialogFragment): Observable<Boolean> {
                            // Passing true records the request as approved.
                            return JTKidsParentControlManager.approveCall(item, true)
                                .doOnNext {
                                    // A false reply from the manager is turned into an error, so
                                    // it reaches the failure dialog instead of completing
                                    // normally.
                                    if (!it) throw Exceptions.propagate(JTException("parent control request failed"))
                                }
                                .doOnSubscribe {
                                    // This runs on subscription, before the request starts, so the
                                    // dialog cannot be dismissed while the loading state is shown.
                                    dialog.isCancelable = false
                                    dialog.startLoading()
                                }
                        }
                    })
                    .build().request().onErrorResumeNext { _: Throwable ->
                        RxBasicConfirmDialog.Builder(fragment)
                            .setMessage(fragment.getString(R.string.operationFailed))
                            .setPositiveButtonText(fragment.getString(R.string.ok))
                            .build().request()
                    }
            }.subscribe()
        }

        /**
         * Same flow as approve, with the deny strings and false passed to approveCall.
         */
        fun deny(fragment: Fragment, item: CallLog) {
            // Users without Family VIP go through the purchase flow first
            Observable.just(JTFamilyPremiumManager.isFamilyVip()).flatMap {
                if (it) return@flatMap Observable.just(true)
                JTRxVipPurchase(fragment).launchPurchaseFlow(
                    "im",
                    purchaseType = "family"
                ).map {
                    it.result == Activity.RESULT_OK
                }
            }.filter {
                it
            }.flatMap {
                RxBasicConfirmDialog.Builder(fragment)
                    .setTitle(fragment.getString(R.string.denyRequestTitle))
                    .setMessage(fragment.getString(R.string.denyRequestMessage))
                    .setPositiveButtonText(fragment.getString(R.string.deny))
                    .setNegativeButtonText(fragment.getString(R.string.cancel))
                    .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                        override fun apply(dialog: BasicConfirmDialogFragment): Observable<Boolean> {
                            // Passing false records the request as denied.
                            return JTKidsParentControlManager.approveCall(item, false)
                                .doOnNext {
                                    // As in approve, a false reply becomes an error that the
                                    // failure dialog handles.
                                    if (!it) throw Exceptions.propagate(JTException("parent control request failed"))
                                }.doOnSubscribe {
                                    dialog.isCancelable = false
                                    dialog.startLoading()
                                }
                        }
                    })
                    .build().request().onErrorResumeNext { _: Throwable ->
                        RxBasicConfirmDialog.Builder(fragment)
                            .setMessage(fragment.getString(R.string.operationFailed))
                            .setPositiveButtonText(fragment.getString(R.string.ok))
                            .build().request()
                    }
            }.subscribe()
        }
    }
}
