/*
 * Ends one Honor unregister call for the delete callback (tag 11) and the 15 s timeout (tag 7)
 * alike; the caller's AtomicBoolean lets only the first to call complete clear the registration
 * and reply, whatever thread it runs on.
 */
package app.welmelio;

import java.util.concurrent.atomic.AtomicBoolean;

import io.flutter.plugin.common.MethodChannel;

/** Ends one Honor unregister call, on whichever path comes first. */
public final class TurnOffCallback {

    private final AtomicBoolean done;
    private final WelmeLioPlugin plugin;
    private final MethodChannel.Result reply;

    public TurnOffCallback(AtomicBoolean done, WelmeLioPlugin plugin, MethodChannel.Result reply) {
        this.done = done;
        this.plugin = plugin;
        this.reply = reply;
    }

    /** Clears the registration and answers null on the main thread; later calls do nothing. */
    public void complete() {
        if (!done.compareAndSet(false, true)) return;
        PushState.clearRegistration(plugin.context);
        PushState.mainHandler.post(() -> reply.success(null));
    }
}
