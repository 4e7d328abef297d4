// Adapter for Gson, under the short member names that the plug-in calls.
package f3;

import com.google.gson.Gson;

public final class Json {
    private final Gson gson = new Gson();

    /** Parses JSON into the type of the token. */
    public <T> T b(String json, a_2<T> type) {
        return gson.fromJson(json, type.a);
    }

    /** Writes the value as JSON. */
    public String f(Object value) {
        return gson.toJson(value);
    }
}
