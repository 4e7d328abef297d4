// Stand-in for Huawei's HMS Core (not served here): HMS Core is there on Huawei's own phones.
package com.huawei.hms.api;

import android.content.Context;
import android.os.Build;

public final class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 where HMS Core is available, 1 where it is missing. */
    public int isHuaweiMobileServicesAvailable(Context context) {
        // The manufacturer alone decides here, while HMS checks whether HMS Core is installed on
        // the phone.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) ? 0 : 1;
    }
}
