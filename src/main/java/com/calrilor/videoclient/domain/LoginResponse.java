/*
 * Holds the reply to a login call as a BaseResponse subclass with one Result, which carries a
 * LoginSessionInfo made of session identifiers, token values, web-service location fields and a
 * list of SiteList entries. The outer class also reads and replaces the session info by delegating
 * to its Result, so that shortcut only works once setResult has stored a non-null Result. Result,
 * LoginSessionInfo and SiteList are non-static inner classes, so each instance is bound to an
 * enclosing instance and must be built from one, as in response.new Result(). Nothing here
 * validates, copies or derives a value.
 */
package com.calrilor.videoclient.domain;

import java.io.Serializable;
import java.util.List;

public class LoginResponse extends BaseResponse
{
    /**
     * Null until setResult is called; both session-info shortcuts below dereference it.
     */
    private Result result;

    /**
     * Reads through result, so with no Result set this throws NullPointerException instead of
     * returning null; with a Result but no session info it returns null.
     */
    public Result.LoginSessionInfo getLoginSessionInfo()
    {
        return result.getLoginSessionInfo();
    }

    public Result getResult()
    {
        return result;
    }

    /**
     * Writes into the existing Result rather than creating one, so setResult must come first or
     * this throws NullPointerException.
     */
    public void setLoginSessionInfo( Result.LoginSessionInfo loginSessionInfo )
    {
        result.setLoginSessionInfo( loginSessionInfo );
    }

    public void setResult( Result result )
    {
        this.result = result;
    }

    /**
     * Inner, not static, so code outside LoginResponse needs an instance to create it, for example
     * loginResponse.new Result(), and every Result keeps a reference to the LoginResponse that
     * made it.
     */
    public class Result {

        /**
         * Stays null until set; the outer getLoginSessionInfo passes that null straight through.
         */
        private LoginSessionInfo loginSessionInfo;

        public LoginSessionInfo getLoginSessionInfo()
        {
            return loginSessionInfo;
        }

        public void setLoginSessionInfo( LoginSessionInfo loginSessionInfo )
        {
            this.loginSessionInfo = loginSessionInfo;
        }

        /**
         * Nested inside Result and also non-static, so creating one needs a Result instance, as in
         * result.new LoginSessionInfo().
         */
        public class LoginSessionInfo implements Serializable {

            /**
             * A long that is stored and returned unchanged; it reads as 0 when never set, and no
             * unit or clock is applied here.
             */
            private long     expireTime;
            private String   crmUid;
            private String   clientLoginSessionId;
            private String   clientLoginSessionToken;
            private String   loginUname;
            private String   customerId;
            private String   contactId;
            /**
             * rttl, rdig, rtok and rsess are kept exactly as given; rttl is a long that defaults
             * to 0, and the three strings default to null.
             */
            private long     rttl;
            private String   rdig;
            private String   rtok;
            private String   rsess;
            /**
             * The int fields profileTypeCode, siteRelayRecordersGroupId and
             * videoFeaturesOptionsCode read as 0 when never set, so 0 cannot be told apart from an
             * absent value.
             */
            private int      profileTypeCode;
            private String   siteId;
            /**
             * The four webservice fields are separate strings; no URL is assembled from them in
             * this class.
             */
            private String   webserviceProtocol;
            private String   webserviceHost;
            private String   webserviceAuthority;
            private String   webserviceTeleCoreBasePath;
            private String   telecoreUid;
            private String   masterUuid;
            private int      siteRelayRecordersGroupId;
            private int      videoFeaturesOptionsCode;
            /**
             * Null until setSiteList is called; an empty list and a missing list are different
             * states.
             */
            private List<SiteList>   siteList;

            public String getClientLoginSessionId()
            {
                return clientLoginSessionId;
            }

            public String getClientLoginSessionToken()
            {
                return clientLoginSessionToken;
            }

            public String getContactId()
            {
                return contactId;
            }

            public String getCrmUid()
            {
                return crmUid;
            }

            public String getCustomerId()
            {
                return customerId;
            }

            public long getExpireTime()
            {
                return expireTime;
            }

            public String getLoginUname()
            {
                return loginUname;
            }

            public String getMasterUuid()
            {
                return masterUuid;
            }

            public int getProfileTypeCode()
            {
                return profileTypeCode;
            }

            public String getRdig()
            {
                return rdig;
            }

            public String getRsess()
            {
                return rsess;
            }

            public String getRtok()
            {
                return rtok;
            }

