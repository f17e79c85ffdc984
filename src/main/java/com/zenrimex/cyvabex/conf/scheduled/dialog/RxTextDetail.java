/*
 * Shows a TextDetailDialogFragment holding a text and exposes the dialog's results as an RxJava
 * Observable. The Builder captures the host fragment's child FragmentManager, the content and a
 * tag. The constructor wraps the fragment lookup in a Lazy, so the dialog is found by tag, or
 * created, only when request() first needs it. Each request() call attaches a new PublishSubject
 * to that dialog, shows it under the tag and relays whatever the dialog pushes into the subject.
 */
package com.zenrimex.cyvabex.conf.scheduled.dialog;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxTextDetail {

    /**
     * Placeholder item that starts the chain in request(); its value is never read.
     */
    public static final Object TRIGGER = new Object();

    public final String fragmentTag;
    public final String content;

    public final Lazy mRxFragment;
    public final FragmentManager fm;

    public RxTextDetail(Builder builder) {
        this.fm = builder.fm;
        // Only the holder is built here; content and fragmentTag are read when get() first runs,
        // so assigning them below is still in time.
        this.mRxFragment = getLazySingleton();

        this.fragmentTag = builder.fragmentTag;
        this.content = builder.content;
    }

    public final Lazy getLazySingleton() {
        return new Lazy() {
            public TextDetailDialogFragment fragment;

            @Override
            public synchronized TextDetailDialogFragment get() {
                // Lookup and creation happen once per RxTextDetail; because get() is synchronized,
                // concurrent callers receive the same fragment.
                if (fragment == null) {
                    fragment = getFragment();
                }
                return fragment;
            }
        };
    }

    public final TextDetailDialogFragment getFragment() {
        TextDetailDialogFragment textDetailDialogFragment = findFragment();
        boolean isNewInstance = (textDetailDialogFragment == null);
        // A dialog already registered under the tag is reused with its existing arguments; only a
        // newly created one gets the content, under the key extra_content.
        if (isNewInstance) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_content", content);
            textDetailDialogFragment = new TextDetailDialogFragment();
            textDetailDialogFragment.setArguments(bundle);
        }
        return textDetailDialogFragment;
    }


    public final TextDetailDialogFragment findFragment() {
        return (TextDetailDialogFragment) fm.findFragmentByTag(fragmentTag);
    }

    public Observable request() {
        // Each subscription installs a fresh subject on the dialog before show(), then flatMaps to
        // the subject the dialog returns, so items come only from what the dialog publishes after
        // that point.
        return Observable.just(TRIGGER)
                .flatMap(trigger -> Observable.just((TextDetailDialogFragment) mRxFragment.get())
                        .doOnNext(textDetailDialogFragment
                                -> textDetailDialogFragment.setPublishSubject(PublishSubject.create()))
                        .doOnNext(textDetailDialogFragment
                                -> textDetailDialogFragment.show(fm, fragmentTag))
                        .flatMap(textDetailDialogFragment
                                -> textDetailDialogFragment.getPublishSubject()));
    }

    public static class Builder {

        /**
         * The default tag is the number of milliseconds since boot at the moment the builder is
         * created.
         */
        public String fragmentTag = String.valueOf(SystemClock.elapsedRealtime());
        public String content;

        public final FragmentManager fm;

        public Builder(Fragment fragment) {
            // Uses the child FragmentManager, so the dialog is attached to the host fragment
            // rather than to its activity.
            this.fm = fragment.getChildFragmentManager();
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public RxTextDetail build() {
            return new RxTextDetail(this);
        }

    }

    /**
     * Returns the same instance each time {@link #get()} is called.
     * <p>
     * This allows allocation to be deferred until the value is needed, but only allocated once.
     *
     * @param <T> type of instance to allocate
     */
    public interface Lazy<T> {
        T get();
    }

}
