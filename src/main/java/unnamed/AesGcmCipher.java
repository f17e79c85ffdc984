/*
 * Decrypts AES-GCM ciphertext with a key fixed at construction. The constructor stops when the
 * FIPS compatibility requirement is not met, checks the key length through AesUtil and wraps the
 * bytes as an AES key spec. decrypt checks the IV and ciphertext lengths, builds GCM parameters
 * from the IV, and initialises a cipher for decryption. It then feeds any associated data and
 * decrypts everything after the first sz bytes.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcmCipher {

    public final SecretKeySpec keySpec;
    public final static FipsCompatibility requirement = FipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO;

    public AesGcmCipher(final byte[] data) {

        if (!requirement.isCompatible()) {

            Preconditions2.fail("Can not use AES-GCM in FIPS-mode, as BoringCrypto module is not available.");
            throw null;
        }
        final ThreadLocalFactory factory = GcmUtil.CIPHER;

        AesUtil.validateKeySize(data.length);

        this.keySpec = new SecretKeySpec(data, "AES");
    }


    public final byte[] decrypt(final byte[] iv, final byte[] data, final int sz, final byte[] bbyte) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {

        if (iv.length != 12) {
            Preconditions2.fail("iv is wrong size");
            return null;
        }
        // The data must hold the sz skipped bytes plus 16 more, room for a full-length GCM tag;
        // with sz 5, anything under 21 bytes is rejected.
        if (data.length < sz + 16) {
            Preconditions2.fail("ciphertext too short");
            return null;

        }

        int ivlenth = iv.length;
        final AlgorithmParameterSpec algorithmParameterSpec = GcmUtil.getParams(0, ivlenth, iv);


        final Cipher cipher = GcmUtil.getCipher();



        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, keySpec, algorithmParameterSpec);


        // Associated data has to reach the cipher before doFinal, and it is fed only when
        // non-empty.
        if (bbyte != null && bbyte.length != 0) {
            cipher.updateAAD(bbyte);
        }


        // With 40 bytes of data and sz 12, the 28 bytes from offset 12 are decrypted; a tag
        // mismatch makes doFinal throw a BadPaddingException subtype.
        final int n = data.length - sz;
        return cipher.doFinal(data, sz, n);
    }
}
