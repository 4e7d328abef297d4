// Stand-in for Flutter's engine (not served here): the plug-in interface that the engine calls
// when it starts and stops, and the binding it hands over.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /**
     * This binding holds only the context and the messenger, while Flutter's also gives the
     * engine, the Flutter assets, and the texture and platform-view registries.
     */
    final class FlutterPluginBinding {
        private final Context applicationContext;
        private final BinaryMessenger binaryMessenger;

        public FlutterPluginBinding(Context applicationContext, BinaryMessenger binaryMessenger) {
            this.applicationContext = applicationContext;
            this.binaryMessenger = binaryMessenger;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        /** The messenger that carries the channels. */
        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}
