package unnamed;

import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Adds direction marks and embeddings so text keeps its own direction inside a context of
 * direction isRtl. The direction helpers return -1 for left-to-right, 1 for right-to-left and 0
 * when no strong character decides.
 */
public final class BidiFormatter {
    public static final BidiFormatter LTR;
    public static final String LRM;
    public static final BidiFormatter RTL;
    public static final String RLM;
    public final boolean isRtl;

    static {
        TextDirectionHeuristic defaultHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        LRM = Character.toString('\u200e');
        RLM = Character.toString('\u200f');
        LTR = new BidiFormatter(false);
        RTL = new BidiFormatter(true);
    }

    public BidiFormatter(boolean isRtl) {
        TextDirectionHeuristic heuristic = TextDirectionHeuristics.LTR;
        this.isRtl = isRtl;
    }

    /**
     * Direction of the first strong character at embedding depth 0. When the text starts inside an
     * embedding, the direction comes from that embedding.
     */
    public static int firstStrongDirection(CharSequence charSequence) {
        int i10;
        BidiScanner directionalityScanner = new BidiScanner(charSequence);
        int i11 = 0;
        directionalityScanner.pos = 0;
        int i12 = 0;
        int i13 = 0;
        // Forward scan: i13 is the embedding depth, i12 the direction of the last embedding opened
        while (true) {
            int position = directionalityScanner.pos;
            if (position >= directionalityScanner.length || i11 != 0) {
                break;
            }
            CharSequence text = directionalityScanner.text;
            char c10 = text.charAt(position);
            directionalityScanner.curChar = c10;
            if (Character.isHighSurrogate(c10)) {
                BidiScanner bidiScanner = directionalityScanner;
                int codePointAt = Character.codePointAt(directionalityScanner.text, bidiScanner.pos);
                bidiScanner.pos = Character.charCount(codePointAt) + bidiScanner.pos;
                i10 = Character.getDirectionality(codePointAt);
            } else {
                directionalityScanner.pos++;
                char c11 = directionalityScanner.curChar;
                // Chars below 1792 are looked up in the table, and all others go to
                // Character.getDirectionality.
                if (c11 < 1792) {
                    i10 = BidiScanner.DIRECTIONALITY_TABLE[c11];
                } else {
                    i10 = Character.getDirectionality(c11);
                }
            }
            if (i10 != 0) {
                if (i10 != 1 && i10 != 2) {
                    // Boundary-neutral characters are skipped without ending the scan.
                    if (i10 == 9) {
                        continue;
                    }
                    switch (i10) {
                        case 14:
                        case 15:
                            i13++;
                            i12 = -1;
                            continue;
                        case 16:
                        case 17:
                            i13++;
                            i12 = 1;
                            continue;
                        case 18:
                            i13--;
                            i12 = 0;
                            continue;
                    }
                    // Any other character inside an embedding ends the scan, recording its depth
                    // in i11.
                    i11 = i13;
                } else if (i13 == 0) {
                    return 1;
                } else {
                    i11 = i13;
                }
            } else if (i13 == 0) {
                return -1;
            } else {
                i11 = i13;
            }
        }
        if (i11 == 0) {
            return 0;
        }
        // If the last embedding opened is still open, its direction is the answer.
        if (i12 != 0) {
            return i12;
        }
        // Otherwise the scan walks back to find the opener whose depth equals the recorded depth.
        while (directionalityScanner.pos > 0) {
            BidiScanner bidiScanner2 = directionalityScanner;
            switch (bidiScanner2.previousDirectionality()) {
                case 14:
                case 15:
                    if (i11 == i13) {
                        return -1;
                    }
                    i13--;
                    directionalityScanner = bidiScanner2;
                    continue;
                case 16:
                case 17:
                    if (i11 == i13) {
                        return 1;
                    }
                    i13--;
                    directionalityScanner = bidiScanner2;
                    continue;
                case 18:
                    i13++;
                    directionalityScanner = bidiScanner2;
                    continue;
                default:
                    directionalityScanner = bidiScanner2;
            }
        }
        return 0;
    }

