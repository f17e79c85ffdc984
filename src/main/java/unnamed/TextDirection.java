package unnamed;

/** Left-to-right or right-to-left layout of a line, as ImageLoaderNode and TextBidiReorder read it. */
public enum TextDirection {
    Ltr,
    Rtl
}
