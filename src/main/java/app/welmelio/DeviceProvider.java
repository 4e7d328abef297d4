/*
 * Turns the device maker's name into the provider number that tags every answer the plug-in gives.
 */
package app.welmelio;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/** The plug-in's provider lookup: the device maker gives the system push service. */
public final class DeviceProvider {

    // 厂商编号：1 OPPO，2 小米，3 华为，5 荣耀，6 vivo；其他厂商 0
    public static int resolve(Context context) {
        // Locale.ROOT keeps lower-casing the same in every device language, so "HONOR" and "Honor"
        // both match; only an exact name counts, so "Xiaomi Inc" would give 0.
        switch (Build.MANUFACTURER.toLowerCase(Locale.ROOT)) {
            case "oppo":
                return 1;
            case "xiaomi":
                return 2;
            case "huawei":
                return 3;
            case "honor":
                return 5;
            case "vivo":
                return 6;
            default:
                return 0;
        }
    }
}
