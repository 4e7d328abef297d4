/*
 * Listens for vivo's turnOnPush result for one register call: a ready id goes to PushState, which
 * answers every waiting call, and a failure state ends only this call, if nothing has answered it
 * yet.
 */
package app.welmelio;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import io.flutter.plugin.common.MethodChannel;
import kotlin.text.StringsKt;

/** vivo's turnOnPush listener for one register call. */
public final class TurnOnCallback implements IPushActionListener {

    private final PendingResult pending;
    private final WelmeLioPlugin plugin;
    private final PushClient client;
    private final MethodChannel.Result reply;

    public TurnOnCallback(PendingResult pending, WelmeLioPlugin plugin, PushClient client, MethodChannel.Result reply) {
        this.pending = pending;
        this.plugin = plugin;
        this.client = client;
        this.reply = reply;
    }

    /** State 0 delivers the id when the SDK has one, else leaves the call to the 15 s check. */
    @Override
    public void onStateChanged(int state) {
        if (state == 0) {
            String id = client.getRegId();
            if (id != null && !StringsKt.isBlank(id)) {
                PushState.instance.deliverRegistration(plugin.context, WelmeLioPlugin.success(6, id));
            }
        } else if (PushState.instance.removePending(pending)) {
            PushState.mainHandler.post(() -> reply.success(
                    WelmeLioPlugin.errorResult(6, true, false, "vivo 推送开启失败，状态 " + state)));
        }
    }
}
