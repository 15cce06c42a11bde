/*
 * Encrypts a string with AES and returns the ciphertext as lowercase hex. The key is the MD5
 * digest of the apiKey's UTF-8 bytes, which makes a 16-byte AES-128 key. The cipher is ECB with
 * PKCS5 padding, so the same key and text always give the same hex. toHex also works on its own.
 */
package app.ui.state;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesEncryptor {
    private static void appendHexByte(StringBuffer sb, byte b) {
        // Writes the high nibble, then the low one. Masking with 0xf undoes sign extension, so
        // byte -1 gives "FF".
        sb.append("0123456789ABCDEF".charAt((b >> 4) & 0xf));
        sb.append("0123456789ABCDEF".charAt(b & 0xf));
    }

    public static String encryptToHex(String apiKey, String toEncode) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return encryptBytes(apiKey.getBytes("UTF-8"), toEncode.getBytes("UTF-8"));
    }

    private static String encryptBytes(byte[] apiKey, byte[] toEncode) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(apiKey);
        SecretKeySpec key = new SecretKeySpec(md5, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, key);
        // Padding always adds bytes: 5 input bytes give 16 cipher bytes and 32 hex chars, while 16
        // input bytes give 32 cipher bytes and 64 chars.
        return toHex(cipher.doFinal(toEncode));
    }

    public static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(buf.length * 2);
        for (int i = 0; i < buf.length; i++) {
            appendHexByte(result, buf[i]);
        }
        // The table is upper case, so the result is lowered here; null input gives an empty
        // string.
        return result.toString().toLowerCase();
    }
}
