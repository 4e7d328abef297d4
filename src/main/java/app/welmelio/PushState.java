/*
 * Holds what the plug-in and the push SDKs' callbacks share across threads. A waiting register
 * call leaves the list once, through removePending on an error or timeout path or through
 * deliverRegistration, and the path that removes it gives its one answer.
 */
package app.welmelio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/** What the plug-in shares with the push SDKs' callbacks: the channel and the waiting register calls. */
public final class PushState {

    public static final PushState instance = new PushState();
    /**
     * Volatile so a value set on one thread is seen on the others without a lock.
     */
    public static volatile MethodChannel channel;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Gson json = new Gson();

    /**
     * Touched only under this object's lock, since ArrayList is not thread-safe.
     */
    private final List<PendingResult> pending = new ArrayList<>();

    public synchronized void addPending(PendingResult result) {
        pending.add(result);
    }

    /** True only when the call was still waiting; then it is no longer. */
    public synchronized boolean removePending(PendingResult result) {
        return pending.remove(result);
    }

    /** Keeps the registration and answers every waiting call with it, once, on the main thread. */
    public void deliverRegistration(Context context, Map registration) {
        // registration needs "provider" as an Integer and "registrationId" as a String; a missing
        // provider unboxes null and throws before any call is answered.
        context.getSharedPreferences("system_push", Context.MODE_PRIVATE).edit()
                .putString("registration_id", (String) registration.get("registrationId"))
                .putInt("registration_provider", (Integer) registration.get("provider"))
                .apply();
        List<PendingResult> waiting;
        synchronized (this) {
            // Copying lets the replies run outside the lock, and clearing makes a later
            // removePending on these calls return false, so no error path answers them again.
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        mainHandler.post(() -> {
            for (PendingResult result : waiting) {
                result.reply.success(registration);
            }
        });
    }

    public static void clearRegistration(Context context) {
        context.getSharedPreferences("system_push", Context.MODE_PRIVATE).edit()
                .remove("registration_id")
                .remove("registration_provider")
                .apply();
    }

    /** A notification's data holds at least one entry. */
    public static boolean isValid(Map map) {
        return map != null && !map.isEmpty();
    }
}
