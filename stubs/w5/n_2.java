// Adapter for Kotlin's mutable boolean holder, under the short name that the plug-in calls.
package w5;

public final class n_2 {
    public boolean a;
}
