package com.zenrimex.cyvabex.ui.wallpaper

/**
 * One chat wallpaper: the drawable shown in the picker and the drawable the chat uses, both by
 * resource name.
 */
class ChooseWallpaperItem(val resourceSampleName: String?, val resourceLargeName: String?)
