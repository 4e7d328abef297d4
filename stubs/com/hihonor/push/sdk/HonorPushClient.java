// Stand-in for Honor's push SDK and its server (not served here). getPushToken gives a token made
// from the app's package and the app id in its manifest (com.hihonor.push.app_id), kept in the
// app's preferences until deletePushToken. Like the SDK, it answers on a thread of its own.
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private Context context;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    /** autoInit is not acted on: the plug-in asks for the token itself. */
    public void init(Context context, boolean autoInit) {
        this.context = context.getApplicationContext();
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        new Thread(() -> {
            String appId;
            try {
                Object value = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.get("com.hihonor.push.app_id");
                appId = value == null ? null : value.toString();
            } catch (Exception e) {
                appId = null;
            }
            if (appId == null) {
                callback.onFailure(-1, "com.hihonor.push.app_id is missing");
                return;
            }
            String token = UUID.nameUUIDFromBytes((context.getPackageName() + ":" + appId)
                    .getBytes(StandardCharsets.UTF_8)).toString();
            prefs().edit().putString("token", token).commit();
            callback.onSuccess(token);
        }).start();
    }

    /**
     * Always answers onSuccess in this stub; Honor's SDK asks its server and can answer onFailure.
     */
    public void deletePushToken(HonorPushCallback<Void> callback) {
        new Thread(() -> {
            prefs().edit().remove("token").commit();
            callback.onSuccess(null);
        }).start();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("honor_push", Context.MODE_PRIVATE);
    }
}
