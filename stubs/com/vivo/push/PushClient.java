// Stand-in for vivo's push SDK and its server (not served here). Push runs on vivo's own phones,
// once initialized with the privacy statement agreed; turnOnPush gives an id made from the app's
// package and the keys in its manifest (com.vivo.push.app_id, com.vivo.push.api_key), kept in the
// app's preferences until turnOffPush. Like the SDK, it answers on a thread of its own.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class PushClient {
    private static PushClient instance;
    private final Context context;
    private PushConfig config;

    private PushClient(Context context) {
        this.context = context;
    }

    public static synchronized PushClient getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushClient(app);
        }
        return instance;
    }

    /**
     * vivo's initialize declares VivoPushException, while this one takes any config, null
     * included, and checks nothing.
     */
    public void initialize(PushConfig config) {
        this.config = config;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void turnOnPush(IPushActionListener listener) {
        new Thread(() -> {
            String appId = null;
            String apiKey = null;
            try {
                Bundle meta = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                appId = text(meta.get("com.vivo.push.app_id"));
                apiKey = text(meta.get("com.vivo.push.api_key"));
            } catch (Exception ignored) {
            }
            if (config == null || !config.agreePrivacyStatement || !isSupport()
                    || appId == null || apiKey == null) {
                listener.onStateChanged(101);
                return;
            }
            String id = UUID.nameUUIDFromBytes((context.getPackageName() + ":" + appId + ":"
                    + apiKey).getBytes(StandardCharsets.UTF_8)).toString();
            prefs().edit().putString("reg_id", id).commit();
            listener.onStateChanged(0);
        }).start();
    }

    public String getRegId() {
        return prefs().getString("reg_id", null);
    }

    public void turnOffPush(IPushActionListener listener) {
        new Thread(() -> {
            prefs().edit().remove("reg_id").commit();
            listener.onStateChanged(0);
        }).start();
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
    }
}
