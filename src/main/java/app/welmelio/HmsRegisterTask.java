/*
 * Gets Huawei's push token on the plug-in's executor, since getToken waits on HMS. A token goes to
 * PushState, which answers every waiting call, and a failure answers only this one.
 */
package app.welmelio;

import com.huawei.hms.aaid.HmsInstanceId;

import io.flutter.plugin.common.MethodChannel;
import kotlin.text.StringsKt;

/** Huawei's register task on the plug-in's executor (tag 5): asks HMS for the app's token. */
public final class HmsRegisterTask implements Runnable {

    private final WelmeLioPlugin plugin;
    private final String appId;
    private final PendingResult pending;
    private final MethodChannel.Result reply;

    public HmsRegisterTask(WelmeLioPlugin plugin, String appId, PendingResult pending,
                           MethodChannel.Result reply, int tag) {
        this.plugin = plugin;
        this.appId = appId;
        this.pending = pending;
        this.reply = reply;
    }

    @Override
    public void run() {
        String token = null;
        // Stays when getToken gives null or blank without throwing; a thrown exception's message
        // replaces it and may itself be null.
        String error = "未获取到华为推送 token";
        try {
            token = HmsInstanceId.getInstance(plugin.context).getToken(appId, "HCM");
        } catch (Exception e) {
            error = e.getMessage();
        }
        if (token != null && !StringsKt.isBlank(token)) {
            PushState.instance.deliverRegistration(plugin.context, WelmeLioPlugin.success(3, token));
        } else if (PushState.instance.removePending(pending)) {
            String message = error;
            PushState.mainHandler.post(() -> reply.success(WelmeLioPlugin.errorResult(3, true, false, message)));
        }
    }
}
