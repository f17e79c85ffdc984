/*
 * Shows the account's phone number and lets the user change it only once a membership check
 * passes. onCreate formats the stored number and runs a check whose boolean result goes to
 * updatePhoneState. That method switches between an "already set" label and a reminder with a
 * tappable purchase link. The phone row, the link and, on some errors, the update button start a
 * kids or premium purchase, and a successful purchase is passed back through updatePhoneState.
 * Phone verification is opened with request code 1, and onActivityResult redisplays the number
 * when that screen returns RESULT_OK.
 */
package com.zenrimex.cyvabex.settings;

import com.zenrimex.cyvabex.exception.JTException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.contact.PhoneFormatter;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.fix.FixedSpannableBuilder;
import com.zenrimex.cyvabex.helpers.ApiClientHelper;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.login.newlogin.VerifyPhoneActivity;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.plus.PremiumDialog;
import com.zenrimex.cyvabex.plus.PremiumPurchaseFlow;
import com.zenrimex.cyvabex.plus.PlusHelper;
import com.zenrimex.cyvabex.plus.kids.PlusChecker;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.utils.DeviceUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.OsVersionUtils;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.cyvabex.AppResourceIds;
import com.cyvabex.ui.AppUtils;
import com.cyvabex.ui.ThemeColors;

import io.reactivex.Observable;

public class EditPhoneActivity extends BaseActivity {
    @BindView(com.cyvabex.AppResourceIds.id.ll_phone)
    LinearLayout llPhone;
    @BindView(com.cyvabex.AppResourceIds.id.tv_phone)
    TextView tvPhone;
    @BindView(com.cyvabex.AppResourceIds.id.tv_phone_already_set)
    TextView tvPhoneAlreadySet;
    @BindView(com.cyvabex.AppResourceIds.id.iv_remind)
    ImageView ivRemind;
    @BindView(com.cyvabex.AppResourceIds.id.tv_extra)
    TextView tvExtra;
    @BindView(com.cyvabex.AppResourceIds.id.cl_update_phone)
    ConstraintLayout clUpdatePhone;
    @BindView(com.cyvabex.AppResourceIds.id.tv_update_phone)
    TextView tvUpdatePhone;
    @BindView(com.cyvabex.AppResourceIds.id.pb_update_phone)
    ProgressBar pbUpdatePhone;
    /**
     * Starts true and is set to false in onCreate right after the phone number has been written to
     * tvPhone.
     */
    public boolean initializing = true;

    @Override
    protected int getLayoutId() {
        return AppResourceIds.layout.activity_edit_phone;
    }

    @Override
    protected String getTitleText() {
        return DeviceUtils.isKidsMode() ? getString(AppResourceIds.string.kids_edit_phone_title) : getString(AppResourceIds.string.edit_phone_title);
    }

    @Override
    protected boolean isHomeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kids mode shows the bound phone number; every other mode shows the account's own phone
        // number.
        String phone = DeviceUtils.isKidsMode()
                ? AccountManager.getInstance(this).getBindPhone()
                : AccountManager.getInstance(this).getPhone();
        // The country is looked up from the code parsed out of the number, so formatting follows
        // that country's rules.
        String formatNumber = PhoneFormatter.formatNumber(CountryManager.findCountry(this, CountryManager.parseCountryCode(phone)), phone);
        // The shown number always carries a leading plus. A formatted result that lacks one gets
        // it prepended, and one that already starts with '+' is left as is.
        if (!formatNumber.startsWith("+")) {
            formatNumber = "+" + formatNumber;
        }
        tvPhone.setText(formatNumber);
        initializing = false;
        // A verified kids device or an existing plus account counts as allowed at once, and no
        // network call is made.
        boolean isKidsHasPhone = DeviceUtils.isKidsMode() && DeviceUtils.isPhoneVerified();
        // Either branch emits exactly one boolean into updatePhoneState. The subscription is
        // dropped when the activity is destroyed, so a late result does not touch released views.
        Observable.just(isKidsHasPhone || PlusHelper.hasPlusAccount(this))
                .flatMap(hasPhone -> {
                    if (hasPhone) return Observable.just(true);
                    // Membership check with argument 5. Any error becomes false, so a failed check
                    // shows the reminder and purchase link, the same as a non-member.
                    return ApiClientHelper.Companion.getINSTANCE()
                            .checkMembership(this, AccountManager.getInstance(this).getUserId(), 5)
                            .onErrorReturnItem(false);
                })
                .doOnNext(this::updatePhoneState)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();

