/*
 * Login response whose nested Result holds the contactId and a terms flag.
 */
package com.calrilor.videoclient.domain

import java.io.Serializable

class LoginV2Response(var result: Result? = null) : BaseResponse() {

    /**
     * Because Result is an inner class, it holds a reference to its enclosing response.
     */
    inner class Result(var contactId: Long = 0,
                       var showTandC: Boolean = false) : Serializable
}
