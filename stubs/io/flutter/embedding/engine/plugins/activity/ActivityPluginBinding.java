// Stand-in for Flutter's engine (not served here): the activity binding that the engine hands to
// plug-ins, with the listeners it tells of new intents.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;

import io.flutter.plugin.common.PluginRegistry.NewIntentListener;

/**
 * Flutter's ActivityPluginBinding is an interface, while this class holds only the activity and
 * the new-intent listeners.
 */
public final class ActivityPluginBinding {
    private final Activity activity;
    private final HashSet<NewIntentListener> onNewIntentListeners = new HashSet<>();

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addOnNewIntentListener(NewIntentListener listener) {
        onNewIntentListeners.add(listener);
    }

    public void removeOnNewIntentListener(NewIntentListener listener) {
        onNewIntentListeners.remove(listener);
    }

    /** What the engine does when the activity gets a new intent: true when a listener took it. */
    public boolean onNewIntent(Intent intent) {
        boolean handled = false;
        for (NewIntentListener listener : new ArrayList<>(onNewIntentListeners)) {
            handled |= listener.onNewIntent(intent);
        }
        return handled;
    }
}
