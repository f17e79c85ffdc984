/*
 * Wraps one AdMob native ad for a placement and renders it into banner or splash views, with each
 * step exposed as an RxJava observable. loadAd requests an ad and stores it in nativeAd, replacing
 * any previous one. adToBannerView and adToSplashView build a NativeAdView from the stored ad,
 * record the caller's track source and set the inherited displayed flag. cached, release and
 * destroy use nativeAd, displayed and trackFrom to decide whether the ad can still be used for a
 * source and when to free it.
 */
package com.zenrimex.cyvabex.ads.admob;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zenrimex.cyvabex.ads.AdTracker;
import com.zenrimex.cyvabex.ads.NativeAdInterface;
import com.zenrimex.cyvabex.config.JTConfigManager;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.utils.ContextUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import java.util.Objects;

public class AdmobNativeAd extends NativeAdInterface {

    /**
     * The loaded ad, or null before a load and after destroy(); the render methods and
     * isFacebookAd expect it to be set.
     */
    public NativeAd nativeAd;
    /**
     * Zero keeps every tracked source as plain "google"; any other value adds the mediation
     * adapter name to show events.
     */
    public final int biddingType;

    public AdmobNativeAd(String placementId, String trackFrom, int biddingType) {
        super(placementId, trackFrom);
        this.biddingType = biddingType;
    }

