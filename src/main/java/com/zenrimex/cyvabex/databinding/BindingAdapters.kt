/*
 * Data-binding adapters that let layout XML attributes set up views: editor actions that click
 * another view, rounded and stroked backgrounds, toolbars, avatars, margins, RecyclerView
 * animators, refresh colors, Lottie animations and drawables. Generated binding code calls each
 * static method when its bound values change. Adapters declared with requireAll = false receive 0,
 * false or null for attributes a layout leaves out, and several methods treat those values as a
 * fallback.
 */
package com.zenrimex.cyvabex.databinding

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.JTMomentDetailSwipeRefreshLayout
import androidx.swiperefreshlayout.widget.JTMomentSwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.utils.TintUtils
import com.zenrimex.cyvabex.utils.ViewUtils
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.expand
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.setActionBar
import com.zenrimex.cyvabex.view.AvatarView
import com.zenrimex.cyvabex.view.JTNameTextView
import com.zenrimex.cyvabex.view.TabLayout
import com.zenrimex.cyvabex.view.VectorCompatTextView
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton
import com.cyvabex.R

object BindingAdapters {

    @JvmStatic
    @BindingAdapter("performActionClick", "editorActionClick")
    fun performActionClick(view: TextView, actionId: Int, clickView: View) {
        // Clicks clickView only when the action id matches and clickView is visible and enabled.
        // Returning performClick's result consumes the action; returning false lets the editor
        // handle it as usual.
        view.setOnEditorActionListener { _, id, _ ->
            if (id == actionId && clickView.visibility == View.VISIBLE && clickView.isEnabled) {
                clickView.performClick()
            } else false
        }
    }

    @JvmStatic
    @BindingAdapter("drawFillRoundView")
    fun drawFillRoundView(view: View, context: Context) {
        // Uses the context from the bound expression rather than the view's own context.
        ProHelper.getInstance().drawFillRoundButton(context, view)
    }

    @JvmStatic
    @BindingAdapter("drawFillRoundViewColor")
    fun drawFillRoundView(view: View, color: Int) {
        ProHelper.getInstance().drawFillRoundButton(view.context, view, color)
    }

    @JvmStatic
    @BindingAdapter("strokeRoundViewWidth", "strokeRoundViewRadius", "strokeColorTint", requireAll = false)
    fun strokeRoundView(view: View, width: Float, radius: Int, color: Int) {
        // A missing or zero color falls back to the theme's themeColor, and a zero width becomes
        // 2. With only strokeRoundViewRadius=8 set, the call is drawStrokeRoundView(view,
        // themeColor, 2f, 8).
        val strokeColor = if (color == 0) {
            view.context.getAttrColor(R.attr.themeColor)
        } else color
        TintUtils.drawStrokeRoundView(view, strokeColor, if (width == 0f) 2f else width, radius)
    }

    @JvmStatic
    @BindingAdapter("drawCircleBackground")
    fun drawCircleBackground(view: View, context: Context) {
        ViewUtils.setCircleBackground(view)
    }

    @JvmStatic
    @BindingAdapter(value = ["showNavigation", "subTitle", "subTitleRes", "navigationIconRes"], requireAll = false)
    fun setupActionBar(toolbar: Toolbar, showNavigation: Boolean, title: String?, titleRes: Int, navigationIconRes: Int) {
        // subTitle is passed as the title argument and subTitleRes as titleRes; attributes left
        // out arrive as false, null and 0.
        toolbar.setActionBar(showNavigation, title, titleRes, navigationIconRes)
    }

