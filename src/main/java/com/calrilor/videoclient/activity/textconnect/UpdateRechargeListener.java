/*
 * Callback for reporting, per ResultList, either a changed integer threshold or a switch's new
 * checked state.
 */
package com.calrilor.videoclient.activity.textconnect;

import com.calrilor.videoclient.domain.textconnect.ResultList;

public interface UpdateRechargeListener {
    void updateRechargeThreshold(ResultList resultList, int threshold);
    void onSwitchChanged(ResultList resultList, boolean isChecked);
}
