/*
 * Runs work the plug-in posts to the main thread: the last look for a Xiaomi or vivo id when no
 * callback has answered, and the forwarding of a tapped notification to Dart. The untyped fields
 * are cast per tag, and any other tag does nothing.
 */
package app.welmelio;

import android.content.Context;

import com.vivo.push.PushClient;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import kotlin.text.StringsKt;

/**
 * Tasks on the main thread, by tag: 8 Xiaomi's and 9 vivo's 15 s register checks (reply, plugin,
 * pending); 12 a tapped notification sent to Dart (channel, params).
 */
public final class MainThreadTask implements Runnable {

    private final int tag;
    private final Object first;
    private final Object second;
    private final Object third;

    /**
     * Leaves third null, which tag 12 never reads.
     */
    public MainThreadTask(int tag, Object first, Object second) {
        this(tag, first, second, null);
    }

    public MainThreadTask(int tag, Object first, Object second, Object third) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (tag) {
            case 8:
                check(2, "小米推送注册超时");
                break;
            case 9:
                check(6, "vivo 推送注册超时");
                break;
            case 12:
                ((MethodChannel) first).invokeMethod("onNotificationOpened", second);
                break;
        }
    }

    /** While the call still waits, asks the SDK for its id once more, else answers that time ran out. */
    private void check(int provider, String timeout) {
        // When a callback already answered, deliverRegistration emptied the list, so this returns
        // and the call gets no second reply.
        if (!PushState.instance.removePending((PendingResult) third)) return;
        WelmeLioPlugin plugin = (WelmeLioPlugin) second;
        String id = null;
        try {
            // Xiaomi's client is reached by reflection; a missing class or method throws, is
            // caught, and ends as the timeout answer.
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
            // This call was removed above, so the delivery only stores the id and answers other
            // waiting calls; this one is answered directly below, already on the main thread.
            PushState.instance.deliverRegistration(plugin.context, answer);
        } else {
            answer = WelmeLioPlugin.errorResult(provider, true, false, timeout);
        }
        ((MethodChannel.Result) first).success(answer);
    }
}
