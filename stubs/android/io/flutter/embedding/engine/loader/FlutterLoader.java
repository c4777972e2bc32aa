/*
 * Stand-in for the Flutter embedding's asset loader (io.flutter.embedding.engine.loader.FlutterLoader),
 * which no registry serves. No Dart bundle is shipped or loaded.
 */
package io.flutter.embedding.engine.loader;

public class FlutterLoader {

    /**
     * The path a Flutter app bundle sits under in the assets; nothing is read from it.
     */
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
