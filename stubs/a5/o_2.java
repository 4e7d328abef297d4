// Stand-in for Flutter's engine (not served here): the engine's reply object, which hands each
// answer to Dart. Like the engine, it takes answers only on the main thread.
package a5;

import b5.Messenger;

public final class o_2 implements b5.o_2 {
    private final Messenger.Dart dart;

    public o_2(Messenger.Dart dart) {
        this.dart = dart;
    }

    @Override
    public void a(Object value) {
        Messenger.checkMainThread();
        dart.reply(value);
    }

    @Override
    public void b() {
        Messenger.checkMainThread();
        dart.notImplemented();
    }
}
