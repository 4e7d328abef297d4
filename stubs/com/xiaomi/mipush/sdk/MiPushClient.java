// Stand-in for Xiaomi's push SDK and its server (not served here). registerPush gives an id made
// from the app's package and keys, kept in the app's preferences until unregisterPush.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class MiPushClient {
    /**
     * Registration here is immediate, so getRegId has the id at once, while Xiaomi's registerPush
     * is asynchronous and its result reaches the app's PushMessageReceiver later.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        String id = UUID.nameUUIDFromBytes((context.getPackageName() + ":" + appId + ":" + appKey)
                .getBytes(StandardCharsets.UTF_8)).toString();
        prefs(context).edit().putString("reg_id", id).commit();
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("reg_id", null);
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("reg_id").commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }
}
