package unnamed;

/**
 * How the videos of a call are laid out. Basic modes show the main video with the small one over
 * it (A1, A2 while the local side leads, A6, A7 otherwise); full-screen modes show one video (A4,
 * A5 with the local side leading, A9, A10 otherwise; A5 and A10 put the other, front video in
 * front); group-small modes add the group's third video (A3 local, A8 and A11 otherwise).
 */
public enum VideoLayoutMode {
    A1(true, false, false, true, false),
    A2(true, false, false, true, false),
    A3(false, false, true, true, false),
    A4(false, true, false, true, false),
    A5(false, true, false, true, true),
    A6(true, false, false, false, false),
    A7(true, false, false, false, false),
    A8(false, false, true, false, false),
    A9(false, true, false, false, false),
    A10(false, true, false, false, true),
    A11(false, false, true, false, false);

    private final boolean basic;
    private final boolean fullScreen;
    private final boolean groupSmall;
    private final boolean localDual;
    private final boolean frontMain;

    VideoLayoutMode(boolean basic, boolean fullScreen, boolean groupSmall, boolean localDual, boolean frontMain) {
        this.basic = basic;
        this.fullScreen = fullScreen;
        this.groupSmall = groupSmall;
        this.localDual = localDual;
        this.frontMain = frontMain;
    }

    public boolean getBasic() {
        return basic;
    }

    public boolean getFullScreen() {
        return fullScreen;
    }

    public boolean getGroupSmall() {
        return groupSmall;
    }

    public boolean getLocalDual() {
        return localDual;
    }

    public boolean getFrontMain() {
        return frontMain;
    }
}
