/*
 * Wraps one TradPlus native ad for the app's ad layer. loadAd requests an ad through TPNative and
 * keeps the loaded custom native ad in tpCustomNativeAd. The banner and splash methods then show
 * that ad through the inner JTTPNativeAdRender, which inflates a layout, fills it from the
 * TradPlus view and registers clickable views. The displayed flag and trackFrom record whether the
 * ad was shown and for which caller, and cached, release and destroy decide from them. A load must
 * succeed before either show method runs, since both dereference tpCustomNativeAd with !!.
 */
package com.zenrimex.cyvabex.ads.tradplus

import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.nativead.NativeAd
import com.zenrimex.cyvabex.ads.AdTracker
import com.zenrimex.cyvabex.ads.NativeAdInterface
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getLayoutInflater
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.TintUtils
import com.cyvabex.R
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.base.bean.TPBaseAd
import com.tradplus.ads.base.common.TPImageLoader
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd
import com.tradplus.ads.open.nativead.NativeAdListener
import com.tradplus.ads.open.nativead.TPNative
import com.tradplus.ads.open.nativead.TPNativeAdRender

import io.reactivex.Observable

class JTTradPlusNativeAd(placementId: String, trackFrom: String) : NativeAdInterface(placementId, trackFrom) {

    companion object

    var tpCustomNativeAd: TPCustomNativeAd? = null

    /**
     * Tracking label: plain "tradplus" when there is no ad or the network name is null or empty,
     * otherwise the name is appended after a dot, so the name "net" gives "tradplus.net".
     */
    val adSource: String
        get() = "tradplus${tpCustomNativeAd?.customNetworkName?.takeIf { it.isNotEmpty() }?.let { ".$it" }.orEmpty()}"

    /**
     * Video is judged from the underlying network object. A Google NativeAd counts when its media
     * content has video, and a Facebook native ad counts when its creative type is VIDEO. Any
     * other type, a null media content or no loaded ad gives false.
     */
    val isVideoAd: Boolean
        get() = tpCustomNativeAd?.customNetworkObj?.run {
            when (this) {
                is NativeAd -> mediaContent?.hasVideoContent()
                is com.facebook.ads.NativeAd -> adCreativeType == com.facebook.ads.NativeAd.AdCreativeType.VIDEO
                else -> false
            }
        } ?: false

    /**
     * Each subscription creates a new TPNative and starts a load. Success emits one empty string
     * and failure emits an error with the SDK message or "unknown error". The stream never
     * completes by itself.
     */
    override fun loadAd(context: Context) = Observable.create<Any?> { e ->
        TPNative(context, placementId).also {
            it.setAdListener(object : NativeAdListener() {
                override fun onAdLoaded(tpAdInfo: TPAdInfo?, tpBaseAd: TPBaseAd?) {
                    // `it` is the TPNative from the enclosing also block, so the ad is read from
                    // the loader and the tpBaseAd argument is ignored.
                    this@JTTradPlusNativeAd.tpCustomNativeAd = it.nativeAd
                    loadOkTimeInMillis = SystemClock.elapsedRealtime()
                    e.onNext("")
                }

                override fun onAdLoadFailed(tpAdError: TPAdError?) {
                    e.onError(Throwable(tpAdError?.errorMsg ?: "unknown error"))
                }
            })
            it.loadAd()
        }

        loadStartTimeInMillis = SystemClock.elapsedRealtime()
        // adSource is read as this line runs, so it reflects whatever tpCustomNativeAd holds then,
        // possibly null, which gives plain "tradplus".
        AdTracker.adLoad("native", adSource, placementId, trackFrom)
    }

