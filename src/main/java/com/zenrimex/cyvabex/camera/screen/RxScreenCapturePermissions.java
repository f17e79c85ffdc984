/*
 * Obtains screen-capture permission as an Observable by attaching a headless
 * JTScreenCapturePermissionFragment to the given fragment's child FragmentManager. The fragment is
 * found by tag or created, lazily on first use. request installs a fresh subject, subscribes to
 * it, then starts the system prompt.
 */
package com.zenrimex.cyvabex.camera.screen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxScreenCapturePermissions {


    public interface Lazy<V> {
        V get();
    }

    public Lazy<JTScreenCapturePermissionFragment> mRxPermissionsFragment;

    public RxScreenCapturePermissions(Fragment fragment) {
        mRxPermissionsFragment = getLazySingleton(fragment.getChildFragmentManager());
    }

    public final Lazy<JTScreenCapturePermissionFragment> getLazySingleton(final FragmentManager fragmentManager) {
        return new Lazy<JTScreenCapturePermissionFragment>() {

            private JTScreenCapturePermissionFragment rxPermissionsFragment;

            @Override
            public synchronized JTScreenCapturePermissionFragment get() {
                if (rxPermissionsFragment == null) {
                    rxPermissionsFragment = getRxPermissionsFragment(fragmentManager);
                }
                return rxPermissionsFragment;
            }

        };
    }

    public final JTScreenCapturePermissionFragment getRxPermissionsFragment(FragmentManager fragmentManager) {
        JTScreenCapturePermissionFragment rxPermissionsFragment = findRxPermissionsFragment(fragmentManager);
        boolean isNewInstance = rxPermissionsFragment == null;
        if (isNewInstance) {
            rxPermissionsFragment = new JTScreenCapturePermissionFragment();
            // commitNow adds the fragment synchronously so it can be used immediately, and the
            // state-loss variant allows the add after state is saved.
            fragmentManager
                    .beginTransaction()
                    .add(rxPermissionsFragment, "RxScreenCapturePermissions")
                    .commitNowAllowingStateLoss();
        }
        return rxPermissionsFragment;
    }

    public final JTScreenCapturePermissionFragment findRxPermissionsFragment(FragmentManager fragmentManager) {
        return (JTScreenCapturePermissionFragment) fragmentManager.findFragmentByTag("RxScreenCapturePermissions");
    }

    public Observable request() {
        mRxPermissionsFragment.get().setPublicSubject(PublishSubject.create());
        // autoConnect(0) subscribes at once and replay caches emissions. A result emitted before
        // the caller subscribes, such as an immediate failure inside requestPermissions, is
        // therefore still delivered.
        Observable result = mRxPermissionsFragment.get().getPublishSubject().replay().autoConnect(0);
        mRxPermissionsFragment.get().requestPermissions();

        return result;
    }

}
