/*
 * Two-outcome listener: onSuccess receives the response as an untyped Object, and onFailure
 * receives a message string.
 */
package cn.telvebex.sdk.callback;

public interface Callback {

    void onSuccess(Object response);

    void onFailure(String message);
}
