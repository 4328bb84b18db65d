/*
 * Receives a request outcome: either a parsed result object or an error message.
 */
package cn.telvebex.gamebilling.net;

/**
 * 请求结果的回调
 * 
 */
public interface ResultCallback {

  public void onSuccess(Object result);

  public void onFailure(String error);

}
