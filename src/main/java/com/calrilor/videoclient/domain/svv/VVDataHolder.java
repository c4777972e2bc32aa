/*
 * Adds no members, so it acts only as a final, distinct BillingDataHolder type.
 */
package com.calrilor.videoclient.domain.svv;

import com.calrilor.videoclient.domain.billing.BillingDataHolder;

public final class VVDataHolder extends BillingDataHolder {
}
