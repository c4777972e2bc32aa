/*
 * Pairs the base key with a platform MediaSessionManager.RemoteUserInfo. It either wraps one
 * passed in and copies its fields, or builds a new one from the given package name, pid and uid.
 */
package media.session.compat;

import android.media.session.MediaSessionManager;

final class RemoteUserInfoWrapper extends RemoteUserBase {
    final MediaSessionManager.RemoteUserInfo info;

    RemoteUserInfoWrapper(MediaSessionManager.RemoteUserInfo info) {
        super(info.getPackageName(), info.getPid(), info.getUid());
        this.info = info;
    }

    static String packageNameOf(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        return remoteUserInfo.getPackageName();
    }

    RemoteUserInfoWrapper(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
        this.info = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
