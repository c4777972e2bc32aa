/*
 * Encrypts and decrypts strings with AES through AesCipher, using a key Base64-decoded from
 * TelepmxProxy.getOks() and hashed with SHA-256. obfMsg turns UTF-8 text into Base64 ciphertext,
 * and deObfMsg reverses the Base64 and UTF-8 steps. Both use the same fixed IV, and any failure in
 * either is rethrown as GeneralSecurityException.
 */
package com.calrilor.videoclient.utils;

import android.util.Base64;

import com.calrilor.videoclient.teleclient.TelepmxProxy;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.spec.SecretKeySpec;

import crypto.AesCipher;

public class ObfUtil {

	private static ObfUtil encryptionUtil;
	private final static String TAG = ObfUtil.class.getSimpleName();

	/**
	 * Fixed 16-byte IV, one AES block, shared by both directions.
	 */
	private static final byte[] ivBytes = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * SHA-256 always yields 32 bytes, so an input of any length becomes a 256-bit AES key.
	 */
	private static SecretKeySpec genKey(final byte[] SecKeyBytes) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.update(SecKeyBytes, 0, SecKeyBytes.length);
		byte[] key = md.digest();
		return new SecretKeySpec(key, "AES");
	}

	/**
	 * Only one instance of ObfUtil is created and reused all over the application
	 *
	 * @return instance of ObfUtil
	 */
	public static ObfUtil getInstance() {
		// Creates the shared instance on the first call and returns it on every later one.
		if (encryptionUtil == null) {
			LogUtil.debug(TAG, "EncryptionUtil");
			encryptionUtil = new ObfUtil();
		}
		return encryptionUtil;
	}

	public String deObfMsg(final String base64EncodedCipherText)
			throws GeneralSecurityException {

		String returnValue = "";
		try {
			// The key is decoded and hashed again on every call rather than kept.
			byte[] decodedKey = Base64.decode(TelepmxProxy.getOks(), Base64.NO_WRAP);

			SecretKeySpec key = genKey(decodedKey);
			LogUtil.debug("base64EncodedCipherText", base64EncodedCipherText);
			// The input must be NO_WRAP Base64, the form obfMsg produces.
			byte[] decryptedBytes = Base64.decode(base64EncodedCipherText, Base64.NO_WRAP);
			byte[] dencMsg = AesCipher.decrypt(key, ivBytes, decryptedBytes);
			returnValue = new String(dencMsg, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.error(TAG, "UnsupportedEncodingException ");
			throw new GeneralSecurityException(e);
		} catch (Exception e) {
			LogUtil.error(TAG, "UnsupportedEncodingException ");
			throw new GeneralSecurityException(e);
		}
		return returnValue;
	}

	public String obfMsg(final String clearText) throws GeneralSecurityException {
		String returnValue = "";
		try {
			byte[] decodedKey = Base64.decode(TelepmxProxy.getOks(), Base64.NO_WRAP);
			SecretKeySpec key = genKey(decodedKey);
			byte[] encryptedBytes = AesCipher.encrypt(key, ivBytes, clearText.getBytes("UTF-8"));
			returnValue = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			LogUtil.error(TAG, "UnsupportedEncodingException ");
			throw new GeneralSecurityException(e);
		} catch (Exception e) {
			LogUtil.error(TAG, "UnsupportedEncodingException ");
			throw new GeneralSecurityException(e);
		}

		return returnValue;
	}
}
