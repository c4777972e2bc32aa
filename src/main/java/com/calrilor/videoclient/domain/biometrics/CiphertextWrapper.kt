package com.calrilor.videoclient.domain.biometrics

// first plug in your initialisation vector and the encrypted data as a CipherText to decrypt the data.
data class CiphertextWrapper(val cipherText: ByteArray, val initializationVector: ByteArray)
