/*
 * Handles several callbacks of the phone login fragment, chosen by an action code. Each branch
 * runs one step on the fragment and returns Unit. The handled codes are 4, 5, 10, 12, 13, 15, 17
 * and 18, and any other code throws. Most branches only cast the argument and do not read it, yet
 * an argument of the wrong type for its code still throws ClassCastException.
 */
package unnamed;



import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import io.reactivex.disposables.Disposable;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;

import kotlin.Unit;

import com.zenrimex.cyvabex.utils.ToastUtils;

import com.zenrimex.cyvabex.base.BaseActivity;


import org.greenrobot.eventbus.Subscribe;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillManager;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.account.CountryListNavActivity;
import com.zenrimex.cyvabex.ui.login.PhoneLoginNavFragment;
import com.cyvabex.kids.android.R;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * One function object shared by many callbacks of the phone login fragment. action chooses the
 * branch, and the type of o depends on that branch: Boolean, View, Throwable, Integer or
 * Disposable.
 */
public final class PhoneLoginCallback implements Function1 {
    public final int action;
    public final PhoneLoginNavFragment fragment;

    public PhoneLoginCallback(final PhoneLoginNavFragment fragment, final int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object o) {
        final Action emptyAction = Functions.EMPTY_ACTION;
        final Consumer emptyConsumer = Functions.emptyConsumer();
        final Unit unit = Unit.INSTANCE;

        switch (this.action) {
            // An unknown code fails at once with its number. For example, action 7 throws "kind
            // 7".
            default: throw new IllegalStateException("kind " + action);
            case 18: {
                final Boolean b = (Boolean)o;
                // Cases 18 and 15 behave the same way: the fragment's emptyText is saved under
                // "loginToken" only when it is non-empty. An empty string saves nothing.
                if (this.fragment.emptyText.length() > 0) {
                    JTProfileManager.getInstance().save(this.fragment.emptyText, "loginToken");
                    return unit;
                }
                return unit;
            }


            case 13: {
                final Boolean b = (Boolean)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;
                // Continues with the fragment's track-path login.
                this.fragment.loginWithTrackPath();
                return unit;
            }
            case 12: {
                final Boolean b = (Boolean)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;
                final FragmentActivity activity2 = this.fragment.requireActivity();
                final String sessionId = this.fragment.getTrackFromPath();
                // Analytics are flushed before the user is logged in with the fragment's activity,
                // so pending events are sent first. requireActivity throws if the fragment is
                // detached.
                Analytics2.INSTANCE.flush();
                TurboLinkManager.INSTANCE.loginUser(activity2);
                return unit;
            }
            case 17: {
                final Boolean b = (Boolean)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;
                // Navigates to the feedback destination without arguments.
                this.fragment.navigate(R.id.action_login_phone_login_to_feedback, null);
                return unit;
            }
            case 15: {
                final Boolean b = (Boolean)o;
                if (this.fragment.emptyText.length() > 0) {
                    JTProfileManager.getInstance().save(this.fragment.emptyText, "loginToken");
                    return unit;
                }
                return unit;
            }
            case 10: {
                final Boolean b = (Boolean)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;
                // The autofill API exists only from API 26 (O). On those versions the current
                // autofill context is committed before login, and a null manager is skipped.
                if (SdkUtils.isAtLeast(Build.VERSION_CODES.O)) {
                    final Context requireContext = this.fragment.requireContext();
                    final AutofillManager manager = NetworkUtils.getAutofillManager(requireContext);
                    if (manager != null) {
                        manager.commit();
                    }
                }
                this.fragment.loginWithTrackPath();
                return unit;
            }
            case 5: {
                final Throwable t = (Throwable)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;
                // Both an error (case 5) and an integer result (case 4) return the fragment to its
                // idle state.
                this.fragment.setIdleState();
                return unit;
            }
            case 4: {
                final Integer n = (Integer)o;
                final KProperty[] delegatedProperties = PhoneLoginNavFragment.$$delegatedProperties;
                this.fragment.setIdleState();
                return unit;
            }


        }
    }
}
