/*
 * Builds an EncryptionBean from a plain string. The content is Base64-encoded, AES/CBC-encrypted
 * with a key derived from the current timestamp in seconds, Base64-encoded again, and signed with
 * an MD5 over the ciphertext and the timestamp. MD5, toHex and the two encryptBASE64 overloads
 * serve encrypt and AESEncrypt.
 */
package com.pelnelix.ventures.tm_news.util;

import android.util.Base64;

import com.pelnelix.ventures.tm_news.bean.news.EncryptionBean;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {

    public static EncryptionBean encrypt(String content) {
        EncryptionBean encryptionBean = new EncryptionBean();
        // The first ten digits of the millisecond clock are the whole seconds while that clock has
        // thirteen digits; the last three digits, the milliseconds, are dropped.
        String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        encryptionBean.setTimestamp(timestamp);
        // The MD5 hex string has 32 characters; characters 8 to 23 give 16 ASCII bytes, a 128-bit
        // AES key, and the same string serves as the IV, so both can be rebuilt from the timestamp
        // alone.
        String key = MD5("secret_key_" + timestamp).substring(8, 8 + 16);
        String param = AESEncrypt(encryptBASE64(content), key, key);
        encryptionBean.setParam(param);
        // The sign covers the Base64 ciphertext and the timestamp joined by underscores; if
        // AESEncrypt returned null, the text "null" is signed.
        encryptionBean.setSign(MD5("encryption_key_" + param + "_" + timestamp));
        return encryptionBean;
    }

    /**
     * MD5 加密算法
     */
    static String MD5(String string) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // toHex gives two lowercase digits per byte, so the 16-byte digest becomes 32
            // characters.
            byte[] bytes = md5.digest(string.getBytes("utf-8"));
            return toHex(bytes);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Base64 加密算法
     */
    static String encryptBASE64(String data) {
        // getBytes here uses the platform default charset, while AESEncrypt encodes its input as
        // UTF-8.
        return Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
    }

    private static String encryptBASE64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static String toHex(byte[] bytes) {

        final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The mask removes sign extension: byte -1 (0xff) shifted right by 4 is still -1, and
            // & 0x0f gives 15, the digit "f".
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }

    /**
     * AES 加密算法
     */
    static String AESEncrypt(String str, String key, String iv) {
        // Stays null if any step throws, for example when the key is not 16, 24 or 32 bytes long;
        // the error is only printed.
        String link = null;
        try {
            byte[] text = str.getBytes("UTF-8");
            byte[] raw = key.getBytes();
            byte[] ivBytes = iv.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(text);
            link = encryptBASE64(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return link;
    }
}
