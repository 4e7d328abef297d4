// Stand-in for Flutter's engine (not served here): a method channel, one name on a messenger.
package b5;

public final class p_2 {
    private final Messenger messenger;
    private final String name;

    public p_2(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler of Dart's calls on this channel; null clears it. */
    public void b(n_2 handler) {
        messenger.setHandler(name, handler);
    }

    /** Sends a method with its arguments to Dart. */
    public void a(String method, Object arguments) {
        messenger.send(name, new m(method, arguments));
    }
}
