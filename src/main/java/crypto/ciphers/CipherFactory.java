/*
 * Makes a KeyedCipher for a key; DEFAULT uses AES in counter mode.
 */
package crypto.ciphers;

import java.security.Key;

import crypto.KeyedCipher;

public interface CipherFactory {
    CipherFactory DEFAULT = new AesCtrFactory();
    
    KeyedCipher createCipher(Key key);
}
