/*
 * Calls several library pieces once each under Robolectric and prints what they return: an HTTP
 * error exception, an interceptor chain run by hand against a MockWebServer, TLS spec selection on
 * a socket, item positions from a layout spec, a shared id counter, and a dialog on a real
 * activity. The steps share no state. The server must stay up until the response body has been
 * read, and the dialog needs the activity created first.
 */
package app;

import android.app.Activity;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import app.dialog.CenteredDialog;
import app.http.HttpResponseException;
import app.measure.IdGenerator;
import app.measure.Measurer;
import app.net.ConnectInterceptor;
import app.net.ConnectionSpecSelector;
import layout.LayoutSpec;
import layout.Orientation;
import okhttp3.ConnectionSpec;
import okhttp3.Address;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.CallServerInterceptor;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import style.ItemStyle;

/** The library pieces, each called once as a host app would; prints what each returns. */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
  @Test public void run() throws Exception {
    // A 503 status and a one-entry header map; the third argument is null. Only the status code
    // and the message are read back.
    HttpResponseException e = new HttpResponseException(503,
        Collections.singletonMap("Accept", Collections.singletonList("*/*")), null);
    System.out.println("C1 HttpResponseException: " + e.getStatusCode() + " " + e.getMessage());

    MockWebServer server = new MockWebServer();
    // One response is queued before start; the single request made below consumes it.
    server.enqueue(new MockResponse().setBody("hello"));
    server.start();
    OkHttpClient client = new OkHttpClient();
    Request request = new Request.Builder().url(server.url("/")).build();
    Call call = client.newCall(request);
    // The address reuses the client's own DNS, socket factory, authenticator, protocols, specs and
    // proxy selector. The null SSL socket factory, hostname verifier and certificate pinner make
    // it a plain HTTP address, and the null proxy leaves the choice to the selector.
    Address address = new Address(server.getHostName(), server.getPort(), client.dns(),
        client.socketFactory(), null, null, null, client.proxyAuthenticator(), null,
        client.protocols(), client.connectionSpecs(), client.proxySelector());
    StreamAllocation allocation =
        new StreamAllocation(client.connectionPool(), address, call, EventListener.NONE, null);
    // The chain starts at index 0 with no codec and no connection, so the interceptors must supply
    // both. ConnectInterceptor comes first because CallServerInterceptor ends the chain by writing
    // the request. The three 5000 values are the connect, read and write timeouts in milliseconds.
    Response response = new RealInterceptorChain(
        Arrays.asList(new ConnectInterceptor(client), new CallServerInterceptor(false)),
        allocation, null, null, 0, request, call, EventListener.NONE, 5000, 5000, 5000)
        .proceed(request);
    // The route is read from the allocation after the chain returns, so the chain must have left a
    // connection on it.
    System.out.println("C2 ConnectInterceptor opened " + allocation.connection().route()
        + ", body: " + response.body().string());
    // Shut down only after body().string() has consumed the response.
    server.shutdown();

    // The socket is created unconnected from the default SSL context. Only its settings are
    // touched.
    SSLSocket socket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
    ConnectionSpecSelector selector =
        new ConnectionSpecSelector(Collections.singletonList(ConnectionSpec.MODERN_TLS));
    System.out.println("C3 ConnectionSpecSelector chose: " + selector.configureSecureSocket(socket));

    LayoutSpec spec = new LayoutSpec(ItemStyle.CIRCLE, Orientation.HORIZONTAL);
    // The fields are set after construction and before itemPosition reads them, and the same spec
    // is passed for items 0, 1 and 2.
    spec.count = 3;
    spec.radius = 10;
    spec.stroke = 4;
    spec.padding = 6;
    System.out.println("C4 Measurer x of items 0..2: " + Measurer.itemPosition(spec, 0) + ", "
        + Measurer.itemPosition(spec, 1) + ", " + Measurer.itemPosition(spec, 2));
    // nextId is shared static state. getAndIncrement returns the current value and then adds one,
    // so the two calls print n and n+1 and leave the counter two higher for later users in the
    // process.
    System.out.println("C7 IdGenerator: " + IdGenerator.nextId.getAndIncrement() + ", "
        + IdGenerator.nextId.getAndIncrement());

    // setup() takes the activity through create, start and resume, so it has a window the dialog
    // can attach to.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    TextView text = new TextView(activity);
    text.setText("centred");
    CenteredDialog dialog = new CenteredDialog(activity, text, true, false);
    dialog.show();
    // The width is read from the window attributes after show(), once the dialog has applied its
    // layout.
    System.out.println("B2 CenteredDialog showing: " + dialog.isShowing() + ", width "
        + dialog.getWindow().getAttributes().width + ", shows \"" + text.getText() + "\"");
  }
}
