/*
 * Exposes Android Keystore operations to React Native JavaScript as the "Strongbox" module,
 * settling one Promise per call. Signing keys are EC key pairs stored under an alias built from a
 * caller-supplied id. Generation picks a StrongBox-backed, plain Keystore or legacy spec by API
 * level, then answers with the PEM-style public key. Signing loads the private key from the stored
 * entry, signs the UTF-8 payload with SHA256withECDSA and returns Base64. A separate AES key that
 * requires user authentication is probed by initialising a cipher, and is regenerated after each
 * signature succeeds.
 */
package com.selviren.modules;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.Signature;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RNStrongboxModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "Strongbox";

    // Alias of the AES key that initiateKey creates and isCurrentBiometryValid probes; it is also
    // passed as the password to getKey.
    private static final String KEY_NAME = "com.selviren.app.key";
    // Signing key aliases are this prefix, a dot and the caller's id; for example, id "abc"
    // becomes "com.selviren.app.dlkey.private.abc".
    private static final String PRIVKEY_PREFIX = "com.selviren.app.dlkey.private";

    // Wrapped around the Base64 public key by getPublicKeyTextualEncoding to give PEM-style text.
    private static final String KEY_TEXTUAL_ENCODING_HEADER = "-----BEGIN PUBLIC KEY-----";
    private static final String KEY_TEXTUAL_ENCODING_FOOTER = "-----END PUBLIC KEY-----";

    private static final String CHARSET = "UTF-8";
    private static final String PROVIDER = "AndroidKeyStore";
    // These texts serve as promise rejection messages and are exported through getConstants so
    // JavaScript can compare them.
    private static final String KEYGEN_ERROR = "Key pair generation failed";
    private static final String KEYFETCH_ERROR = "Fetching key from KeyStore failed";
    private static final String KEYSTORE_ERROR = "Fetching entry from KeyStore failed";
    private static final String SIGNATURE_ERROR = "Generating signature failed";
    private static final String STRONGBOX_WARN = "Strongbox implementation not available";

    private static final String EC_KEY_ALGORITHM = KeyProperties.KEY_ALGORITHM_EC;
    // JCA signature name actually used by getSignature; SIGNATURE_ALGORITHM below is only a label
    // returned to JavaScript alongside each signature.
    private static final String DIGEST_ALGORITHM = "SHA256withECDSA";
    private static final String RSA_KEY_ALGORITHM = KeyProperties.KEY_ALGORITHM_RSA;
    private static final String SIGNATURE_ALGORITHM = "SHA-2-256";

    // With the EC algorithm a 256-bit size selects the P-256 curve, in all three spec builders.
    private static final Integer KEY_SIZE = 256;

    // Only genSpecLegacy reads this; the no-argument constructor leaves it null.
    private final Context context;

    public RNStrongboxModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }

    public RNStrongboxModule() {
        this.context = null;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public Map<String, Object> getConstants() {
        // Keys match the codes passed to promise.reject, so JavaScript can map a rejection code to
        // its message.
        Map<String, Object> constants = new HashMap<>();

        constants.put("MODULE_NAME", MODULE_NAME);
        constants.put("KEYGEN_ERROR", KEYGEN_ERROR);
        constants.put("KEYFETCH_ERROR", KEYFETCH_ERROR);
        constants.put("KEYSTORE_ERROR", KEYSTORE_ERROR);
        constants.put("SIGNATURE_ERROR", SIGNATURE_ERROR);
        constants.put("STRONGBOX_WARN", STRONGBOX_WARN);

        return constants;
    }


    // Resolves whether the cipher can still be initialised with the stored secret key
    @ReactMethod
    public void isCurrentBiometryValid(Promise promise) {
        // Any Throwable from initCipher, such as when no key is stored, resolves false, so this
        // promise never rejects.
        try {
            initCipher();
            promise.resolve(true);
        } catch (Throwable t) {
            promise.resolve(false);
        }
    }

    // Creates the AES key that requires user authentication; with clearExisting false an existing
    // key is kept, otherwise it is deleted and regenerated. Failures, including a null
    // clearExisting unboxed at the check below, are only logged, so callers get no signal.
    public void initiateKey(Boolean clearExisting) {
        try {
            KeyStore keyStore = KeyStore.getInstance(PROVIDER);
            if (keyStore == null) {
                return;
            }

            keyStore.load(null);

            SecretKey secretKey = (SecretKey) keyStore.getKey(KEY_NAME, KEY_NAME.toCharArray());

            // Example: false with a stored key returns here; false with no key, or true, falls
            // through to regenerate.
            if (!clearExisting && secretKey != null) {
                return;
            }

            keyStore.deleteEntry(KEY_NAME);

            KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER);
            if (keyGen == null) {
                return;
            }

            // Restricted to encrypt/decrypt in CBC with PKCS7 padding, matching the transformation
            // initCipher requests.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build();

            keyGen.init(keyGenParameterSpec);
            keyGen.generateKey();
        } catch (Throwable t) {
            Log.e(MODULE_NAME, t.getLocalizedMessage(), t);
        }
    }

    @ReactMethod
    public synchronized void generateKeyPairForID(String keyId, Promise promise) {
        String id = PRIVKEY_PREFIX + "." + keyId;
        int SDK_INT = Build.VERSION.SDK_INT;

        try {
            if (SDK_INT >= Build.VERSION_CODES.P) {
                generateAndSetKeyPairStrongBoxBacked(
                        genSpecStrongBoxBacked(id),
                        genSpec(id)
                );
            } else if (SDK_INT >= Build.VERSION_CODES.M) {
                generateAndSetKeyPair(genSpec(id));
            } else {
                legacyGenerateAndSetKeyPair(genSpecLegacy(id));
            }
            // Settles this same promise: resolves with the public key map, or rejects with
            // KEYFETCH_ERROR; exceptions it catches itself never reach the catch below.
            getPublicKeyForID(keyId, promise);
        } catch (Throwable throwable) {
            Log.e(MODULE_NAME, KEYGEN_ERROR, throwable);
            promise.reject("KEYGEN_ERROR", KEYGEN_ERROR, throwable);
        }

    }

    @ReactMethod
    public void isKeyPairGeneratedForID(String keyId, Promise promise) {
        String id = PRIVKEY_PREFIX + "." + keyId;

        try {
            // getEntry yields null for an unknown alias, so a missing key resolves false; only
            // keystore errors reject.
            promise.resolve(getKeyStoreEntry(id) != null);
        } catch (Throwable throwable) {
            Log.e(MODULE_NAME, KEYSTORE_ERROR, throwable);
            promise.reject("KEYSTORE_ERROR", KEYSTORE_ERROR, throwable);
        }
    }

    @ReactMethod
    public void getPublicKeyForID(String keyId, Promise promise) {
        String id = PRIVKEY_PREFIX + "." + keyId;
        WritableMap map = Arguments.createMap();

        try {
            // A missing alias makes getKeyStoreEntry return null and the cast-and-dereference
            // throw, which rejects with KEYFETCH_ERROR.
            map.putString("publicKey", getPublicKeyTextualEncoding(id));
            promise.resolve(map);
        } catch (Throwable throwable) {
            Log.e(MODULE_NAME, KEYFETCH_ERROR, throwable);
            promise.reject("KEYFETCH_ERROR", KEYFETCH_ERROR, throwable);
        }
    }

    @ReactMethod
    public void signForIDAndPayload(String keyId, String payload, Promise promise) {
        String id = PRIVKEY_PREFIX + "." + keyId;
        WritableMap map = Arguments.createMap();

        try {
            // A failed key lookup or signing skips everything below and rejects.
            map.putString("signature", getSignature(id, payload));
            map.putString("signatureAlgorithm", SIGNATURE_ALGORITHM);
            // Reached only after the signature succeeded; it replaces the AES key, and its own
            // failures are logged inside initiateKey without affecting this promise.
            initiateKey(true);
            promise.resolve(map);

        } catch (Throwable ex) {
            Log.e(MODULE_NAME, SIGNATURE_ERROR, ex);
            promise.reject("SIGNATURE_ERROR", SIGNATURE_ERROR, ex);
        }
    }


    // Utility methods
    private void generateAndSetKeyPairStrongBoxBacked(AlgorithmParameterSpec spec, AlgorithmParameterSpec fallbackSpec)
            throws GeneralSecurityException {
        // StrongBox refusal surfaces as a ProviderException, which StrongBoxUnavailableException
        // extends; only that type triggers the fallback spec, other errors propagate to
        // generateKeyPairForID.
        try {
            generateAndSetKeyPair(spec);
        } catch (ProviderException ex) {
            Log.w(MODULE_NAME, STRONGBOX_WARN, ex);
            generateAndSetKeyPair(fallbackSpec);
        }
    }

    // The pair is not returned; the AndroidKeyStore provider stores it under the spec's alias,
    // where later lookups read it back.
    private void generateAndSetKeyPair(AlgorithmParameterSpec spec)
            throws GeneralSecurityException {

        KeyPairGenerator kpg = KeyPairGenerator.getInstance(EC_KEY_ALGORITHM, PROVIDER);
        kpg.initialize(spec);
        kpg.generateKeyPair();
    }

    // Same steps as generateAndSetKeyPair, but fed the deprecated KeyPairGeneratorSpec used below
    // API 23.
    @SuppressWarnings("deprecation")
    private void legacyGenerateAndSetKeyPair(AlgorithmParameterSpec spec)
            throws GeneralSecurityException {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(EC_KEY_ALGORITHM, PROVIDER);
        kpg.initialize(spec);
        kpg.generateKeyPair();
    }

    // Sign-only EC key with SHA-256 digest, requested inside StrongBox; called only from API 28,
    // where setIsStrongBoxBacked exists.
    private AlgorithmParameterSpec genSpecStrongBoxBacked(String id)
            throws GeneralSecurityException {
        return new KeyGenParameterSpec.Builder(id,
                KeyProperties.PURPOSE_SIGN)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setIsStrongBoxBacked(true)
                .setKeySize(KEY_SIZE)
                .build();
    }

    // Same key without the StrongBox request; serves API 23 to 27 and the StrongBox fallback.
    private AlgorithmParameterSpec genSpec(String id)
            throws GeneralSecurityException {
        return new KeyGenParameterSpec.Builder(id,
                KeyProperties.PURPOSE_SIGN)
                .setDigests(KeyProperties.DIGEST_SHA256).setKeySize(KEY_SIZE).build();
    }

    // The legacy spec needs a self-signed certificate, so it sets subject CN=alias, serial 1 and
    // validity from now to 100 years ahead.
    @SuppressWarnings("deprecation")
    private AlgorithmParameterSpec genSpecLegacy(String id)
            throws GeneralSecurityException {

        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 100);

        return new KeyPairGeneratorSpec.Builder(context)
                .setAlias(id)
                .setKeyType(EC_KEY_ALGORITHM)
                .setKeySize(KEY_SIZE)
                .setSubject(new X500Principal("CN=" + id))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
    }

    private String getPublicKeyTextualEncoding(String id)
            throws GeneralSecurityException, IOException {
        // The public key comes from the certificate stored with the private key entry; getEncoded
        // gives X.509 SubjectPublicKeyInfo bytes.
        byte[] pubKeyBytes = ((KeyStore.PrivateKeyEntry) getKeyStoreEntry(id)).getCertificate()
                .getPublicKey().getEncoded();

        // DEFAULT wraps lines at 76 characters and ends with a newline, which puts the footer on
        // its own line.
        String b64encoded = Base64.encodeToString(pubKeyBytes, Base64.DEFAULT);

        return KEY_TEXTUAL_ENCODING_HEADER + "\n" + b64encoded + KEY_TEXTUAL_ENCODING_FOOTER;
    }

    private KeyStore.Entry getKeyStoreEntry(String id)
            throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(PROVIDER);
        keyStore.load(null);

        // Uses no protection parameter; returns null when the alias has no entry.
        return keyStore.getEntry(id, null);
    }

    private String getSignature(String id, String stringToSign)
            throws GeneralSecurityException, IOException {
        // The payload is signed as UTF-8 bytes, so verifiers must encode it the same way.
        byte[] stringToSignBytes = stringToSign.getBytes("UTF-8");
        PrivateKey privkey = ((KeyStore.PrivateKeyEntry) getKeyStoreEntry(id)).getPrivateKey();
        Signature signature = Signature.getInstance(DIGEST_ALGORITHM);

        signature.initSign(privkey);
        signature.update(stringToSignBytes);

        // ECDSA output is DER-encoded, so its length varies by a few bytes; NO_WRAP keeps the
        // Base64 on one line.
        byte[] signatureBytes = signature.sign();

        return android.util.Base64.encodeToString(signatureBytes, Base64.NO_WRAP);
    }

    // Only probes: the cipher is initialised for encryption and discarded, and a null or unusable
    // key makes init throw.
    private void initCipher() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(PROVIDER);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

        keyStore.load(null);
        SecretKey secretKey = (SecretKey) keyStore.getKey(KEY_NAME, KEY_NAME.toCharArray());

        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
    }
}
