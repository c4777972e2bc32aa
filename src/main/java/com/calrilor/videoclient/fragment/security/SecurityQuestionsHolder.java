/*
 * Carries the email, password, path and chosen security questions between screens as a
 * Serializable object inside argument bundles. Each field is a plain getter/setter pair, and the
 * question list is filled when Next is pressed in SecurityQuestionsFragment.
 */
package com.calrilor.videoclient.fragment.security;

import com.calrilor.videoclient.domain.security.SecurityQuestion;
import com.calrilor.videoclient.domain.security.SecurityQuestionsPath;

import java.io.Serializable;
import java.util.List;

public class SecurityQuestionsHolder implements Serializable {

    private String email;
    private String password;
    /**
     * The path decides which endpoint SecurityQuestionsFragment calls and which screen it opens
     * next.
     */
    private SecurityQuestionsPath securityQuestionsPath;
    private List<SecurityQuestion> securityQuestions; //Filled out in SecurityQuestionsFragment

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public List<SecurityQuestion> getSecurityQuestions() {
        return securityQuestions;
    }

    public SecurityQuestionsPath getSecurityQuestionsPath() {
        return securityQuestionsPath;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecurityQuestions(List<SecurityQuestion> securityQuestions) {
        this.securityQuestions = securityQuestions;
    }

    public void setSecurityQuestionsPath(SecurityQuestionsPath securityQuestionsPath) {
        this.securityQuestionsPath = securityQuestionsPath;
    }
}
