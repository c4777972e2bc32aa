/*
 * Stand-in for the phone's own files and commands that RootBeer (com.scottyab.rootbeer) inspects:
 * under Robolectric they are the host's (su on the PATH, the host's mount table, no getprop), so a
 * plain phone would read as rooted. This Robolectric shadow (registered with shadows= in
 * robolectric.properties) answers those checks as a phone as shipped does: nothing found. RootBeer's
 * other checks (installed packages, build tags) run as they are on Robolectric's device.
 */
package com.calrilor.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.scottyab.rootbeer.RootBeer")
public class ShadowRootBeer {

    /** No su, busybox or magisk binary in the phone's paths. */
    @Implementation
    public boolean checkForBinary(String filename) {
        return false;
    }

    /** "which su" finds nothing on the phone. */
    @Implementation
    public boolean checkSuExists() {
        return false;
    }

    /** The phone's system paths are mounted read-only. */
    @Implementation
    public boolean checkForRWPaths() {
        return false;
    }

    /** The phone's getprop shows release settings (ro.debuggable=0, ro.secure=1). */
    @Implementation
    public boolean checkForDangerousProps() {
        return false;
    }
}
