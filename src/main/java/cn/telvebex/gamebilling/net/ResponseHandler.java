/*
 * Turns a raw response into a success or failure callback. onResponse parses the body with
 * SdkUtils.parseResponse, logs it, and hands it to handleResult. Only a 2xx code with a non-null,
 * non-ErrorInfo result whose status is 0 counts as success. Every other case goes to reportError,
 * which reduces the result to one message string for onFailure. Subclasses override the two
 * callbacks, which are empty here.
 */
package cn.telvebex.gamebilling.net;

import org.apache.http.HttpStatus;

import cn.telvebex.sdk.common.ResourceUtils;
import cn.telvebex.sdk.common.SdkUtils;
import cn.telvebex.sdk.model.ErrorInfo;
import cn.telvebex.sdk.response.BaseResponse;

/**
 * 请求结果的处理器
 * 
 */
public abstract class ResponseHandler extends XmlRequest {

  public ResponseHandler() {
  }

  public ResponseHandler(RequestParams params) {
    super(params);
  }

  public void onSuccess(Object result) {
  }

  public void onFailure(String error) {
  }

  @Override
  public void onResponse(int responseCode, byte[] responseBody) {
    Object result = SdkUtils.parseResponse(responseBody);
    SdkUtils.logInfo(TAG, "responseCode=" + responseCode);
    SdkUtils.logInfo(TAG, "responseBody=" + result);
    handleResult(responseCode, result);
  }

  protected void handleResult(int responseCode, Object result) {
    // Example: codes 200 and 299 pass this check, while 300 or 404 go straight to reportError.
    if (HttpStatus.SC_OK <= responseCode && responseCode < HttpStatus.SC_MULTIPLE_CHOICES) {
      if (result == null || result instanceof ErrorInfo) {
        reportError(result);
      } else {
        BaseResponse response = (BaseResponse) result;
        if (response.getStatus() == 0) {
          onSuccess(result);
        } else {
          reportError(result);
        }
      }
    } else {
      reportError(result);
    }
  }

  protected void reportError(Object result) {
    // This default message is kept when the result is null or of another type. A BaseResponse is
    // first wrapped into an ErrorInfo, so both shapes share the message extraction below.
    String error = ResourceUtils.getString("gc_unknown_server_error");
    if (result != null && result instanceof BaseResponse) {
      BaseResponse response = (BaseResponse) result;
      ErrorInfo errorInfo = new ErrorInfo();
      errorInfo.setMessage(response.getMessage());
      result = errorInfo;
    }
    if (result != null && result instanceof ErrorInfo) {
      ErrorInfo errorInfo = (ErrorInfo) result;
      error = errorInfo.getMessage();
    }
    onFailure(error);
  }

}
