package unnamed;

/**
 * Backend paths named as constants (relative: ApiClient puts ApiConfig.baseUrl before them).
 */
public class Urls {
    public static final String VIDEO_STUDY_LIST = "/fhl/video/getStudyList";
}
