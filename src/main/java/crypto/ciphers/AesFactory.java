/*
 * Passes the algorithm name AES and size 256 to KeyGeneratorBase.
 */
package crypto.ciphers;

public class AesFactory extends KeyGeneratorBase {
    
    public AesFactory() {
        super("AES", 256);
    }
}
