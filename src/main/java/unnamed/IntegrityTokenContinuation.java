/*
 * Second stage of a Play Integrity request: when the task yielding ProjectInfo finishes, it stores
 * the project number on the TokenHolder and returns the Task of an integrity token request for
 * that cloud project.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityTokenRequest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class IntegrityTokenContinuation implements Continuation {
    public final String nonce;
    public final IntegrityManager integrityManager;
    public final TokenHolder tokenHolder;

    public IntegrityTokenContinuation(TokenHolder tokenHolder, String str, IntegrityManager integrityManager) {
        this.nonce = str;
        this.integrityManager = integrityManager;
        this.tokenHolder = tokenHolder;
    }

    @Override
    public final Object then(Task task) throws NoSuchAlgorithmException {
        if (!task.isSuccessful()) {
            TokenHolder instance = TokenHolder.INSTANCE;
            Log.e("hb3", "Problem retrieving Play Integrity producer project:  " + task.getException().getMessage());
            // A failed lookup is logged and passed on as a failed Task carrying the same
            // exception, so no token request is made.
            return Tasks.forException(((Exception) task.getException()));
        }
        this.tokenHolder.projectNumber = ((ProjectInfo) task.getResult()).projectNumber;
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        byte[] bytesNonceBytes = this.nonce.getBytes(StandardCharsets.UTF_8);
        // The nonce sent is the SHA-256 digest of the UTF-8 nonce, Base64 encoded with flags 11,
        // that is URL_SAFE | NO_WRAP | NO_PADDING.
        final String s = new String(Base64.encode(messageDigest.digest(bytesNonceBytes), 11));
        // The project number is held as a string; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        final IntegrityTokenRequest integrityTokenRequestBuild = IntegrityTokenRequest.builder()
                .setCloudProjectNumber(Long.parseLong(((ProjectInfo) task.getResult()).projectNumber))
                .setNonce(s)
                .build();

        return integrityManager.requestIntegrityToken(integrityTokenRequestBuild);
    }
}
