package unnamed;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.zenrimex.cyvabex.invitation.InvitationUtils;

import java.io.File;

/** Shares or opens a local file through the system, typed by its extension. */
public final class FileExtensionUtil {
    private FileExtensionUtil() {
    }

    /**
     * The file goes as the shared stream (through the app's file provider, as InvitationUtils
     * shares); an unknown extension shares as any type. Throws when no app can take it.
     */
    public static void shareFile(Context context, File file, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeTypeOf(file.getName()));
        intent.putExtra(Intent.EXTRA_STREAM, InvitationUtils.getMediaUri(context, file, intent));
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Opens the file in an app that views it (through the app's file provider), typed by the extension of name: the
     * file's name in its message (a downloaded copy is named by its url). Throws when no app can take it.
     */
    public static void openFile(Context context, File file, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(InvitationUtils.getMediaUri(context, file, intent), mimeTypeOf(name));
        context.startActivity(intent);
    }

    private static String mimeTypeOf(String name) {
        int dot = name.lastIndexOf('.');
        String mimeType = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return mimeType == null ? "*/*" : mimeType;
    }
}
