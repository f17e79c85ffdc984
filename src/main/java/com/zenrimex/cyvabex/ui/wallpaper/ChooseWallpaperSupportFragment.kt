/*
 * Lets the user pick a chat wallpaper for one person and saves it on Done. onCreate maps the
 * current wallpaper name from the arguments to a checked index, which saved state may override,
 * and the adapter starts from that index. Clicks move the index and rebuild the menu, which
 * enables Done only when the choice differs from the current name. Done logs a tracking event,
 * stores the choice for the person's uid and pops back to the chat fragment.
 */
package com.zenrimex.cyvabex.ui.wallpaper

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.db.MessageChatHelpers
import com.zenrimex.cyvabex.events.ImTracker
import com.zenrimex.cyvabex.events.newIMBackgroundResult
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportChooseWallpaperBinding

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ChooseWallpaperSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_choose_wallpaper), OnItemClickListener {

    val binding: FragmentSupportChooseWallpaperBinding by FragmentViewDataBindingProperty()

    /**
     * Built once on first access, which needs an attached context, and then reused for lookups,
     * the adapter and the Done action.
     */
    val wallpaperList by lazy { getWallpaperList(requireContext()) }

    /**
     * The name the chat currently uses, taken from the arguments; Done is enabled only when the
     * checked item's name differs from it.
     */
    private var currentResourceLargeName: String? = null
    /**
     * Index into wallpaperList; 0 is the default background, which Done saves as an empty name.
     */
    private var checkedAdapterPosition = 0

    override fun getSupportToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentResourceLargeName = requireArguments().getString("extra_current_resource_large_name")
        // Takes the first matching entry; if no entry matches, for example when the argument is
        // absent, the index stays 0.
        for (i in wallpaperList.indices) {
            if (currentResourceLargeName == wallpaperList[i].resourceLargeName) {
                checkedAdapterPosition = i
                break
            }
        }
        // A position saved before recreation takes precedence over the one derived from the
        // arguments.
        if (savedInstanceState != null) {
            checkedAdapterPosition = savedInstanceState.getInt(EXTRA_CHECKED_ADAPTER_POSITION, checkedAdapterPosition)
        }
    }

    override fun onViewCreatedSupport(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // The adapter gets the starting index so it can draw the check mark, and its clicks come
        // back to onItemClick.
        ChooseWallpaperAdapter(wallpaperList, checkedAdapterPosition).also {
            it.onItemClickListener = this
        }.bindToRecyclerView(binding.recyclerView)
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        binding.toolbar.inflateMenu(R.menu.menu_done)
        clicksMenuItem(menu.findItem(R.id.action_done)!!) {
            val person = BundleCompat.getParcelable(requireArguments(), "arg_person", Person::class.java)!!
            // Position 0 yields an empty name, which the tracker reports as "wallpaper"; any other
            // position, say 3, yields that item's large name, here
            // theme_background_personality_christmas.
            val resourceLargeName = (if (checkedAdapterPosition == 0) "" else wallpaperList[checkedAdapterPosition].resourceLargeName)!!
            val imBackgroundName = resourceLargeName.ifBlank { "wallpaper" }
            val value = ImTracker.person2value(person)
            newIMBackgroundResult(value, "wallpaper", imBackgroundName, "ok")
            // Stores the name keyed by the person's uid; the default background is stored as an
            // empty string.
            MessageChatHelpers.addOrUpdateBackground(
                requireContext(),
                person.uid,
                resourceLargeName.ifBlank { "" }
            )
            popTo(ChatSupportFragment::class.java, false)
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        menu.findItem(R.id.action_done)!!.also { actionDone ->
            val changeWallpaper = wallpaperList[checkedAdapterPosition].resourceLargeName != currentResourceLargeName
            val done = AppCompatResources.getDrawable(requireContext(), getAttrResId(R.attr.actionDoneIndicator))!!
            if (isCuteTheme()) {
                actionDone.icon = done
            } else {
                DrawableUtils.tintColor(done, getAttrColor(R.attr.themeColor))
                // Outside the cute theme the icon is tinted and dimmed to 0x80 alpha, about half,
                // while Done is disabled; the cute theme shows the icon unchanged and relies on
                // isEnabled alone.
                done.alpha = if (changeWallpaper) 0xff else 0x80
                actionDone.icon = done
            }
            actionDone.isEnabled = changeWallpaper
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("extra_current_resource_large_name", currentResourceLargeName)
        // Lets onCreate restore the user's unconfirmed pick after recreation instead of
        // recomputing it from the arguments.
        outState.putInt(EXTRA_CHECKED_ADAPTER_POSITION, checkedAdapterPosition)
    }

    override fun getClassName(): String {
        return "ChooseWallpaperSupportFragment"
    }

    override fun realmRequest(): Boolean {
        return false
    }

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    override fun getTrackFrom(): String {
        return "chooseWallpaper"
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Clicking the already checked item again does nothing, which avoids a redundant redraw
        // and menu rebuild.
        if (checkedAdapterPosition == position) {
            return
        }
        checkedAdapterPosition = position
        (adapter as ChooseWallpaperAdapter).notifyCheckedAdapterPositionChanged(position)
        // Rebuilds the menu so onPrepareOptionsMenuSupport works out again whether Done is
        // enabled.
        invalidateOptionsMenuSupport()
    }

    companion object {
        private const val EXTRA_CHECKED_ADAPTER_POSITION = "extra_checked_adapter_position"

        /**
         * Entry 0 uses the default background name from ProHelper for both names. For the other
         * entries, the second name is the one that is saved and compared, and two of those entries
         * pair it with a different first name.
         */
        fun getWallpaperList(context: Context): ArrayList<ChooseWallpaperItem> {
            return arrayListOf(
                ChooseWallpaperItem(
                    ProHelper.getInstance().getIMDefaultBackgroundName(context),
                    ProHelper.getInstance().getIMDefaultBackgroundName(context)
                ),
                ChooseWallpaperItem(
                    "theme_background_sample_personality_christmas_rat",
                    "theme_background_personality_christmas_rat"
                ),
                ChooseWallpaperItem(
                    "theme_background_sample_personality_rats_im",
                    "theme_background_personality_rats_im"
                ),
                ChooseWallpaperItem(
                    "theme_background_personality_christmas",
                    "theme_background_personality_christmas"
                ),
                ChooseWallpaperItem(
                    "theme_background_personality_material",
                    "theme_background_personality_material"
                ),
                ChooseWallpaperItem(
                    "theme_background_personality_sea",
                    "theme_background_personality_sea"
                ),
                ChooseWallpaperItem(
                    "theme_background_personality_happiness",
                    "theme_background_personality_happiness"
                )
            )
        }
    }
}
