/*
 * Tests KeyedCipher's decrypting stream and its key handling. roundTrip encrypts with the JCE,
 * writes the IV ahead of the ciphertext, then reads it all back through openDecryptingStream.
 * Reads are capped at chunk bytes, so decryption must hold up whatever sizes the reads return.
 * Other tests cover password keys from CryptoConstants.AES and DesFactory, and how getKey builds a
 * key from keySpec and keyFactory and caches it.
 */
package crypto;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;

import crypto.ciphers.CipherFactory;
import crypto.ciphers.CryptoConstants;
import crypto.ciphers.DesFactory;
import crypto.ciphers.KeyGeneratorBase;

public class KeyedCipherTest {

    private static final byte[] PLAIN = "background video bytes".getBytes();

    // Encrypts PLAIN behind an IV of ivSize bytes and decrypts it through cipher, from a stream
    // that gives at most chunk bytes a read.
    private static byte[] roundTrip(KeyedCipher cipher, Key key, String transformation, int ivSize, int chunk)
            throws Exception {
        Cipher encrypt = Cipher.getInstance(transformation);
        byte[] iv = new byte[ivSize];
        iv[0] = 7;
        encrypt.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The decrypting stream must take exactly ivSize bytes from the front before it deciphers
        // the rest.
        stream.write(iv);
        stream.write(encrypt.doFinal(PLAIN));
        // Reads through read(b, off, len) return at most chunk bytes, so with chunk 5 a 16-byte IV
        // arrives as 5, 5, 5 and 1.
        InputStream in = new ByteArrayInputStream(stream.toByteArray()) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, chunk));
            }
        };
        return cipher.openDecryptingStream(in).readAllBytes();
    }

    @Test
    public void decryptsDefaultTransformationUnderPasswordKey() throws Exception {
        KeyGeneratorBase aes = (KeyGeneratorBase) CryptoConstants.AES;
        Key key = aes.generateKey("Np96=;Xr>eSsBb%9".toCharArray());
        assertEquals("AES", key.getAlgorithm());
        // 32 encoded bytes make a 256-bit AES key; the next two checks show the key depends only
        // on the password.
        assertEquals(32, key.getEncoded().length);
        assertEquals(key, aes.generateKey("Np96=;Xr>eSsBb%9".toCharArray()));
        assertNotEquals(key, aes.generateKey("other".toCharArray()));
        // The stream from CipherFactory.DEFAULT is fed AES/CTR/NoPadding with a 16-byte IV, so
        // that is the format DEFAULT has to decrypt.
        KeyedCipher cipher = CipherFactory.DEFAULT.createCipher(key);
        assertArrayEquals(PLAIN, roundTrip(cipher, key, "AES/CTR/NoPadding", 16, 1 << 16));
        // Same data read five bytes at a time, splitting both the IV and the ciphertext across
        // reads.
        assertArrayEquals(PLAIN, roundTrip(cipher, key, "AES/CTR/NoPadding", 16, 5));
    }

    @Test
    public void desFactoryGivesDesKeys() throws Exception {
        Key key = new DesFactory().generateKey("secret".toCharArray());
        assertEquals("DES", key.getAlgorithm());
        // DES keys are 8 bytes.
        assertEquals(8, key.getEncoded().length);
        KeyedCipher cipher = new KeyedCipher(key, "DES/CBC/PKCS5Padding", 8);
        assertArrayEquals(PLAIN, roundTrip(cipher, key, "DES/CBC/PKCS5Padding", 8, 1 << 16));
    }

    @Test
    public void derivesKeyFromSpecOnceAndCachesIt() throws Exception {
        KeyedCipher cipher = new KeyedCipher(null, "DES/CBC/PKCS5Padding", 8);
        byte[] keyBytes = {63, 56, 84, 43, 42, 18, 115, 32}; // odd parity, kept as is by the factory
        cipher.keySpec = new DESKeySpec(keyBytes);
        cipher.keyFactory = SecretKeyFactory.getInstance("DES");
        Key key = cipher.getKey();
        assertArrayEquals(keyBytes, key.getEncoded());
        // With the factory gone, the second getKey can only succeed by returning the key it
        // already made, and assertSame checks it is the same object.
        cipher.keyFactory = null;
        assertSame(key, cipher.getKey());
    }

    @Test
    public void withoutKeyOrFactoryCannotProduceKey() throws Exception {
        // No key and no factory, only a spec, so getKey has nothing to build from.
        KeyedCipher cipher = new KeyedCipher(null, "AES/CTR/NoPadding", 16);
        cipher.keySpec = new DESKeySpec(new byte[8]);
        IllegalStateException e = assertThrows(IllegalStateException.class, cipher::getKey);
        assertEquals("Cannot produce key", e.getMessage());
    }
}
