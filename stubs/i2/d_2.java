// Stand-in for Flutter's engine (not served here): the activity binding that the engine hands to
// plug-ins, with the listeners it tells of new intents.
package i2;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;

import b5.s_2;

public final class d_2 implements y4.b_2 {
    /** The activity. */
    public final Activity a;
    /** The new-intent listeners. */
    public final HashSet<s_2> d = new HashSet<>();

    public d_2(Activity a) {
        this.a = a;
    }

    /** What the engine does when the activity gets a new intent: true when a listener took it. */
    public boolean onNewIntent(Intent intent) {
        boolean handled = false;
        for (s_2 listener : new ArrayList<>(d)) {
            handled |= listener.onNewIntent(intent);
        }
        return handled;
    }
}
