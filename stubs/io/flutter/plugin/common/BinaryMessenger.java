// Stand-in for Flutter's engine (not served here): the messenger that carries method calls
// between Dart and the platform's channels, by channel name, and the engine's reply object, which
// hands each answer to Dart. Like the engine, it takes replies and sends only on the main thread.
package io.flutter.plugin.common;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter's BinaryMessenger is an interface that carries encoded ByteBuffers, while this class
 * passes MethodCall objects and answers straight to Dart, with no codec.
 */
public final class BinaryMessenger {
    /** Whoever plays Dart: it gets the replies to its calls and what channels send it. */
    public interface Dart {
        void reply(Object value);

        void notImplemented();

        void receive(String channel, MethodCall call);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Dart dart;

    public BinaryMessenger(Dart dart) {
        this.dart = dart;
    }

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** A call that Dart makes on a channel; with no handler set it is not implemented. */
    public void call(String channel, MethodCall call) {
        Reply reply = new Reply(dart);
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(call, reply);
        }
    }

    void send(String channel, MethodCall call) {
        checkMainThread();
        dart.receive(channel, call);
    }

    static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(
                    "Must run on the main thread, not " + Thread.currentThread().getName());
        }
    }

    public static final class Reply implements MethodChannel.Result {
        private final Dart dart;

        public Reply(Dart dart) {
            this.dart = dart;
        }

        @Override
        public void success(Object value) {
            checkMainThread();
            dart.reply(value);
        }

        @Override
        public void notImplemented() {
            checkMainThread();
            dart.notImplemented();
        }
    }
}
