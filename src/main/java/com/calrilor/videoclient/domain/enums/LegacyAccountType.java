/*
 * Wraps a product Type together with an account code, which defaults to the Type's default account
 * code but can be replaced through the two-argument constructor. Shared instances for each product
 * kind except ERROR are created once as static fields. getByAccountCode turns a service product
 * code back into a Type. The feature and service product code are always read from the Type rather
 * than stored per instance, so two instances with the same Type but different codes report the
 * same values for both.
 */
package com.calrilor.videoclient.domain.enums;

import java.io.Serializable;

public class LegacyAccountType implements Serializable {
    public static LegacyAccountType VIDEO_VISIT = new LegacyAccountType(Type.VIDEO_VISIT);
    public static LegacyAccountType ADVANCE_CONNECT = new LegacyAccountType(Type.ADVANCE_CONNECT);
    public static LegacyAccountType INMATE_DEBIT = new LegacyAccountType(Type.INMATE_DEBIT);
    public static LegacyAccountType EMESSAGE = new LegacyAccountType(Type.EMESSAGE);
    public static LegacyAccountType DIRECT_BILL = new LegacyAccountType(Type.DIRECT_BILL);
    public static LegacyAccountType SPL_DIRECT_BILL = new LegacyAccountType(Type.SPL_DIRECT_BILL);
    public static LegacyAccountType FFIC = new LegacyAccountType(Type.FFIC);
    public static LegacyAccountType TEXT_CONNECT = new LegacyAccountType(Type.TEXT_CONNECT);
    private String code;
    private Type type;

    /**
     * Each constant carries a service product code, a default account code and, only for FFIC, a
     * feature; the feature is null for every other constant because the two-argument constructor
     * leaves it unset.
     */
    public enum Type {
        VIDEO_VISIT("VV", "VideoVisit"),
        ADVANCE_CONNECT("P", "AdvanceConnect"),
        INMATE_DEBIT("DBT", "InmateDebit"),
        EMESSAGE("W", "EMESSAGE"),
        DIRECT_BILL("D", "DIRECTBILL"),
        SPL_DIRECT_BILL("SD", "SPLDIRECTBILL"),
        FFIC("FFIC", "AdvanceConnect", "FFIC"),
        TEXT_CONNECT("C", "TEXTCONNECT"),
        ERROR("ERROR", "");
        
        private String defaultAccountCode;
        private String feature;
        private String serviceProductCode;

        private Type(String serviceProductCode, String defaultAccountCode) {
            this.serviceProductCode = serviceProductCode;
            this.defaultAccountCode = defaultAccountCode;
        }

        private Type(String serviceProductCode, String defaultAccountCode, String feature) {
            this.serviceProductCode = serviceProductCode;
            this.defaultAccountCode = defaultAccountCode;
            this.feature = feature;
        }

        static String featureOf(Type type) {
            return type.feature;
        }

        public String getDefaultAccountCode() {
            return this.defaultAccountCode;
        }

        public String getFeature() {
            return this.feature;
        }

        public String getServiceProductCode() {
            return this.serviceProductCode;
        }
    }

    public LegacyAccountType(Type type) {
        this.type = type;
        // A VIDEO_VISIT instance built here gets code "VideoVisit", so isVideoVisitAttorney is
        // false for it; only the two-argument constructor can set "VA".
        this.code = type.getDefaultAccountCode();
    }

    // Matches against the service product code of each type.
    public static Type getByAccountCode(String accountCode) {
        for (Type type : Type.values()) {
            // FFIC and ADVANCE_CONNECT share the default account code "AdvanceConnect" but differ
            // here ("FFIC" against "P"), so matching on the service product code tells them apart.
            if (type.getServiceProductCode().equals(accountCode)) {
                return type;
            }
        }
        // Reached when no service product code matches, for example "XYZ" or a null accountCode,
        // since equals with null is false, so callers must handle a null Type.
        return null;
    }

    public String getCode() {
        return this.code;
    }

    public String getFeature() {
        return Type.featureOf(this.type);
    }

    public String getServiceProductCode() {
        return this.type.getServiceProductCode();
    }

    public LegacyAccountType(Type type, String code) {
        this.type = type;
        this.code = code;
    }

    public boolean isVideoVisitAttorney() {
        return this.type == Type.VIDEO_VISIT && this.code.equals("VA");
    }
}
