/*
 * Turns OPPO's and Honor's register results into the plug-in's answer maps. OPPO's answer goes
 * straight to its own reply once the shared flag admits it; Honor's token goes through PushState,
 * and Honor's failures end the call only if it still waits.
 */
package app.welmelio;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.hihonor.push.sdk.HonorPushCallback;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * The push SDKs' register callbacks, by tag: 21 OPPO's (answered flag, plugin, reply), 22 Honor's
 * token callback (plugin, pending, reply).
 */
public final class RegisterCallback implements ICallBackResultService, HonorPushCallback<String> {

    private final Object first;
    private final Object second;
    private final MethodChannel.Result reply;

    public RegisterCallback(Object first, Object second, MethodChannel.Result reply, int tag) {
        this.first = first;
        this.second = second;
        this.reply = reply;
    }

    // 21: only the first answer counts.
    @Override
    public void onRegister(int code, String registerId) {
        Ref.BooleanRef answered = (Ref.BooleanRef) first;
        // Locking the flag makes test and set one step, so of two answers arriving together only
        // one passes.
        synchronized (answered) {
            if (answered.element) return;
            answered.element = true;
        }
        Map answer;
        if (code == 0 && registerId != null && !StringsKt.isBlank(registerId)) {
            answer = WelmeLioPlugin.success(1, registerId);
            // This stores the id and answers calls waiting in PushState; the OPPO reply itself is
            // answered below.
            PushState.instance.deliverRegistration(((WelmeLioPlugin) second).context, answer);
        } else {
            answer = WelmeLioPlugin.errorResult(1, true, false, "Heytap Push 注册失败，错误码 " + code);
        }
        PushState.mainHandler.post(() -> reply.success(answer));
    }

    // 22
    @Override
    public void onSuccess(String token) {
        // A null or blank token counts as failure -1 and ends the call like an SDK error.
        if (token == null || StringsKt.isBlank(token)) {
            onFailure(-1, "荣耀推送未返回 token");
            return;
        }
        PushState.instance.deliverRegistration(((WelmeLioPlugin) first).context,
                WelmeLioPlugin.success(5, token));
    }

    @Override
    public void onFailure(int code, String message) {
        // False once a delivery or another path ended the call, so a failure after a success is
        // dropped.
        if (PushState.instance.removePending((PendingResult) second)) {
            PushState.mainHandler.post(() -> reply.success(
                    WelmeLioPlugin.errorResult(5, true, false, message)));
        }
    }
}
