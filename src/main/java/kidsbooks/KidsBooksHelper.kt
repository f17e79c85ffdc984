package kidsbooks

import com.zenrimex.cyvabex.ui.tab.discover.JTDiscoverBannerModel

/** The stories (kids books) entry of the Discover tab. */
object KidsBooksHelper {

    /**
     * The stories banner the Discover list holds when the server's banner list has none: business
     * type "kidsbooks", tracked from the discover tab; with no picture or link of its own it stays
     * hidden (the tab shows stories as its "Stories" item).
     */
    @JvmStatic
    fun createDiscoverBannerModel(): JTDiscoverBannerModel =
        JTDiscoverBannerModel("kidsbooks", null, null, "discover", "kidsbooks", true)
}
