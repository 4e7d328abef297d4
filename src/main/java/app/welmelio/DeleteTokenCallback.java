/*
 * Hands the end of Honor's token deletion to one unregister call's TurnOffCallback, whose done
 * flag lets the delete result and the 15 s timeout answer only once between them.
 */
package app.welmelio;

import com.hihonor.push.sdk.HonorPushCallback;

/** SDK callbacks, by tag: 11 Honor's deletePushToken, which ends its TurnOffCallback either way. */
public final class DeleteTokenCallback implements HonorPushCallback<Void> {

    /**
     * Any tag but 11 leaves both callbacks doing nothing.
     */
    private final int tag;
    private final Object target;

    public DeleteTokenCallback(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void onSuccess(Void result) {
        if (tag == 11) ((TurnOffCallback) target).complete();
    }

    @Override
    public void onFailure(int code, String message) {
        if (tag == 11) ((TurnOffCallback) target).complete();
    }
}
