package androidx.lifecycle;

import app.welmelio.TurnOffCallback;

/** Main-thread tasks, by tag: 7 Honor's 15 s unregister timeout (TurnOffCallback). */
public final class w implements Runnable {

    private final int a;
    private final Object b;

    public w(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (a == 7) ((TurnOffCallback) b).complete();
    }
}