            public long getRttl()
            {
                return rttl;
            }

            public String getSiteId()
            {
                return siteId;
            }

            /**
             * Returns the stored list itself, so adding to or removing from the result changes
             * this object's list.
             */
            public List<SiteList> getSiteList()
            {
                return siteList;
            }

            public int getSiteRelayRecordersGroupId()
            {
                return siteRelayRecordersGroupId;
            }

            public String getTelecoreUid()
            {
                return telecoreUid;
            }

            public int getVideoFeaturesOptionsCode()
            {
                return videoFeaturesOptionsCode;
            }

            public String getWebserviceAuthority()
            {
                return webserviceAuthority;
            }

            public String getWebserviceHost()
            {
                return webserviceHost;
            }

            public String getWebserviceProtocol()
            {
                return webserviceProtocol;
            }

            public String getWebserviceTeleCoreBasePath()
            {
                return webserviceTeleCoreBasePath;
            }

            public void setClientLoginSessionId( String clientLoginSessionId )
            {
                this.clientLoginSessionId = clientLoginSessionId;
            }

            public void setClientLoginSessionToken( String clientLoginSessionToken )
            {
                this.clientLoginSessionToken = clientLoginSessionToken;
            }

            public void setContactId( String contactId )
            {
                this.contactId = contactId;
            }

            public void setCrmUid( String crmUid )
            {
                this.crmUid = crmUid;
            }

            public void setCustomerId( String customerId )
            {
                this.customerId = customerId;
            }

            public void setExpireTime( long expireTime )
            {
                this.expireTime = expireTime;
            }

            public void setLoginUname( String loginUname )
            {
                this.loginUname = loginUname;
            }

            public void setMasterUuid( String masterUuid )
            {
                this.masterUuid = masterUuid;
            }

            public void setProfileTypeCode( int profileTypeCode )
            {
                this.profileTypeCode = profileTypeCode;
            }

            public void setRdig( String rdig )
            {
                this.rdig = rdig;
            }

            public void setRsess( String rsess )
            {
                this.rsess = rsess;
            }

            public void setRtok( String rtok )
            {
                this.rtok = rtok;
            }

            public void setRttl( long rttl )
            {
                this.rttl = rttl;
            }

            public void setSiteId( String siteId )
            {
                this.siteId = siteId;
            }

            /**
             * Keeps the caller's list reference, so later changes the caller makes to that list
             * show up here.
             */
            public void setSiteList( List<SiteList> siteList )
            {
                this.siteList = siteList;
            }

            public void setSiteRelayRecordersGroupId( int siteRelayRecordersGroupId )
            {
                this.siteRelayRecordersGroupId = siteRelayRecordersGroupId;
            }

            public void setTelecoreUid( String telecoreUid )
            {
                this.telecoreUid = telecoreUid;
            }

            public void setVideoFeaturesOptionsCode( int videoFeaturesOptionsCode )
            {
                this.videoFeaturesOptionsCode = videoFeaturesOptionsCode;
            }

            public void setWebserviceAuthority( String webserviceAuthority )
            {
                this.webserviceAuthority = webserviceAuthority;
            }

            public void setWebserviceHost( String webserviceHost )
            {
                this.webserviceHost = webserviceHost;
            }

            public void setWebserviceProtocol( String webserviceProtocol )
            {
                this.webserviceProtocol = webserviceProtocol;
            }

            public void setWebserviceTeleCoreBasePath( String webserviceTeleCoreBasePath )
            {
                this.webserviceTeleCoreBasePath = webserviceTeleCoreBasePath;
            }


        }

        /**
         * Another non-static inner class of Result, so each entry needs a Result instance to be
         * created; it is what LoginSessionInfo's siteList holds.
         */
        public class SiteList implements Serializable {

            private String siteName;
            private String jmsSiteId;
            /**
             * svvSiteId is an int defaulting to 0, while jmsSiteId is a string defaulting to null.
             */
            private int svvSiteId;

            public String getJmsSiteId()
            {
                return jmsSiteId;
            }

            public String getSiteName()
            {
                return siteName;
            }

            public int getSvvSiteId()
            {
                return svvSiteId;
            }

            public void setJmsSiteId( String jmsSiteId )
            {
                this.jmsSiteId = jmsSiteId;
            }

            public void setSiteName( String siteName )
            {
                this.siteName = siteName;
            }

            public void setSvvSiteId( int svvSiteId )
            {
                this.svvSiteId = svvSiteId;
            }
        }
    }
}
