/*
 * Base key for a remote media user: a package name, process ID and user ID fixed at construction.
 * equals compares package name and uid, and also pid unless either side has a negative pid.
 */
package media.session.compat;

import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

abstract class RemoteUserBase implements RemoteUserKey {
    private String packageName;
    private int pid;
    private int uid;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteUserBase)) {
            return false;
        }
        RemoteUserBase otherKey = (RemoteUserBase) other;
        // A negative pid on either side is left out of the comparison
        if (this.pid < 0 || otherKey.pid < 0) {
            return TextUtils.equals(this.packageName, otherKey.packageName) && this.uid == otherKey.uid;
        }
        return TextUtils.equals(this.packageName, otherKey.packageName)
                && this.pid == otherKey.pid
                && this.uid == otherKey.uid;
    }

    @Override
    public int hashCode() {
        // The pid is left out so that keys equal under the negative-pid rule still share a hash.
        // For example, ("a", -1, 10) and ("a", 55, 10) are equal and hash alike.
        return ObjectsCompat.hash(this.packageName, this.uid);
    }

    RemoteUserBase(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }
}
