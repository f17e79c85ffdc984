/*
 * Wraps text so it shows in the right order when it is placed inside a left-to-right or
 * right-to-left context, using Unicode direction marks and embeddings. The two shared instances,
 * LTR and RTL, hold the context direction in isRtl, and getLocaleDirection picks one of them for
 * the default locale. wrapInBidi finds the text's own direction with a first-strong heuristic. It
 * then calls firstStrongDirection and lastStrongDirection, which scan the text through a
 * BidiScanner and return -1 for left-to-right, 1 for right-to-left and 0 when no direction is
 * found.
 */
package unnamed;

import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.Locale;

public final class BidiFormatter {
    public static final BidiFormatter LTR;
    /**
     * U+200E left-to-right mark; wrapInBidi places it around text in an LTR context.
     */
    public static final String LRM;
    public static final BidiFormatter RTL;
    /**
     * U+200F right-to-left mark; wrapInBidi places it around text in an RTL context.
     */
    public static final String RLM;
    /**
     * Direction of the surrounding context; wrapInBidi compares it with the text's direction to
     * choose the marks and whether to embed.
     */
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
     * Codes are Character.getDirectionality values: 0 is L, 1 and 2 are R and AL, 9 is
     * boundary-neutral, 14 and 15 are LRE and LRO, 16 and 17 are RLE and RLO, and 18 is PDF. An
     * opener gives its direction to the content inside it. For RLE followed by 'a', the scan
     * reaches depth 1 with direction 1, stops at 'a' and returns 1.
     */
    public static int firstStrongDirection(CharSequence charSequence) {
        int directionality;
        BidiScanner directionalityScanner = new BidiScanner(charSequence);
        int firstNonEmptyEmbeddingLevel = 0;
        directionalityScanner.pos = 0;
        int embeddingLevelDir = 0;
        int embeddingLevel = 0;
        // Forward scan: embeddingLevel is the embedding depth, embeddingLevelDir the direction of the last embedding opened
        while (true) {
            int position = directionalityScanner.pos;
            // Stops at the end of the text or once a character inside an embedding has recorded
            // its depth.
            if (position >= directionalityScanner.length || firstNonEmptyEmbeddingLevel != 0) {
                break;
            }
            CharSequence text = directionalityScanner.text;
            char c10 = text.charAt(position);
            directionalityScanner.curChar = c10;
            // A high surrogate is read as a whole code point, so pos skips both chars of the pair.
            if (Character.isHighSurrogate(c10)) {
                BidiScanner bidiScanner = directionalityScanner;
                int codePointAt = Character.codePointAt(directionalityScanner.text, bidiScanner.pos);
                bidiScanner.pos = Character.charCount(codePointAt) + bidiScanner.pos;
                directionality = Character.getDirectionality(codePointAt);
            } else {
                directionalityScanner.pos++;
                char c11 = directionalityScanner.curChar;
                // Chars below 1792 are looked up in the scanner's table; all others go through
                // Character.getDirectionality.
                if (c11 < 1792) {
                    directionality = BidiScanner.DIRECTIONALITY_TABLE[c11];
                } else {
                    directionality = Character.getDirectionality(c11);
                }
            }
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    // Boundary-neutral characters change neither the depth nor the direction.
                    if (directionality == 9) {
                        continue;
                    }
                    switch (directionality) {
                        case 14:
                        case 15:
                            embeddingLevel++;
                            embeddingLevelDir = -1;
                            continue;
                        case 16:
                        case 17:
                            embeddingLevel++;
                            embeddingLevelDir = 1;
                            continue;
                        case 18:
                            embeddingLevel--;
                            embeddingLevelDir = 0;
                            continue;
                    }
                    // Any other character inside an embedding ends the scan, recording its depth
                    // in firstNonEmptyEmbeddingLevel.
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                } else if (embeddingLevel == 0) {
                    // A strong right-to-left character outside any embedding decides the result at
                    // once.
                    return 1;
                } else {
                    // Inside an embedding a strong character only records its depth; the enclosing
                    // opener supplies the direction.
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                }
            } else if (embeddingLevel == 0) {
                // A strong left-to-right character at depth zero returns -1 at once.
                return -1;
            } else {
                firstNonEmptyEmbeddingLevel = embeddingLevel;
            }
        }
        // The text ended without strong or embedded content.
        if (firstNonEmptyEmbeddingLevel == 0) {
            return 0;
        }
        // If the last control seen was an opener, the content sits directly in that embedding and
        // takes its direction.
        if (embeddingLevelDir != 0) {
            return embeddingLevelDir;
        }
        // Otherwise walk back from the stop point to the opener whose depth matches the content's
        // depth; each PDF passed raises the depth and each opener that does not match lowers it.
        while (directionalityScanner.pos > 0) {
            BidiScanner bidiScanner2 = directionalityScanner;
            switch (bidiScanner2.previousDirectionality()) {
                case 14:
                case 15:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    directionalityScanner = bidiScanner2;
                    continue;
                case 16:
                case 17:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    directionalityScanner = bidiScanner2;
                    continue;
                case 18:
                    embeddingLevel++;
                    directionalityScanner = bidiScanner2;
                    continue;
                default:
                    directionalityScanner = bidiScanner2;
            }
        }
        // No matching opener was found before the start of the text.
        return 0;
    }

    /**
     * Mirror of firstStrongDirection that scans from the end, with the same -1, 1 and 0 results.
     * Take 'x', RLE, 'y', PDF read backwards: the PDF raises the depth to 1, 'y' restarts the
     * outer loop and records depth 1, and the RLE at depth 1 returns 1.
     */
    public static int lastStrongDirection(CharSequence charSequence) {
        BidiScanner directionalityScanner = new BidiScanner(charSequence);
        directionalityScanner.pos = directionalityScanner.length;
        int embeddingLevel = 0;
        // Backward scan: embeddingLevel is the embedding depth, lastNonEmptyEmbeddingLevel the first non-zero depth seen since the last reset
        outer:
        while (true) {
            int lastNonEmptyEmbeddingLevel = embeddingLevel;
            while (directionalityScanner.pos > 0) {
                byte previousDirectionality = directionalityScanner.previousDirectionality();
                if (previousDirectionality == 0) {
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        // Restarting the outer loop records the current depth as the depth of the
                        // last content found.
                        continue outer;
                    }
                } else if (previousDirectionality == 1 || previousDirectionality == 2) {
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        continue outer;
                    }
                } else if (previousDirectionality != 9) {
                    switch (previousDirectionality) {
                        case 14:
                        case 15:
                            if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                                return -1;
                            }
                            embeddingLevel--;
                            break;
                        case 16:
                        case 17:
                            if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                                return 1;
                            }
                            embeddingLevel--;
                            break;
                        case 18:
                            embeddingLevel++;
                            break;
                        default:
                            // Weak characters inside an embedding also mark that embedding as
                            // holding content.
                            if (lastNonEmptyEmbeddingLevel == 0) {
                                continue outer;
                            }
                            break;
                    }
                }
            }
            // Reached the start of the text without a deciding character or opener.
            return 0;
        }
    }

    /**
     * getLayoutDirectionFromLocale returns 1 for right-to-left locales.
     */
    public static BidiFormatter getLocaleDirection() {
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            return RTL;
        }
        return LTR;
    }

    /**
     * Null input returns null. In an LTR formatter, text that starts with a Hebrew letter is found
     * to be RTL. The result is LRM, then RLE (8235), the text, PDF (8236), and a trailing LRM.
     */
    public final SpannableStringBuilder wrapInBidi(CharSequence charSequence) {
        boolean textIsRtl;
        String markBefore;
        TextDirectionHeuristic directionHeuristic;
        TextDirectionHeuristic heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        if (charSequence == null) {
            return null;
        }
        // Decides the text's direction from its first strong character; text with none counts as
        // left-to-right.
        boolean checkRtl = heuristic.isRtl(charSequence, 0, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String rlm = RLM;
        String markAfter = LRM;
        if (checkRtl) {
            directionHeuristic = TextDirectionHeuristics.RTL;
        } else {
            directionHeuristic = TextDirectionHeuristics.LTR;
        }
        // TextDirectionHeuristics.RTL and LTR always give a fixed answer, so textIsRtl equals
        // checkRtl.
        if (directionHeuristic.isRtl(charSequence, 0, charSequence.length())) {
            textIsRtl = true;
        } else {
            textIsRtl = false;
        }
        boolean contextIsRtl = this.isRtl;
        // In an LTR context, an LRM leads when the text is RTL or starts RTL. In an RTL context,
        // an RLM leads when the text is LTR or starts LTR. In every other case nothing leads.
        if (contextIsRtl || (!textIsRtl && firstStrongDirection(charSequence) != 1)) {
            if (contextIsRtl && (!textIsRtl || firstStrongDirection(charSequence) == -1)) {
                markBefore = rlm;
            } else {
                markBefore = "";
            }
        } else {
            markBefore = markAfter;
        }
        spannableStringBuilder.append(markBefore);
        // Only text whose direction differs from the context is enclosed in LRE (8234) or RLE
        // (8235) and closed with PDF (8236).
        if (checkRtl != contextIsRtl) {
            spannableStringBuilder.append(checkRtl ? (char) 8235 : (char) 8234);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        boolean checkRtl2 = (checkRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).isRtl(charSequence, 0, charSequence.length());
        // The trailing mark follows the same rule with the last strong direction; markAfter
        // already holds LRM for the LTR case.
        if (contextIsRtl || (!checkRtl2 && lastStrongDirection(charSequence) != 1)) {
            if (contextIsRtl && (!checkRtl2 || lastStrongDirection(charSequence) == -1)) {
                markAfter = rlm;
            } else {
                markAfter = "";
            }
        }
        spannableStringBuilder.append(markAfter);
        return spannableStringBuilder;
    }
}
