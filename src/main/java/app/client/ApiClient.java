package app.client;

/**
 * The voice SDK's one client of its server API.
 */
public class ApiClient {
    public final ApiService service = new ApiService();

    public static class ApiClientHolder {
        public static final ApiClient instance = new ApiClient();
    }
}
