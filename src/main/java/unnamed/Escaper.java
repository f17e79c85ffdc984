/*
 * Writes text into an Appendable escaped for HTML or XML output. escape walks the string one code
 * point at a time and can collapse whitespace. It turns markup-significant characters into
 * entities depending on whether the text is an attribute value, the entity mode and the output
 * syntax. Characters the output charset cannot encode go to writeCodepointEntity. The encoder and
 * the derived CharsetKind are stored through the EscapeSettings, so repeated calls reuse them.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.CharsetEncoder;
import java.util.HashMap;

/**
 * HTML Escaping.
 */
public abstract class Escaper {

    public static final char[] delimiters;

    static {

        delimiters = new char[]{',', ';'};
    }

    public static final HashMap cache = new HashMap();

    /**
     * Prefers the named entity from entityMode; an empty name falls back to a hex reference, e.g.
     * code point 31 becomes &#x1f;.
     */
    public static void writeCodepointEntity(Appendable accum, EntityMode entityMode, int i) throws IOException {
        String escapedCharacter = entityMode.nameForCodepoint(i);
        if (!"".equals(escapedCharacter)) {
            accum.append('&').append(escapedCharacter).append(';');
        } else {
            accum.append("&#x").append(Integer.toHexString(i)).append(';');
        }
    }

    /**
     * The whitespace options act only with normaliseWhite. Each run becomes one space,
     * stripLeadingSpace drops runs before the first other character, and trimTrailing holds each
     * space back until another character follows, so trailing runs vanish. For example, "  a  b  "
     * with all three set gives "a b".
     */
    public static void escape(Appendable accum, String string, EscapeSettings settings, boolean inAttribute, boolean normaliseWhite, boolean stripLeadingSpace, boolean trimTrailing) throws IOException {
        EntityMode entityMode = settings.entityMode;
        ThreadLocal encoderCache = settings.encoder;
        // CharsetEncoder instances are not safe for concurrent use, so each thread creates and
        // caches its own; charsetKind is refreshed whenever one is created.
        CharsetEncoder encoder = (CharsetEncoder) encoderCache.get();
        if (encoder == null) {
            encoder = settings.charset.newEncoder();
            encoderCache.set(encoder);
            settings.charsetKind = CharsetKind.byName(encoder.charset().name());
        }
        CharsetKind charsetKind = settings.charsetKind;
        int length = string.length();
        boolean lastWasWhite = false;
        boolean reachedNonWhite = false;
        boolean skipped = false;
        for (int offset = 0; offset < length; ) {
            int codePoint = string.codePointAt(offset);
            boolean encodable = true;
            if (normaliseWhite) {
                if (CodePointUtil.isWhitespace(codePoint)) {
                    if (!(stripLeadingSpace && !reachedNonWhite) && !lastWasWhite) {
                        if (trimTrailing) {
                            // The space is only written once a non-whitespace character follows.
                            skipped = true;
                        } else {
                            accum.append(' ');
                            lastWasWhite = true;
                        }
                    }
                    offset += Character.charCount(codePoint);
                    continue;
                } else if (skipped) {
                    accum.append(' ');
                    reachedNonWhite = true;
                    skipped = false;
                } else {
                    reachedNonWhite = true;
                }
                lastWasWhite = false;
            }
            // Characters in the Basic Multilingual Plane go through the switch, while
            // supplementary code points, stored as surrogate pairs, are checked whole with the
            // encoder below.
            if (codePoint < 65536) {
                char c = (char) codePoint;
                switch (c) {
                    // Tab, line feed and carriage return pass through as they are, unlike the
                    // other controls below 32.
                    case 9:
                    case 10:
                    case 13: {
                        accum.append(c);
                        break;
                    }
                    // A double quote needs escaping only inside an attribute value.
                    case 34: {
                        if (inAttribute) {
                            accum.append("&quot;");
                        } else {
                            accum.append(c);
                        }
                        break;
                    }
                    case 38: {
                        accum.append("&amp;");
                        break;
                    }
                    // A less-than sign stays literal only inside an attribute when neither xhtml
                    // entity mode nor xml syntax is in use; all other cases get &lt;.
                    case 60: {
                        if (inAttribute && (entityMode != EntityMode.xhtml) && settings.syntax != OutputSyntax.xml) {
                            accum.append(c);
                        } else {
                            accum.append("&lt;");
                        }
                        break;
                    }
                    case 62: {
                        if (inAttribute) {
                            accum.append(c);
                        } else {
                            accum.append("&gt;");
                        }
                        break;
                    }
                    // The no-break space becomes &nbsp; except in xhtml mode, which gets the
                    // numeric &#xa0;.
                    case 160: {
                        if (entityMode != EntityMode.xhtml) {
                            accum.append("&nbsp;");
                        } else {
                            accum.append("&#xa0;");
                        }
                        break;
                    }
                    default: {
                        if (c < 32) {
                            writeCodepointEntity(accum, entityMode, codePoint);
                            break;
                        }
                        // ascii keeps only code points below 128, utf keeps everything, and any
                        // other charset asks the encoder. For example, 233 is written raw for
                        // UTF-8 but goes to writeCodepointEntity for ASCII.
                        switch (charsetKind) {
                            case ascii: {
                                if (c >= 128) {
                                    encodable = false;
                                }
                                break;
                            }
                            case utf: {
                                break;
                            }
                            default: {
                                encodable = encoder.canEncode(c);
                                break;
                            }
                        }
                        if (encodable) {
                            accum.append(c);
                        } else {
                            writeCodepointEntity(accum, entityMode, codePoint);
                        }
                        break;
                    }
                }
            } else {
                String c = new String(Character.toChars(codePoint));
                // For example, code point 0x1F600 cannot be encoded by an ASCII encoder, so
                // without a named entity it becomes &#x1f600;.
                if (encoder.canEncode(c)) {
                    accum.append(c);
                } else {
                    writeCodepointEntity(accum, entityMode, codePoint);
                }
            }
            // Advancing by charCount steps over both halves of a surrogate pair.
            offset += Character.charCount(codePoint);
        }
    }
}
