package g4;

import com.huawei.hms.aaid.HmsInstanceId;

import app.welmelio.PendingResult;
import app.welmelio.PushState;
import app.welmelio.WelmeLioPlugin;
import io.flutter.plugin.common.MethodChannel;
import kotlin.text.StringsKt;

/** Huawei's register task on the plug-in's executor (tag 5): asks HMS for the app's token. */
public final class l_2 implements Runnable {

    private final WelmeLioPlugin a;
    private final String b;
    private final PendingResult c;
    private final MethodChannel.Result d;

    public l_2(WelmeLioPlugin a, String b, PendingResult c, MethodChannel.Result d, int tag) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        String token = null;
        String error = "未获取到华为推送 token";
        try {
            token = HmsInstanceId.getInstance(a.context).getToken(b, "HCM");
        } catch (Exception e) {
            error = e.getMessage();
        }
        if (token != null && !StringsKt.isBlank(token)) {
            PushState.instance.deliverRegistration(a.context, WelmeLioPlugin.success(3, token));
        } else if (PushState.instance.removePending(c)) {
            String message = error;
            PushState.mainHandler.post(() -> d.success(WelmeLioPlugin.errorResult(3, true, false, message)));
        }
    }
}
