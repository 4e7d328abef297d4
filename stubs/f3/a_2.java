// Adapter for Gson's type token, under the short name that the plug-in calls.
package f3;

public final class a_2<T> {
    public final Class<T> a;

    public a_2(Class<T> a) {
        this.a = a;
    }
}
