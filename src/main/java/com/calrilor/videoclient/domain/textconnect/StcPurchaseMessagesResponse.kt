/*
 * Adds only Serializable to BaseResponse and declares no properties.
 */
package com.calrilor.videoclient.domain.textconnect

import com.calrilor.videoclient.domain.BaseResponse
import java.io.Serializable

class StcPurchaseMessagesResponse : BaseResponse(), Serializable
