/*
 * Keeps login credentials encrypted under one AES-GCM key in the Android Keystore. To store, a
 * caller gets an encryption cipher, passes it to encryptData and saves the returned wrapper, which
 * holds the ciphertext and the cipher's IV, as JSON in preferences. To read, it loads that
 * wrapper, builds a decryption cipher from the stored IV and calls decryptData. Both ciphers use
 * the same key from getOrCreateSecretKey, which is created on first use and reused afterwards.
 */
package com.calrilor.videoclient.utils

import android.app.Activity
import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.calrilor.videoclient.R
import com.calrilor.videoclient.domain.biometrics.CiphertextWrapper
import com.google.gson.Gson
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Biometric login: the credentials are encrypted with an AES key of the Android Keystore and the
 * ciphertext is kept in the "CALRILOR_PREFS" preferences, next to REGISTERED_BIOMETRIC_EMAIL.
 */
object BiometricsUtil {
    private val TAG = BiometricsUtil::class.java.simpleName
    private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    private const val KEY_NAME = "calrilor_biometric_key"
    private const val CIPHERTEXT_WRAPPER = "BIOMETRIC_CIPHERTEXT_WRAPPER"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    /**
     * Tag length in bits; decryption must use the same value as encryption, which the shared
     * constant ensures.
     */
    private const val GCM_TAG_LENGTH = 128

    /**
     * True when the server constants enable biometrics and the device has a strong biometric
     * enrolled.
     */
    fun isBiometricsEnabledAndSupported(context: Context): Boolean {
        val serverConstants = GlobalDataUtil.getInstance(context).serverConstants
        // Missing server constants count as disabled.
        if (serverConstants == null || !serverConstants.isEnableBiometrics) {
            return false
        }
        return BiometricManager.from(context)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
    }

    fun getInitializedCipherForEncryption(): Cipher {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // No IV is given, so the cipher generates a fresh one; encryptData reads it back from
        // cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey())
        return cipher
    }

    fun getInitializedCipherForDecryption(initializationVector: ByteArray): Cipher {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The IV must be the one saved with the ciphertext; with any other IV or key, doFinal
        // fails the GCM tag check instead of returning wrong text.
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(), GCMParameterSpec(GCM_TAG_LENGTH, initializationVector))
        return cipher
    }

    fun encryptData(plaintext: String, cipher: Cipher): CiphertextWrapper {
        // For GCM the returned bytes include the authentication tag.
        val ciphertext = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))
        return CiphertextWrapper(ciphertext, cipher.iv)
    }

    fun decryptData(ciphertext: ByteArray, cipher: Cipher): String {
        return String(cipher.doFinal(ciphertext), Charsets.UTF_8)
    }

    /**
     * @return true when the wrapper was written
     */
    fun persistCiphertextWrapperToSharedPrefs(ciphertextWrapper: CiphertextWrapper, context: Context): Boolean {
        val json = Gson().toJson(ciphertextWrapper)
        // commit writes synchronously and reports success, which the Boolean result passes on.
        return context.getSharedPreferences("CALRILOR_PREFS", Context.MODE_PRIVATE).edit()
            .putString(CIPHERTEXT_WRAPPER, json).commit()
    }

    fun getCiphertextWrapperFromSharedPrefs(context: Context): CiphertextWrapper? {
        val json = context.getSharedPreferences("CALRILOR_PREFS", Context.MODE_PRIVATE)
            .getString(CIPHERTEXT_WRAPPER, null) ?: return null
        return try {
            // Malformed JSON throws and is logged; the caller then sees null, as when nothing was
            // stored.
            Gson().fromJson(json, CiphertextWrapper::class.java)
        } catch (e: Exception) {
            LogUtil.debug(TAG, "Stored ciphertext unreadable: " + e.message)
            null
        }
    }

    fun createPromptInfo(activity: Activity): BiometricPrompt.PromptInfo {
        // BiometricPrompt requires the negative button text when device credentials are not
        // allowed; without confirmation, a passive biometric such as face succeeds without an
        // extra tap.
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.biometric_touch_face_login))
            .setNegativeButtonText(activity.getString(R.string.popup_cancel_button))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .setConfirmationRequired(false)
            .build()
    }

    /**
     * The key needs no user authentication of its own: the prompt is shown before the cipher is
     * used, without a CryptoObject.
     */
    private fun getOrCreateSecretKey(): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
        // The Android Keystore must be loaded, with no parameter, before keys can be looked up.
        keyStore.load(null)
        (keyStore.getKey(KEY_NAME, null) as? SecretKey)?.let { return it }

        // Reached only when no key exists under KEY_NAME; a new key cannot decrypt ciphertext
        // stored under an earlier one.
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
        keyGenerator.init(
            KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build()
        )
        return keyGenerator.generateKey()
    }
}
