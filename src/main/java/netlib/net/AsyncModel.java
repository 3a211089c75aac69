package netlib.net;

/**
 * A download to run in the background: the file name (title) and the url to fetch.
 */
public class AsyncModel {

    /**
     * Both fields start null and are set only through the setters.
     */
    private String title;
    private String actionUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
