/*
 * Static SHA-256 helper that XSBBaseTask.getCacheKey uses to turn a path and request into a
 * fixed-length name.
 */
package com.pribevan.xsb_core_net.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes for the request signature.
 */
public class Hashing {

    /** SHA-256 of the UTF-8 text, as lower-case hex. */
    public static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff keeps negative bytes positive, so -1 becomes ff. Each of the 32 bytes
                // therefore gives exactly two digits, 64 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
