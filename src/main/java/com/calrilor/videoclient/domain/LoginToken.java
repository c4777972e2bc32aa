/*
 * Carries a login token record: two token identifiers, a CRM uid, an email address and two
 * timestamps, all kept as strings with plain getters and setters and no parsing or checks.
 */
package com.calrilor.videoclient.domain;

import java.io.Serializable;

public class LoginToken implements Serializable
{
    private String idToken;
    private String tokenId;
    /**
     * Both timestamps are strings, so no date format or time zone is enforced here and a caller
     * has to parse them itself; an unset value is null.
     */
    private String tokenexpirationtimestamp;
    private String crmUid;
    private String emailAddress;
    /**
     * The getter and setter names keep this field's all-lowercase spelling, getTokentimestamp and
     * setTokentimestamp.
     */
    private String tokentimestamp;

    public String getCrmUid()
    {
        return crmUid;
    }

    public String getEmailAddress()
    {
        return emailAddress;
    }

    public String getIdToken()
    {
        return idToken;
    }

    public String getTokenId()
    {
        return tokenId;
    }

    public String getTokenexpirationtimestamp()
    {
        return tokenexpirationtimestamp;
    }

    public String getTokentimestamp()
    {
        return tokentimestamp;
    }

    public void setCrmUid( String crmUid )
    {
        this.crmUid = crmUid;
    }

    public void setEmailAddress( String emailAddress )
    {
        this.emailAddress = emailAddress;
    }

    public void setIdToken( String idToken )
    {
        this.idToken = idToken;
    }

    public void setTokenId( String tokenId )
    {
        this.tokenId = tokenId;
    }

    public void setTokenexpirationtimestamp( String tokenexpirationtimestamp )
    {
        this.tokenexpirationtimestamp = tokenexpirationtimestamp;
    }

    public void setTokentimestamp( String tokentimestamp )
    {
        this.tokentimestamp = tokentimestamp;
    }

}
