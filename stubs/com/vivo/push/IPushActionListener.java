// Stand-in for vivo's push SDK (not served here): the listener of turnOnPush and turnOffPush.
package com.vivo.push;

public interface IPushActionListener {
    /** 0 on success; any other state is the SDK's failure. */
    void onStateChanged(int state);
}
