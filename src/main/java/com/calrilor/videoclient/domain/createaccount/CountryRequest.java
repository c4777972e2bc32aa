package com.calrilor.videoclient.domain.createaccount;

import com.calrilor.videoclient.domain.BaseRequest;

/**
 * Holds information about the data sent in a country list request.
 */

public class CountryRequest extends BaseRequest {
}
