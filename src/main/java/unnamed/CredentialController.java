/*
 * Stores the Context and, at construction, creates a result receiver bound to a Handler on the
 * main looper. This ties the receiver's callbacks to the main thread. The callback, executor and
 * cancellation signal fields stay unset here and are filled in later.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController$resultReceiver$1;

import java.util.concurrent.Executor;

public final class CredentialController extends xr1 {
	public qr1 callback;
	public Executor executor;
	public final Context context;
	public final GetCredentialController$resultReceiver$1 resultReceiver;
	public CancellationSignal cancellationSignal;

	public CredentialController(Context context) {
		super();
		this.context = context;
		Handler handler = new Handler(Looper.getMainLooper());
		this.resultReceiver = new GetCredentialController$resultReceiver$1(this, handler);
	}

}
