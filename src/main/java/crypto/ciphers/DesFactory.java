/*
 * Passes the algorithm name DES and size 64 to KeyGeneratorBase.
 */
package crypto.ciphers;

public class DesFactory extends KeyGeneratorBase {
    
    public DesFactory() {
        super("DES", 64);
    }
}
