/*
 * Encrypts and decrypts stored chat text with AES under a fixed key, exchanging Base64 strings.
 * Either call prints the error and returns its input unchanged when any step throws.
 */
package com.brivotra.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 聊天记录本地加密保存
 */
public class AES {

    private static final String KEY = "xjjbbs.im.store!";

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // A new Cipher is built per call, since a Cipher instance is not meant to be shared
        // between threads.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        return cipher;
    }

    public static String encrypt(String text) {
        try {
            // NO_WRAP keeps the output on one line; the DEFAULT flag in decrypt also accepts it.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }

    public static String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }
}
