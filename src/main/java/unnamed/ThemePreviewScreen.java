package unnamed;

/** Which screen a theme preview pane shows (ThemeSettingsComposables.PreviewPane): main, chat or call. */
public enum ThemePreviewScreen {
    MAIN, IM, CALL
}