    @JvmStatic
    @BindingAdapter(value = ["showNavigation"], requireAll = false)
    fun setupToolbar(toolbar: Toolbar, showNavigation: Boolean) {
        // Only clears the icon; showNavigation=true leaves the toolbar's current icon in place.
        if (!showNavigation) {
            toolbar.navigationIcon = null
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["loadAvatarUrl", "avatar"], requireAll = false)
    fun loadAvatarUrl(view: AvatarView, data: Any) {
        // Calls the load overload that matches the runtime type; for data of any other type, load
        // is not called.
        if (data is ServerGroup) {
            view.load(data)
        } else if (data is Person) {
            view.load(data)
        } else if (data is ServerFriend) {
            view.load(data)
        } else if (data is JTProfileManager) {
            view.load(data)
        }
    }

    @JvmStatic
    @BindingAdapter("progressLoadingButtonDrawableStart")
    fun setDrawableStart(view: ProgressLoadingButton, data: Drawable) {
        view.setVectorCompatTextViewDrawableStart(data)
    }

    @JvmStatic
    @BindingAdapter("marginStart")
    fun setMarginStart(view: View, marginStart: Int) {
        // The view's layout params must be MarginLayoutParams. Assigning them back makes the view
        // request a layout, so the new margin, in pixels as given, takes effect.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = marginStart
        view.layoutParams = params
    }

    @JvmStatic
    @BindingAdapter("supportsChangeAnimations")
    fun setSupportsChangeAnimations(recyclerView: RecyclerView, supportsChangeAnimations: Boolean) {
        // Only turns off change animations, and only on a DefaultItemAnimator; true leaves the
        // animator as it is.
        if (!supportsChangeAnimations) {
            val itemAnimator = recyclerView.itemAnimator
            if (itemAnimator != null && itemAnimator is DefaultItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
            }
        }
    }

    @JvmStatic
    @BindingAdapter("setNoAnimations")
    fun setNoAnimations(recyclerView: RecyclerView, context: Context) {
        // With no animator, add, remove, move and change animations are all off.
        recyclerView.itemAnimator = null
    }

    @JvmStatic
    @BindingAdapter("setDrawable")
    fun setDrawable(view: AppCompatImageView, drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    @JvmStatic
    @BindingAdapter("setSchemeColor")
    fun setSchemeColor(view: SwipeRefreshLayout, color: Int) {
        // Each of these overloads gives the refresh spinner a single color through
        // setColorSchemeColors.
        view.setColorSchemeColors(color)
    }

    @JvmStatic
    @BindingAdapter("setSchemeColor")
    fun setSchemeColor(view: JTMomentSwipeRefreshLayout, color: Int) {
        view.setColorSchemeColors(color)
    }

    @JvmStatic
    @BindingAdapter("setSchemeColor")
    fun setSchemeColor(view: JTMomentDetailSwipeRefreshLayout, color: Int) {
        view.setColorSchemeColors(color)
    }

    @JvmStatic
    @BindingAdapter("setAnimation")
    fun setAnimation(view: LottieAnimationView, animationRes: Int) {
        // Cancels any running animation first, so a value of 0 or less just stops playback, while
        // a positive raw resource id is loaded and played.
        view.cancelAnimation()
        if (animationRes > 0) {
            view.setAnimation(animationRes)
            view.playAnimation()
        }
    }

    @JvmStatic
    @BindingAdapter("showTabLayoutUnreadSmall", requireAll = false)
    fun showTabLayoutUnreadSmall(view: TabLayout, show: Boolean) {
        view.showUnreadSmall(show)
    }

    @JvmStatic
    @BindingAdapter(value = ["setSrcCompat"])
    fun setSrcCompat(view: AppCompatImageView, resId: Int) {
        view.setImageResource(resId)
    }

    @JvmStatic
    @BindingAdapter(value = ["setSrcCompat"])
    fun setSrcCompat(view: AppCompatImageView, drawable: Drawable) {
        view.setImageDrawable(drawable)
    }

    @JvmStatic
    @BindingAdapter(value = ["resId"])
    fun setCitDrawableStart(view: VectorCompatTextView, resId: Int) {
        view.setVectorDrawableStart(resId)
    }

    @JvmStatic
    @BindingAdapter(value = ["resId"])
    fun setCitIconSize(view: VectorCompatTextView, size: Float) {
        // Shares the resId attribute with setCitDrawableStart; binding picks this overload for a
        // Float value, reads it as dp and uses the pixel result for both drawable width and
        // height.
        val px = view.context.dp2px(size)
        view.setDrawableSize(px, px)
    }

    @JvmStatic
    @BindingAdapter("setBackgroundId", requireAll = false)
    fun setBackgroundResource(view: View, resId: Int) {
        // An omitted attribute arrives as 0, which passes this check, and setBackgroundResource(0)
        // removes the background; negative values leave it untouched.
        if (resId >= 0) {
            view.setBackgroundResource(resId)
        }
    }

    @JvmStatic
    @BindingAdapter("clearColorFilter", requireAll = false)
    fun clearColorFilter(view: TabLayout, clear: Boolean) {
        // Clearing works one way only: false does nothing and does not restore a filter.
        if (clear) {
            view.clearIconColorFilter()
        }
    }

    @JvmStatic
    @BindingAdapter("expandTouchArea")
    fun expandTouchArea(view: View, context: Context) {
        view.expand()
    }

    @JvmStatic
    @BindingAdapter("setStatusObject")
    fun setStatusObject(view: JTNameTextView, status: Any?) {
        // The status value is passed on as is, including null.
        view.setStatusObject(status)
    }


}
