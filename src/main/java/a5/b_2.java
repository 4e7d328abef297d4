package a5;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.hihonor.push.sdk.HonorPushCallback;

import java.util.Map;

import app.welmelio.PendingResult;
import app.welmelio.PushState;
import app.welmelio.WelmeLioPlugin;
import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * The push SDKs' register callbacks, by tag: 21 OPPO's (answered flag, plugin, reply), 22 Honor's
 * token callback (plugin, pending, reply).
 */
public final class b_2 implements ICallBackResultService, HonorPushCallback<String> {

    private final Object a;
    private final Object b;
    private final Object c;

    public b_2(Object a, Object b, Object c, int tag) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    // 21: only the first answer counts.
    @Override
    public void onRegister(int code, String registerId) {
        Ref.BooleanRef answered = (Ref.BooleanRef) a;
        synchronized (answered) {
            if (answered.element) return;
            answered.element = true;
        }
        Map answer;
        if (code == 0 && registerId != null && !StringsKt.isBlank(registerId)) {
            answer = WelmeLioPlugin.success(1, registerId);
            PushState.instance.deliverRegistration(((WelmeLioPlugin) b).context, answer);
        } else {
            answer = WelmeLioPlugin.errorResult(1, true, false, "Heytap Push 注册失败，错误码 " + code);
        }
        PushState.mainHandler.post(() -> ((MethodChannel.Result) c).success(answer));
    }

    // 22
    @Override
    public void onSuccess(String token) {
        if (token == null || StringsKt.isBlank(token)) {
            onFailure(-1, "荣耀推送未返回 token");
            return;
        }
        PushState.instance.deliverRegistration(((WelmeLioPlugin) a).context,
                WelmeLioPlugin.success(5, token));
    }

    @Override
    public void onFailure(int code, String message) {
        if (PushState.instance.removePending((PendingResult) b)) {
            PushState.mainHandler.post(() -> ((MethodChannel.Result) c).success(
                    WelmeLioPlugin.errorResult(5, true, false, message)));
        }
    }
}
