package app.core.page;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-page state kept under the page's class name; a page drops its entry when its view goes.
 */
public class PageRecorder {
    private static PageRecorder instance;

    private final Map<String, Object> records = new HashMap<>();

    public static synchronized PageRecorder getInstance() {
        if (instance == null) {
            instance = new PageRecorder();
        }
        return instance;
    }

    public synchronized void remove(String page) {
        records.remove(page);
    }
}
