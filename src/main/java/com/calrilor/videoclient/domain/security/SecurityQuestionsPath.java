/*
 * Declares four constants; their declaration order gives them ordinals 0 through 3.
 */
package com.calrilor.videoclient.domain.security;

public enum SecurityQuestionsPath {
    REGISTRATION,
    EXISTING_USER_NEW,
    EXISTING_USER_UPDATE,
    FORGOT_PASSWORD
}
