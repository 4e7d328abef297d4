// Stand-in for OPPO's push SDK (not served here): the register callback.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    /** code 0 with the id on success; any other code is the SDK's failure. */
    void onRegister(int code, String registerId);
}
