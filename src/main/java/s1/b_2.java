package s1;

import com.hihonor.push.sdk.HonorPushCallback;

import app.welmelio.TurnOffCallback;

/** SDK callbacks, by tag: 11 Honor's deletePushToken, which ends its TurnOffCallback either way. */
public final class b_2 implements HonorPushCallback<Void> {

    private final int a;
    private final Object b;

    public b_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void onSuccess(Void result) {
        if (a == 11) ((TurnOffCallback) b).complete();
    }

    @Override
    public void onFailure(int code, String message) {
        if (a == 11) ((TurnOffCallback) b).complete();
    }
}
