// Stand-in for Flutter's engine (not served here): a channel's method-call handler.
package b5;

public interface n_2 {
    void onMethodCall(m call, o_2 result);
}
