/*
 * Stand-in for the AWS AppSync client's OpenID Connect token source
 * (com.amazonaws.mobileconnectors.appsync.sigv4.OidcAuthProvider), which no registry serves.
 * The token goes out raw in the Authorization header of every request.
 */
package com.amazonaws.mobileconnectors.appsync.sigv4;

public interface OidcAuthProvider {
    String getLatestAuthToken();
}
