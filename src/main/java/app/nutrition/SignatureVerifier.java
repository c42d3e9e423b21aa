/*
 * Checks that signature is a valid RSA signature over signedData under the given public key; the
 * key and the signature arrive as Base64 text.
 */
package app.nutrition;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureVerifier {

    public static boolean verifySignature(String base64Key, String signedData, String signature) throws IOException {
        // Any null or empty argument fails the check at once rather than throwing.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64Key) || TextUtils.isEmpty(signature))
            return false;
        PublicKey key = null;
        try {
            byte[] decodedKey = Base64.decode(base64Key, 0);
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding; a malformed spec
            // is rethrown as IOException, unlike bad signatures, which return false.
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            IOException iOException = new IOException("Invalid key specification: " + e);
            throw iOException;
        }

        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, 0);
        } catch (IllegalArgumentException e) {
            // Signature text that is not valid Base64 counts as a failed check.
            return false;
        }

        try {
            Signature signatureObj = Signature.getInstance("SHA1withRSA");
            signatureObj.initVerify(key);
            // getBytes() without a charset encodes with the platform default, so the signer must
            // have used the same byte encoding.
            signatureObj.update(signedData.getBytes());
            return signatureObj.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException e) {
            return false;
        }
    }

}
