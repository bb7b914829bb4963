/*
 * Initializing the interface creates an AesFactory for AES, then a DesFactory through prepare().
 */
package crypto.ciphers;

public interface CryptoConstants {
    
    CryptoConstants AES = new AesFactory();
    
    boolean ready = prepare();
    
    static boolean prepare() {
        new DesFactory();
        return true;
    }
    
}
