package com.zennotec.image;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding the server expects for member, order and SMS bodies: AES with one shared key,
 * the bytes as UTF-8 and the result as Base64 without line breaks.
 */
public final class Crypto {
	private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
	private static final byte[] KEY = "zennotec.travel!".getBytes();

	private Crypto() {
	}

	public static String encrypt(String plain) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String encoded) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		return new String(cipher.doFinal(Base64.decode(encoded.trim(), Base64.NO_WRAP)), "UTF-8");
	}
}
