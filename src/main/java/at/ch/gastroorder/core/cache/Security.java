/*
 * Encrypts and decrypts strings under a key derived from a seed string. encrypt draws a fresh
 * random IV on every call, so the same text and seed give a different result each time. decrypt
 * reads that IV back from the first 16 bytes of the decoded data. Both directions run getKey on
 * the seed, so a text decrypts only with the seed it was encrypted with.
 */
package at.ch.gastroorder.core.cache;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric string cipher for the cached values: AES keyed from the seed, the random IV put in
 * front of the cipher text, the whole encoded as Base64.
 */
public class Security {

    /**
     * CBC with PKCS5 padding rounds the cipher text up to whole 16-byte blocks, and adds a full
     * block when the clear text is already a multiple of 16.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * @param seed  seed the key is derived from
     * @param clear text to encrypt
     * @return Base64 of IV and cipher text
     */
    public static String encrypt(String seed, String clear) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(seed), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(clear.getBytes("UTF-8"));

        // The layout is IV then cipher text. A 3-byte clear text pads to 16 bytes of cipher text,
        // so the result is 32 bytes, which NO_WRAP Base64 turns into 44 characters on one line.
        byte[] result = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, result, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    /**
     * @param seed      seed the key is derived from
     * @param encrypted text given by encrypt
     * @return the clear text
     * @throws Exception if the text was not made by encrypt with this seed (e.g. an empty text)
     */
    public static String decrypt(String seed, String encrypted) throws Exception {
        byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Bytes 0 to 15 are the IV and the rest is the cipher text, which mirrors the layout that
        // encrypt writes.
        cipher.init(Cipher.DECRYPT_MODE, getKey(seed), new IvParameterSpec(data, 0, IV_LENGTH));
        byte[] clear = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(clear, "UTF-8");
    }

    /**
     * AES-128 key from the first 16 bytes of the SHA-256 of the seed.
     */
    private static SecretKeySpec getKey(String seed) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
        // No salt is mixed in, so a given seed always yields the same key.
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }
}