        tvUpdatePhone.setText(getString(DeviceUtils.isKidsMode() ? AppResourceIds.string.kids_update_phone : AppResourceIds.string.update_phone));
        tvUpdatePhone.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Whether tvUpdatePhone is shown depends only on DeviceUtils.canUpdatePhone(), not on the
        // membership result.
        tvUpdatePhone.setVisibility(DeviceUtils.canUpdatePhone() ? View.VISIBLE : View.GONE);
        // The tinted indeterminate drawable is applied only on non-legacy devices; legacy ones
        // keep the layout's default progress drawable.
        if (!OsVersionUtils.isLegacyDevice()) {
            pbUpdatePhone.setIndeterminateDrawable(DrawableUtils.createIndeterminate(this, new int[]{ContextCompat.getColor(this, AppResourceIds.color.update_phone_progress)}));
        }
    }

    /**
     * The view binding attaches this to the llPhone click. updatePhoneState(true) makes that row
     * non-clickable, so this runs only while the reminder state is shown.
     */
    @OnClick
    void onGoPurchase() {
        // Source tag built from "phone" and "settings". Kids mode opens the kids purchase with a
        // return path, other modes open PremiumDialog with argument 6. Only a true purchase result
        // passes the filter, so updatePhoneState is always called with true here.
        Observable.just(PurchaseTracker.formatFrom("phone", "settings"))
                .flatMap(source -> {
                    if (DeviceUtils.isKidsMode()) {
                        return ProHelper.getInstance().launchRxKidsPurchase(this, source, "/welcome/bindParentPhone");
                    } else {
                        return new PremiumPurchaseFlow<>(this, PremiumDialog.class, getSupportFragmentManager(),
                                PremiumDialog.newArguments(6, source))
                                .start();
                    }
                })
                .filter(ok -> ok)
                .doOnNext(ok -> updatePhoneState(ok))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * The view binding attaches this to the clUpdatePhone click. Every item that reaches the last
     * doOnNext starts VerifyPhoneActivity with request code 1, whatever its value. If purchase is
     * already allowed, verification opens at once. Otherwise a membership check runs, and a false
     * result still opens verification.
     */
    @OnClick
    void onUpdatePhone() {
        Observable.just(PlusHelper.isPurchaseAllowed(this))
                .flatMap(hasPhone -> {
                    if (hasPhone) return Observable.just(true);
                    // Membership check with argument 4. The progress bar shows on subscribe and
                    // hides on either a result or an error, so the button is enabled again on both
                    // paths.
                    return ApiClientHelper.Companion.getINSTANCE()
                            .checkMembership(this, AccountManager.getInstance(this).getUserId(), 4)
                            .doOnNext(result -> hideProgress())
                            .doOnError(error -> hideProgress())
                            .onErrorResumeNext(error -> {
                                // The error is cast to JTException to read its code.
                                final int code = ((JTException) error).getCode();
                                return Observable.just(code)
                                        .flatMap(errorCode -> {
                                            // Codes 3004 and 3005 lead into the purchase flow
                                            // below. For example, 3004 emits true, the purchase
                                            // starts, and only a true purchase result marks the
                                            // phone as set and then opens verification. A false
                                            // purchase result is filtered out, so nothing more
                                            // happens.
                                            if (errorCode == 3004 || errorCode == 3005) {
                                                return Observable.just(true);
                                            } else {
                                                // Any other code shows a one-button message, worded
                                                // for tablets when AppUtils.isPad is true. The
                                                // result is mapped to empty, so no purchase and no
                                                // verification follow.
                                                String message = AppUtils.isPad(this) ? getString(AppResourceIds.string.membership_check_failed_pad) : getString(AppResourceIds.string.membership_check_failed);
                                                return new RxBasicConfirmDialog.Builder(this)
                                                        .setMessage(message)
                                                        .setPositiveButtonText(getString(AppResourceIds.string.ok))
                                                        .build()
                                                        .request()
                                                        .flatMap(ok -> Observable.empty());
                                            }
                                        })
                                        .flatMap(ok -> {
                                            String purchaseSource = PurchaseTracker.formatFrom("phone", "settings");
                                            return Observable.just(purchaseSource)
                                                    .flatMap(source -> {
                                                        if (DeviceUtils.isKidsMode()) {
                                                            return ProHelper.getInstance().launchRxKidsPurchase(this, source, "/welcome/bindParentPhone");
                                                        } else {
                                                            return new PremiumPurchaseFlow<>(this, PremiumDialog.class, getSupportFragmentManager(),
                                                                    PremiumDialog.newArguments(6, source))
                                                                    .start();
                                                        }
                                                    })
                                                    .filter(purchaseOk -> purchaseOk)
                                                    .doOnNext(purchaseOk -> updatePhoneState(purchaseOk));
                                        });
                            })
                            .doOnSubscribe(d -> showProgress());
                })
                .doOnNext(hasPhone -> VerifyPhoneActivity.start(this, 1, 7))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * Shows the spinner and disables the update container so it cannot be tapped again while the
     * check runs.
     */
    public void showProgress() {
        pbUpdatePhone.setVisibility(View.VISIBLE);
        clUpdatePhone.setEnabled(false);
    }

    public void hideProgress() {
        pbUpdatePhone.setVisibility(View.GONE);
        clUpdatePhone.setEnabled(true);
    }

    /**
     * false shows the reminder icon and the purchase link text and makes the phone row clickable.
     * true shows the "already set" label, hides both reminder views and makes the row
     * non-clickable.
     */
    void updatePhoneState(boolean ok) {
        if (!ok) {
            tvPhoneAlreadySet.setVisibility(View.GONE);
            ivRemind.setVisibility(View.VISIBLE);
            tvExtra.setVisibility(View.VISIBLE);
            // The link text is rebuilt each time the false state is applied, so it follows the
            // user's current plan.
            setupLinkText();
            // A transparent highlight stops a coloured block from showing behind the link when it
            // is tapped.
            tvExtra.setHighlightColor(getResources().getColor(android.R.color.transparent));
            llPhone.setClickable(true);
        } else {
            tvPhoneAlreadySet.setVisibility(View.VISIBLE);
            ivRemind.setVisibility(View.GONE);
            tvExtra.setVisibility(View.GONE);
            llPhone.setClickable(false);
        }
    }


    /**
     * Builds the reminder sentence with a clickable purchase phrase inside it.
     */
    private void setupLinkText() {
        String instructions;
        // In kids mode the plus-user status chooses the link wording, in other modes the
        // six-month-plan status does. The same test then picks the surrounding sentence.
        boolean plusPlan = DeviceUtils.isKidsMode() ? PlusChecker.isPlusUser(this) : PlusHelper.isSixMonthPlan(this);
        if (plusPlan) {
            instructions = getString(AppResourceIds.string.purchase_link_plus);
        } else {
            instructions = getString(AppResourceIds.string.purchase_link);
        }

        int resId;
        if (DeviceUtils.isKidsMode()) {
            resId = PlusChecker.isPlusUser(this) ? AppResourceIds.string.kids_phone_requires_membership_plus : AppResourceIds.string.kids_phone_requires_membership;
        } else {
            resId = PlusHelper.isSixMonthPlan(this) ? AppResourceIds.string.phone_requires_membership_plus : AppResourceIds.string.phone_requires_membership;
        }
        // The link phrase is passed as a format argument, so the chosen sentence resource must
        // contain it for the span below to find it.
        String description = getString(resId, instructions);

        FixedSpannableBuilder builder = new FixedSpannableBuilder(description, getPageName());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The link runs the same purchase chain as onGoPurchase, using
                // EditPhoneActivity.this because this code runs inside the anonymous span.
                Observable.just(PurchaseTracker.formatFrom("phone", "settings"))
                        .flatMap(source -> {
                            if (DeviceUtils.isKidsMode()) {
                                return ProHelper.getInstance().launchRxKidsPurchase(EditPhoneActivity.this, source, "/welcome/bindParentPhone");
                            } else {
                                return new PremiumPurchaseFlow<>(EditPhoneActivity.this, PremiumDialog.class, getSupportFragmentManager(),
                                        PremiumDialog.newArguments(6, source))
                                        .start();
                            }
                        })
                        .filter(ok -> ok)
                        .doOnNext(ok -> updatePhoneState(ok))
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                        .subscribe();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the theme accent colour without an underline.
                ds.setColor(ThemeColors.getAccentColor(EditPhoneActivity.this));
                ds.setUnderlineText(false);
            }
        };
        // The span covers the first occurrence of the link phrase in the sentence, from its start
        // index to start plus its length.
        builder.setSpan(clickableSpan, description.indexOf(instructions), description.indexOf(instructions) + instructions.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvExtra.setText(builder);
        // LinkMovementMethod is needed for the TextView to send taps to the ClickableSpan.
        tvExtra.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the verification screen started by onUpdatePhone, is handled. A
        // non-OK result leaves the shown number unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Re-reads and formats the number just as onCreate does, so the screen shows
                    // the newly verified phone.
                    String phone = DeviceUtils.isKidsMode()
                            ? AccountManager.getInstance(this).getBindPhone()
                            : AccountManager.getInstance(this).getPhone();
                    String formatNumber = PhoneFormatter.formatNumber(CountryManager.findCountry(this, CountryManager.parseCountryCode(phone)), phone);
                    if (!formatNumber.startsWith("+")) {
                        formatNumber = "+" + formatNumber;
                    }
                    tvPhone.setText(formatNumber);
                    // The confirmation toast is shown only in kids mode.
                    if (DeviceUtils.isKidsMode()) {
                        ToastUtils.show(this, AppResourceIds.string.kids_phone_updated);
                    }
                }
                break;
        }
    }

    @Override
    public String getPageName() {
        return "EditPhoneActivity";
    }

    @Override
    public String getEventName() {
        return "editPhone";
    }
}
