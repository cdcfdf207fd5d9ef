package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Http相关异常消息类
 * 
 */
public final class HttpException extends IOException {

  /**
   * 初始化版本
   */
  public static final long serialVersionUID = 1L;

  /**
   * 请求失败异常
   * 
   * @param statusCode 状态码
   */
  public HttpException(int statusCode) {
    // For 404 the message reads "Http request failed with status code: 404".
    this("Http request failed with status code: " + statusCode, statusCode);
  }

  /**
   * 
   * @param message
   */
  public HttpException(String message) {
    // -1 stands for an unknown status code.
    this(message, -1);
  }
  /**
   * @param message
   * @param statusCode
   */
  public HttpException(String message, int statusCode) {
    this(message, statusCode, /* cause= */ null);
  }
 /**
  * @param message
  * @param statusCode
  * @param cause
  */
  public HttpException(
      String message, int statusCode, @Nullable Throwable cause) {
    // statusCode is not kept in a field; only the int-only constructor puts it into the message.
    super(message, cause);
  }
}
