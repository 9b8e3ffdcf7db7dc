/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. getKey and getIVKey build the key and IV from a string's bytes in the platform
 * default charset. encryptAES and decryptAES take those specs and round-trip only when given the
 * same key and IV. The Base64 codec is chosen by SDK level: java.util.Base64 from API 26 on,
 * android.util.Base64 below it.
 */
package com.galrevan.util;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * The key string must yield 16, 24 or 32 bytes, or Cipher.init rejects it. Characters outside
     * ASCII can take several bytes each, so character count and byte count can differ.
     */
    public static SecretKeySpec getKey(String keyStr ) {
        byte[] keyBytes = keyStr.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

        return keySpec;
    }

    /**
     * AES in CBC mode needs exactly 16 IV bytes. Any other length makes Cipher.init throw.
     */
    public static IvParameterSpec getIVKey(String keyStr) {
        byte[] ivBytes = keyStr.getBytes();
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

        return ivSpec;
    }

    public static String encryptAES(String strToEncrypt, SecretKey key, IvParameterSpec ivSpec) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        byte[] encryptedBytes = cipher.doFinal(strToEncrypt.getBytes(StandardCharsets.UTF_8));
        // android.util.Base64.DEFAULT wraps its output with line breaks, while the java.util
        // encoder does not. The two SDK paths therefore produce different text for the same
        // ciphertext.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getEncoder().encodeToString(encryptedBytes);
        } else {
            return android.util.Base64.encodeToString(encryptedBytes, android.util.Base64.DEFAULT);
        }
    }

    public static String decryptAES(String strToDecrypt, SecretKey key, IvParameterSpec ivSpec) throws Exception{
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
        byte[] decodedBytes;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The basic decoder throws IllegalArgumentException on line breaks; the MIME decoder skips them.
            decodedBytes = Base64.getMimeDecoder().decode(strToDecrypt);
        }else {
            decodedBytes = android.util.Base64.decode(strToDecrypt, android.util.Base64.DEFAULT);
        }
        // A wrong key, or damaged input, usually makes doFinal throw a padding exception, which
        // the caller receives.
        byte[] decryptedBytes = cipher.doFinal(decodedBytes);
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }
}
