package com.sysazo.downloader.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The clipboard texts the search screen has seen in this session, oldest first, each once.
 */
public class ClipboardManager {

    public static final List<String> clipboardTexts = new ArrayList<>();

    public static synchronized void saveClipboardText(String text) {
        if (text != null && !clipboardTexts.contains(text)) {
            clipboardTexts.add(text);
        }
    }
}
