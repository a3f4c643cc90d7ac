/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the 16-byte digest as 32 lower-case hex
 * characters.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class Md5 {
	public static String crypt(String text) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// %02x pads each byte to two digits, so byte 0x0a prints as "0a" and a negative byte
			// prints as its unsigned value, for example ff.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
