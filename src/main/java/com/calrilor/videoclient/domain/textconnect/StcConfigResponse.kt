/*
 * Base response carrying a config result, null when none was returned.
 */
package com.calrilor.videoclient.domain.textconnect

import com.calrilor.videoclient.domain.BaseResponse

class StcConfigResponse(
    var result: StcConfig? = null
) : BaseResponse()
