/*
 * Final subclass that hands its store file, backup file and name straight to BackedFileStore and
 * adds nothing else.
 */
package unnamed;

import java.io.File;

public final class BackupFileStore extends BackedFileStore {
    public BackupFileStore(File store, File backup, String name) {
        super(store, backup, name);
    }
}
