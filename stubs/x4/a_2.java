// Stand-in for Flutter's engine (not served here): the binding handed to a plug-in at start.
package x4;

import android.content.Context;

import b5.Messenger;

public final class a_2 {
    /** The application context. */
    public final Context a;
    /** The messenger that carries the channels. */
    public final Messenger c;

    public a_2(Context a, Messenger c) {
        this.a = a;
        this.c = c;
    }
}
