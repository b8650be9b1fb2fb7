/*
 * Answers the app's device-proof method channel and keeps one EC P-256 signing key in
 * AndroidKeyStore under a fixed alias. configureFlutterEngine hands the channel to
 * DeviceProofHandler. ensureDeviceKey and signRequest both reach the key through deviceKeyStore,
 * which creates it only when the alias is absent. signRequest turns the request fields into one
 * text, signs it with the stored private key and returns the signature as text.
 */
package ambashdata.android.app;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import device.compat.DeviceProofHandler;
import device.compat.ValueMapper;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;

/** The app's start: answers the Flutter side's device-proof channel. */
public class MainActivity extends FlutterActivity {
    /**
     * The Flutter side and MainActivityTest address the channel by this exact name.
     */
    private static final String CHANNEL = "ambashdata/device_proof";
    /**
     * The key pair persists under this alias, so a different alias means a new key pair and a new
     * public key.
     */
    private static final String KEY_ALIAS = "ambashdata_device_proof_v1";

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        new MethodChannel(flutterEngine.getDartExecutor(), CHANNEL).setMethodCallHandler(new DeviceProofHandler(this));
    }

    /** Creates the EC P-256 signing key in AndroidKeyStore once. */
    public static void ensureDeviceKey() throws Exception {
        deviceKeyStore();
    }

    /** AndroidKeyStore, loaded, holding the device key, which is created the first time. */
    private static synchronized KeyStore deviceKeyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // KeyStore methods throw KeyStoreException until load has been called.
        keyStore.load(null);
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
            // The key may only sign, and only with SHA-256, which matches the SHA256withECDSA that
            // signRequest uses.
            generator.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_SIGN)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .build());
            generator.generateKeyPair();
        }
        return keyStore;
    }

    /**
     * Signs method, request target, timestamp, nonce and the hex SHA-256 of body, joined by
     * newlines, and returns the signature as Base64 on one line.
     */
    public static Object signRequest(String method, String requestTarget, String timestamp, String nonce, String body) throws Exception {
        KeyStore keyStore = deviceKeyStore();
        ValueMapper hex = new ValueMapper(0);
        StringBuilder bodyHash = new StringBuilder();
        // The body is hashed as UTF-8, and an empty body is still hashed. The text hex.map gives
        // for each byte must equal the lowercase hex that MainActivityTest rebuilds, or
        // verification fails.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8))) {
            bodyHash.append(hex.map(b));
        }
        // A StringBuilder is a CharSequence, so it joins as it is. Changing the field order or the
        // separator changes the signed bytes.
        String text = String.join("\n", method, requestTarget, timestamp, nonce, bodyHash);
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign((PrivateKey) keyStore.getKey(KEY_ALIAS, null));
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        // sign returns the DER-encoded ECDSA signature; NO_WRAP keeps the Base64 free of line
        // breaks.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
