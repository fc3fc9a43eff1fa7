package com.galnetra.analytics.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a report with the submit key the server handed out: AES/CBC/PKCS5Padding, the AES key
 * is SHA-256 of the submit key (UTF-8), a random 16-byte IV goes before the cipher text, and the
 * whole is Base64 (no line breaks).
 */
public final class Encryptor {
    private Encryptor() {
    }

    public static final class EncryptionException extends Exception {
        EncryptionException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static String encrypt(String key, String content) throws EncryptionException {
        try {
            // SHA-256 yields 32 bytes, so the cipher runs as AES-256 whatever the submit key's
            // length.
            byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            // A new IV on every call, so the same report never encrypts the same way; the reader
            // takes the first 16 bytes as the IV.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // For example, 20 bytes of content pad to 32, plus the 16 of the IV gives 48 bytes, or
            // 64 Base64 characters.
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure, a null argument included, reaches callers as EncryptionException.
            throw new EncryptionException("encryption failed", e);
        }
    }
}
