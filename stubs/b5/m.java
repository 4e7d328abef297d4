// Stand-in for Flutter's engine (not served here): a method call on a channel.
package b5;

public final class m {
    /** The method's name. */
    public final String a;
    /** Its arguments. */
    public final Object b;

    public m(String a, Object b) {
        this.a = a;
        this.b = b;
    }
}
