/*
 * Posted with a delay when Honor unregisters; if the delete callback already ended the call,
 * complete does nothing, and any tag but 7 does nothing either.
 */
package app.welmelio;

/** Main-thread tasks, by tag: 7 Honor's 15 s unregister timeout (TurnOffCallback). */
public final class UnregisterTimeout implements Runnable {

    private final int tag;
    private final Object target;

    public UnregisterTimeout(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void run() {
        if (tag == 7) ((TurnOffCallback) target).complete();
    }
}
