/*
 * Callback for receiving a numeric message code together with text data.
 */
package com.calrilor.videoclient.teleclient;

public interface FrontCallBack {
    void onTeleClientMessage(int msgCode, String msgData);
}
