package io.flutter.plugin.editing;

import com.vivo.push.IPushActionListener;

/** vivo's turnOffPush listener: unregister does not wait for its state. */
public final class j_2 implements IPushActionListener {

    @Override
    public void onStateChanged(int state) {
    }
}
