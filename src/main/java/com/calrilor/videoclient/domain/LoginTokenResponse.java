/*
 * Wraps one LoginToken as the result of a BaseResponse; it is null until setResult is called.
 */
package com.calrilor.videoclient.domain;

public class LoginTokenResponse extends BaseResponse
{
    private LoginToken result;

    public LoginToken getResult()
    {
        return result;
    }

    public void setResult( LoginToken result )
    {
        this.result = result;
    }
}
