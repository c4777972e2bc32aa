/*
 * Stand-in for the native video library "telecoreclient" behind
 * com.calrilor.videoclient.teleclient.TelepmxProxy: a Robolectric shadow of its native methods
 * (registered with shadows= in robolectric.properties). Under Robolectric, System.loadLibrary does
 * nothing and a native method without a shadow returns 0 or null (0 is success for the calls that
 * return a status, such as initCoreTeleClient); this shadow answers the ones the app's screens read,
 * keeping a little state (login, microphone, call) between them.
 *
 * It also plays the far side of a visit: the remote user is online whenever a logged-in client asks
 * (isRemoteUserOnline queues message 16, "user online", for that user), and readNextFrontEndMessage
 * hands the queued messages to the front end one at a time, through the proxy's
 * callbackToSetNextMessageInfo, as the library does. It sends no session-time messages (20): while
 * a requested call is up, getCallActivityFlag keeps the screen from counting the call as inactive.
 *
 * oks() gives a stand-in key of its own, not the real one, so values stored through ObfUtil
 * round-trip under tests while text encoded with the real key stays unreadable.
 */
package com.calrilor.shadows;

import com.calrilor.videoclient.teleclient.TelepmxProxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.Queue;

@Implements(className = "com.calrilor.videoclient.teleclient.TelepmxProxy")
public class ShadowTelepmxProxy {

    /** 32 bytes of the stand-in's own, Base64 as the native library hands out its key. */
    private static final String STAND_IN_KEY = Base64.getEncoder()
            .encodeToString("stand-in key, not the real one!!".getBytes(StandardCharsets.US_ASCII));

    /** Default speed-test score: the top band (80 or more). */
    private static final int DEFAULT_BANDWIDTH_SCORE = 85;

    /** The front-end message telling that a remote user is online (its text: the user's id). */
    private static final int USER_ONLINE = 16;

    /** A message of the library for the front end: its code and text. */
    private record FrontEndMessage(int what, String text) {
    }

    private static Object application;
    private static int clientLoginStatus;
    private static int bandwidthScore;
    private static boolean microphoneMuted;
    private static boolean callActive;
    /** Read by FrontMessenger's worker thread: guarded by the class. */
    private static final Queue<FrontEndMessage> frontEndMessages = new ArrayDeque<>();

    @RealObject
    private TelepmxProxy proxy;

    /**
     * The state belongs to one application: a new one (a new test, a new start) finds it fresh.
     */
    private static synchronized void freshPerApplication() {
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            clientLoginStatus = 0;
            bandwidthScore = DEFAULT_BANDWIDTH_SCORE;
            microphoneMuted = false;
            callActive = false;
            frontEndMessages.clear();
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

    /**
     * A logged-in client learns that the remote user is online by message 16.
     */
    @Implementation
    protected static synchronized int isRemoteUserOnline(String loginSessionId, String loginSessionToken,
            String remoteUserSvcMasterUiid) {
        freshPerApplication();
        if (clientLoginStatus > 0) {
            frontEndMessages.add(new FrontEndMessage(USER_ONLINE, remoteUserSvcMasterUiid));
        }
        return 0;
    }

    /**
     * Hands the next queued message to the front end and returns 1, or returns 0 when none waits.
     */
    @Implementation
    protected int readNextFrontEndMessage() {
        FrontEndMessage message;
        synchronized (ShadowTelepmxProxy.class) {
            freshPerApplication();
            message = frontEndMessages.poll();
        }
        if (message == null) {
            return 0;
        }
        proxy.callbackToSetNextMessageInfo(message.what(), 0, 0, 0, message.text());
        return 1;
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
