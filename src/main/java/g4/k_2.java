package g4;

import android.content.Context;

import com.vivo.push.PushClient;

import java.util.Map;

import app.welmelio.PendingResult;
import app.welmelio.PushState;
import app.welmelio.WelmeLioPlugin;
import io.flutter.plugin.common.MethodChannel;
import kotlin.text.StringsKt;

/**
 * Tasks on the main thread, by tag: 8 Xiaomi's and 9 vivo's 15 s register checks (reply, plugin,
 * pending); 12 a tapped notification sent to Dart (channel, params).
 */
public final class k_2 implements Runnable {

    private final int a;
    private final Object b;
    private final Object c;
    private final Object d;

    public k_2(int a, Object b, Object c) {
        this(a, b, c, null);
    }

    public k_2(int a, Object b, Object c, Object d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        switch (a) {
            case 8:
                check(2, "小米推送注册超时");
                break;
            case 9:
                check(6, "vivo 推送注册超时");
                break;
            case 12:
                ((MethodChannel) b).invokeMethod("onNotificationOpened", c);
                break;
        }
    }

    /** While the call still waits, asks the SDK for its id once more, else answers that time ran out. */
    private void check(int provider, String timeout) {
        if (!PushState.instance.removePending((PendingResult) d)) return;
        WelmeLioPlugin plugin = (WelmeLioPlugin) c;
        String id = null;
        try {
            Object value = provider == 2
                    ? Class.forName("com.xiaomi.mipush.sdk.MiPushClient")
                            .getMethod("getRegId", Context.class).invoke(null, plugin.context)
                    : PushClient.getInstance(plugin.context).getRegId();
            if (value != null && !StringsKt.isBlank(value.toString())) id = value.toString();
        } catch (Exception ignored) {
        }
        Map answer;
        if (id != null) {
            answer = WelmeLioPlugin.success(provider, id);
            PushState.instance.deliverRegistration(plugin.context, answer);
        } else {
            answer = WelmeLioPlugin.errorResult(provider, true, false, timeout);
        }
        ((MethodChannel.Result) b).success(answer);
    }
}
