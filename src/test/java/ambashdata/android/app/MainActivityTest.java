/*
 * Runs MainActivity under Robolectric with AndroidKeyStoreProvider registered under the name
 * AndroidKeyStore, sends channel calls and checks the replies. Public keys and signatures come
 * back as Base64 text, and verifies rebuilds the signed text on its own so the JDK can check each
 * signature.
 */
package ambashdata.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;

import keystore.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app and drives its device-proof channel as the Flutter side does. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    /** What the channel answered: a value, an error code, or "notImplemented". */
    private static final class Reply implements MethodChannel.Result {
        Object value;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // Only the error code is kept, so assertions compare against "error " followed by the
            // code.
            value = "error " + errorCode;
        }

        @Override
        public void notImplemented() {
            value = "notImplemented";
        }
    }

    @Before
    public void start() {
        // addProvider ignores a name that is already installed, so the old provider is removed
        // first; after that, KeyStore.getInstance calls by that name reach this provider.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
        // setup takes the activity through creation, which registers the channel handler.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Object call(String method, Object arguments) {
        Reply reply = new Reply();
        // The reply is read as soon as send returns, so the handler must answer before then.
        assertTrue(activity.getFlutterEngine().getDartExecutor().send("ambashdata/device_proof", new MethodCall(method, arguments), reply));
        return reply.value;
    }

    private boolean verifies(PublicKey key, String signature, String... lines) throws Exception {
        // lines[4] is the body; its SHA-256 is written as lowercase hex, the form that signRequest
        // must produce.
        String bodyHash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(lines[4].getBytes(StandardCharsets.UTF_8)));
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(key);
        verifier.update(String.join("\n", lines[0], lines[1], lines[2], lines[3], bodyHash).getBytes(StandardCharsets.UTF_8));
        // The basic java.util.Base64 decoder reads the single-line Android Base64 output.
        return verifier.verify(Base64.getDecoder().decode(signature));
    }

    @Test
    public void answersTheDeviceProofChannel() throws Exception {
        String publicKey = (String) call("getOrCreatePublicKey", null);
        // A second call returns the same key, which shows the pair is made only once.
        assertEquals(publicKey, call("getOrCreatePublicKey", null));
        // The text decodes as an X.509 SubjectPublicKeyInfo, which KeyFactory turns into an EC
        // public key.
        PublicKey key = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));

        // The non-ASCII letter in the body checks that both sides hash UTF-8 bytes.
        Map<String, String> request = Map.of("method", "POST", "requestTarget", "/v1/proof?x=1", "timestamp", "1700000000", "nonce", "n-1", "body", "{\"a\":\"é\"}");
        assertTrue(verifies(key, (String) call("signRequest", request), "POST", "/v1/proof?x=1", "1700000000", "n-1", "{\"a\":\"é\"}"));
        // Fields left out are signed as empty strings, the body included.
        assertTrue(verifies(key, (String) call("signRequest", Map.of("method", "GET")), "GET", "", "", "", ""));

        // A nonce that is not a string makes the handler answer with the DEVICE_PROOF_ERROR code.
        assertEquals("error DEVICE_PROOF_ERROR", call("signRequest", Map.of("nonce", 7)));
        // An unknown method name gets notImplemented.
        assertEquals("notImplemented", call("deleteKey", null));
    }
}
