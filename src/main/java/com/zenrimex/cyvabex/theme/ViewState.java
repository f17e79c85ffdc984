package com.zenrimex.cyvabex.theme;

/**
 * The view states that the theme's state-list drawables are built for, as state sets. The normal
 * state is the empty set, which matches any view.
 */
public interface ViewState {
    int[] STATE_PRESSED = {android.R.attr.state_pressed};
    int[] STATE_FOCUSED = {android.R.attr.state_focused};
    int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    int[] STATE_SELECTED = {android.R.attr.state_selected};
    int[] STATE_NORMAL = {};
}
