/*
 * Signup request for a contact id and email. accountType cannot be null, so the default enum code
 * applies unless a caller passes another value.
 */
package com.calrilor.videoclient.domain.textconnect

import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.enums.LegacyAccountType

class StcSignupRequest(
    var contactId: Long = 0L,
    var emailAddress: String? = null,
    //default value for text messaging
    var accountType: String = LegacyAccountType.TEXT_CONNECT.code
) : BaseRequest()
