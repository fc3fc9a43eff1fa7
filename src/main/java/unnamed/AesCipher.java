/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, and exchanges the
 * ciphertext as Base64 text. Both directions build the key and IV the same way, from strings
 * returned by HzSDKNativeUtil with every byte shifted down by a fixed amount. A value encrypted
 * here therefore decrypts here only while those native strings stay the same.
 */
package unnamed;

import android.util.Base64;

import com.pelnovik.hezisdk.utils.HzSDKNativeUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static AesCipher aesCipher = null;

    private AesCipher() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AesCipher getInstance() {
        if (aesCipher == null) {
            aesCipher = new AesCipher();
        }
        return aesCipher;
    }

    public String encrypt(String source) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The derived key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws
        // InvalidKeyException or InvalidAlgorithmParameterException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKeyBytes(HzSDKNativeUtil.getKey()), "AES"), new IvParameterSpec(getIvBytes(HzSDKNativeUtil.getPsw())));
        // Base64.DEFAULT wraps long output with line breaks, which decrypt's Base64.DEFAULT
        // decoding accepts.
        return new String(Base64.encode(cipher.doFinal(source.getBytes("utf-8")), Base64.DEFAULT));
    }

    public String decrypt(String source) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] key = getKeyBytes(HzSDKNativeUtil.getKey());
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(getIvBytes(HzSDKNativeUtil.getPsw())));
        // A different key or IV, or altered input, usually surfaces here as BadPaddingException.
        byte[] original = cipher.doFinal(Base64.decode(source, Base64.DEFAULT));
        return new String(original, "utf-8");
    }

    /**
     * Encodes with the platform default charset and subtracts 2 from each byte with byte
     * wrap-around, so 0x41 becomes 0x3F and -128 becomes 126. The length is unchanged.
     */
    public static byte[] getKeyBytes(String keyBase) {
        byte[] keyBytes = keyBase.getBytes();
        for (int i = 0; i < keyBytes.length; i++)
            keyBytes[i] -= 2;
        return keyBytes;
    }

    /**
     * Same as getKeyBytes but subtracts 3, so 0x41 becomes 0x3E.
     */
    public static byte[] getIvBytes(String ivBase) {
        byte[] keyBytes = ivBase.getBytes();
        for (int i = 0; i < keyBytes.length; i++)
            keyBytes[i] -= 3;
        return keyBytes;
    }
}
