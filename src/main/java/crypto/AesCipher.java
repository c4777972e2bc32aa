/*
 * Both public methods go through run, which gets a new Cipher on each call, so calls share no
 * cipher state. Decrypting needs the same key and IV that encrypted.
 */
package crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Plain AES in CBC mode with PKCS#5 padding. The caller supplies the key and the 16-byte IV.
 */
public final class AesCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private AesCipher() {
    }

    public static byte[] encrypt(SecretKeySpec key, byte[] iv, byte[] clearBytes) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, key, iv, clearBytes);
    }

    public static byte[] decrypt(SecretKeySpec key, byte[] iv, byte[] cipherBytes) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, key, iv, cipherBytes);
    }

    private static byte[] run(int mode, SecretKeySpec key, byte[] iv, byte[] input) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // init throws InvalidAlgorithmParameterException when the IV is not 16 bytes long.
        cipher.init(mode, key, new IvParameterSpec(iv));
        // Padding is always added, so 20 clear bytes encrypt to 32 and 16 encrypt to 32.
        return cipher.doFinal(input);
    }
}
