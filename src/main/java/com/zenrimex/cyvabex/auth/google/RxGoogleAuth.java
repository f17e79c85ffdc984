/*
 * Exposes Google sign-in as an Observable for a host fragment. It keeps one GoogleAuthFragment as
 * a child of the host, looked up by tag or added on demand. request() gives that fragment a fresh
 * PublishSubject, starts sign-in, and returns the subject. A PublishSubject replays nothing, so
 * the caller has to subscribe before the sign-in result comes back.
 */
package com.zenrimex.cyvabex.auth.google;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxGoogleAuth {
    public final Lazy mRxFragment;

    public RxGoogleAuth(Fragment fragment) {
        // Using the child fragment manager ties the helper fragment to the host fragment rather
        // than to the activity.
        mRxFragment = getLazySingleton(fragment.getChildFragmentManager());
    }

    public final Lazy getLazySingleton(final FragmentManager fragmentManager) {
        return new Lazy() {
            public GoogleAuthFragment fragment;

            @Override
            public synchronized GoogleAuthFragment get() {
                // The fragment is looked up again when it is not cached or no longer added, for
                // example after GoogleAuthFragment removes itself once a result arrives.
                // synchronized keeps two concurrent callers from adding two fragments.
                if (fragment == null || !fragment.isAdded()) {
                    fragment = getRxFragment(fragmentManager);
                }
                return fragment;
            }
        };
    }

    public final GoogleAuthFragment getRxFragment(FragmentManager fragmentManager) {
        GoogleAuthFragment rxPermissionsFragment = findRxFragment(fragmentManager);
        boolean isNewInstance = rxPermissionsFragment == null;
        if (isNewInstance) {
            rxPermissionsFragment = new GoogleAuthFragment();
            fragmentManager
                    .beginTransaction()
                    .add(rxPermissionsFragment, "JTAuth.Google")
                    .commitNowAllowingStateLoss();
        }
        return rxPermissionsFragment;
    }

    public final GoogleAuthFragment findRxFragment(FragmentManager fragmentManager) {
        // The tag must match the one used in getRxFragment.
        return (GoogleAuthFragment) fragmentManager.findFragmentByTag("JTAuth.Google");
    }

    public Observable request() {
        ((GoogleAuthFragment) mRxFragment.get()).setPublicSubject(PublishSubject.create());
        ((GoogleAuthFragment) mRxFragment.get()).onLogin();
        // The three get calls return the same fragment while it stays added, so the returned
        // subject is the one set above.
        return ((GoogleAuthFragment) mRxFragment.get()).getPublishSubject();
    }

    public interface Lazy<V> {
        V get();
    }

}
