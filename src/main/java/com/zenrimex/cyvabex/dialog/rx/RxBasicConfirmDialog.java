/*
 * Shows a BasicConfirmDialogFragment and exposes its answer as an RxJava stream of Boolean values.
 * Builder collects the display options, and the constructor copies them into final fields and
 * wraps fragment creation in a cached Lazy. Each subscription to request() first checks the
 * FragmentManager for a fragment under the tag. If none is attached, it takes the cached fragment,
 * gives it a fresh PublishSubject, shows it and relays what that subject emits. The options are
 * packed into a Bundle only when no tagged fragment already exists.
 */
package com.zenrimex.cyvabex.dialog.rx;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxBasicConfirmDialog {

    /**
     * Placeholder emitted once per subscription only to start the chain in request(); its identity
     * and contents are never read.
     */
    public static final Object TRIGGER = new Object();

    public final String fragmentTag;

    public final FragmentManager fm;

    /**
     * Creates the BasicConfirmDialogFragment on its first get() and hands back that same instance
     * to every later request() on this object.
     */
    public final Lazy mRxFragment;

    public final String title;

    public final float titleTextSize;

    public final CharSequence message;

    public final int gravity;

    public final boolean cancelable;

    public final String confirmText;

    public final String cancelText;

    public final int btnColor;

    public final int cuteTopIconRes;

    public final ConfirmDialogButtonClickFunction buttonClickFunction;

    public final ConfirmDialogCustomPanelFunction customPanelFunction;

    public RxBasicConfirmDialog(Builder builder) {
        this.fm = builder.fm;
        this.mRxFragment = getLazySingleton();
        this.fragmentTag = builder.fragmentTag;
        this.title = builder.title;
        this.titleTextSize = builder.titleTextSize;
        this.message = builder.message;
        this.gravity = builder.gravity;
        this.confirmText = builder.confirmText;
        this.cancelable = builder.cancelable;
        this.cancelText = builder.cancelText;
        this.btnColor = builder.btnColor;
        this.cuteTopIconRes = builder.cuteTopIconRes;
        this.buttonClickFunction = builder.buttonClickFunction;
        this.customPanelFunction = builder.customPanelFunction;
    }

    /**
     * Nothing runs until subscription, and each subscriber causes one tag lookup and at most one
     * show. The stream completes empty when a fragment with the tag is attached. Otherwise it
     * mirrors the observable from getPublishSubject and completes only when that observable does.
     */
    public Observable<Boolean> request() {

        return Observable.just(TRIGGER)
                .flatMap(it -> Observable.just(true)
                        .flatMap(ignored -> {
                            // A dialog with this tag is already showing
                            if (findFragment() != null) {
                                // Emitting nothing skips the subject swap and the show below, so a
                                // second subscriber cannot stack a duplicate dialog or replace the
                                // subject of the one on screen.
                                return Observable.empty();
                            } else {
                                // The cast is needed because Lazy.get() returns Object. The
                                // subject is replaced before show() so the fragment already holds
                                // a subject when it becomes visible.
                                return Observable.just((BasicConfirmDialogFragment) mRxFragment.get());
                            }
                        })
                        .doOnNext(fragment -> fragment.setPublishSubject(PublishSubject.create()))
                        .doOnNext(fragment -> fragment.show(fm, fragmentTag))
                        .flatMap(BasicConfirmDialogFragment::getPublishSubject));
    }

    public final Lazy getLazySingleton() {
        return new Lazy() {
            public BasicConfirmDialogFragment fragment;

            // get() is synchronized, so concurrent first callers receive one instance and
            // getFragment() runs at most once per Lazy.
            @Override
            public synchronized BasicConfirmDialogFragment get() {
                if (fragment == null) {
                    fragment = getFragment();
                }
                return fragment;
            }
        };
    }

    /**
     * Returns a fragment already registered under the tag unchanged. Otherwise it builds a new one
     * whose arguments carry every option, with the two Parcelable functions passed through the
     * Bundle as they are.
     */
    public final BasicConfirmDialogFragment getFragment() {

        BasicConfirmDialogFragment fragment = findFragment();
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_title", title);
            bundle.putFloat("extra_title_text_size", titleTextSize);
            bundle.putCharSequence("extra_message", message);
            bundle.putInt("extra_gravity", gravity);
            bundle.putBoolean("extra_cancelable", cancelable);
            bundle.putString("extra_confirm", confirmText);
            bundle.putString("extra_cancel", cancelText);
            bundle.putParcelable("button_click_function", buttonClickFunction);
            bundle.putParcelable("custom_panel_function", customPanelFunction);
            // -1 is the Builder's unset marker, so in that case the key is left out of the
            // arguments.
            if(btnColor != -1){
                bundle.putInt("arg_btn_color", btnColor);
            }
            // 0 is the Builder's default meaning no icon, so the key is omitted.
            if(cuteTopIconRes != 0){
                bundle.putInt("extra_cute_top_icon", cuteTopIconRes);
            }
            fragment = new BasicConfirmDialogFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public final BasicConfirmDialogFragment findFragment() {
        // Returns null when no fragment holds the tag. It throws ClassCastException if a fragment
        // of another type holds it.
        return (BasicConfirmDialogFragment) fm.findFragmentByTag(fragmentTag);
    }

    public interface Lazy {
        Object get();
    }

    public static class Builder {

        public final FragmentManager fm;

        public String title;

        /**
         * -1 is written to the arguments as is whenever no size has been assigned.
         */
        public float titleTextSize = -1;

        public CharSequence message;

        public int gravity = Gravity.CENTER;

        public boolean cancelable = true;

        public String confirmText;

        public String cancelText;

        public int btnColor = -1;

        public int cuteTopIconRes = 0;

        /**
         * Defaults to the milliseconds since boot at the time the Builder is created, so two
         * builders get different tags only if they are made in different milliseconds. A fixed tag
         * lets request() detect a dialog already shown under that tag.
         */
        public String fragmentTag = String.valueOf(SystemClock.elapsedRealtime());

        public ConfirmDialogButtonClickFunction buttonClickFunction;

        public ConfirmDialogCustomPanelFunction customPanelFunction;

        /**
         * Uses the child manager, so the dialog is attached to this fragment rather than to its
         * activity.
         */
        public Builder(Fragment fragment) {
            this.fm = fragment.getChildFragmentManager();
        }

        public Builder(FragmentActivity activity) {
            this.fm = activity.getSupportFragmentManager();
        }

        public Builder(FragmentManager fm) {
            this.fm = fm;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButtonText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setNegativeButtonText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setBtnColor(@ColorInt int btnColor) {
            this.btnColor = btnColor;
            return this;
        }

        public Builder setCuteTopIconRes(int cuteTopIconRes) {
            this.cuteTopIconRes = cuteTopIconRes;
            return this;
        }

        public Builder setFragmentTag(String tag) {
            this.fragmentTag = tag;
            return this;
        }

        public Builder setButtonClickFunction(ConfirmDialogButtonClickFunction function) {
            this.buttonClickFunction = function;
            return this;
        }

        public Builder setCustomPanelFunction(ConfirmDialogCustomPanelFunction function) {
            this.customPanelFunction = function;
            return this;
        }

        public RxBasicConfirmDialog build() {
            return new RxBasicConfirmDialog(this);
        }

    }

}
