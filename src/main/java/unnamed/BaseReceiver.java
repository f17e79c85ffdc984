/*
 * Every receiver subclass shares one static SparseArray and one request-code counter starting at
 * 1.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

public abstract class BaseReceiver extends BroadcastReceiver {

	public static final SparseArray receivers = new SparseArray();
	public static int nextRequestCode = 1;
}
