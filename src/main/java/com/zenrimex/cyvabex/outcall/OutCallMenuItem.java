package com.zenrimex.cyvabex.outcall;

/**
 * One button of the out-call menu: its title and icon (0 for none), and whether it is on and
 * usable.
 */
public class OutCallMenuItem {
    private final int titleRes;
    private final int iconRes;
    private boolean selected;
    private boolean enabled = true;

    public OutCallMenuItem(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
