/*
 * Encrypts request text with DES and decrypts response text with 3DES. Both ciphers use ECB mode
 * with PKCS5 padding, and both carry UTF-8 text as Base64. A null input returns null instead of
 * throwing.
 */
package com.Tools.Encryption;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 接口数据加解密：请求体用DES加密，返回数据用3DES解密，均为Base64文本。
 */
public class DES {

    private static final String DES_KEY = "xjjbbs14";

    private static final String DES3_KEY = "cyvimex.xjjbbs.portal.24";

    /** 请求参数DES加密 */
    public static String encryptDesNoIps(String data) throws Exception {
        if (data == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(DES_KEY.getBytes("UTF-8"))));
        // NO_WRAP keeps the Base64 output on a single line with no line breaks.
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /** 返回数据3DES解密，key为空时用默认密钥 */
    public static String decrypt3DesNOIps(String data, String key) throws Exception {
        if (data == null) {
            return null;
        }
        // The key bytes are forced to exactly 24. Longer keys are cut, and shorter ones are padded
        // with zero bytes; for example, a 10-byte key becomes 10 bytes followed by 14 zeros.
        byte[] keyBytes = Arrays.copyOf(((key == null || key.length() == 0) ? DES3_KEY : key).getBytes("UTF-8"), 24);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                .generateSecret(new DESedeKeySpec(keyBytes)));
        // The input is trimmed first, and DEFAULT decoding accepts Base64 that contains line
        // breaks.
        return new String(cipher.doFinal(Base64.decode(data.trim(), Base64.DEFAULT)), "UTF-8");
    }
}
