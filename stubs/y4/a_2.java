// Stand-in for Flutter's engine (not served here): the interface of a plug-in that wants the
// activity.
package y4;

public interface a_2 {
    void onAttachedToActivity(b_2 binding);

    void onDetachedFromActivity();

    void onReattachedToActivityForConfigChanges(b_2 binding);

    void onDetachedFromActivityForConfigChanges();
}
