/*
 * Static helpers for images addressed by URIs: a small fixed-size thread pool, copying a URI's
 * bytes into a file, reading an image's displayed size and telling whether a URI is a GIF. The URI
 * helpers reach content through the ContentResolver of the application context returned by
 * AppContext2.get().
 */
package unnamed;

import kotlin.text.StringsKt;
import android.app.Application;
import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;
import androidx.exifinterface.media.ExifInterface;

public abstract class UriImageUtil {
    public static final ExecutorService newBoundedExecutor(boolean daemon) {
        // Pool size is processors minus one, kept between 2 and 4: 8 processors give 4, 4 give 3,
        // and 2 or 1 give 2.
        ExecutorService pool = Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                new NamedThreadFactory(daemon));
        Objects.requireNonNull(pool);
        return pool;
    }

    public static final void copyUriToFile(Uri uri, File target) throws IOException {
        Objects.requireNonNull(uri);
        File parentDir = target.getParentFile();
        if (parentDir != null) {
            parentDir.mkdirs();
        }
        // Bytes go to a temporary file named from the target's name and ".tmp" in the same folder,
        // so the target only appears once a full copy has been renamed into place.
        File temp = new File(target.getParent(), StringUtils2.appendSuffix(target.getName(), ".tmp"));
        // A leftover temp file from an earlier attempt is removed first, so the copy starts from
        // an empty file.
        if (temp.exists()) {
            temp.delete();
        }
        try {
            InputStream stream = AppContext2.get().getContentResolver().openInputStream(uri);
            Objects.requireNonNull(stream);
            try {
                FileOutputStream out = new FileOutputStream(temp);
                try {
                    StreamUtils.copyTo(stream, out);
                } catch (Throwable e) {
                    // closeFinally closes the stream while keeping the copy's exception as the one
                    // thrown.
                    CloseableKt.closeFinally(out, e);
                    throw e;
                }
                out.close();
            } catch (Throwable e) {
                CloseableKt.closeFinally(stream, e);
                throw e;
            }
            stream.close();
            // A failed rename is accepted when the target already exists; otherwise the temp file
            // is removed and the copy fails.
            if (!temp.renameTo(target) && !target.exists()) {
                temp.delete();
                throw new RuntimeException("renameTo failure");
            }
        } catch (Exception exc) {
            // Any failure, including a null stream from the resolver, removes the partial temp
            // file before the exception propagates.
            if (temp.exists()) {
                temp.delete();
            }
            throw exc;
        }
    }

    public static final Size readImageSize(Uri uri) {
        try {
            Objects.requireNonNull(uri);
            ContentResolver resolver = AppContext2.get().getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding only the bounds fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream stream = resolver.openInputStream(uri);
            if (stream != null) {
                try {
                    BitmapFactory.decodeStream(stream, null, options);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(stream, e);
                    throw e;
                }
                stream.close();
                int width = options.outWidth;
                int height = options.outHeight;
                // Dimensions of zero or less mean the decode failed; the assertion helper is
                // called and null is returned.
                if (width <= 0 || height <= 0) {
                    Assertions2.fail("Could not read image dimensions: " + uri);
                    return null;
                }
                try {
                    // The first stream has been consumed by the decoder, so the EXIF data is read
                    // through a second, newly opened stream.
                    InputStream exifStream = resolver.openInputStream(uri);
                    if (exifStream != null) {
                        boolean rotated;
                        try {
                            int orientation = new ExifInterface(exifStream).getAttributeInt("Orientation", 1);
                            // EXIF orientations 5 to 8 are the ones that turn the image a quarter
                            // turn, with or without mirroring.
                            rotated = orientation == 6 || orientation == 8 || orientation == 5 || orientation == 7;
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(exifStream, e);
                            throw e;
                        }
                        exifStream.close();
                        if (rotated) {
                            // Width and height are swapped for turned images, so a 4000x3000 image
                            // with orientation 6 reports 3000x4000.
                            return new Size(height, width);
                        }
                    }
                } catch (IOException e2) {
                    // Unreadable orientation data keeps the decoded dimensions.
                }
                return new Size(width, height);
            } else {
                Logger.error("UriImageUtil", "Could not open InputStream: " + uri);
                return null;
            }
        } catch (Throwable undeclared) {
            // sneakyThrow never returns; its RuntimeException return type lets this line be a
            // throw, so the compiler sees that the method ends here.
            throw sneakyThrow(undeclared);
        }
    }

    public static final boolean isGifUri(Uri uri) {
        Objects.requireNonNull(uri);
        String type;
        // The MIME type as the platform tells it: the content resolver's for a content URI, the
        // file extension's for a file URI; other URIs have none.
        if (Intrinsics.areEqual(uri.getScheme(), "content")) {
            type = AppContext2.get().getContentResolver().getType(uri);
        } else if (Intrinsics.areEqual(uri.getScheme(), "file")) {
            type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    android.webkit.MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        } else {
            type = null;
        }
        if (type != null) {
            Locale locale = Locale.US;
            Objects.requireNonNull(locale);
            // Lower-casing in Locale.US makes the comparison independent of letter case and of the
            // device locale, so "IMAGE/GIF" also matches.
            String lower = type.toLowerCase(locale);
            Objects.requireNonNull(lower);
            return lower.equals("image/gif");
        }
        String url = uri.toString();
        Objects.requireNonNull(url);
        // With no MIME type known, the full URI string is checked for a ".gif" ending, ignoring
        // case.
        return StringsKt.endsWith(url, ".gif", true);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
