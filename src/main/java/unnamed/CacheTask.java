/*
 * Runs one of two jobs, chosen by kind. Kind 0 collects state from the app context and submits it
 * through the task provider, then attaches success and failure listeners that run on the executor
 * from the executor provider. Any other kind sweeps storage in three passes. The first deletes
 * version folders whose stale.tmp marker has passed STALE_MAX_AGE_MS. The second prunes each
 * storage directory and marks the latest version stale when it differs from the current version.
 * The third deletes or prunes entries under the root's _tmp folder, depending on their age.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class CacheTask implements Runnable {
  public final int kind;
  public final CacheContext owner;

  public CacheTask(CacheContext cacheContext, int i) {
    this.kind = i;
    this.owner = cacheContext;
  }

  @Override
  public final void run() {
    int i = kind;
    CacheContext cacheContext = owner;
    switch (i) {
      case 0:
        Task task = ((TaskProvider) cacheContext.taskProviderSource.get()).submit(cacheContext.appContext.collectState());
        ExecutorProvider executorProvider = cacheContext.executorProvider;
        task.addOnSuccessListener((Executor) executorProvider.get(), new StorageSuccessListener(cacheContext.appContext,
            5)).addOnFailureListener((Executor) executorProvider
            .get(), new SharedFailureListener(28));
        return;
      default:
        AppContext appContext = cacheContext.appContext;
        // Delete version folders whose staleness marker is older than the allowed age.
        Iterator it = appContext.getStorageDirs().iterator();
        while (it.hasNext()) {
          File file = (File) it.next();
          // listFiles() returns null when the path is not a readable directory, so such entries
          // are skipped.
          if (file.listFiles() != null) {
            for (File file2 : file.listFiles()) {
              File file3 = new File(file2, "stale.tmp");
              if (file3.exists() && System.currentTimeMillis() - file3.lastModified() > AppContext.STALE_MAX_AGE_MS) {
                AppContext.deleteRecursively(file2);
              }
            }
          }
        }
        // Mark the latest version as stale when it no longer matches the current one.
        Iterator it2 = appContext.getStorageDirs().iterator();
        while (it2.hasNext()) {
          File file4 = (File) it2.next();
          if (file4.listFiles() != null) {
            AppContext.pruneDirectory(file4);
            long version = AppContext.findLatestVersion(file4, false);
            if (appContext.versionSource.get() != version) {
              // The marker goes into the latest version's folder, so a later sweep's first pass
              // deletes that folder once the marker is older than STALE_MAX_AGE_MS.
              File file5 = new File(new File(file4, String.valueOf(version)), "stale.tmp");
              try {
                file5.createNewFile();
              } catch (IOException unused) {
                AppContext.LOG.warn("Could not write staleness marker.");
              }
            }
            for (File file6 : file4.listFiles()) {
              AppContext.pruneDirectory(file6);
            }
          }
        }

        File file11 = new File(appContext.getRootDir(), "_tmp");
        if (file11.exists()) {
          for (File file10 : new File(appContext.getRootDir(), "_tmp").listFiles()) {
            // Entries older than TMP_MAX_AGE_MS are removed whole; younger ones are only pruned.
            if (System.currentTimeMillis() - file10.lastModified() > AppContext.TMP_MAX_AGE_MS) {
                 AppContext.deleteRecursively(file10);
            } else {
              AppContext.pruneDirectory(file10);
            }
          }
        }
    }
  }
}
