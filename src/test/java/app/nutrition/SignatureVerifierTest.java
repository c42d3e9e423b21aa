/*
 * Checks SignatureVerifier.verifySignature with keys and signatures made inside the test. A fresh
 * RSA pair signs a fixed purchase-shaped JSON string with SHA1withRSA, and the Base64 public key
 * and signature are passed back to the verifier. Only the untouched triple may pass, and every
 * altered or empty input must return false. A key that is Base64 but not a parsable public key
 * must raise IOException instead.
 */
package app.nutrition;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The purchase signature check MainActivity.handlePurchases rests on: only a matching RSA signature passes. */
@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {
    private static final String DATA = "{\"productId\":\"caldelix.android.recall.subscription\",\"purchaseState\":0}";

    /**
     * Each call generates a new 2048-bit pair, so two calls give unrelated keys.
     */
    private static KeyPair keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /**
     * NO_WRAP keeps the Base64 text on one line; Robolectric supplies android.util.Base64 on the
     * JVM.
     */
    private static String b64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Test
    public void refusesAllButAMatchingSignature() throws Exception {
        KeyPair keys = keys();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(DATA.getBytes());
        String signature = b64(signer.sign());
        String key = b64(keys.getPublic().getEncoded());

        // After this passing case, replacing '0' by '1' in the data turns purchaseState 0 into 1,
        // which the unchanged signature no longer covers.
        assertTrue(SignatureVerifier.verifySignature(key, DATA, signature));
        // other data, another key's check, a signature that is not Base64, a short signature
        assertFalse(SignatureVerifier.verifySignature(key, DATA.replace('0', '1'), signature));
        assertFalse(SignatureVerifier.verifySignature(b64(keys().getPublic().getEncoded()), DATA, signature));
        assertFalse(SignatureVerifier.verifySignature(key, DATA, "not*base64!"));
        assertFalse(SignatureVerifier.verifySignature(key, DATA, b64(new byte[16])));
        // empty inputs are refused before any key is read
        assertFalse(SignatureVerifier.verifySignature("", DATA, signature));
        assertFalse(SignatureVerifier.verifySignature(key, "", signature));
        assertFalse(SignatureVerifier.verifySignature(key, DATA, ""));
        // A null signature gives false rather than an exception, even alongside a key that is not
        // valid Base64.
        assertFalse(SignatureVerifier.verifySignature("@@@@", DATA, null));
    }

    @Test
    public void unreadableKeyIsAnIOException() {
        try {
            // The key decodes from Base64, but its bytes are not an encoded public key. The
            // 256-byte signature is non-empty, so the empty-input checks do not end the call
            // first.
            SignatureVerifier.verifySignature(b64("not a key".getBytes()), DATA, b64(new byte[256]));
            // fail throws AssertionError, which the IOException catch does not take, so a normal
            // return fails the test.
            fail("a key that is not X.509 RSA must not verify");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().startsWith("Invalid key specification"));
        }
    }
}
