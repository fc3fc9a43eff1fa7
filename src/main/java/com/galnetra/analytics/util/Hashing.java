/*
 * Gives the SHA-256 digest of a text as 64 lower-case hex characters.
 */
package com.galnetra.analytics.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Hashing {
    private Hashing() {
    }

    /**
     * @return SHA-256 of the text's UTF-8 bytes, as lower-case hex
     */
    public static String hash(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // %02x keeps the leading zero and treats the byte as unsigned, e.g. byte 10 gives "0a"
            // and byte -1 gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
