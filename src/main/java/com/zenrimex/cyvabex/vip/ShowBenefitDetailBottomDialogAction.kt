/*
 * Turns a tap on a benefit detail dialog's button into a screen launch from the hosting benefits
 * fragment. Each call reads the fixed dialogInfo and branches on its id. Most branches pass the
 * launch to delayDismiss, either as a lambda or as an action built by a helper, so the launch is
 * tied to dismissing the dialog. Ids with no branch make no call here, so this action does not
 * dismiss the dialog for them. Only the family branch runs a longer Rx chain, and that chain is
 * bound to the host's view lifecycle.
 */
package com.zenrimex.cyvabex.vip

import android.content.Intent

import com.zenrimex.cyvabex.PlaceholderSupportActivity
import com.zenrimex.cyvabex.base.BaseWebViewActivity
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.settings.RingtonesActivity
import com.zenrimex.cyvabex.settings.ThemeActivity
import com.zenrimex.cyvabex.settings.appicon.JTAppIconSupportFragment
import com.zenrimex.cyvabex.ui.account.EditPhoneNavHostFragment
import com.zenrimex.cyvabex.ui.account.PickCyvaBexIdNavHostFragment
import com.zenrimex.cyvabex.ui.account.RxVerifyPhone
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity
import com.zenrimex.cyvabex.ui.settings.SettingsCallNavHostFragment
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity

import io.reactivex.Observable

/**
 * Runs the button action of a benefit detail dialog, chosen by the benefit id.
 */
class ShowBenefitDetailBottomDialogAction(
    private val dialogInfo: JTVipBenefitDetailDialogInfo,
    private val host: JTVipBenefitsSupportFragment,
) : (JTBenefitDetailDialogFragment) -> Unit {

    override fun invoke(dialog: JTBenefitDetailDialogFragment) {
        // With no button shown there is nothing to run, so the dialog is only dismissed, before
        // the id is looked at.
        if (!dialogInfo.showBtn) {
            dialog.delayDismiss()
            return
        }
        when (dialogInfo.id) {
            1 -> {
                dialog.delayDismiss(benefitAction1(host))
            }

            2 -> {
                // Users who are not family VIP get an early return with no dismissal, so the
                // dialog stays up.
                if (!JTFamilyPremiumManager.isVip()) {
                    return
                }
                // `use` closes the realm instance when the block ends, even if the group lookup
                // throws.
                RealmHelper.getInstance().use { realm ->
                    val ownGroup = ServerGroupHelpers.getOwnFamilyGroup(realm)
                    // If an own family group already exists, dismissing opens its info screen.
                    // Otherwise a family is set up through the chain below.
                    if (ownGroup != null) {
                        dialog.delayDismiss {
                            GroupInfoActivity.launch(host, Person.create(ownGroup))
                        }
                    } else {
                        // just(true) only starts the chain. The check, the request, the response
                        // mapping and the final dismissal then run in that order. Any error ends
                        // the chain with nothing emitted, and the subscription is dropped when the
                        // host's view is destroyed.
                        Observable.just(true)
                            .doOnNext {
                                benefitActionWithFamilyCheck(dialog)
                            }
                            .flatMap {
                                benefitActionWithFamilyRequest(host)
                            }
                            .map {
                                benefitActionWithFamilyMapResp(it)
                            }
                            .doOnNext {
                                dialog.delayDismiss(
                                    benefitActionWithFamilyProc(host, it)
                                )
                            }
                            .map { true }
                            // forgive error
                            .onErrorResumeNext(Observable.empty())
                            .compose(host.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .subscribe()
                    }
                }
            }

            // Ids 6 through 17 build their launch inline. requireContext throws if the host
            // fragment is not attached when the lambda runs.
            6 -> dialog.delayDismiss {
                PlaceholderSupportActivity.loadFragment(
                    host.requireContext(),
                    SettingsCallNavHostFragment::class.java
                )
            }

            8 -> dialog.delayDismiss {
                // A phone that is null, empty or only whitespace sends the user through phone
                // verification. Any other value opens the edit screen.
                if (JTProfileManager.getInstance().phone.isNullOrBlank()) {
                    RxVerifyPhone.request(host, 1)
                        .subscribe()
                } else {
                    PlaceholderSupportActivity.loadFragment(
                        host.requireContext(),
                        EditPhoneNavHostFragment::class.java
                    )
                }
            }

            11 -> dialog.delayDismiss {
                BridgeWebViewActivity.launch(
                    host.requireContext(),
                    BaseWebViewActivity.getStickers()
                )
            }

            12 -> dialog.delayDismiss {
                host.startActivity(
                    Intent(host.requireContext(), ThemeActivity::class.java)
                )
            }

            13 -> dialog.delayDismiss {
                host.startActivity(
                    Intent(host.requireContext(), RingtonesActivity::class.java)
                )
            }

            // The request for parental control must emit before any of the checks below run, and
            // they run again for each value it emits.
            14 -> dialog.delayDismiss {
                ProHelper.getInstance()
                    .requestParentalControl(host)
                    .doOnNext {
                        // A CyvaBex id is required before anything else, so the id picker wins
                        // over both phone flows.
                        if (JTProfileManager.getInstance().cyvabexId.isNullOrEmpty()) {
                            PlaceholderSupportActivity.loadFragment(
                                host.requireContext(),
                                PickCyvaBexIdNavHostFragment::class.java
                            )
                            return@doOnNext
                        }
                        // A parent phone that is set and not blank opens the edit screen. Null,
                        // empty or whitespace falls through to verification. The id check above
                        // uses isNullOrEmpty, so there a whitespace-only id counts as present.
                        if (!JTProfileManager.getInstance().parentPhone.isNullOrBlank()) {
                            PlaceholderSupportActivity.loadFragment(
                                host.requireContext(),
                                EditPhoneNavHostFragment::class.java
                            )
                            return@doOnNext
                        }
                        RxVerifyPhone.request(
                            host,
                            1
                        ).subscribe()
                    }
                    .subscribe()
            }

            17 -> dialog.delayDismiss {
                // This screen is opened through the host's own start call rather than as an
                // activity, with the fragment built from the host.
                host.start(JTAppIconSupportFragment.getNewInstance(host))
            }

            // Ids 18 and 20, like id 1, pass delayDismiss an action prepared by a helper that
            // takes the host.
            18 -> dialog.delayDismiss(benefitAction10(host))

            20 -> dialog.delayDismiss(benefitAction11(host))
        }
    }
}
