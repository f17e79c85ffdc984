/*
 * Callback that receives a File, its path string and a request code.
 */
package unnamed;

import java.io.File;

public interface FileCallback {
    void onFile(File file, String filePath, int requestCode);
}
