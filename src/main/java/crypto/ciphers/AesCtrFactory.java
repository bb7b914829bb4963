/*
 * Makes AES/CTR/NoPadding ciphers for a key, each reading a 16-byte IV from its stream.
 */
package crypto.ciphers;

import java.security.Key;

import crypto.KeyedCipher;

public class AesCtrFactory implements CipherFactory {
    
    @Override
    public final KeyedCipher createCipher(Key key) {
        return new KeyedCipher(key, "AES/CTR/NoPadding", 16);
    }
}
