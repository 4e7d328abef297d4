// Adapter for Kotlin's Pair, under the short name that the plug-in calls.
package k5;

public final class b_2 {
    public final Object a;
    public final Object b;

    public b_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
