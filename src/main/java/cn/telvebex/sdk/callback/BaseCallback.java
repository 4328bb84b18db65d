/*
 * Declares the one abstract hook subclasses must implement, which reports a failure as a single
 * string.
 */
package cn.telvebex.sdk.callback;

public abstract class BaseCallback {

    abstract public void onFailure(String param);
}
