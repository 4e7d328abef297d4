/*
 * Deletes Huawei's token on the plug-in's executor, then always forgets the kept registration and
 * answers null, so unregister succeeds even when HMS throws.
 */
package app.welmelio;

import com.huawei.hms.aaid.HmsInstanceId;

import io.flutter.plugin.common.MethodChannel;

/** Huawei's unregister task on the plug-in's executor (tag 4): deletes the app's HMS token. */
public final class HmsUnregisterTask implements Runnable {

    private final WelmeLioPlugin plugin;
    private final String appId;
    private final MethodChannel.Result reply;

    public HmsUnregisterTask(WelmeLioPlugin plugin, String appId, MethodChannel.Result reply, int tag) {
        this.plugin = plugin;
        this.appId = appId;
        this.reply = reply;
    }

    @Override
    public void run() {
        try {
            HmsInstanceId.getInstance(plugin.context).deleteToken(appId, "HCM");
        } catch (Exception ignored) {
        }
        PushState.clearRegistration(plugin.context);
        // Posted because this runs on the executor and Flutter's Result must be answered on the
        // main thread.
        PushState.mainHandler.post(() -> reply.success(null));
    }
}
