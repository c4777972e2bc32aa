/*
 * Stand-in for the Flutter message channel transport (io.flutter.plugin.common.BinaryMessenger),
 * which no registry serves. The stand-in carries MethodCalls as they are, not encoded bytes, and
 * its two methods are its own: MethodChannel is their only user.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /**
     * Keeps the handler that answers calls arriving on the channel from the Dart side (null
     * removes it).
     */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /**
     * Carries a call from the app to the Dart side of the channel; the reply, if any, reaches the
     * callback.
     */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
