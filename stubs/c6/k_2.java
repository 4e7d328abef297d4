// Adapter for Kotlin's text functions, under the short names that the plug-in calls.
package c6;

public final class k_2 {
    /** True when the text is blank. */
    public static boolean U(CharSequence text) {
        return text.toString().isBlank();
    }

    /** The text trimmed. */
    public static CharSequence X(CharSequence text) {
        return text.toString().strip();
    }
}
