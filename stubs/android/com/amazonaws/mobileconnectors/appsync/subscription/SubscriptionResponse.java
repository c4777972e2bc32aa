/*
 * Stand-in for the AWS AppSync client's subscription response type
 * (com.amazonaws.mobileconnectors.appsync.subscription.SubscriptionResponse), which no registry
 * serves. The app names the type only (app.subscription), so it carries nothing.
 */
package com.amazonaws.mobileconnectors.appsync.subscription;

public class SubscriptionResponse {
}
