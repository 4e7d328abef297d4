// Stand-in for Flutter's engine (not served here): the messenger that carries method calls
// between Dart and the platform's channels, by channel name. Like the engine, it takes replies
// and sends only on the main thread.
package b5;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class Messenger {
    /** Whoever plays Dart: it gets the replies to its calls and what channels send it. */
    public interface Dart {
        void reply(Object value);

        void notImplemented();

        void receive(String channel, m call);
    }

    private final Map<String, n_2> handlers = new HashMap<>();
    private final Dart dart;

    public Messenger(Dart dart) {
        this.dart = dart;
    }

    void setHandler(String channel, n_2 handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** A call that Dart makes on a channel; with no handler set it is not implemented. */
    public void call(String channel, m call) {
        a5.o_2 reply = new a5.o_2(dart);
        n_2 handler = handlers.get(channel);
        if (handler == null) {
            reply.b();
        } else {
            handler.onMethodCall(call, reply);
        }
    }

    void send(String channel, m call) {
        checkMainThread();
        dart.receive(channel, call);
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(
                    "Must run on the main thread, not " + Thread.currentThread().getName());
        }
    }
}
