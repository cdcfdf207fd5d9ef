package unnamed;

/**
 * Where the backend is. The base URL is a setting: the system property "fhl.base.url", by
 * default this machine (http://127.0.0.1:8080), where the backend stand-in answers
 * (stubs/com/md/fhl/backend/BackendStandIn). setBaseUrl changes it and every URL made from it.
 */
public class ApiConfig {

    public static final String BASE_URL_PROPERTY = "fhl.base.url";
    public static final String LOCAL_URL = "http://127.0.0.1:8080";

    public static String baseUrl;
    public static String BASE_URL;
    public static String host;

    public static String APP_PARAMS_URL = "/fhl/app/getAppParams";
    public static String UPLOAD_URL;
    public static String uploadUrl;
    public static String UPLOAD_IMAGE_URL;
    public static String UPLOAD_MODEL_IMAGE;

    static {
        setBaseUrl(System.getProperty(BASE_URL_PROPERTY, LOCAL_URL));
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
        BASE_URL = url;
        host = url;
        UPLOAD_URL = url + "/fhl/upload/uploadImg";
        uploadUrl = UPLOAD_URL;
        UPLOAD_IMAGE_URL = url + "/fhl/upload/uploadImage";
        UPLOAD_MODEL_IMAGE = url + "/fhl/upload/uploadModelImage";
    }

    /**
     * Reads the setting again (the settings screen's switch), so a changed property takes effect.
     */
    public static void switchHost() {
        setBaseUrl(System.getProperty(BASE_URL_PROPERTY, LOCAL_URL));
    }

    public static String getAudioUrl(String bh) {
        return BASE_URL + "/yuwen_res/mp3/shici/" + bh + ".mp3";
    }
}
