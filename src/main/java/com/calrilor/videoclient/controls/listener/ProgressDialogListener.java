/*
 * Declares a listener with paired argument-less show and dismiss notifications.
 */
package com.calrilor.videoclient.controls.listener;

public interface ProgressDialogListener {
    void show();
    void dismiss();
}
