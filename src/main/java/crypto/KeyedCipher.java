/*
 * Opens decrypting streams for one transformation: each call makes a new Cipher, reads ivSize
 * bytes of IV from the front of the input, and initializes with GCM parameters when the mode part
 * is GCM, else with a plain IV. The key is given directly or derived once from keySpec and
 * keyFactory, then cached. The cipher last made on a thread stays in cipherHolder.
 */
package crypto;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

public class KeyedCipher {

    public String provider;
    public String transformation;
    public boolean ivPresent;
    public Key key;
    public KeySpec keySpec;
    public SecretKeyFactory keyFactory;
    public int ivSize;
    public int tagLength;
    public ThreadLocal<Cipher> cipherHolder = new ThreadLocal<>();
    
    public KeyedCipher(Key key, String transformation, int ivSize) {
        this.key = key;
        this.transformation = transformation;
        this.ivSize = ivSize;
        this.tagLength = 0;
        cipherHolder = new ThreadLocal<>();
        ivPresent = true;
    }
    
    public CipherInputStream openDecryptingStream(InputStream in)
            throws GeneralSecurityException, IOException {
        // A non-null provider names the JCA provider to use; when null the default provider lookup
        // applies.
        Cipher result = provider != null ? Cipher.getInstance(transformation, provider)
                                         : Cipher.getInstance(transformation);
        cipherHolder.set(result);
        
        // The IV is read whole from the head of the stream, however few bytes each read gives.
        byte[] iv = null;
        // An ivSize of 0 reads nothing from the stream and initializes the cipher with the key
        // alone.
        if (ivSize > 0) {
            if (!ivPresent) {
                throw new IllegalStateException("Could not obtain IV");
            }
            iv = new byte[ivSize];
            new DataInputStream(in).readFully(iv);
        }
        
        if (iv != null) {
            Key key = getKey();
            int ivEffectiveSize = ivSize != 0 ? ivSize : iv.length;
            String[] ts = transformation.split("/");
            // For a transformation like AES/GCM/NoPadding, ts[1] is GCM, so a tagLength of 0 or
            // less falls back to a 128-bit tag.
            AlgorithmParameterSpec params = ts.length > 1 && ts[1].equalsIgnoreCase("GCM") ?
                    new GCMParameterSpec(tagLength <= 0 ? 128 : tagLength, iv, 0, ivEffectiveSize) :
                    new IvParameterSpec(iv, 0, ivEffectiveSize);
            result.init(Cipher.DECRYPT_MODE, key, params);
        } else {
            result.init(Cipher.DECRYPT_MODE, getKey());
        }
        
        return new CipherInputStream(in, result);
    }
    
    public Key getKey() {
        if (key != null) return key;
        if (keySpec != null && keyFactory != null) {
            try {
                // Assigning to key caches the derived key, so later calls return it without asking
                // the factory again.
                return key = keyFactory.generateSecret(keySpec);
            } catch (InvalidKeySpecException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalStateException("Cannot produce key");
    }
}
