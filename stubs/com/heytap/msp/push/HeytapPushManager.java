// Stand-in for OPPO's push SDK and its server (not served here). Push runs on OPPO's own phones;
// register gives an id made from the app's package and keys, kept in the app's preferences until
// unRegister. Like the SDK, it answers on a thread of its own.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class HeytapPushManager {
    private static Context context;

    /**
     * The debug flag is ignored in this stub; in OPPO's SDK it turns on the SDK's logging.
     */
    public static void init(Context context, boolean debug) {
        HeytapPushManager.context = context.getApplicationContext();
    }

    public static boolean isSupportPush(Context context) {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void register(Context context, String appKey, String appSecret,
                                ICallBackResultService callback) {
        new Thread(() -> {
            if (HeytapPushManager.context == null || !isSupportPush(context)) {
                callback.onRegister(-1, null);
                return;
            }
            String id = UUID.nameUUIDFromBytes((context.getPackageName() + ":" + appKey + ":"
                    + appSecret).getBytes(StandardCharsets.UTF_8)).toString();
            prefs().edit().putString("register_id", id).commit();
            callback.onRegister(0, id);
        }).start();
    }

    public static String getRegisterID() {
        return context == null ? null : prefs().getString("register_id", null);
    }

    public static void unRegister() {
        prefs().edit().remove("register_id").commit();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("heytap_push", Context.MODE_PRIVATE);
    }
}
