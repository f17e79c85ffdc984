package unnamed;

/**
 * One language the app offers (LocaleHelper.getSupportedLocales): tag is "language;COUNTRY", or
 * "auto" for following the system; name is the label shown for it.
 */
public final class LocaleEntry {
    public final String tag;
    public final String name;

    public LocaleEntry(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }
}
