/*
 * Ignores every state vivo reports, so turnOffPush's outcome never changes what unregister
 * answers.
 */
package app.welmelio;

import com.vivo.push.IPushActionListener;

/** vivo's turnOffPush listener: unregister does not wait for its state. */
public final class VivoTurnOffListener implements IPushActionListener {

    @Override
    public void onStateChanged(int state) {
    }
}