    /**
     * Shows the ad on every call, even one already displayed, into a fresh FrameLayout. The layout
     * is the video or image banner and the call-to-action gets the theme color.
     */
    override fun adToBannerView(context: Context, trackFrom: String): Observable<Any?> {
        val adFrameLayout = FrameLayout(context)
        val layoutId = if (isVideoAd) R.layout.layout_tradplus_native_banner_video else R.layout.layout_tradplus_native_banner_image
        tpCustomNativeAd!!.showAd(adFrameLayout, object : JTTPNativeAdRender(context, layoutId) {
            override fun decorateCTA(callToActionView: TextView) {
                callToActionView.setTextColor(context.getAttrColor(R.attr.themeColor))
            }
        }, trackFrom)
        // The last argument is the time from load success to show, so an ad loaded at 10000 ms and
        // shown at 12500 ms reports 2500.
        AdTracker.adShowOk("native", adSource, placementId, trackFrom, SystemClock.elapsedRealtime() - loadOkTimeInMillis)
        displayed = true
        this.trackFrom = trackFrom
        return Observable.just<Any?>(adFrameLayout)
    }

    override fun adToSplashView(context: Context, trackFrom: String): Observable<Any?> {
        val layout = FrameLayout(context).apply { id = R.id.nativeAdView }
        // Only the first display calls showAd and sends a show-ok event. Later calls re-render the
        // existing nativeAdView into this new layout.
        if (!displayed) {
            displayed = true
            if (isVideoAd) {
                // The tag marks video ads for whoever receives the returned layout.
                layout.tag = "VIDEO"
                LogUtils.d("JTAdTracker", "tradplus native ad hasVideoContent=true")
            } else {
                LogUtils.d("JTAdTracker", "tradplus native ad hasVideoContent=false")
            }

            val layoutId = R.layout.layout_tradplus_native_splash
            tpCustomNativeAd!!.showAd(layout, object : JTTPNativeAdRender(context, layoutId) {
                override fun decorateCTA(callToActionView: TextView) {
                    TintUtils.drawFillRoundView(callToActionView)
                }

            }, trackFrom)

            AdTracker.adShowOk("native", adSource, placementId, trackFrom, SystemClock.elapsedRealtime() - loadOkTimeInMillis)
        } else {
            // Already shown once: render the existing native ad view again without re-showing
            val layoutId = R.layout.layout_tradplus_native_splash
            val adRender = object : JTTPNativeAdRender(context, layoutId) {
                override fun decorateCTA(callToActionView: TextView) {
                    TintUtils.drawFillRoundView(callToActionView)
                }
            }
            // renderAdView inflates a new layout each time and moves the reused media or icon
            // views out of their old parent.
            layout.addView(adRender.renderAdView(tpCustomNativeAd!!.nativeAdView))
        }
        this.trackFrom = trackFrom
        return Observable.just<Any?>(layout)
    }

    /**
     * With no ad the answer is false. An empty caller gets true only while the ad is undisplayed,
     * and a named caller gets true only if it matches the last recorded trackFrom. After a show
     * for "home", cached("home") is true and cached("splash") is false.
     */
    override fun cached(trackFrom: String) = when {
        tpCustomNativeAd == null -> Observable.just(false)
        trackFrom.isEmpty() -> Observable.just(!displayed)
        else -> Observable.just(trackFrom == this.trackFrom)
    }

    /**
     * The two non-null branches differ only in their log text. Afterwards cached returns false,
     * and trackFrom keeps its old value.
     */
    override fun destroy(trackFrom: String) = when {
        tpCustomNativeAd == null -> Observable.just(false)
        trackFrom.isEmpty() -> {
            LogUtils.d("JTAdTracker", "destroy tradplus native ad")
            tpCustomNativeAd?.onDestroy()
            tpCustomNativeAd = null
            displayed = false
            Observable.just(true)
        }
        else -> {
            LogUtils.d("JTAdTracker", "release tradplus native ad, from=${trackFrom}")
            tpCustomNativeAd?.onDestroy()
            tpCustomNativeAd = null
            displayed = false
            Observable.just(true)
        }
    }

    /**
     * Completes without emitting unless the ad was displayed and the caller equals the recorded
     * trackFrom; only then does it delegate to destroy, which emits true.
     */
    override fun release(trackFrom: String): Observable<Boolean> = Observable.just(trackFrom)
        .filter { displayed && trackFrom == this.trackFrom }
        .flatMap { destroy(trackFrom) }

