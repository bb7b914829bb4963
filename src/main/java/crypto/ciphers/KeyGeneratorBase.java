package crypto.ciphers;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Derives a key of the given algorithm and size from a password with PBKDF2WithHmacSHA256, so
 * the same password always gives the same key.
 */
public class KeyGeneratorBase implements CryptoConstants {
    
    // The project's own derivation parameters: whatever encrypts templates must use the same.
    private static final byte[] SALT =
            "photo.video.maker.template".getBytes(StandardCharsets.UTF_8);
    private static final int ITERATIONS = 1000;
    
    private final String algorithm;
    private final int keySize;
    
    public KeyGeneratorBase(String algorithm, int keySize) {
        this.algorithm = algorithm;
        this.keySize = keySize;
    }
    
    // Returns keySize bits derived from password, as a key of this generator's algorithm.
    public Key generateKey(char[] password) {
        PBEKeySpec spec = new PBEKeySpec(password, SALT, ITERATIONS, keySize);
        try {
            byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(spec).getEncoded();
            return new SecretKeySpec(keyBytes, algorithm);
        } catch (GeneralSecurityException e) {
            // The checked failure is rethrown unchecked, as KeyedCipher.getKey does.
            throw new RuntimeException(e);
        }
    }
}
