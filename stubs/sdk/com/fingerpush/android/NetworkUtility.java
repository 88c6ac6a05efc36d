/*
 * Stand-in for the FingerPush SDK (not served by any registry). Here it only carries the
 * listener through which FingerPushManager answers. It is not the real library.
 */
package com.fingerpush.android;

import org.json.JSONObject;

/**
 * Holds the answer listener of the push manager's requests.
 */
public class NetworkUtility {

    /**
     * Answer of one request: onComplete with a code such as "200" and the stored state as data,
     * or onError with a code and a message.
     */
    public interface ObjectListener {
        void onComplete(String code, String message, JSONObject data);

        void onError(String code, String message);
    }
}
