// Stand-in for Flutter's engine (not served here): the plug-in interface that the engine calls
// when it starts and stops.
package x4;

public interface b_2 {
    void onAttachedToEngine(a_2 binding);

    void onDetachedFromEngine(a_2 binding);
}
