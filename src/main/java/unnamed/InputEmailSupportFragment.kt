/*
 * Collects an e-mail address, checks it by signing in with Google, and hands it back as a fragment
 * result. The numeric type argument picks the mode. Update mode hides the navigation icon, shows
 * the Skip item and may lock the field to the stored address. Input mode in a marketing region
 * swaps in the marketing text. A throttled tap on the login button reads the field and launches
 * submitEmail in the view lifecycle scope, which runs the confirm dialog, the Google check and the
 * result hand-off, then either pops or creates the primary e-mail and navigates on.
 */
package unnamed

import kotlinx.coroutines.rx2.awaitFirstOrNull
import kotlinx.coroutines.rx2.awaitFirst
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.ToastUtils
import com.trello.rxlifecycle3.android.FragmentEvent
import com.jakewharton.rxbinding2.view.RxView
import com.zenrimex.cyvabex.exception.JTException
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.ui.signup.JTInputEmailSupportActivity
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity
import unnamed.FragmentSupportInputEmailBinding
import com.cyvabex.kids.android.R
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

@SuppressLint("CheckResult")
class InputEmailSupportFragment : BaseFragment2(R.layout.fragment_support_input_email) {

    companion object {
        private const val ARG_TYPE = "arg_type"
        private const val ARG_EMAIL = "arg_email"
        const val TYPE_INPUT = 1
        const val TYPE_UPDATE = 2
        const val TYPE_WHEN_PURCHASE_MEMBER = 3
    }

    private val binding: FragmentSupportInputEmailBinding by FragmentViewBindingDelegate()
    /**
     * A missing arguments bundle and a missing key both fall back to TYPE_INPUT, so any caller
     * that passes no type gets the plain input flow.
     */
    private val type by lazy { arguments?.getInt(ARG_TYPE, TYPE_INPUT) ?: TYPE_INPUT }
    /**
     * This and isUpdateEmail are both true only for TYPE_UPDATE; skipVisible drives the menu and
     * toolbar, and isUpdateEmail drives the title.
     */
    private val skipVisible by lazy { type == TYPE_UPDATE }
    private val isUpdateEmail by lazy { type == TYPE_UPDATE }
    private var email = ""

    /**
     * Back is always consumed. While the login button shows loading it does nothing; otherwise it
     * finishes the hosting activity or pops this fragment.
     */
    override fun onBackPressedSupport(): Boolean {
        if (!binding.loginLoginBtn.isLoading) {
            if (activity is JTInputEmailSupportActivity) {
                activity?.finish()
            } else {
                pop()
            }
        }
        return true
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // Item id 2 is looked up again in onPrepareOptionsMenuSupport, so the two ids must stay
        // equal.
        val skipItem = menu.add(0, 2, 0, R.string.Skip)
        skipItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        clicksMenuItem(skipItem) {
            SignUpSteps.next(this)
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        menu.findItem(2).isVisible = skipVisible
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        if (skipVisible) {
            binding.toolbar.navigationIcon = null
        }
        // When a stored address exists, the field is filled with it and locked, and the Google
        // button is hidden.
        if (type == TYPE_UPDATE) {
            val email = JTProfileManager.getInstance().getUeEmail()
            if (!email.isNullOrEmpty()) {
                binding.googleSignInBtn.visibility = View.GONE
                binding.loginEmailEt.isEnabled = false
                binding.loginEmailEt.setText(JTProfileManager.getInstance().getUeEmail())
            }
        }
        binding.model = InputEmailModel.of(this)
        binding.title = if (isUpdateEmail) {
            getString(R.string.Update_email_title)
        } else {
            getString(R.string.Input_email_title)
        }
        // The policy text is only ever revealed here: with hasFocus true the assignment sets
        // isGone to false, and losing focus leaves it as it was.
        binding.loginEmailEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.privacyPolicyTv.isGone = !hasFocus
            }
        }
        val privacyTxtView = binding.privacyPolicyTv
        val privacyLinkUrl: String
        val privacyStr: String
        val linkStr: String
        // The marketing summary applies only to TYPE_INPUT, and only when the region check or the
        // force flag is on; every other case gets the plain privacy summary.
        if (type == TYPE_INPUT && (FeatureFlags2.isMarketingRegion() || FeatureFlags2.forceMarketingRegion)) {
            linkStr = getString(R.string.Learn_more)
            privacyStr =
                getString(R.string.Email_marketing_summary, getString(R.string.app_name), linkStr)
            privacyLinkUrl = "https://app.example/app/privacy.html#marketing_communications"
        } else {
            linkStr = getString(R.string.Privacy_policy)
            privacyStr = getString(R.string.Email_privacy_summary, linkStr)
            privacyLinkUrl = getString(R.string.privacy_url)
        }

