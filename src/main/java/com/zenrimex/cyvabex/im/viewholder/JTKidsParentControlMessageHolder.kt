package com.zenrimex.cyvabex.im.viewholder

import android.app.Activity
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import alertdialog.AlertDialogs

import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.JTKidsParentControlManager
import com.zenrimex.cyvabex.calllog.getDisplayText
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.purchase.PurchaseType

import confirmdialog.ConfirmDialogFragment

import databinding.ItemKidsParentControlMessageBinding

import error.RequestFailedException

import holder.BaseMessageHolder

import purchaseflow.VipPurchaseLauncher

import res.StringRes

import uk.b_2

import vip.VipManager

class JTKidsParentControlMessageHolder(
    itemView: View, layoutPosition: Int, fragment: ChatSupportFragment, rv: RecyclerView
) : BaseMessageHolder(
    itemView, layoutPosition, fragment, rv
) {
    /**
     * The item view must already have been inflated through data binding, or this throws a
     * NullPointerException.
     */
    val binding: ItemKidsParentControlMessageBinding =
        DataBindingUtil.getBinding<ItemKidsParentControlMessageBinding>(itemView)!!

    override fun bind(item: CallLog, isSending: Boolean) {
        super.bind(item, isSending)
        binding.tvContent.text = item.getDisplayText(context)
        val isApproved = item.parentControlInfo.result
        // A null or empty result means the request is still undecided, so both action buttons are
        // shown and the result text is hidden.
        if (isApproved.isNullOrEmpty()) {
            binding.tvDenyButton.visibility = View.VISIBLE
            binding.tvApproveButton.visibility = View.VISIBLE
            binding.tvResult.visibility = View.GONE
            // Listeners are set again on every bind so a recycled holder acts on the item it
            // currently shows, not on an earlier one.
            binding.tvDenyButton.setOnClickListener {
                onDenyClick(this, item, it)
            }
            binding.tvApproveButton.setOnClickListener {
                onApproveClick(this, item, it)
            }
        } else {
            binding.tvDenyButton.visibility = View.GONE
            binding.tvApproveButton.visibility = View.GONE
            binding.tvResult.visibility = View.VISIBLE
            // Kotlin's toBoolean() is true only for "true" in any letter case, so any other
            // non-empty result, such as "false" or "1", shows the denied text.
            binding.tvResult.setText(if (isApproved.toBoolean()) StringRes.parentControlApproved else StringRes.parentControlDenied)
        }
    }

    companion object {
        fun onApproveClick(holder: JTKidsParentControlMessageHolder, item: CallLog, it: View) {
            approve(holder.fragment, item)
        }

        fun onDenyClick(holder: JTKidsParentControlMessageHolder, item: CallLog, it: View) {
            deny(holder.fragment, item)
        }

        fun approve(fragment: Fragment, item: CallLog) {
            // Users without Family VIP go through the purchase flow first
            pk.l.v0(VipManager.isFamilyVip()).g0 {
                // A user who already has Family VIP skips the purchase flow and goes straight on
                // with true.
                if (it) return@g0 pk.l.v0(true)
                VipPurchaseLauncher(fragment).startPurchase(
                    "im",
                    type = PurchaseType.Family.value,
                    denyContinue = true
                ).y0 {
                    // Only a purchase that finishes with RESULT_OK counts; a cancelled or failed
                    // purchase yields false.
                    it.resultCode == Activity.RESULT_OK
                }
            }.c0 {
                it
            }.g0 {
                AlertDialogs.AlertDialogBuilder(fragment)
                    .setTitle(fragment.getString(StringRes.approveRequestTitle))
                    .setMessage(fragment.getString(StringRes.approveRequestMessage))
                    .setPositiveButton(fragment.getString(StringRes.approve))
                    .setNegativeButton(fragment.getString(StringRes.cancel))
                    .setPositiveButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                        override fun apply(dialog: ConfirmDialogFragment): pk.l<Boolean> {
                            // Passing true records the request as approved; deny passes false.
                            return JTKidsParentControlManager.handleRequest(item, true)
                                .T {
                                    // A false reply from handleRequest is turned into a thrown
                                    // RequestFailedException rather than passed on as a value.
                                    if (!it) throw b_2.a(RequestFailedException())
                                }
                                .U {
                                    // Making the dialog non-cancelable stops the user from
                                    // dismissing it with back or an outside tap while the request
                                    // runs.
                                    dialog.isCancelable = false
                                    dialog.showLoading()
                                }
                        }
                    })
                    .build().show().K0 {
                        AlertDialogs.AlertDialogBuilder(fragment)
                            .setMessage(fragment.getString(StringRes.operationFailed))
                            .setPositiveButton(fragment.getString(StringRes.ok))
                            .build().show()
                    }
            }.f1()
        }

        /**
         * Follows the same steps as approve, but asks for a denial and sends false to
         * handleRequest.
         */
        fun deny(fragment: Fragment, item: CallLog) {
            // Users without Family VIP go through the purchase flow first
            pk.l.v0(VipManager.isFamilyVip()).g0 {
                if (it) return@g0 pk.l.v0(true)
                VipPurchaseLauncher(fragment).startPurchase(
                    "im",
                    type = PurchaseType.Family.value,
                    denyContinue = true
                ).y0 {
                    it.resultCode == Activity.RESULT_OK
                }
            }.c0 {
                it
            }.g0 {
                AlertDialogs.AlertDialogBuilder(fragment)
                    .setTitle(fragment.getString(StringRes.denyRequestTitle))
                    .setMessage(fragment.getString(StringRes.denyRequestMessage))
                    .setPositiveButton(fragment.getString(StringRes.deny))
                    .setNegativeButton(fragment.getString(StringRes.cancel))
                    .setPositiveButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                        override fun apply(dialog: ConfirmDialogFragment): pk.l<Boolean> {
                            return JTKidsParentControlManager.handleRequest(item, false)
                                .T {
                                    if (!it) throw b_2.a(RequestFailedException())
                                }.U {
                                    dialog.isCancelable = false
                                    dialog.showLoading()
                                }
                        }
                    })
                    .build().show().K0 {
                        AlertDialogs.AlertDialogBuilder(fragment)
                            .setMessage(fragment.getString(StringRes.operationFailed))
                            .setPositiveButton(fragment.getString(StringRes.ok))
                            .build().show()
                    }
            }.f1()
        }
    }
}
