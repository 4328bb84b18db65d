/*
 * Adds a second abstract hook, for warnings and also taking a string, to the failure-only base.
 */
package cn.telvebex.sdk.callback;

public abstract class TextCallback extends BaseCallback {

    abstract public void onWarning(String param);
}
