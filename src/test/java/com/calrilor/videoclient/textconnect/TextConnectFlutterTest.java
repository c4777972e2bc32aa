/*
 * Plays the Dart side of the Flutter method channels on the application's FlutterEngine to test
 * how the app hands the Text Connect session to the Flutter screen. openTextConnect registers a
 * handler on the user-values channel before clicking the Products tile, so the setUserValues call
 * that the app sends on launch is captured and answered with true. call dispatches a MethodCall on
 * a named channel as if Dart had sent it, and returns an Answer that records each reply from the
 * app in order. The channel test goes through each app-side handler and the screens those handlers
 * open, and ends with the pop and expired-token channels.
 */
package com.calrilor.videoclient.textconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AmeliaActivity;
import com.calrilor.videoclient.activity.FlutterMainActivity;
import com.calrilor.videoclient.activity.InmateDebitActivity;
import com.calrilor.videoclient.activity.LoginActivity;
import com.calrilor.videoclient.activity.MainApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Products tile of Text Connect hands the session to the Flutter module and opens it;
 * the test plays the Dart side of the channels.
 */
public class TextConnectFlutterTest extends AppTest {
    /**
     * Prefix joined to every channel name; the result must match the names the app registers its
     * handlers under.
     */
    private static final String CHANNELS = "net.securustech.videoclient/";

    /** What a channel call answered. */
    private static final class Answer implements MethodChannel.Result {
        /**
         * Holds every reply in order, so a single null success reads as singletonList(null) and an
         * error or not-implemented reply shows up as a string in the failed assertion instead of
         * passing silently.
         */
        final List<Object> values = new ArrayList<>();

        @Override
        public void success(Object result) {
            values.add(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // Only the error code is kept; the message and details are dropped from the
            // comparison.
            values.add("error " + errorCode);
        }

        @Override
        public void notImplemented() {
            values.add("not implemented");
        }
    }

    private static DartExecutor dart() {
        // The executor of the FlutterEngine kept on MainApplication carries both directions here:
        // calls the test sends to the app, and calls the app sends to the handler that the test
        // installs.
        return ((MainApplication) RuntimeEnvironment.getApplication()).flutterEngine.getDartExecutor();
    }

    private static Answer call(String channel, String method, Object arguments) {
        Answer answer = new Answer();
        dart().dispatchMethodCall(CHANNELS + channel, new MethodCall(method, arguments), answer);
        return answer;
    }

    /**
     * Opens the Flutter screen from the Products tile, the Dart side accepting the user values.
     */
    private FlutterMainActivity openTextConnect(List<MethodCall> received) {
        login();
        // Must be registered before the tile is clicked, because the app sends setUserValues while
        // launching; a handler set afterwards would miss that call.
        dart().setDartMethodCallHandler(CHANNELS + "userValuesFlutterChannel", (call, result) -> {
            received.add(call);
            result.success(true);
        });
        click(R.id.stc_launch);
        return waitFor(FlutterMainActivity.class);
    }

    @Test
    public void productsTileSendsTheSessionAndOpensFlutter() {
        List<MethodCall> received = new ArrayList<>();
        openTextConnect(received);

        // The first captured call is checked, so setUserValues has to be the first message sent on
        // this channel.
        assertEquals("setUserValues", received.get(0).method);
        Map<?, ?> values = (Map<?, ?>) received.get(0).arguments;
        assertEquals("TEXTCONNECT", values.get("product"));
        Map<?, ?> token = (Map<?, ?>) values.get("token");
        // The token carries the seeded account's contact id as a string, along with an idToken
        // whose value is only checked for presence.
        assertEquals("100001", token.get("contactId"));
        assertNotNull(token.get("idToken"));
    }

    @Test
    public void channelsAnswerTheDartSide() {
        FlutterMainActivity flutter = openTextConnect(new ArrayList<>());

        // Handlers that finish with a null success, like refreshProducts and logScreenView,
        // compare equal to singletonList(null).
        assertEquals(Collections.singletonList(null), call("videogramFlutterChannel", "refreshProducts", null).values);
        assertEquals(Collections.singletonList(null), call("videogramFlutterChannel", "logScreenView",
                Map.of("screenClass", "Chat", "screenName", "chat")).values);
        assertEquals(Collections.singletonList(true), call("crashlyticsFlutterChannel", "reportException",
                Map.of("errorData", "boom")).values);
        Object sessionId = call("videogramFlutterChannel", "getTransactionId", null).values.get(0);
        // Passing the value as the assertion message shows what came back, even a null, when the
        // check fails.
        assertTrue(String.valueOf(sessionId), sessionId instanceof String && !((String) sessionId).isEmpty());

        // The reply is not checked here; the call must open InmateDebitActivity, and finishing
        // that activity has to return to the Flutter screen before the next call.
        call("videogramFlutterChannel", "showCalrilorDebit", null);
        waitFor(InmateDebitActivity.class).finish();
        waitFor(FlutterMainActivity.class);
        assertEquals(Collections.singletonList(null), call("videogramFlutterChannel", "openAmelia", null).values);
        waitFor(AmeliaActivity.class).finish();
        waitFor(FlutterMainActivity.class);

        // popFlutter answers true and finishes the FlutterMainActivity opened earlier.
        assertEquals(Collections.singletonList(true), call("popFlutterChannel", "popFlutter", null).values);
        assertTrue(flutter.isFinishing());

        // Comes last because got401 ends the session and sends the user to LoginActivity.
        assertEquals(Collections.singletonList(true), call("expiredTokenFlutterChannel", "got401", null).values);
        waitFor(LoginActivity.class);
    }
}
