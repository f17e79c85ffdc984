package unnamed;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.zenrimex.cyvabex.invitation.InvitationUtils;

import java.io.File;

/** Shares a local file through the system share sheet, typed by its extension. */
public final class FileExtensionUtil {
    private FileExtensionUtil() {
    }

    /**
     * The file goes as the shared stream (through the app's file provider, as InvitationUtils
     * shares); an unknown extension shares as any type. Throws when no app can take it.
     */
    public static void shareFile(Context context, File file, String title) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mimeType = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType == null ? "*/*" : mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, InvitationUtils.getMediaUri(context, file, intent));
        context.startActivity(Intent.createChooser(intent, title));
    }
}
