/*
 * Exercises two networking pieces built on OkHttp internals. ConnectInterceptor must open a
 * connection that CallServerInterceptor then writes through. ConnectionSpecSelector picks the
 * connection spec for a TLS socket and decides whether a failure earns a retry with the next spec.
 * The first test builds the address, stream allocation and interceptor chain by hand against a
 * MockWebServer, while the selector tests use an unconnected socket from the default SSL context.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.CallServerInterceptor;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;

public class NetTest {
  private final OkHttpClient client = new OkHttpClient();

  @Test public void connectInterceptorOpensTheStreamTheNextInterceptorUses() throws Exception {
    MockWebServer server = new MockWebServer();
    server.enqueue(new MockResponse().setBody("hello"));
    server.start();
    Request request = new Request.Builder().url(server.url("/a")).build();
    Call call = client.newCall(request);
    // The null arguments leave out the SSL socket factory, hostname verifier and certificate
    // pinner, so the address is plain HTTP to the mock server's host and port.
    Address address = new Address(server.getHostName(), server.getPort(), client.dns(),
        client.socketFactory(), null, null, null, client.proxyAuthenticator(), null,
        client.protocols(), client.connectionSpecs(), client.proxySelector());
    StreamAllocation allocation =
        new StreamAllocation(client.connectionPool(), address, call, EventListener.NONE, null);
    // The chain starts at index 0 with no HTTP codec and no connection, so only ConnectInterceptor
    // can supply them before CallServerInterceptor runs; the three 5000 values are the connect,
    // read and write timeouts in milliseconds.
    RealInterceptorChain chain = new RealInterceptorChain(
        Arrays.asList(new ConnectInterceptor(client), new CallServerInterceptor(false)),
        allocation, null, null, 0, request, call, EventListener.NONE, 5000, 5000, 5000);
    Response response = chain.proceed(request);
    assertEquals("hello", response.body().string());
    // The server recording the request path shows that the request was written over the stream
    // ConnectInterceptor opened.
    assertEquals("/a", server.takeRequest().getPath());
    server.shutdown();
  }

  @Test public void specSelectorFallsBackThroughTheListThenStops() throws Exception {
    SSLSocket socket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
    ConnectionSpec tls12 =
        new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build();
    ConnectionSpecSelector selector =
        new ConnectionSpecSelector(Arrays.asList(ConnectionSpec.MODERN_TLS, tls12));
    // The first spec in the list that the socket supports is chosen, and MODERN_TLS comes first
    // here.
    assertEquals(ConnectionSpec.MODERN_TLS, selector.configureSecureSocket(socket));
    // A protocol error is not a handshake failure, so it gives no reason to move on to the next
    // spec.
    assertFalse(selector.shouldRetry(new ProtocolException()));
    assertTrue(selector.shouldRetry(new SSLHandshakeException("handshake")));
    // After a retryable handshake failure the next call falls back to the TLS 1.2 spec; no spec is
    // left after it, so a further handshake failure gives no retry.
    assertEquals(tls12, selector.configureSecureSocket(socket));
    assertFalse(selector.shouldRetry(new SSLHandshakeException("handshake")));
  }

  @Test(expected = UnknownServiceException.class)
  public void specSelectorRefusesASocketNoSpecFits() throws Exception {
    SSLSocket socket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
    // A list holding only the cleartext spec has nothing a TLS socket can use, so configuring
    // fails with UnknownServiceException.
    new ConnectionSpecSelector(Collections.singletonList(ConnectionSpec.CLEARTEXT))
        .configureSecureSocket(socket);
  }
}
