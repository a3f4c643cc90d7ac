/*
 * Encrypts and decrypts byte arrays with AES in CBC mode and PKCS5 padding, given a raw key and an
 * initialization vector. encrypt and decrypt follow one path: reject a null key or IV, wrap both,
 * ask getCipher for a new Cipher initialized in the right mode, then run doFinal once. Each
 * failure along that path is logged and ends in a null return rather than an exception, so callers
 * must check for null.
 */
package com.android.alog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 暗号化クラス.
 */
class UtilEncryption {
    private static final String TAG = "UtilEncryption";

    /**
     * 暗号化.
     *
     * @param _data
     *            暗号化データ
     * @param _rawKey
     *            暗号鍵
     * @param _iv
     *            初期ベクトル
     * @return 暗号化したバイト配列
     */
    static byte[] encrypt(final byte[] _data, final byte[] _rawKey, final byte[] _iv) {
        DebugLog.debugLog(TAG, "start - encrypt");
        byte[] retBytes = null;
        // Only key and IV are tested here; a null or empty key makes SecretKeySpec throw
        // IllegalArgumentException, which the catch below turns into null.
        if (_rawKey != null && _iv != null) {
            try {
                final SecretKey key = new SecretKeySpec(_rawKey, "AES");
                final AlgorithmParameterSpec ivParamSpec = new IvParameterSpec(_iv);
                // getCipher returns null when the key length is not an AES size of 16, 24 or 32
                // bytes or the IV is not 16 bytes, since Cipher.init then throws.
                final Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, key, (IvParameterSpec) ivParamSpec);
                if (cipher != null) {
                    // PKCS5 padding always adds 1 to 16 bytes to fill a 16-byte block, so a
                    // 20-byte input gives 32 bytes of ciphertext and an exact 16-byte input also
                    // gives 32.
                    retBytes = cipher.doFinal(_data);
                } else {
                    // getCipher()でエラーが発生している場合
                    DebugLog.debugLog(TAG, "end2 - encrypt getCipher() error");
                    return null;
                }
                DebugLog.debugLog(TAG, "end - encrypt ");
                return retBytes;
            } catch (final Exception exception) {
                // Any exception from key construction or doFinal, such as
                // IllegalBlockSizeException, is mapped to null, so callers cannot tell the causes
                // apart.
                DebugLog.errorLog(TAG, "exception", exception);
                exception.printStackTrace();
                return null;
            }
        }
        DebugLog.debugLog(TAG, "end1 - encrypt param error");
        return null;
    }

    /**
     * 復号化.
     *
     * @param _data
     *            復号化データ
     * @param _rawKey
     *            暗号鍵
     * @param _iv
     *            初期ベクトル
     * @return 復号化したバイト配列
     */
    static byte[] decrypt(final byte[] _data, final byte[] _rawKey, final byte[] _iv) {
        DebugLog.debugLog(TAG, "start - decrypt");
        byte[] retBytes = null;
        if (_rawKey != null && _iv != null) {
            try {
                final SecretKey key = new SecretKeySpec(_rawKey, "AES");
                final AlgorithmParameterSpec ivParamSpec = new IvParameterSpec(_iv);
                final Cipher cipher = getCipher(Cipher.DECRYPT_MODE, key, (IvParameterSpec) ivParamSpec);
                if (cipher != null) {
                    // A wrong key usually fails the padding check with BadPaddingException, caught
                    // below, and input whose length is not a multiple of 16 fails with
                    // IllegalBlockSizeException; with the right key but a wrong IV, CBC garbles
                    // only the first 16 bytes and no error is raised.
                    retBytes = cipher.doFinal(_data);
                } else {
                    // getCipher()でエラーが発生している場合
                    DebugLog.debugLog(TAG, "end2 - decrypt getCipher() error");
                    return null;
                }
                DebugLog.debugLog(TAG, "end - decrypt");
                return retBytes;
            } catch (final Exception exception) {
                DebugLog.errorLog(TAG, "exception", exception);
                exception.printStackTrace();
                return null;
            }
        }
        DebugLog.debugLog(TAG, "end1 - decrypt param error ");
        return null;
    }

    /**
     * @param _mode
     *            暗号化・復号化モード
     * @param _key
     *            暗号鍵
     * @param _ivParamSpec
     *            初期ベクトル
     * @return 暗号化情報
     */
    private static Cipher getCipher(final int _mode, final SecretKey _key, final IvParameterSpec _ivParamSpec) {
        DebugLog.debugLog(TAG, "start - getCipher");
        Cipher cipher = null;
        // モードが暗号化・復号化以外の場合
        if (_mode != Cipher.ENCRYPT_MODE && _mode != Cipher.DECRYPT_MODE) {
            // Only ENCRYPT_MODE and DECRYPT_MODE pass; WRAP_MODE or UNWRAP_MODE return null before
            // any Cipher is created.
            DebugLog.debugLog(TAG, "end1 - getCipher mode err");
            return null;
        }

        try {
            // A new Cipher is made on every call, so concurrent encrypt and decrypt calls never
            // share cipher state.
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (final NoSuchAlgorithmException exception) {
            DebugLog.errorLog(TAG, "NoSuchAlgorithmException", exception);
            return null;
        } catch (final NoSuchPaddingException exception) {
            DebugLog.errorLog(TAG, "NoSuchPaddingException", exception);
            return null;
        }

        try {
            // init binds mode, key and IV together; the returned cipher is ready for the single
            // doFinal its caller makes.
            cipher.init(_mode, _key, _ivParamSpec);
        } catch (InvalidKeyException exception) {
            DebugLog.errorLog(TAG, "InvalidKeyException", exception);
            return null;
        } catch (InvalidAlgorithmParameterException exception) {
            DebugLog.errorLog(TAG, "InvalidAlgorithmParameterException", exception);
            return null;
        }
        DebugLog.debugLog(TAG, "end - getCipher");
        return cipher;
    }
}
