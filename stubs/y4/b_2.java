// Stand-in for Flutter's engine (not served here): the activity binding type; i2.d_2 is the
// engine's own.
package y4;

public interface b_2 {
}
