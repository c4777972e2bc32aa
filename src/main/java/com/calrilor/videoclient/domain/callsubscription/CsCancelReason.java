/*
 * Holds one cancel reason as a serializable bean made of an active flag, a code string and a
 * description string. Each is read and written through its own getter and setter, and none of them
 * checks its value.
 */
package com.calrilor.videoclient.domain.callsubscription;

import java.io.Serializable;

/**
 * This class is the capture of the cs cancel reason.
 */
public final class CsCancelReason implements Serializable {
    /**
     * Primitive, so it reads false until setActiveFlag is called and can never be null.
     */
    private boolean activeFlag;
    private String settingGroupCode;
    private String settingGroupDesc;

    public final boolean getActiveFlag() {
        return this.activeFlag;
    }

    public final String getSettingGroupCode() {
        return this.settingGroupCode;
    }

    public final String getSettingGroupDesc() {
        return this.settingGroupDesc;
    }

    public final void setActiveFlag(boolean activeFlag) {
        this.activeFlag = activeFlag;
    }

    public final void setSettingGroupCode(String settingGroupCode) {
        this.settingGroupCode = settingGroupCode;
    }

    public final void setSettingGroupDesc(String settingGroupDesc) {
        this.settingGroupDesc = settingGroupDesc;
    }
}