    /**
     * Direction of the last strong character at depth 0. When the text ends inside an embedding,
     * the direction is that of the matching opener.
     */
    public static int lastStrongDirection(CharSequence charSequence) {
        BidiScanner directionalityScanner = new BidiScanner(charSequence);
        directionalityScanner.pos = directionalityScanner.length;
        int i10 = 0;
        // Backward scan: i10 is the embedding depth, i11 the first non-zero depth seen since the last reset
        outer:
        while (true) {
            int i11 = i10;
            while (directionalityScanner.pos > 0) {
                byte previousDirectionality = directionalityScanner.previousDirectionality();
                if (previousDirectionality == 0) {
                    if (i10 == 0) {
                        return -1;
                    }
                    if (i11 == 0) {
                        continue outer;
                    }
                } else if (previousDirectionality == 1 || previousDirectionality == 2) {
                    if (i10 == 0) {
                        return 1;
                    }
                    if (i11 == 0) {
                        continue outer;
                    }
                } else if (previousDirectionality != 9) {
                    switch (previousDirectionality) {
                        case 14:
                        case 15:
                            if (i11 == i10) {
                                return -1;
                            }
                            i10--;
                            break;
                        case 16:
                        case 17:
                            if (i11 == i10) {
                                return 1;
                            }
                            i10--;
                            break;
                        case 18:
                            // Going backward, a pop mark enters an embedding, so the depth grows.
                            i10++;
                            break;
                        default:
                            if (i11 == 0) {
                                continue outer;
                            }
                            break;
                    }
                }
            }
            return 0;
        }
    }

    public static BidiFormatter getLocaleDirection() {
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            return RTL;
        }
        return LTR;
    }

    /**
     * Returns null for null input. The result is the text plus any needed marks, for example text
     * whose last strong character is right-to-left gets a trailing LRM in a left-to-right
     * formatter.
     */
    public final SpannableStringBuilder wrapInBidi(CharSequence charSequence) {
        boolean z10;
        String str;
        TextDirectionHeuristic directionHeuristic;
        TextDirectionHeuristic heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        if (charSequence == null) {
            return null;
        }
        boolean checkRtl = heuristic.isRtl(charSequence, 0, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String str2 = RLM;
        String str3 = LRM;
        if (checkRtl) {
            directionHeuristic = TextDirectionHeuristics.RTL;
        } else {
            directionHeuristic = TextDirectionHeuristics.LTR;
        }
        if (directionHeuristic.isRtl(charSequence, 0, charSequence.length())) {
            z10 = true;
        } else {
            z10 = false;
        }
        boolean z11 = this.isRtl;
        // The leading mark is LRM when the context is left-to-right and the text is right-to-left
        // or starts right-to-left, RLM for the opposite case, and otherwise empty.
        if (z11 || (!z10 && firstStrongDirection(charSequence) != 1)) {
            if (z11 && (!z10 || firstStrongDirection(charSequence) == -1)) {
                str = str2;
            } else {
                str = "";
            }
        } else {
            str = str3;
        }
        spannableStringBuilder.append(str);
        // Only text whose direction differs from the context is enclosed in an embedding, closed
        // after the text.
        if (checkRtl != z11) {
            spannableStringBuilder.append(checkRtl ? (char) 8235 : (char) 8234);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        boolean checkRtl2 = (checkRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).isRtl(charSequence, 0, charSequence.length());
        // The trailing mark follows the same rule using the last strong direction. This keeps
        // neutral characters that follow from joining the text's run.
        if (z11 || (!checkRtl2 && lastStrongDirection(charSequence) != 1)) {
            if (z11 && (!checkRtl2 || lastStrongDirection(charSequence) == -1)) {
                str3 = str2;
            } else {
                str3 = "";
            }
        }
        spannableStringBuilder.append(str3);
        return spannableStringBuilder;
    }
}
