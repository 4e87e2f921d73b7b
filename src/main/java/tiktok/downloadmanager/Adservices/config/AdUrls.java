/*
 * Builds the API endpoints once, when the class loads, by plain concatenation onto a base address
 * from a system property, so that base must end with a slash.
 */
package tiktok.downloadmanager.Adservices.config;

/**
 * Addresses of the app's web API. The server is set by the system property "app.api.url"; runs
 * and tests point it at the stand-in server on this machine.
 */
public class AdUrls {
    public static final String BASE_URL = System.getProperty("app.api.url", "http://localhost:8089/");
    public static final String VIDEO_API_URL = BASE_URL + "app_update.php";
    public static final String UPDATE_URL = BASE_URL + "revenue.php";
}
