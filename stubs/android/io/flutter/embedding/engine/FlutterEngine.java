/*
 * Stand-in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine), which no registry
 * serves. No Dart runs: the engine only owns a DartExecutor, whose messenger keeps the method-call
 * handlers the app registers (see DartExecutor for how a test plays the Dart side).
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
