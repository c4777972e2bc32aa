/*
 * Stand-in for the native video library "telecoreclient" behind
 * com.calrilor.videoclient.teleclient.TelepmxProxy: a Robolectric shadow of its native methods
 * (registered with shadows= in robolectric.properties). Under Robolectric, System.loadLibrary does
 * nothing and a native method without a shadow returns 0 or null (0 is success for the calls that
 * return a status, such as initCoreTeleClient); this shadow answers the ones the app's screens read,
 * keeping a little state (login, microphone, call) between them.
 *
 * oks() gives a stand-in key of its own, not the real one, so values stored through ObfUtil
 * round-trip under tests while text encoded with the real key stays unreadable.
 */
package com.calrilor.shadows;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@Implements(className = "com.calrilor.videoclient.teleclient.TelepmxProxy")
public class ShadowTelepmxProxy {

    /** 32 bytes of the stand-in's own, Base64 as the native library hands out its key. */
    private static final String STAND_IN_KEY = Base64.getEncoder()
            .encodeToString("stand-in key, not the real one!!".getBytes(StandardCharsets.US_ASCII));

    /** Default speed-test score: the top band (80 or more). */
    private static final int DEFAULT_BANDWIDTH_SCORE = 85;

    private static Object application;
    private static int clientLoginStatus;
    private static int bandwidthScore;
    private static boolean microphoneMuted;
    private static boolean callActive;

    /**
     * The state belongs to one application: a new one (a new test, a new start) finds it fresh.
     */
    private static void freshPerApplication() {
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            clientLoginStatus = 0;
            bandwidthScore = DEFAULT_BANDWIDTH_SCORE;
            microphoneMuted = false;
            callActive = false;
        }
    }

    /** Lets a test set the native client's login status (above 0: logged in). */
    public static void setClientLoginStatus(int status) {
        freshPerApplication();
        clientLoginStatus = status;
    }

    /** Lets a test choose the speed-test score (0 to 100). */
    public static void setBandwidthScore(int score) {
        freshPerApplication();
        bandwidthScore = score;
    }

    @Implementation
    protected static String oks() {
        return STAND_IN_KEY;
    }

    @Implementation
    protected int postBackendClientLoginMessage(String loginSessionId, String loginSessionToken,
            String remoteUserSvcMasterUiid, String siteId, String appointmentId,
            String expirationUnixTimestamp, String recordingFlag, String contractId, String siteName,
            String siteTimeZone, String visitType, String visitorType, String startTimeUtc,
            String platform, String startTime, String endTime, String attendee, String isActivated,
            String agentCount, String userType, String hasGuard) {
        freshPerApplication();
        clientLoginStatus = 1;
        return 0;
    }

    @Implementation
    protected static int postBackendClientLogoutMessage(String loginSessionId, String loginToken) {
        freshPerApplication();
        clientLoginStatus = 0;
        callActive = false;
        return 0;
    }

    @Implementation
    protected static int getClientLoginStatus() {
        freshPerApplication();
        return clientLoginStatus;
    }

    @Implementation
    protected static int performBandwithTest() {
        freshPerApplication();
        return bandwidthScore;
    }

    @Implementation
    protected static int requestCall(String loginSessionId, String loginSessionToken,
            String remoteUserSvcMasterUiid, String siteId, String appointmentId,
            String expirationUnixTimestamp, String recordingFlag, String contractId, String siteName,
            String siteTimeZone, String visitType, String visitorType, String startTimeUtc,
            String endTimeUtc) {
        freshPerApplication();
        callActive = true;
        return 0;
    }

    @Implementation
    protected static int terminateCall(String frontClientSessionId) {
        freshPerApplication();
        callActive = false;
        return 0;
    }

    /** 1 while a requested call has not been terminated. */
    @Implementation
    protected static int getCallActivityFlag() {
        freshPerApplication();
        return callActive ? 1 : 0;
    }

    /** 0 mutes the microphone, any other value unmutes it. */
    @Implementation
    protected static void setAudioCallStatus(int action) {
        freshPerApplication();
        microphoneMuted = action == 0;
    }

    @Implementation
    protected static int isMicroPhoneMuted() {
        freshPerApplication();
        return microphoneMuted ? 1 : 0;
    }
}
