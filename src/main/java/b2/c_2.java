package b2;

import com.huawei.hms.aaid.HmsInstanceId;

import app.welmelio.PushState;
import app.welmelio.WelmeLioPlugin;
import io.flutter.plugin.common.MethodChannel;

/** Huawei's unregister task on the plug-in's executor (tag 4): deletes the app's HMS token. */
public final class c_2 implements Runnable {

    private final WelmeLioPlugin a;
    private final String b;
    private final MethodChannel.Result c;

    public c_2(WelmeLioPlugin a, String b, MethodChannel.Result c, int tag) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        try {
            HmsInstanceId.getInstance(a.context).deleteToken(b, "HCM");
        } catch (Exception ignored) {
        }
        PushState.clearRegistration(a.context);
        PushState.mainHandler.post(() -> c.success(null));
    }
}