    /**
     * Inner so it can read tpCustomNativeAd. Subclasses supply only the call-to-action styling.
     */
    abstract inner class JTTPNativeAdRender(private val context: Context, private val layoutId: Int) : TPNativeAdRender() {

        override fun createAdLayoutView(): ViewGroup {
            val layoutInflater = context.getLayoutInflater()
            // Inflated without a parent; the caller adds the returned group to its own container.
            return layoutInflater.inflate(layoutId, null) as ViewGroup
        }

        abstract fun decorateCTA(callToActionView: TextView)

        override fun renderAdView(view: TPNativeAdView): ViewGroup {
            val adLayoutView = createAdLayoutView()
            this@JTTradPlusNativeAd.run {
                val mainImageView = adLayoutView.findViewById<ImageView>(R.id.tp_mopub_native_main_image)
                // Main media precedence: a media view replaces the placeholder image, else a
                // drawable is set, else the image URL is loaded.
                if (view.mediaView != null) {
                    val layout = mainImageView.layoutParams
                    val parent = mainImageView.parent
                    if (parent != null) {
                        // A view can have only one parent, so the media view is detached first. It
                        // then takes the placeholder's layout params but is appended at the end of
                        // the parent.
                        view.mediaView.parent?.let { (it as ViewGroup).removeView(view.mediaView) }
                        (parent as ViewGroup).removeView(mainImageView)
                        parent.addView(view.mediaView, layout)
                    }
                } else if (view.mainImage != null) {
                    mainImageView.setImageDrawable(view.mainImage)
                } else if (view.mainImageUrl != null) {
                    TPImageLoader.getInstance().loadImage(mainImageView, view.mainImageUrl)
                }

                val iconImageView = adLayoutView.findViewById<ImageView>(R.id.tp_native_icon_image)
                if (view.iconImage != null) {
                    iconImageView.setImageDrawable(view.iconImage)
                } else if (view.iconImageUrl != null) {
                    TPImageLoader.getInstance().loadImage(iconImageView, view.iconImageUrl)
                } else if (view.iconView != null) {
                    val layout = iconImageView.layoutParams
                    val parent = iconImageView.parent
                    if (parent != null) {
                        view.iconView.parent?.let { (it as ViewGroup).removeView(view.iconView) }
                        // Unlike the media view, the icon view is inserted at the placeholder's
                        // index, so it keeps its place among its siblings.
                        val index = (parent as ViewGroup).indexOfChild(iconImageView)
                        parent.removeView(iconImageView)
                        // Gives the substituted icon the placeholder's id so later lookups by that
                        // id still find it.
                        view.iconView.id = R.id.tp_native_icon_image
                        parent.addView(view.iconView, index, layout)
                    }
                }

                val titleView = adLayoutView.findViewById<TextView>(R.id.tp_native_title)
                // Null fields leave the layout's default text in place.
                if (view.title != null) {
                    titleView.text = view.title
                }
                val textView = adLayoutView.findViewById<TextView>(R.id.tp_native_text)
                if (view.subTitle != null) {
                    textView.text = view.subTitle
                }
                val ctaButton = adLayoutView.findViewById<TextView>(R.id.tp_native_cta_btn)
                if (view.callToAction != null) {
                    ctaButton.text = view.callToAction
                    // Styling runs only when call-to-action text exists.
                    decorateCTA(ctaButton)
                }

                val adChoiceImageView = adLayoutView.findViewById<ImageView>(R.id.tp_native_ad_choice)
                if (view.adChoiceImage != null) {
                    adChoiceImageView.setImageDrawable(view.adChoiceImage)
                } else if (view.adChoiceUrl != null) {
                    TPImageLoader.getInstance().loadImage(adChoiceImageView, view.adChoiceUrl)
                }

                val adChoicesContainer = adLayoutView.findViewById<FrameLayout>(R.id.tp_ad_choices_container)
                // Network id "1" only gets the call-to-action registered as clickable
                val clickViewList = tpCustomNativeAd?.customNetworkId != "1"

                setImageView(mainImageView, clickViewList)
                setIconView(iconImageView, clickViewList)
                setTitleView(titleView, clickViewList)
                setSubTitleView(textView, clickViewList)
                // The call-to-action is always passed true, whatever the network.
                setCallToActionView(ctaButton, true)
                setAdChoicesContainer(adChoicesContainer, clickViewList)

            }

            return adLayoutView
        }
    }
}
