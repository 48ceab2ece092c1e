package hlhj.fhp.special.network;

public class Urls {
    /** The special-subject backend, from the system property tm.base.url. Read once, when this class loads. */
    public static String baseUrl = System.getProperty("tm.base.url", "http://127.0.0.1:8090");
}
