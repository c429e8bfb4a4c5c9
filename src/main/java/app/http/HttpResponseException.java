/*
 * Wraps an HTTP status code in an IOException and keeps its own copies of the request and response
 * header maps, down to each value list, so later changes to the caller's maps do not reach it. The
 * message prints all three values.
 */
package app.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpResponseException extends IOException {
  private final int statusCode;
  private final Map<String, List<String>> requestHeaders;
  private final Map<String, List<String>> responseHeaders;

  public HttpResponseException(int statusCode, Map<String, List<String>> requestHeaders,
      Map<String, List<String>> responseHeaders) {
    super(String.format("response code error: %d, \n request headers: %s \n response headers: %s",
        statusCode, requestHeaders, responseHeaders));
    this.statusCode = statusCode;
    // requestHeaders must not be null, because copyHeaders walks its entries directly. A null
    // response map is kept as null instead.
    this.requestHeaders = copyHeaders(requestHeaders);
    this.responseHeaders = responseHeaders == null ? null : copyHeaders(responseHeaders);
  }

  private static Map<String, List<String>> copyHeaders(Map<String, List<String>> headers) {
    Map<String, List<String>> copy = new HashMap<>();
    for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
      copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
    }
    return copy;
  }

  public int getStatusCode() {
    return statusCode;
  }
}
