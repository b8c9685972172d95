/*
 * Callback pair for an HTTP request: onFinish receives the response text, onError the exception.
 */
package com.torletec.stalker;

public interface HttpCallbackListener {
    void onFinish(String response);

    void onError(Exception e);
}
