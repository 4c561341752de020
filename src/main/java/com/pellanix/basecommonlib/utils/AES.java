/*
 * Encrypts strings into uppercase hex and decrypts such hex back, using AES with a key derived
 * from a password. The constructor derives a 16-byte key and builds one encrypting and one
 * decrypting cipher, which every later call reuses. encrypt goes from UTF-8 bytes through the
 * cipher to two hex digits per byte, and decrypt reverses those steps. Errors are printed and
 * yield null instead of being thrown.
 */
package com.pellanix.basecommonlib.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    /**
     * Both ciphers are set once in the constructor. If setup failed they stay null, and encrypt or
     * decrypt then return null from their catch blocks.
     */
    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;
    String content2;

    /**
     * 每个对象保存一个密钥信息
     *
     * @param password 密钥种子
     */
    public AES(String password) {
        //初始化加密、解密的工具
        try {
            // The key must exist before either cipher is initialised, since both use it. An
            // exception here skips the rest of the setup.
            SecretKey secretKey = generateKey(password);
            initEncryptCipher(secretKey);
            initDecryptCipher(secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据给定的种子生成AES秘钥对象，种子的UTF-8字节截取或补零到16字节
     *
     * @param password 密钥种子
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    private SecretKey generateKey(String password)
            throws UnsupportedEncodingException, NoSuchAlgorithmException,
            InvalidKeySpecException {
        byte[] keyringArray = password.getBytes("UTF-8");
        // The key is always 16 bytes (AES-128). The password's UTF-8 bytes are copied in and
        // unfilled slots stay zero, so "abc" gives 3 bytes plus 13 zeros, while a 20-byte password
        // keeps only its first 16 bytes.
        byte[] keyArray = new byte[16];
        for (int i = 0; i < keyArray.length; i++) {
            if (keyringArray.length > i) {
                keyArray[i] = keyringArray[i];
            } else {
                keyArray[i] = (byte) 0;
            }
        }
        SecretKey secretKey = new SecretKeySpec(keyArray, "AES");
        return secretKey;
    }

    /**
     * 用指定的密钥对象以及给定的算法初始化解密工具对象
     *
     * @param secretKey 必须要是算法指定的对应密钥对象
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws UnsupportedEncodingException
     */
    private void initDecryptCipher(SecretKey secretKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, UnsupportedEncodingException {
        byte[] key = secretKey.getEncoded();
        SecretKeySpec k = new SecretKeySpec(key, "AES");
        decryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// 创建密码器
        decryptCipher.init(Cipher.DECRYPT_MODE, k);// 初始化
    }

    /**
     * 初始化加密工具对象
     *
     * @param secretKey 指定密钥
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws UnsupportedEncodingException
     */
    private void initEncryptCipher(SecretKey secretKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, UnsupportedEncodingException {
        byte[] key = secretKey.getEncoded();
        SecretKeySpec k = new SecretKeySpec(key, "AES");
        encryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// 创建密码器
        encryptCipher.init(Cipher.ENCRYPT_MODE, k);// 初始化
    }


    /**
     * 数据加密的方法
     *
     * @param content 待加密的数据
     * @return 大写十六进制的加密结果
     * @throws Exception
     */
    public String encrypt(String content) throws Exception {
        // Null input gives null output without touching the cipher.
        if (content == null) {
            return null;
        }
        try {
            byte[] contentArray = content.getBytes("utf-8");// 取得加密数据数组
            encryptCipher.doFinal(contentArray);
            // With PKCS5 padding, a 2-byte input becomes 16 bytes, or 32 hex characters. A 16-byte
            // input becomes 32 bytes, or 64 hex characters.
            return parseByte2HexStr(encryptCipher.doFinal(contentArray));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密数据的方法
     *
     * @param content 十六进制编码的加密数据
     * @return
     * @throws Exception
     */
    public String decrypt(String content) throws Exception {
        try {
            content2 = content;
            byte[] contentArray = parseHexStr2Byte(content);
            // Null or empty hex gives null before the cipher is used.
            if (contentArray == null || contentArray.length < 1) {
                return null;
            }

            // doFinal throws on input whose length isn't a multiple of 16, or on bad padding such
            // as from a different key. The catch below turns that into null.
            byte[] result = decryptCipher.doFinal(contentArray);
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把二进制转化为大写的十六进制
     */
    private String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF drops the sign, so byte -1 becomes 255 and "ff". Single digits are
            // zero-padded, so 10 becomes "a", then "0A".
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 把16进制字符串转换成字节数组
     */
    private byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr == null || hexStr.length() < 1) {
            return null;
        }

        // Two hex characters make one byte, so a trailing unpaired character is dropped. A non-hex
        // character throws NumberFormatException, which decrypt catches.
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1),
                    16);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2),
                    16);
            // For example, "3F" gives 3 * 16 + 15 = 63.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }
}
