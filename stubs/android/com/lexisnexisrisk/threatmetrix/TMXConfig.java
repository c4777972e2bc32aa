/*
 * Stand-in for the ThreatMetrix SDK's configuration (com.lexisnexisrisk.threatmetrix.TMXConfig),
 * which no registry serves. It only holds the values; nothing is sent anywhere.
 */
package com.lexisnexisrisk.threatmetrix;

import android.content.Context;

public class TMXConfig {

    Context context;
    String orgId;
    boolean registerForLocationServices;

    public TMXConfig() {
    }

    public TMXConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public TMXConfig setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public TMXConfig setRegisterForLocationServices(boolean registerForLocationServices) {
        this.registerForLocationServices = registerForLocationServices;
        return this;
    }
}
