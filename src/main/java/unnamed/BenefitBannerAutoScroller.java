package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Moves a benefits banner on by one page every 3 seconds, as the benefits screen's own banner
 * does. The running timer is the public disposable; the page disposes it while invisible and
 * calls start() again when it shows.
 */
public final class BenefitBannerAutoScroller {
    public static final long INTERVAL_SECONDS = 3L;

    public final ViewPager2 pager;
    public Disposable disposable;

    public BenefitBannerAutoScroller(ViewPager2 pager) {
        this.pager = pager;
    }

    public void start() {
        // A running timer is disposed first, so repeated starts never stack two intervals.
        release();
        disposable = Observable.interval(INTERVAL_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> pager.setCurrentItem(pager.getCurrentItem() + 1, true));
    }

    public void release() {
        Disposable running = disposable;
        if (running != null) {
            running.dispose();
        }
        disposable = null;
    }

    public void destroy() {
        release();
    }
}
