/*
 * ModelLoaderFactory whose build result is picked by the kind fixed at construction; kinds 4 to 7
 * and the default case wrap a loader taken from the supplied multiFactory, while kinds 0 to 3
 * ignore it.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public final class IndexedModelLoaderFactory implements ModelLoaderFactory {
    /**
     * Shared kind-0 instance; its build returns the same vna.b object on every call.
     */
    public static final IndexedModelLoaderFactory INSTANCE = new IndexedModelLoaderFactory(0);
    public final int kind;

    public IndexedModelLoaderFactory(int i) {
        this.kind = i;
    }

    @Override // ModelLoaderFactory
    public final ModelLoader build(se9 multiFactory) {
        switch (this.kind) {
            case 0:
                return vna.b;
            case 1:
                return new tf0(new v47(), 0);
            case 2:
                return new tf0(new yh8(), 0);
            case 3:
                return new vna(1);
            case 4:
                // Kinds 4 to 6 differ only in the data class passed along with Uri.class; kind 7
                // and any kind outside 0 to 7 both pass fs3.class and InputStream.class but wrap
                // the result differently.
                return new lz9(multiFactory.r(Uri.class, AssetFileDescriptor.class), 0);
            case 5:
                return new lz9(multiFactory.r(Uri.class, ParcelFileDescriptor.class), 0);
            case 6:
                return new lz9(multiFactory.r(Uri.class, InputStream.class), 0);
            case 7:
                return new lz9(multiFactory.r(fs3.class, InputStream.class), 1);
            default:
                return new tpa(multiFactory.r(fs3.class, InputStream.class));
        }
    }
}