    @Override
    public Observable loadAd(Context context) {
        // The subscribe parameters are (context, placementId, trackFrom), so getParamX() is the
        // unit id. The start stamp is set in doOnSubscribe, which fires before this subscribe body
        // runs, so the measured time covers the whole request.
        return Observable.create(new RxObservableOnSubscribe<Object>(context, placementId, trackFrom) {
            @Override
            public void subscribe(ObservableEmitter e) {
                String unitId = (String) getParamX();
                // The loader places AdChoices at bottom-right for right-to-left layouts and at
                // bottom-left otherwise.
                AdLoader.Builder builder = new AdLoader.Builder(getContext(), unitId);
                // On success the previous ad is freed and the new one stored. The load time, ok
                // stamp minus the doOnSubscribe stamp, is tracked, and then the stream emits true
                // and completes.
                AdLoader adLoader = builder.forNativeAd(ad -> {
                            // Replace any previously loaded ad with the new one
                            if (AdmobNativeAd.this.nativeAd != null) {
                                AdmobNativeAd.this.nativeAd.destroy();
                            }
                            AdmobNativeAd.this.nativeAd = ad;
                            loadOkTimeInMillis = SystemClock.elapsedRealtime();
                            AdTracker.adLoadOk("native", getTrackSource(false), (String) getParamX(), (String) getParamY(), loadOkTimeInMillis - loadStartTimeInMillis);
                            e.onNext(true);
                            e.onComplete();
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                LogUtils.d("JTAdTracker", "admob native ad onAdClicked");
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                LogUtils.d("JTAdTracker", "admob native ad onAdFailedToLoad: " + loadAdError.getMessage());
                                // Errors are sent only while the subscriber is still attached; a
                                // disposed load ends without an error.
                                if (!e.isDisposed()) {
                                    e.onError(new Exception(loadAdError.getMessage()));
                                }
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .setAdChoicesPlacement(ContextUtils.isRtl(getContext()) ? NativeAdOptions.ADCHOICES_BOTTOM_RIGHT : NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
                                .build())
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());

                // Load tracking always reports "google", because getTrackSource(false) ignores
                // biddingType.
                AdTracker.adLoad("native", getTrackSource(false), (String) getParamX(), (String) getParamY());
            }
        }).doOnSubscribe(disposable -> loadStartTimeInMillis = SystemClock.elapsedRealtime());
    }

    @Override
    public Observable adToBannerView(Context context, String trackFrom) {
        // The source is stored first so that cached() and release() later match against the source
        // this view was built for. Show tracking here runs on every render, unlike the splash
        // path.
        return Observable.just(trackFrom)
                .doOnNext(s -> AdmobNativeAd.this.trackFrom = s)
                .zipWith(Observable.just(context), (s, context1) -> context1)
                .map(context1 -> {
                    // An ad with video content gets the video banner layout; an ad without media
                    // content or with only images gets the image layout.
                    View nativeAdLayout = View.inflate(context1, null != nativeAd.getMediaContent() && nativeAd.getMediaContent().hasVideoContent() ? R.layout.layout_admob_native_banner_video : R.layout.layout_admob_native_banner_image, null);
                    ImageView iconImg = nativeAdLayout.findViewById(R.id.native_ad_icon_view);
                    TextView titleTv = nativeAdLayout.findViewById(R.id.native_ad_title);
                    TextView descTv = nativeAdLayout.findViewById(R.id.native_ad_body);
                    MediaView mediaView = nativeAdLayout.findViewById(R.id.native_ad_media);
                    TextView ctaBtn = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
                    // For ads served through the Facebook adapter the headline is not shown and
                    // the advertiser name fills the title. Headline, icon and body are also not
                    // registered with the NativeAdView.
                    boolean isFacebook = isFacebookAd();
                    if (!isFacebook) {
                        titleTv.setText(nativeAd.getHeadline());
                    }
                    mediaView.setMediaContent(nativeAd.getMediaContent());
                    // A missing body hides the text but keeps its space (INVISIBLE), while a
                    // missing icon collapses its view (GONE).
                    if (null != nativeAd.getBody()) {
                        descTv.setText(nativeAd.getBody());
                    } else {
                        descTv.setVisibility(View.INVISIBLE);
                    }
                    if (null != nativeAd.getCallToAction()) {
                        ctaBtn.setText(nativeAd.getCallToAction());
                        ctaBtn.setTextColor(ExtendContextKt.getAttrColor(context1, R.attr.themeColor));
                    } else {
                        ctaBtn.setVisibility(View.INVISIBLE);
                    }
                    if (null != nativeAd.getIcon() && nativeAd.getIcon().getDrawable() != null) {
                        iconImg.setImageDrawable(nativeAd.getIcon().getDrawable());
                    } else {
                        iconImg.setVisibility(View.GONE);
                    }
                    if (isFacebook) {
                        if (null != nativeAd.getAdvertiser()) {
                            titleTv.setText(nativeAd.getAdvertiser());
                        } else {
                            titleTv.setVisibility(View.INVISIBLE);
                        }
                    }
                    // The media view and call-to-action are registered for every ad; the other
                    // asset views are registered only for ads not served by Facebook.
                    NativeAdView nativeAdView = new NativeAdView(context1);
                    if (!isFacebook) {
                        nativeAdView.setHeadlineView(titleTv);
                        nativeAdView.setIconView(iconImg);
                        nativeAdView.setBodyView(descTv);
                    }
                    nativeAdView.setMediaView(mediaView);
                    nativeAdView.setCallToActionView(ctaBtn);
                    // The ad is bound after the asset views are registered, so the binding covers
                    // them.
                    nativeAdView.setNativeAd(nativeAd);
                    // The banner fills the parent's width and wraps its height.
                    nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    nativeAdView.addView(nativeAdLayout);
                    return nativeAdView;
                })
                .map(view -> (View) view)
                .doOnNext(view -> AdTracker.adShowOk("native", getTrackSource(true), placementId, AdmobNativeAd.this.trackFrom, SystemClock.elapsedRealtime() - loadOkTimeInMillis))
                .doOnNext(view -> displayed = true);
    }

    /**
     * Builds a full-screen splash view from the stored ad with the same Facebook rules as the
     * banner. It uses one layout for both image and video ads and fills both dimensions.
     */
    @Override
    public Observable adToSplashView(Context context, String trackFrom) {
        return Observable.just(trackFrom)
                .doOnNext(s -> AdmobNativeAd.this.trackFrom = s)
                .zipWith(Observable.just(context), (s, context1) -> context1)
                .map(context1 -> {
                    View nativeAdLayout = View.inflate(context1, R.layout.layout_admob_native_splash, null);
                    MediaView mediaView = nativeAdLayout.findViewById(R.id.native_ad_media);
                    ImageView iconImg = nativeAdLayout.findViewById(R.id.native_ad_icon);
                    TextView titleTv = nativeAdLayout.findViewById(R.id.native_ad_title);
                    TextView descTv = nativeAdLayout.findViewById(R.id.native_ad_body);
                    TextView ctaBtn = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
                    boolean isFacebook = isFacebookAd();
                    if (!isFacebook) {
                        titleTv.setText(nativeAd.getHeadline());
                    }
                    mediaView.setMediaContent(nativeAd.getMediaContent());
                    if (null != nativeAd.getBody()) {
                        descTv.setText(nativeAd.getBody());
                    } else {
                        descTv.setVisibility(View.INVISIBLE);
                    }
                    if (null != nativeAd.getCallToAction()) {
                        ctaBtn.setText(nativeAd.getCallToAction());
                        TintUtils.drawFillRoundView(ctaBtn);
                    } else {
                        ctaBtn.setVisibility(View.INVISIBLE);
                    }
                    if (null != nativeAd.getIcon() && nativeAd.getIcon().getDrawable() != null) {
                        iconImg.setImageDrawable(nativeAd.getIcon().getDrawable());
                    } else {
                        iconImg.setVisibility(View.GONE);
                    }
                    if (isFacebook) {
                        if (null != nativeAd.getAdvertiser()) {
                            titleTv.setText(nativeAd.getAdvertiser());
                        } else {
                            titleTv.setVisibility(View.INVISIBLE);
                        }
                    }
                    NativeAdView nativeAdView = new NativeAdView(context1);
                    nativeAdView.setId(R.id.nativeAdView);
                    if (!isFacebook) {
                        nativeAdView.setHeadlineView(titleTv);
                        nativeAdView.setIconView(iconImg);
                        nativeAdView.setBodyView(descTv);
                    }
                    nativeAdView.setMediaView(mediaView);
                    // For Facebook-adapter ads the call-to-action is left unregistered when
                    // JTConfigManager.disableFBLaunchAdClick() is true; all other ads register it.
                    if (!isFacebook || !JTConfigManager.disableFBLaunchAdClick()) {
                        nativeAdView.setCallToActionView(ctaBtn);
                    }
                    nativeAdView.setNativeAd(nativeAd);
                    nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    nativeAdView.addView(nativeAdLayout);
                    return nativeAdView;
                })
                .map(view -> (View) view)
                .doOnNext(new Consumer<View>() {
                    @Override
                    public void accept(View view) {
                        MediaContent mediaContent = nativeAd.getMediaContent();
                        boolean hasVideoContent = null != mediaContent && mediaContent.hasVideoContent();
                        LogUtils.d("JTAdTracker", "admob native ad hasVideoContent=" + hasVideoContent);
                        // Image ads return here unchanged; only video ads get the "VIDEO" tag and
                        // lifecycle callbacks.
                        if (!hasVideoContent) return;

                        view.setTag("VIDEO");

                        // These callbacks only log; they change no state or tracking.
                        mediaContent.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                            @Override
                            public void onVideoStart() {
                                super.onVideoStart();
                                LogUtils.d("JTAdTracker", "admob native ad onVideoStart");
                            }

                            @Override
                            public void onVideoEnd() {
                                super.onVideoEnd();
                                LogUtils.d("JTAdTracker", "admob native ad onVideoEnd");
                            }
                        });
                    }
                })
                .doOnNext(view -> {
                    // A show is tracked only on the first render; rendering an ad already marked
                    // displayed sends no further show event.
                    if (!displayed) {
                        AdTracker.adShowOk("native", getTrackSource(true), placementId, AdmobNativeAd.this.trackFrom, SystemClock.elapsedRealtime() - loadOkTimeInMillis);
                    }
                })
                .doOnNext(view -> displayed = true);
    }

    /**
     * No ad gives false. With an empty source the answer is whether the ad is still unshown. With
     * a source, it is whether that source matches the one last stored, whatever the display state.
     * E.g. after adToBannerView(ctx, "home"), cached("home") is true, while cached("splash") and
     * cached("") are false.
     */
    @Override
    public Observable cached(String trackFrom) {
        if (null == nativeAd) return Observable.just(false);

        if (TextUtils.isEmpty(trackFrom)) {
            return Observable.just(!displayed);
        } else {
            return Observable.just(trackFrom.equals(AdmobNativeAd.this.trackFrom));
        }
    }

    /**
     * The ad is freed as soon as this is called, not on subscription; the emitted value only
     * reports whether an ad was held. The source is used only in the log message.
     */
    @Override
    public Observable destroy(String trackFrom) {
        if (null == nativeAd) return Observable.just(false);

        if (TextUtils.isEmpty(trackFrom)) {
            LogUtils.d("JTAdTracker", "destroy admob native ad");
        } else {
            LogUtils.d("JTAdTracker", "release admob native ad, from=" + trackFrom);
        }

        nativeAd.destroy();
        nativeAd = null;
        displayed = false;
        return Observable.just(true);
    }

    /**
     * Frees the ad only if it has been displayed and was last rendered for the given source;
     * otherwise the stream completes with no item and the ad is kept. The filters run on
     * subscription, so they see the state at that time.
     */
    @Override
    public Observable release(String trackFrom) {
        return Observable.just(trackFrom)
                .filter(s -> displayed)
                .filter(s -> trackFrom.equals(AdmobNativeAd.this.trackFrom))
                .flatMap(s -> destroy(AdmobNativeAd.this.trackFrom));
    }

    /**
     * An ad counts as Facebook when its mediation adapter class name contains "Facebook"; missing
     * response info or an empty name gives false.
     */
    public final boolean isFacebookAd() {
        ResponseInfo responseInfo = nativeAd.getResponseInfo();
        if (responseInfo == null) return false;
        String mediationAdapterClassName = responseInfo.getMediationAdapterClassName();
        if (TextUtils.isEmpty(mediationAdapterClassName)) return false;
        return mediationAdapterClassName.contains("Facebook");
    }

    /**
     * Load events and ads with biddingType 0 report "google". Show events for bidding ads report
     * "google." followed by the adapter class name, and requireNonNull throws if the ad has no
     * response info.
     */
    public final String getTrackSource(boolean isShow) {
        if (!isShow || biddingType == 0) {
            return "google";
        }
        return "google." + Objects.requireNonNull(nativeAd.getResponseInfo()).getMediationAdapterClassName();
    }
}
