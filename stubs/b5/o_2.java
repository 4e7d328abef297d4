// Stand-in for Flutter's engine (not served here): the reply to a method call.
package b5;

public interface o_2 {
    /** Answers with a value. */
    void a(Object value);

    /** Answers that the method is not implemented. */
    void b();
}
