package com.calrilor.videoclient.network

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the block on the IO dispatcher; a non-null response gives code 200, any exception code 500.
suspend fun <T> safeApiCall(block: suspend () -> T): Result<T> {

    val result = Result<T>()
    try {
        val response = withContext(Dispatchers.IO) { block() }

        // A null response leaves data and code at Result's defaults.
        if (response != null) {
            result.data = response
            result.code = 200
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        result.data = null
        result.code = 500
    }

    return result
}
