/*
 * Encrypts and decrypts strings with Triple DES in CBC mode under a fixed key and IV, and passes
 * ciphertext around as Base64. Each public method builds its own cipher through getCipher, so no
 * cipher state is shared between calls.
 */
package com.zx.administrator.seedfilingactivity.Base;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES 加解密，与 .NET TripleDESCryptoServiceProvider 默认设置一致（CBC，PKCS7 填充），结果为 Base64
 */
public class DES3Utils {
    // 24 字节密钥与 8 字节向量
    private static final String KEY = "SeedFilingAppKey20240601";
    private static final String IV = "SeedIV01";
    /**
     * For a cipher with 8-byte blocks, PKCS5Padding produces the same padding bytes as PKCS7.
     */
    private static final String ALGORITHM = "DESede/CBC/PKCS5Padding";

    public static String EncryptAsDoNet(String text) throws Exception {
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
        byte[] out = cipher.doFinal(text.getBytes("UTF-8"));
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside it.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String DecryptDoNet(String text) throws Exception {
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
        // Input that is not valid Base64 makes decode throw. Ciphertext of the wrong length, or
        // with bad padding, makes doFinal throw, and the exception reaches the caller.
        byte[] out = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(out, "UTF-8");
    }

    private static Cipher getCipher(int mode) throws Exception {
        // A new Cipher is made on every call, because Cipher objects keep state and are not meant
        // to be shared across threads.
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "DESede"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher;
    }
}
