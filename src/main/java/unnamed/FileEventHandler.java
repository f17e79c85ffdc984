/*
 * Moves file callbacks onto the main thread: onFile packs the file and integer into a Message, and
 * handleMessage hands them to each listener in the shared list, labelled with this handler's name.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FileEventHandler extends Handler implements FileCallback {

    public final CopyOnWriteArrayList listeners;
    public final String name;

    public FileEventHandler(String name, CopyOnWriteArrayList listeners) {
        super(Looper.getMainLooper());
        this.name = name;
        this.listeners = listeners;
    }

    @Override
    public final void onFile(File file, String label, int value) {
        // The label passed in is dropped; listeners always see this.name.
        Message message = this.obtainMessage();
        message.arg1 = value;
        message.obj = file;
        this.sendMessage(message);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Copy-on-write iteration walks a snapshot, so listeners added or removed during dispatch
        // don't disturb the loop.
        for (FileCallback callback : (CopyOnWriteArrayList<FileCallback>) this.listeners) {
            callback.onFile((File) msg.obj, this.name, msg.arg1);
        }
    }
}
