// Stand-in for Huawei's HMS push token service (not served here). getToken gives a token made
// from the app's package, app id and scope, kept in the app's preferences until deleteToken;
// without HMS Core both fail.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.api.HuaweiApiAvailability;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * The token here is a name-based UUID of package, app id and scope, made and kept on the
     * device, while HMS's getToken blocks to fetch one from its server and throws ApiException.
     */
    public String getToken(String appId, String scope) {
        checkAvailable();
        String token = UUID.nameUUIDFromBytes((context.getPackageName() + ":" + appId + ":" + scope)
                .getBytes(StandardCharsets.UTF_8)).toString();
        prefs().edit().putString(appId + "/" + scope, token).commit();
        return token;
    }

    public void deleteToken(String appId, String scope) {
        checkAvailable();
        prefs().edit().remove(appId + "/" + scope).commit();
    }

    private void checkAvailable() {
        if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) != 0) {
            throw new IllegalStateException("HMS Core is not available");
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("hms_push", Context.MODE_PRIVATE);
    }
}
