/*
 * Stand-in for the Flutter host activity (io.flutter.embedding.android.FlutterActivity), which no
 * registry serves. A real Activity: on create it takes the engine from provideFlutterEngine (or
 * makes its own) and hands it to configureFlutterEngine; it shows an empty view, since no Dart
 * runs.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
        }
        configureFlutterEngine(flutterEngine);
        setContentView(new FrameLayout(this));
    }

    /**
     * Called once with the activity's engine; subclasses register their channels here.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /**
     * The engine to use, or null to have the activity make its own.
     */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }
}
