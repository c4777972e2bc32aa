/*
 * Stand-in for the ThreatMetrix SDK's configuration (com.lexisnexisrisk.threatmetrix.TMXConfig),
 * which no registry serves. It keeps the org id (TMXProfiling logs it); nothing is sent anywhere.
 */
package com.lexisnexisrisk.threatmetrix;

import android.content.Context;

public class TMXConfig {

    String orgId;

    public TMXConfig() {
    }

    public TMXConfig setContext(Context context) {
        return this;
    }

    public TMXConfig setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public TMXConfig setRegisterForLocationServices(boolean registerForLocationServices) {
        return this;
    }
}
