package com.calrilor.videoclient.utils;

import android.app.Application;

import com.calrilor.videoclient.notifications.BasePush;
import com.calrilor.videoclient.notifications.FirebasePush;

public class PushUtil {
    private static PushUtil firebase;

    private final String TAG = PushUtil.class.getSimpleName();

    /**
     * We are using a singleton pattern for this object, so the constructor is private
     */
    private PushUtil() {}

    /**
     * Only one instance of PushUtil is created and reused all over the application
     * @return instance of PushUtil
     */
    public static PushUtil getInstance() {
        if (firebase == null) {
            firebase = new PushUtil();
        }

        return firebase;
    }

    private BasePush basePush;

    public BasePush getPush() {
        return basePush;
    }

    /**
     * Creates the Firebase push handler once.
     */
    public void init(Application application) {
        if (basePush == null) {
            basePush = new FirebasePush(application);
        }
    }
}
