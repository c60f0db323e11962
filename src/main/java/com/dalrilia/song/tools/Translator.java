/*
 * Encrypts and decrypts text with one fixed AES key; what encrypt returns is what decrypt takes
 * back, both working in UTF-8.
 */
package com.dalrilia.song.tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's symmetric cipher for replies the server sends encrypted: AES, Base64 text.
 */
public class Translator {
    private static final byte[] KEY = "song-freight-key".getBytes();
    private final SecretKeySpec keySpec;

    public Translator() {
        keySpec = new SecretKeySpec(KEY, "AES");
    }

    public String encrypt(String plain) throws Exception {
        // A new Cipher each call keeps no cipher state between calls.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        // NO_WRAP keeps the Base64 output on one line.
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        // trim drops surrounding whitespace first; a wrong key or damaged input throws.
        return new String(cipher.doFinal(Base64.decode(encrypted.trim(), Base64.DEFAULT)), "UTF-8");
    }
}
