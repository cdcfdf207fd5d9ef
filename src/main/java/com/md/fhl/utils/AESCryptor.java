/*
 * Encrypts and decrypts text with AES. The key comes from getKey unless a caller passes one, and
 * keySpec fits the key to an AES size. Both directions return null on any failure instead of
 * throwing.
 */
package com.md.fhl.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) over UTF-8 text, Base64 without line breaks. The key is a setting: the
 * system property "fhl.aes.key"; its UTF-8 bytes are padded with zeros to 16, 24 or 32 bytes.
 * A value that can't be decrypted gives null.
 */
public class AESCryptor {

    public static final String KEY_PROPERTY = "fhl.aes.key";
    public static final String DEFAULT_KEY = "fhl-local-key-16";

    /**
     * The property is read on every call, so a changed setting applies to the next encrypt or
     * decrypt.
     */
    public static String getKey() {
        return System.getProperty(KEY_PROPERTY, DEFAULT_KEY);
    }

    public static String encrypt(String text) {
        return encrypt(text, getKey());
    }

    public static String decrypt(String text) {
        return decrypt(text, getKey());
    }

    public static String encrypt(String text, String key) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the result on one line, and decrypt expects that same form.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String text, String key) {
        if (text == null) {
            return null;
        }
        // An empty input returns empty without decryption. encrypt never produces an empty string,
        // because padding always adds at least one block.
        if (text.equals("")) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            byte[] out = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // A wrong key, bad padding or malformed Base64 all end here.
            return null;
        }
    }

    public static SecretKeySpec keySpec(String key) {
        byte[] raw = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        // A key of 20 bytes becomes 24 bytes by adding 4 zero bytes. A key of 40 bytes is cut to
        // 32 by copyOf.
        int size = raw.length <= 16 ? 16 : (raw.length <= 24 ? 24 : 32);
        return new SecretKeySpec(Arrays.copyOf(raw, size), "AES");
    }
}
