/*
 * Stand-in for the Flutter Dart executor (io.flutter.embedding.engine.dart.DartExecutor and its
 * DartEntrypoint), which no registry serves. No Dart runs: executeDartEntrypoint starts nothing, and
 * the executor is the engine's messenger.
 *
 * With no Dart side, a test plays it through the two methods of the stand-in's own:
 *   dispatchMethodCall(channel, call, result)  calls the handler the app set on the channel, as a
 *                                              call from Dart would (notImplemented when none);
 *   setDartMethodCallHandler(channel, handler) answers the app's invokeMethod calls on the channel
 *                                              (without one, a call with a callback gets
 *                                              notImplemented, as when no Dart code listens).
 * Both run on the caller's thread.
 */
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> appHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler != null) {
            appHandlers.put(channel, handler);
        } else {
            appHandlers.remove(channel);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = dartHandlers.get(channel);
        }
        if (handler != null) {
            handler.onMethodCall(call, callback != null ? callback : IGNORED);
        } else if (callback != null) {
            callback.notImplemented();
        }
    }

    /**
     * Plays a call from the Dart side: the app's handler on the channel answers the result.
     */
    public void dispatchMethodCall(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = appHandlers.get(channel);
        }
        if (handler != null) {
            handler.onMethodCall(call, result);
        } else {
            result.notImplemented();
        }
    }

    /**
     * Plays the Dart side's handler of the channel, answering the app's invokeMethod calls.
     */
    public synchronized void setDartMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler != null) {
            dartHandlers.put(channel, handler);
        } else {
            dartHandlers.remove(channel);
        }
    }

    private static final MethodChannel.Result IGNORED = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };

    /**
     * Names the Dart bundle, library and function to run; with no Dart, nothing reads them.
     */
    public static class DartEntrypoint {
        public DartEntrypoint(String pathToBundle, String dartEntrypointLibrary, String dartEntrypointFunctionName) {
        }
    }
}
