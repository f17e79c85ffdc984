package unnamed;

import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The background step of the advanced settings' "export mtc log" entry (kind 0): the files of
 * the log directory (MtcDelegate.getLogDir, where LogUtils' file printer and the engine write)
 * are zipped into mtclog.zip in the external cache, whose file the main thread then shares.
 */
public final class ExportCallable implements Callable<File> {
    public final AdvancedSettingsActivity.AdvancedSettingsFragment fragment;
    public final int kind;

    public ExportCallable(AdvancedSettingsActivity.AdvancedSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public File call() throws Exception {
        File logDir = new File(MtcDelegate.getLogDir(fragment.requireContext()));
        File zipFile = new File(fragment.requireActivity().getExternalCacheDir(), "mtclog.zip");
        zipFile.delete();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            add(zip, logDir, "");
        }
        return zipFile;
    }

    private static void add(ZipOutputStream zip, File file, String prefix) throws Exception {
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        for (File child : children) {
            if (child.isDirectory()) {
                add(zip, child, prefix + child.getName() + "/");
                continue;
            }
            zip.putNextEntry(new ZipEntry(prefix + child.getName()));
            try (InputStream in = new FileInputStream(child)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    zip.write(buffer, 0, n);
                }
            }
            zip.closeEntry();
        }
    }
}
