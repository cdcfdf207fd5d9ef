/*
 * Builds HTTP requests from an ApiCall and runs them on the call's own client. Every entry point
 * follows the same order: set the URL, apply headers through applyHeaders, choose the verb, build
 * the request, attach a fresh ProgressListener to the call, then execute. executeRequest picks the
 * verb from a numeric code. executeToFile does a GET and writes the response to a file.
 * executeWithBody POSTs a streamed body that reports upload progress. Any IOException is rethrown
 * as ApiError.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class HttpRequests {

  // User-Agent applied to calls that set none of their own
  public static String userAgent;

  /**
   * Codes 0 to 5 map to GET, POST, PUT, DELETE, HEAD and PATCH. Any other code makes no verb call
   * on the builder.
   */
  public static HttpResponse executeRequest(ApiCall method) throws ApiError {
    try {
      final HttpRequest.Builder builder = new HttpRequest.Builder();
      builder.url(method.getUrl());

      applyHeaders(builder, method);

      switch (method.getMethod()) {
        case 0:
          builder.get();
          break;
        case 1:
          builder.post(method.getPayload());
          break;
        case 2:
          builder.put(method.getPayload());
          break;
        case 3:
          builder.delete(method.getPayload());
          break;
        case 4:
          builder.head();
          break;
        case 5:
          builder.patch(method.getPayload());
          break;
      }

      final HttpRequest request = builder.build();
      method.setProgressListener(new ProgressListener());
      return method.getClient().execute(request);
    } catch (IOException e) {
      throw new ApiError(e);
    }
  }

  /**
   * Example: a call with no user agent, a global userAgent of "X" and a body without a User-Agent
   * header. The call is given "X", the first branch skips the header because a body exists, and
   * the body branch adds User-Agent "X". Without a body, the header is added only once, in the
   * first branch.
   */
  public static void applyHeaders(final HttpRequest.Builder builder, final ApiCall method) {
    // Apply default headers.
    if (method.getUserAgent() != null) {
      if (method.getBody() == null) {
        builder.addHeader("User-Agent", method.getUserAgent());
      }
    } else if (userAgent != null) {
      // Storing the fallback on the call is what lets the body branch below see a user agent.
      method.setUserAgent(userAgent);
      if (method.getBody() == null) {
        builder.addHeader("User-Agent", userAgent);
      }
    }

    // Apply body headers.
    final RequestBody body = method.getBody();
    if (body != null) {
      builder.body(body);

      // The call's own user-agent is only added when the body does not already carry one
      if (method.getUserAgent() != null && !body.headerNames().contains("User-Agent")) {
        builder.addHeader("User-Agent", method.getUserAgent());
      }
    }
  }

  public static HttpResponse executeToFile(ApiCall method) throws ApiError {
    try {
      final HttpRequest.Builder builder = new HttpRequest.Builder();
      builder.url(method.getUrl());

      applyHeaders(builder, method);

      builder.get();

      final HttpRequest request = builder.build();
      method.setProgressListener(new ProgressListener());
      final HttpResponse response = method.getClient().execute(request);

      // The file path is dirPath, the platform separator, and then fileName.
      ErrorHandler.writeToFile(response, method.getDirPath(), method.getFileName());
      return response;
    } catch (IOException e) {
      try {
        // After a failure the partly written file is removed before the error is rethrown.
        // Problems during deletion are only printed, so the original IOException still reaches the
        // caller.
        File file = new File(method.getDirPath() + File.separator + method.getFileName());
        if(file.exists()) {
          file.delete();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      throw new ApiError(e);
    }
  }

  public static HttpResponse executeWithBody(ApiCall method) throws ApiError {
    try {
      final HttpRequest.Builder builder = new HttpRequest.Builder();
      builder.url(method.getUrl());

      applyHeaders(builder, method);

      RequestBodySource source = method.getBodySource();
      // This is always a POST. The body is streamed from the call's body source, with upload
      // progress going to its upload listener.
      ProgressRequestBody requestBody = new ProgressRequestBody(source, method.getUploadListener());
      builder.post(requestBody);

      HttpRequest request = builder.build();
      method.setProgressListener(new ProgressListener());
      HttpResponse response = method.getClient().execute(request);
      return response;
    } catch (IOException e) {
      throw new ApiError(e);
    }
  }
}
