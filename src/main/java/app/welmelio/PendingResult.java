/*
 * Pairs a register call's Flutter reply with its call site; lacking equals, it is found in
 * PushState's list by identity only.
 */
package app.welmelio;

import io.flutter.plugin.common.MethodChannel;

/** One register call waiting for its registration id. */
public final class PendingResult {

    public final MethodChannel.Result reply;
    /** Which call site made it: 0 Xiaomi, 1 vivo, 2 Honor, 3 Huawei. */
    public final int site;

    public PendingResult(MethodChannel.Result reply, int site) {
        this.reply = reply;
        this.site = site;
    }
}
