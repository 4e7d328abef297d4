// Adapter for Kotlin's map builder, under the short name that the plug-in calls.
package l5;

import java.util.LinkedHashMap;
import java.util.Map;

import k5.b_2;

public final class s_2 {
    /** A map of the pairs, in their order. */
    public static Map j0(b_2[] pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (b_2 pair : pairs) {
            map.put(pair.a, pair.b);
        }
        return map;
    }
}
