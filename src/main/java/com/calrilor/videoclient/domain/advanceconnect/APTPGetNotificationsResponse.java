package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The auto-pay and text-pay settings of an AdvanceConnect account. Passed on as an intent extra,
 * so the result is Serializable too.
 */
public class APTPGetNotificationsResponse extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private List<APTPNotification> notifications;

        public List<APTPNotification> getNotifications() {
            return notifications;
        }
    }
}
