/*
 * Declares Spannable but implements none of its methods, leaving all of them to concrete
 * subclasses.
 */
package unnamed;

import android.text.Spannable;

public abstract class SpannableText implements Spannable {}