        val ssp = SpannableStringBuilder(privacyStr)
        // If the formatted string doesn't contain the link text, indexOf gives -1 and no span is
        // set, so the text stays plain.
        val linkStrStart = privacyStr.indexOf(linkStr)
        val linkStrEnd = linkStrStart + linkStr.length
        if (linkStrStart >= 0) {
            ssp.setSpan(ActionClickableSpan(privacyLinkUrl, 2), linkStrStart, linkStrEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        privacyTxtView.text = ssp
        privacyTxtView.highlightColor = Color.TRANSPARENT
        privacyTxtView.movementMethod = LinkMovementMethod.getInstance()

        val loginBtn = binding.loginLoginBtn
        // Taps made while loading are dropped, and then at most one tap per 500 ms passes; for
        // example, taps at 0, 200 and 600 ms submit at 0 and 600. The subscription ends at
        // DESTROY_VIEW.
        RxView.clicks(loginBtn)
            .filter { !loginBtn.isLoading }
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .doOnNext {
                email = binding.loginEmailEt.text.toString()
                viewLifecycleOwner.lifecycleScope.launch { submitEmail(email) }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Returns early, with no result, when the user declines the first dialog: filter drops false,
     * so awaitFirstOrNull yields null.
     */
    private suspend fun submitEmail(inputEmail: String) {
        confirmDialog {
            title = getString(R.string.Email_linked_to_Google_when_verify_dialog_title)
            message = getString(R.string.Email_linked_to_Google_when_verify_dialog_message)
            positiveText = getString(R.string.continue_with_format, getString(R.string.Google))
            negativeText = getString(R.string.Cancel)
        }.filter { it }.awaitFirstOrNull() ?: return
        try {
            val account = AccountHelper.signInWithGoogle(this).awaitFirst()
            if (!inputEmail.equals(account.email, ignoreCase = true)) {
                throw JTException("input email not match the Google Email")
            }
        } catch (tr: Throwable) {
            // Rethrowing keeps coroutine cancellation working, since on the JVM this is the same
            // class that coroutines use.
            if (tr is CancellationException) {
                throw tr
            }
            // A JTException with code -122 ends silently; other failures show the verify-failed
            // dialog and return.
            if (tr is JTException && tr.code == -122) {
                return
            }
            confirmDialog {
                message = getString(R.string.verify_failed)
                positiveText = getString(R.string.OK)
            }.awaitFirstOrNull()
            return
        }

        // The result is set before the branch below, so the caller receives the type and the
        // address even when this fragment just pops.
        setFragmentResult(Activity.RESULT_OK,
            bundleOf(ARG_TYPE to type, ARG_EMAIL to inputEmail))
        // Purchase mode always stops here, and update mode stops when a profile e-mail is already
        // stored; input mode goes on to create the primary e-mail.
        val needInputEmailWhenPurchaseMember = when (type) {
            TYPE_WHEN_PURCHASE_MEMBER -> true
            TYPE_UPDATE -> {
                val googleInputEmail = JTProfileManager.getInstance().getUeEmail()
                !googleInputEmail.isNullOrEmpty()
            }
            else -> false
        }
        if (needInputEmailWhenPurchaseMember) {
            pop()
            return
        }
        try {
            StateHelper.createPrimary("email", inputEmail).awaitFirst()
            JTProfileManager.getInstance().addAccount(inputEmail, "Ue.Email")
            ToastUtils.showRes(R.string.Email_add_success)
            // Navigation is tried in this order: next sign-up step, finishing the e-mail activity,
            // popping back to an EditEmailSupportFragment, then to an InputEmailSupportFragment,
            // and otherwise a plain pop.
            if (requireActivity() is JTSignUpSupportActivity) {
                SignUpSteps.next(this)
            } else if (activity is JTInputEmailSupportActivity) {
                activity?.finish()
            } else if (findFragment(EditEmailSupportFragment::class.java) != null) {
                popTo(EditEmailSupportFragment::class.java, true)
            } else if (findFragment(InputEmailSupportFragment::class.java) != null) {
                popTo(InputEmailSupportFragment::class.java, true)
            } else {
                pop()
            }
        } catch (tr: Throwable) {
            if (tr is CancellationException) {
                throw tr
            }
            // Any failure in the create, account or navigation steps shows this dialog and leaves
            // the fragment open.
            confirmDialog {
                message = getString(R.string.Email_add_fail)
                positiveText = getString(R.string.OK)
            }.awaitFirstOrNull()
        }
    }

    override fun getClassName(): String = "JTInputEmailSupportFragment"
    override fun getTrackFrom(): String = ""
    // The e-mail step runs before an account is open, so it needs no database.
    override fun realmRequest(): Boolean = false
    override fun getSupportToolbar(): Toolbar = binding.toolbar
    override fun getSupportHideSoftInput(): Boolean {
        return true
    }

}
