/*
 * Two result hooks that return nothing: one receives an EmUserDetail, the other an EmStampHistory
 * list.
 */
package com.calrilor.videoclient.domain.emessage;

import java.util.List;

public interface EmStampsCallback {
    void getStampBalance(EmUserDetail emUserDetail);
    void getStampHistory(List<EmStampHistory> emStampHistories);
}
