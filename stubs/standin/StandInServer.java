package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the ad platforms' HTTP servers, which cannot be had here: OkHttp's MockWebServer
 * on 127.0.0.1 answering each path from the data files beside this class. POST /ad answers with
 * ad/&lt;posId&gt;.json and POST /voice/singleAdDetail with voice/singleAdDetail/&lt;resourceId&gt;.json,
 * a 404 when there is none; GET /img/&lt;name&gt; and /apk/&lt;name&gt; serve that file; any other
 * path answers with &lt;path&gt;.json, or with ok.json when it has none. "${server}" in a data file
 * becomes this server's address.
 */
public final class StandInServer extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    private final List<RecordedRequest> skipped = new ArrayList<>();
    public String url;

    /** Starts the server and returns its address, the value of the SDKs' server setting. */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        url = "http://127.0.0.1:" + server.getPort();
        return url;
    }

    /**
     * The first request not yet taken whose path starts with prefix, in arrival order; null after
     * 5 s without. Requests with other paths stay for later calls, so reports sent from other
     * threads may be taken in any order.
     */
    public RecordedRequest takeRequest(String prefix) throws InterruptedException {
        for (Iterator<RecordedRequest> it = skipped.iterator(); it.hasNext(); ) {
            RecordedRequest request = it.next();
            if (request.getPath().startsWith(prefix)) {
                it.remove();
                return request;
            }
        }
        RecordedRequest request;
        while ((request = server.takeRequest(5, TimeUnit.SECONDS)) != null && !request.getPath().startsWith(prefix)) {
            skipped.add(request);
        }
        return request;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    private static String field(RecordedRequest request, String name) {
        return new Gson().fromJson(request.getBody().clone().readUtf8(), JsonObject.class).get(name).getAsString();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        String name;
        if (path.equals("/ad")) {
            name = "ad/" + field(request, "posId") + ".json";
        } else if (path.equals("/voice/singleAdDetail")) {
            name = "voice/singleAdDetail/" + field(request, "resourceId") + ".json";
        } else if (path.startsWith("/img/") || path.startsWith("/apk/")) {
            name = path.substring(1);
        } else {
            name = getClass().getResource(path.substring(1) + ".json") != null ? path.substring(1) + ".json" : "ok.json";
        }
        try (InputStream in = getClass().getResourceAsStream(name)) {
            if (in == null) {
                return new MockResponse().setResponseCode(404);
            }
            Buffer body = new Buffer().readFrom(in);
            if (name.endsWith(".json")) {
                body = new Buffer().writeUtf8(body.readUtf8().replace("${server}", url));
            }
            return new MockResponse().setBody(body);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}
