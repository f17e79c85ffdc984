/*
 * Uses the int kind, fixed by the constructor, to pick what each callback method does. apply_2
 * converts in both directions between a Bundle and a ws1 object: kind 2 builds the Bundle and kind
 * 1 reads it back. Kinds 3 and 4 each read one field, and any other kind from 5 up goes to ha4.s.
 * Kind 1 mirrors kind 2: it reads the same ws1 keys, rebuilds spans from per-span Bundles tagged
 * with a numeric type code, and decodes a bitmap stored as PNG bytes. invoke only null-checks its
 * argument as an ra, and a passes the exception to rxb.d with a fixed tag and message.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Objects;

public final class BundleCueAdapter implements hm3, ul3, kr3, rb6 {
	/**
	 * Chooses the branch taken by apply_2 and invoke; each constructor sets it once, some from an
	 * argument and some to a fixed value.
	 */
	public final int kind;

	/**
	 * All three arguments are ignored and kind is always 25, a value that apply_2 routes to its
	 * default branch.
	 */
	public BundleCueAdapter(qa eventTime, int first, int second) {
		this.kind = 25;
	}

	public static void throwClassCastException() {
		throw new ClassCastException();
	}

	/**
	 * The message is the prefix followed by the string form of value; for example, prefix "size="
	 * and value 3 give "size=3".
	 */
	public static void throwAssertionError(Object value, String prefix) {
		String message = new StringBuilder(prefix).append(value).toString();
		throw new AssertionError(message);
	}

	@Override
	public void a(zva exception) {
		rxb.d("DebugViewShaderProgram","Exception caught by errorListener.",exception);
	}

	@Override
	public Object apply_2(Object obj) {
		int kind = this.kind;
		switch (kind){
			// Kind 0 falls through to the final return null.
			case 0:
				break;
			case 1:
				Bundle caption = (Bundle) obj;
				// Spans are rebuilt only when text is present and a span list is stored under
				// ws1.t; otherwise the plain CharSequence is kept.
				CharSequence charSequence = caption.getCharSequence(ws1.s);
				if (charSequence == null) {
					charSequence = null;
				} else {
					ArrayList parcelableArrayList = caption.getParcelableArrayList(ws1.t);
					if (parcelableArrayList != null) {
						// Wraps the text so setSpan can be called; entries are applied in list
						// order, each with its own stored start, end and flags.
						SpannableString spannable = SpannableString.valueOf(charSequence);

						for (int index = 0; index < parcelableArrayList.size(); index++) {
							Bundle spanEntry = (Bundle) parcelableArrayList.get(index);
							int start = spanEntry.getInt(pt1.a);
							int end = spanEntry.getInt(pt1.b);
							int flags = spanEntry.getInt(pt1.c);
							// A missing type code defaults to -1, which matches none of the codes
							// 1 to 4, so that entry is skipped. The codes mirror those written by
							// kind 2: 1 for rz8, 2 for qaa, 3 for l04 and 4 for k2b.
							int spanType = spanEntry.getInt(pt1.d, -1);
							Bundle spanData = spanEntry.getBundle(pt1.e);
							if (spanType != 1) {
								if (spanType != 2) {
									if (spanType != 3) {
										if (spanType != 4) {
										} else {
											// getClass() throws a NullPointerException when an
											// entry of this type has no data Bundle; the type 2
											// and type 1 branches use the same check.
											spanData.getClass();
											spannable.setSpan(new k2b(Objects.requireNonNull(spanData.getString(k2b.b))), start, end, flags);
										}
									} else {
										// l04 spans need no stored data, which matches kind 2
										// writing a null data Bundle for them.
										spannable.setSpan(new l04(), start, end, flags);
									}
								} else {
									spanData.getClass();
									spannable.setSpan(new qaa(spanData.getInt(qaa.d), spanData.getInt(qaa.e), spanData.getInt(qaa.f)), start, end, flags);
								}
							} else {
								spanData.getClass();
								spannable.setSpan(new rz8((String) Objects.requireNonNull(spanData.getString(rz8.c)), spanData.getInt(rz8.d)), start, end, flags);
							}
						}
						charSequence = spannable;
					}
				}
				// Both alignments are optional, and a missing key gives null.
				Layout.Alignment textAlignment = (Layout.Alignment) caption.getSerializable(ws1.u);
				if (textAlignment == null) {
					textAlignment = null;
				}
				Layout.Alignment multiRowAlignment = (Layout.Alignment) caption.getSerializable(ws1.v);
				if (multiRowAlignment == null) {
					multiRowAlignment = null;
				}
				// A parceled Bitmap takes precedence over the byte array under ws1.x. Whenever
				// either source is found, the text is set to null, so the result never carries
				// both text and a bitmap.
				Bitmap bitmap = (Bitmap) caption.getParcelable(ws1.w);
				if (bitmap == null) {
					byte[] byteArray = caption.getByteArray(ws1.x);
					if (byteArray == null) {
						bitmap = null;
					} else {
						charSequence = null;
						bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
					}
				} else {
					charSequence = null;
				}
				// -3.4028235E38f (negative Float.MAX_VALUE) and Integer.MIN_VALUE are the values
				// used for most absent float and int fields below.
				float lineValue = -3.4028235E38f;
				int lineType;
				// Line value and line type are read as a pair: both keys must be present, or both
				// keep their absent values. For example, a Bundle holding only ws1.y still gives
				// -3.4028235E38f and Integer.MIN_VALUE.
				if (caption.containsKey(ws1.y) && caption.containsKey(ws1.z)) {
					lineValue = caption.getFloat(ws1.y);
					lineType = caption.getInt(ws1.z);
				} else {
					lineType = Integer.MIN_VALUE;
				}
				int lineAnchor = caption.containsKey(ws1.A) ? caption.getInt(ws1.A) : Integer.MIN_VALUE;
				float position = caption.containsKey(ws1.B) ? caption.getFloat(ws1.B) : -3.4028235E38f;
				int positionAnchor = caption.containsKey(ws1.C) ? caption.getInt(ws1.C) : Integer.MIN_VALUE;
				float textSize;
				int textSizeType;
				// Text size follows the same pairing rule, with ws1.E holding the value and ws1.D
				// the type.
				if (caption.containsKey(ws1.E) && caption.containsKey(ws1.D)) {
					textSize = caption.getFloat(ws1.E);
					textSizeType = caption.getInt(ws1.D);
				} else {
					textSize = -3.4028235E38f;
					textSizeType = Integer.MIN_VALUE;
				}
				float size = caption.containsKey(ws1.F) ? caption.getFloat(ws1.F) : -3.4028235E38f;
				float bitmapHeight = caption.containsKey(ws1.G) ? caption.getFloat(ws1.G) : -3.4028235E38f;
				boolean hasWindowColor = caption.containsKey(ws1.H);
				int windowColor = caption.getInt(ws1.H, -16777216);
				// The boolean under ws1.I counts only when a color is also stored under ws1.H;
				// when that key is missing, the color falls back to -16777216.
				boolean windowColorSet = caption.getBoolean(ws1.I, false) && hasWindowColor;
				int verticalType = caption.containsKey(ws1.J) ? caption.getInt(ws1.J) : Integer.MIN_VALUE;
				// Shear and z-index default to 0 instead of the absent values used for the other
				// fields.
				float shearDegrees = caption.containsKey(ws1.K) ? caption.getFloat(ws1.K) : 0.0f;
				int zIndex = caption.containsKey(ws1.L) ? caption.getInt(ws1.L) : 0;
				// textSizeType is passed before textSize in this argument list.
				return new ws1(charSequence, textAlignment, multiRowAlignment, bitmap, lineValue, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType, shearDegrees, zIndex);
			case 2:
				// Every field is written with no presence check, so a round trip through kind 1
				// finds all paired keys present, and absent values travel as their stored numbers.
				ws1 cue = (ws1) obj;
				Bitmap cueBitmap = cue.d;
				Bundle bundle = new Bundle();
				CharSequence text = cue.a;
				if (text != null) {
					bundle.putCharSequence(ws1.s, text);
					if (text instanceof Spanned) {
						Spanned spanned = (Spanned) text;
						ArrayList spanBundles = new ArrayList();

						// Spans are collected one class at a time in the fixed order of codes 1 to
						// 4. pt1.a receives the Spanned, the span, its code and its data Bundle,
						// and returns one list entry.
						for (rz8 rubySpan : spanned.getSpans(0, spanned.length(), rz8.class)) {
							Bundle spanBundle = new Bundle();
							spanBundle.putString(rz8.c, rubySpan.a);
							spanBundle.putInt(rz8.d, rubySpan.b);
							spanBundles.add(pt1.a(spanned, rubySpan, 1, spanBundle));
						}

						for (qaa spanStyle : spanned.getSpans(0, spanned.length(), qaa.class)) {
							Bundle spanBundle = new Bundle();
							spanBundle.putInt(qaa.d, spanStyle.a);
							spanBundle.putInt(qaa.e, spanStyle.b);
							spanBundle.putInt(qaa.f, spanStyle.c);
							spanBundles.add(pt1.a(spanned, spanStyle, 2, spanBundle));
						}

						for (l04 textAnnotation : spanned.getSpans(0, spanned.length(), l04.class)) {
							spanBundles.add(pt1.a(spanned, textAnnotation, 3, null));
						}

						for (k2b mediaTrackKey : spanned.getSpans(0, spanned.length(), k2b.class)) {
							Bundle spanBundle = new Bundle();
							spanBundle.putString(k2b.b, mediaTrackKey.a);
							spanBundles.add(pt1.a(spanned, mediaTrackKey, 4, spanBundle));
						}

						// The span list is written only when at least one span was found; without
						// it, kind 1 keeps the plain text.
						if (!spanBundles.isEmpty()) {
							bundle.putParcelableArrayList(ws1.t, spanBundles);
						}
					}
				}

				// Alignments are stored even when null, and kind 1 then reads null back.
				bundle.putSerializable(ws1.u, cue.b);
				bundle.putSerializable(ws1.v, cue.c);
				bundle.putFloat(ws1.y, cue.e);
				bundle.putInt(ws1.z, cue.f);
				bundle.putInt(ws1.A, cue.g);
				bundle.putFloat(ws1.B, cue.h);
				bundle.putInt(ws1.C, cue.i);
				bundle.putInt(ws1.D, cue.n);
				bundle.putFloat(ws1.E, cue.o);
				bundle.putFloat(ws1.F, cue.j);
				bundle.putFloat(ws1.G, cue.k);
				// The flag and the color are always written together, so kind 1's check for a
				// color under ws1.H passes after a round trip.
				bundle.putBoolean(ws1.I, cue.l);
				bundle.putInt(ws1.H, cue.m);
				bundle.putInt(ws1.J, cue.p);
				bundle.putFloat(ws1.K, cue.q);
				bundle.putInt(ws1.L, cue.r);
				// The bitmap is stored as PNG bytes rather than as a parcel; PNG is lossless, so
				// the quality argument 0 has no effect.
				if (cueBitmap != null) {
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					nzb.p(cueBitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
					bundle.putByteArray(ws1.x, byteArrayOutputStream.toByteArray());
				}

				return bundle;
			// Returns the field r, which kind 2 stores under ws1.L.
			case 3:
				return ((ws1) obj).r;
			case 4:
				long value = ((zs1) obj).b;
				// Only the exact value -9223372036854775807 is replaced by 0; any other value,
				// such as 5000, is returned unchanged.
				return value == -9223372036854775807L ? 0L : value;
			default:
				return ha4.s(((o41) obj).a);
		}
		// Reached only by kind 0, since every other branch returns directly.
		return null;
	}

	@Override
	public void invoke(Object obj) {
		int kind = this.kind;
		ra listener = (ra) obj;
		// Every branch does the same null check on the listener, so the kind makes no observable
		// difference in this method.
		switch (kind){
			case 9:
				listener.getClass();
				break;
			case 10:
				listener.getClass();
				break;
			case 11:
			case 14:
			case 15:
			case 17:
			case 18:
			case 19:
			case 27:
				listener.getClass();
				break;
			case 12:
				listener.getClass();
				break;
			case 13:
				listener.getClass();
				break;
			case 16:
				listener.getClass();
				break;
			case 20:
				listener.getClass();
				break;
			case 21:
				listener.getClass();
				break;
			case 22:
			case 23:
			case 26:
				listener.getClass();
				break;
			case 24:
				listener.getClass();
				break;
			case 25:
				listener.getClass();
				break;
			case 28:
				listener.getClass();
				break;
			default:
				listener.getClass();
				break;
		}
	}

	/**
	 * kind comes from the argument; eventTime is not stored, and the other constructors likewise
	 * keep only kind.
	 */
	public BundleCueAdapter(qa eventTime, int kind) {
		this.kind = kind;
	}

	public BundleCueAdapter(int kind) {
		this.kind = kind;
	}

	public BundleCueAdapter(qa eventTime, int value, int kind, char marker) {
		this.kind = kind;
	}

	public BundleCueAdapter(qa eventTime, int first, int second, boolean flag) {
		this.kind = 17;
	}

	public BundleCueAdapter(qa eventTime, nc6 loadEvent, yo6 mediaData, int value) {
		this.kind = 27;
	}

	public BundleCueAdapter(qa eventTime, Object value, int kind) {
		this.kind = kind;
	}

	public BundleCueAdapter(qa eventTime, String name, long first, long second) {
		this.kind = 13;
	}

	public BundleCueAdapter(qa eventTime, boolean flag, int kind) {
		this.kind = kind;
	}

	public BundleCueAdapter(qa eventTime, boolean flag, int value, int kind) {
		this.kind = kind;
	}
}
