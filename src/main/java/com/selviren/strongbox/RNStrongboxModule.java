/*
 * Exposes Android Keystore operations to React Native JavaScript through bridge methods that
 * settle promises. Each ID gets an EC signing key pair under an alias built from PRIVKEY_PREFIX,
 * then ".", then the ID. Generation tries StrongBox hardware first where the API level allows,
 * then returns the public key, and later calls sign payloads with the stored private key. A
 * separate AES key under KEY_NAME, which requires user authentication, is created by initiateKey
 * and probed by isCurrentBiometryValid through a trial cipher initialisation. Every successful
 * signature replaces that AES key, and each helper loads its own KeyStore instance rather than
 * sharing one.
 */
package com.selviren.strongbox;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class RNStrongboxModule extends ReactContextBaseJavaModule {

  private static final String MODULE_NAME = "Strongbox";
  private static final String KEYGEN_ERROR = "Key pair generation failed";
  private static final String KEYFETCH_ERROR = "Fetching key from KeyStore failed";
  private static final String KEYSTORE_ERROR = "Fetching entry from KeyStore failed";
  private static final String SIGNATURE_ERROR = "Generating signature failed";
  private static final String STRONGBOX_WARN = "Strongbox implementation not available";
  private static final String SIGNATURE_ALGORITHM = "SHA-2-256";
  private static final String DIGEST_ALGORITHM = "SHA256withECDSA";
  private static final Integer KEY_SIZE = 256;
  private static final String KEY_TEXTUAL_ENCODING_HEADER = "-----BEGIN PUBLIC KEY-----";
  private static final String KEY_TEXTUAL_ENCODING_FOOTER = "-----END PUBLIC KEY-----";
  private static final String CHARSET = "UTF-8";
  private static final String KEY_NAME = "com.selviren.app.key";
  private static final String PRIVKEY_PREFIX = "com.selviren.app.dlkey.private";
  private static final String PROVIDER = "AndroidKeyStore";

  /**
   * The map is handed to JavaScript, so scripts can compare a rejection's message with these
   * strings; the reject codes used below are the matching key names, such as "KEYGEN_ERROR".
   */
  @NonNull
  @Override
  public Map<String, Object> getConstants() {
    final Map<String, Object> constants = new HashMap<>();
    constants.put("MODULE_NAME", MODULE_NAME);
    constants.put("KEYGEN_ERROR", KEYGEN_ERROR);
    constants.put("KEYFETCH_ERROR", KEYFETCH_ERROR);
    constants.put("KEYSTORE_ERROR", KEYSTORE_ERROR);
    constants.put("SIGNATURE_ERROR", SIGNATURE_ERROR);
    constants.put("STRONGBOX_WARN", STRONGBOX_WARN);
    return constants;
  }

  @Override
  @NonNull
  public String getName() {
    return MODULE_NAME;
  }

  private final Context context;

  public RNStrongboxModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.context = reactContext;
  }

  /**
   * The no-argument form leaves context null; only the ReactApplicationContext constructor, which
   * RNStrongboxPackage uses, stores a context.
   */
  public RNStrongboxModule() {
    context = null;
  }

  /**
   * Resolves true only when an AES/CBC/PKCS7 encrypt cipher can be initialised with the KEY_NAME
   * key; any throwable resolves false instead, so this method never rejects.
   */
  @ReactMethod
  public void isCurrentBiometryValid(Promise promise) {
    try {
      initCipher();
      promise.resolve(true);
    } catch (Throwable e) {
      promise.resolve(false);
    }
  }

  /**
   * Creates the authentication-bound AES key unless one already exists; with forceRefresh true the
   * old entry is deleted first. Failures are only logged and nothing reaches the caller; a null
   * forceRefresh fails unboxing inside the try and is logged the same way.
   */
  @ReactMethod
  public void initiateKey(Boolean forceRefresh) {
    try {
      final KeyStore keyStore = KeyStore.getInstance(PROVIDER);
      if (keyStore == null) {
        return;
      }

      keyStore.load(null);
      SecretKey existingKey = (SecretKey) keyStore.getKey(KEY_NAME, KEY_NAME.toCharArray());
      // Keep an existing key unless a refresh is forced
      if (forceRefresh || existingKey == null) {
        keyStore.deleteEntry(KEY_NAME);
      } else {
        return;
      }

      // The spec limits the key to encryption and decryption in CBC mode with PKCS7 padding, the
      // same transformation initCipher builds, and requires user authentication before use.
      KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", PROVIDER);
      if (keyGenerator == null) {
        return;
      }

      keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
              KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
              .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
              .setUserAuthenticationRequired(true)
              .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
              .build());

      keyGenerator.generateKey();
    } catch (Throwable e) {
      SentryLogcatAdapter.e(MODULE_NAME, e.getLocalizedMessage(), e);
    }
  }

  /**
   * synchronized stops two generations on this module from interleaving. On success
   * getPublicKeyForID settles the promise, resolving with the public key or rejecting with
   * KEYFETCH_ERROR; generation failures reject with KEYGEN_ERROR. For id "abc" the alias is
   * PRIVKEY_PREFIX followed by ".abc".
   */
  @ReactMethod
  public synchronized void generateKeyPairForID(String id, Promise promise) {
    String privKeyName = PRIVKEY_PREFIX + "." + id;
    int currentAPILevel = Build.VERSION.SDK_INT;
    try {
      // StrongBox parameters exist only from API 28 (P); older levels use the plain spec directly.
      if (currentAPILevel >= Build.VERSION_CODES.P) {
        generateAndSetKeyPairStrongBoxBacked(
                genSpecStrongBoxBacked(privKeyName),
                genSpec(privKeyName));
      } else {
        generateAndSetKeyPair(genSpec(privKeyName));
      }
      getPublicKeyForID(id, promise);
    } catch (Throwable e) {
      SentryLogcatAdapter.e(MODULE_NAME, KEYGEN_ERROR, e);
      promise.reject("KEYGEN_ERROR", KEYGEN_ERROR, e);
    }
  }

  /**
   * Resolves 0 when any entry exists under the ID's alias, and -1 when it is absent or the lookup
   * throws, so callers never see a rejection.
   */
  @ReactMethod
  public void getKeyPairGeneratedForIDStatus(String id, Promise promise) {
    String privKeyName = PRIVKEY_PREFIX + "." + id;
    try {
      int status;
      KeyStore.Entry keyStoreEntry = getKeyStoreEntry(privKeyName);
      if (keyStoreEntry != null) {
        status = 0;
      } else {
        status = -1;
      }
      promise.resolve(status);
    } catch (Throwable e) {
      SentryLogcatAdapter.e(MODULE_NAME, KEYSTORE_ERROR, e);
      promise.resolve(-1);
    }
  }

  /**
   * Resolves a map with a single "publicKey" string, or rejects with KEYFETCH_ERROR when the entry
   * is missing or unreadable.
   */
  @ReactMethod
  public void getPublicKeyForID(String id, Promise promise) {
    String privKeyName = PRIVKEY_PREFIX + "." + id;
    WritableMap writableMap = Arguments.createMap();
    try {
      String publicKey = getPublicKeyTextualEncoding(privKeyName);
      writableMap.putString("publicKey", publicKey);
      promise.resolve(writableMap);
    } catch (Throwable e) {
      SentryLogcatAdapter.e(MODULE_NAME, KEYFETCH_ERROR, e);
      promise.reject("KEYFETCH_ERROR", KEYFETCH_ERROR, e);
    }
  }

  /**
   * Resolves "signature" and "signatureAlgorithm", the latter set to the SIGNATURE_ALGORITHM
   * constant. The AES key is regenerated after signing succeeds and before resolving; failures
   * there are logged inside initiateKey and do not reject. Only the caught checked exceptions and
   * EmptyPrivateKeyEntryException reject the promise.
   */
  @ReactMethod
  public void signForIDAndPayload(String id, String payload, Promise promise) {
    String privKeyName = PRIVKEY_PREFIX + "." + id;
    WritableMap writableMap = Arguments.createMap();
    try {
      String signature = getSignature(privKeyName, payload);
      writableMap.putString("signature", signature);
      writableMap.putString("signatureAlgorithm", RNStrongboxModule.SIGNATURE_ALGORITHM);
      initiateKey(true);
      promise.resolve(writableMap);
    } catch (GeneralSecurityException | IOException | EmptyPrivateKeyEntryException e) {
      SentryLogcatAdapter.e(MODULE_NAME, SIGNATURE_ERROR, e);
      promise.reject("SIGNATURE_ERROR", SIGNATURE_ERROR, e);
    }
  }

  /**
   * StrongBoxUnavailableException is a ProviderException, so a device without StrongBox logs a
   * warning and retries with the spec that lacks the StrongBox flag; a failure of that retry
   * propagates to the caller.
   */
  private void generateAndSetKeyPairStrongBoxBacked(AlgorithmParameterSpec spec,
                                                    AlgorithmParameterSpec fallbackSpec) throws GeneralSecurityException {
    try {
      generateAndSetKeyPair(spec);
    } catch (ProviderException e) {
      SentryLogcatAdapter.w(MODULE_NAME, STRONGBOX_WARN, e);
      generateAndSetKeyPair(fallbackSpec);
    }
  }

  /**
   * generateKeyPair stores the pair in AndroidKeyStore under the spec's alias; the returned pair
   * is dropped because later calls look the alias up again.
   */
  private void generateAndSetKeyPair(AlgorithmParameterSpec spec) throws GeneralSecurityException {
    KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
    keyPairGenerator.initialize(spec);
    keyPairGenerator.generateKeyPair();
  }

  /**
   * Both specs give a 256-bit EC key usable only for signing with SHA-256, and they differ only in
   * the StrongBox flag.
   */
  private AlgorithmParameterSpec genSpecStrongBoxBacked(String privKeyName) throws GeneralSecurityException {
    return new KeyGenParameterSpec.Builder(privKeyName, KeyProperties.PURPOSE_SIGN).
            setDigests(KeyProperties.DIGEST_SHA256).
            setIsStrongBoxBacked(true).
            setKeySize(KEY_SIZE).
            build();
  }

  private AlgorithmParameterSpec genSpec(String privKeyName) throws GeneralSecurityException {
    return new KeyGenParameterSpec.Builder(privKeyName, KeyProperties.PURPOSE_SIGN).
            setDigests(KeyProperties.DIGEST_SHA256).
            setKeySize(KEY_SIZE).
            build();
  }

  private String getPublicKeyTextualEncoding(String privKeyName) throws GeneralSecurityException,
          IOException, EmptyPrivateKeyEntryException {
    String textualEncoding;
    KeyStore.Entry keyStoreEntry = getKeyStoreEntry(privKeyName);
    // Casting null gives null, so a missing alias reaches the exception below; an entry of another
    // type would instead fail the cast with ClassCastException.
    KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStoreEntry;
    if (privateKeyEntry != null) {
      PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();
      // Flag 0 is Base64.DEFAULT, which breaks lines every 76 characters and ends with a newline.
      // A 256-bit EC key's 91-byte X.509 encoding becomes 124 characters: one line of 76, one of
      // 48, then the footer on its own line.
      textualEncoding = Base64.encodeToString(publicKey.getEncoded(), 0);
    } else {
      throw new EmptyPrivateKeyEntryException("No key pair entry found.");
    }
    return KEY_TEXTUAL_ENCODING_HEADER + "\n" + textualEncoding + KEY_TEXTUAL_ENCODING_FOOTER;
  }

  /**
   * load(null) must come before any lookup on AndroidKeyStore; getEntry returns null for an
   * unknown alias, which callers turn into EmptyPrivateKeyEntryException or status -1.
   */
  private KeyStore.Entry getKeyStoreEntry(String privKeyName) throws GeneralSecurityException, IOException {
    KeyStore keyStore = KeyStore.getInstance(PROVIDER);
    keyStore.load(null);
    return keyStore.getEntry(privKeyName, null);
  }

  private String getSignature(String privKeyName, String payload) throws GeneralSecurityException, IOException,
          EmptyPrivateKeyEntryException {
    // The payload is signed as its UTF-8 bytes, so a verifier must encode the same string the same
    // way.
    byte[] rawDataToSign = payload.getBytes(CHARSET);
    KeyStore.Entry keyStoreEntry = getKeyStoreEntry(privKeyName);
    KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStoreEntry;
    PrivateKey privateKey;
    if (privateKeyEntry != null) {
      privateKey = privateKeyEntry.getPrivateKey();
    } else {
      throw new EmptyPrivateKeyEntryException("No key pair entry found.");
    }
    Signature signature = Signature.getInstance(DIGEST_ALGORITHM);
    signature.initSign(privateKey);
    signature.update(rawDataToSign);
    byte[] signatureBytes = signature.sign();
    // Flag 0x2 is Base64.NO_WRAP, so the signature is one line with no trailing newline, unlike
    // the public key text.
    return Base64.encodeToString(signatureBytes, 0x2);
  }

  /**
   * Only initialisation happens and nothing is encrypted; a missing or refused key makes init
   * throw, which isCurrentBiometryValid reports as false.
   */
  private void initCipher() throws GeneralSecurityException, IOException {
    final KeyStore keyStore = KeyStore.getInstance(PROVIDER);
    final Cipher defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/"
            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
    keyStore.load(null);
    SecretKey secretKey = (SecretKey) keyStore.getKey(KEY_NAME, KEY_NAME.toCharArray());
    defaultCipher.init(Cipher.ENCRYPT_MODE, secretKey);
  }
}
