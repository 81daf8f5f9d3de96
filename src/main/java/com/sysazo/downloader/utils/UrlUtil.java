/*
 * String helpers for browser address input and downloads. They turn typed text into a URL or mark
 * it as a search keyword, extract hosts, and guess a download's file name from
 * Content-Disposition, URL and MIME type. They also provide a reversible text encoding and a hash
 * that ignores case.
 */
package com.sysazo.downloader.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtil {

    /**
     * The same "%s" marker that the engine URL patterns hold where the query goes.
     */
    public static final String QUERY_PLACE_HOLDER = "%s";

    /**
     * Case-insensitive. Group 1 is the scheme prefix and group 2 the rest; smartUrlFilter uses the
     * groups to lowercase only the scheme.
     */
    public static final Pattern ACCEPTED_URI_SCHEMA = Pattern.compile("(?i)" + "((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)" + "(.*)");

    /**
     * 以"http://"开头的地址，分组1为其后的部分。
     */
    public static final Pattern HTTP_PREFIX_PATTERN = Pattern.compile("^http://(.*?)$");

    /**
     * Regex used to parse content-disposition headers
     */
    public static final Pattern ATTACHMENT_FILENAME_PATTERN = Pattern.compile(
            "attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$",
            Pattern.CASE_INSENSITIVE);

    /**
     * Reverses encode: Base64-decode first, then map each positive byte b to 127 - b. That map is
     * its own inverse, so 'A' (65) and '>' (62) swap. Bytes of 0 or below, such as the bytes of
     * non-ASCII UTF-8 characters, stay as they are. Both directions use the platform default
     * charset.
     */
    public static String decode(String src) {

        if (src == null) {
            return null;
        }
        src = new String(Base64.decode(src.getBytes(), Base64.NO_WRAP));

        byte[] raw;
        byte[] src2 = src.getBytes();

        raw = new byte[src2.length];
        for (int i = 0; i < src2.length; i++) {
            if (src2[i] > 0) {
                raw[i] = (byte) (127 - src2[i]);
            } else {
                raw[i] = src2[i];
            }
        }

        return new String(raw);
    }

    /**
     * Applies the same 127 - b byte flip as decode, then Base64 without line breaks.
     */
    public static String encode(String src) {

        if (src == null) {
            return null;
        }
        byte[] raw;
        byte[] src2 = src.getBytes();

        raw = new byte[src2.length];
        for (int i = 0; i < src2.length; i++) {
            if (src2[i] > 0) {
                raw[i] = (byte) (127 - src2[i]);
            } else {
                raw[i] = src2[i];
            }
        }
        return new String(Base64.encode(raw, Base64.NO_WRAP));
    }

    /**
     * Removes only one trailing slash, so "a//" becomes "a/".
     */
    public static String filterSuffixUrl(String url) {
        if (null != url && url.endsWith("/")) {
            return url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static String fixUrl(String inUrl) {
        int firstColon = inUrl.indexOf(':');
        String outUrl = inUrl;

        boolean allLower = true;

        for (int index = 0; index < firstColon; index++) {

            char ch = outUrl.charAt(index);

            if (!Character.isLetter(ch)) {
                break;
            }

            allLower &= Character.isLowerCase(ch);

            if (index == firstColon - 1 && !allLower) {
                // Convert the scheme to lower case
                StringBuilder sb = new StringBuilder(inUrl.substring(0, firstColon).toLowerCase());
                sb.append(inUrl.substring(firstColon));
                outUrl = sb.toString();
            }
        }

        if (outUrl.startsWith("http://") || outUrl.startsWith("https://")) {
            return outUrl;
        }

        if (outUrl.startsWith("http:") || outUrl.startsWith("https:")) {
            if (!outUrl.startsWith("http:/") && !outUrl.startsWith("https:/")) {
                outUrl = outUrl.replaceFirst(":", "://");
            } else {
                // Here the text starts with "http:/" or "https:/" but not "://", so its first
                // slash is the one after the colon, and doubling it gives "://".
                outUrl = outUrl.replaceFirst("/", "//");
            }
        }
        return outUrl;
    }

    /**
     * Uses java.net.URL, so text without a known scheme, such as "example.com", fails and gives
     * null.
     */
    public static String getDomainForUrl(final String url) {

        URL mUrl;
        try {
            mUrl = new URL(url);
            return mUrl.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 得到URL地址的主机
     */
    public static String getHost(String url) {
        // 得到一个匹配时的结果
        String host = "";
        if (url == null || url.trim().equals("")) {
            return host;
        }

        String regex = "(?<=//|)((\\w)+\\.)+\\w+";

        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(url);
        if (matcher.find()) {
            host = matcher.group();
        }
        return host;
    }

    /**
     * The name comes from the first source that works: the Content-Disposition filename, then the
     * last path segment of the decoded URL with the query removed, then "downloadfile". Without a
     * dot, an extension comes from the MIME type, or ".html", ".txt" or ".bin". For example,
     * "downloadfile" with no MIME type becomes "downloadfile.bin".
     */
    public static String guessFileName(String url, String contentDisposition, String mimeType) {
        String filename = null;
        String extension = null;

        Log.d(URLUtil.class.getSimpleName(), "url:" + url + "contentDisposition:" + contentDisposition
                + "mimeType:" + mimeType + "fileName" + filename + "extension:" + extension);


        if (contentDisposition != null) {
            try {
                Matcher m = ATTACHMENT_FILENAME_PATTERN.matcher(contentDisposition);
                if (m.find()) {
                    filename = m.group(2);
                }
            } catch (IllegalStateException ex) {
                // The header can't be parsed; filename stays null
            }
            if (filename != null) {
                // Keeps only the part after the last slash, if the header name includes a path.
                int index = filename.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = filename.substring(index);
                }
            }
        }


        if (filename == null) {
            String decodedUrl = Uri.decode(url);
            if (decodedUrl != null) {
                int queryIndex = decodedUrl.indexOf('?');
                // If there is a query string strip it
                if (queryIndex > 0) {
                    decodedUrl = decodedUrl.substring(0, queryIndex);
                }
                // A URL that ends in "/" yields no name here, so the default name is used.
                if (!decodedUrl.endsWith("/")) {
                    int index = decodedUrl.lastIndexOf('/') + 1;
                    if (index > 0) {
                        filename = decodedUrl.substring(index);
                    }
                }
            }
        }


        if (filename == null) {
            filename = "downloadfile";
        }

        int dotIndex = filename.indexOf('.');
        if (dotIndex < 0) {
            String contentType = mimeType;
            if (contentType != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                if (extension != null) {
                    extension = "." + extension;
                }
            }
            if (extension == null) {
                if (contentType != null && contentType.toLowerCase().startsWith("text/")) {
                    if (contentType.equalsIgnoreCase("text/html")) {
                        extension = ".html";
                    } else {
                        extension = ".txt";
                    }
                } else {
                    extension = ".bin";
                }
            }
        } else {
            String mimeType1 = null;
            if (mimeType != null) {
                int lastDotIndex = filename.lastIndexOf('.');

                // When a '#' comes after the last dot, the extension is read between them, so
                // "a.mp4#t=5" is looked up as "mp4". A '#' before the last dot leaves mimeType1
                // null, and the name's own suffix is kept.
                if (filename.contains("#")) {
                    int delta = filename.indexOf("#");
                    boolean refbefore = delta > lastDotIndex;
                    if (refbefore) {
                        String extstring = filename.substring(lastDotIndex + 1, delta);
                        mimeType1 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                filename.substring(lastDotIndex + 1, delta));
                    }
                } else {
                    mimeType1 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            filename.substring(lastDotIndex + 1));
                }
            }

            // The suffix is replaced only when the name's extension maps to a known type that
            // differs from the given MIME type; unknown extensions keep their suffix.
            if (mimeType1 != null && !mimeType1.equalsIgnoreCase(mimeType)) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (extension != null) {
                    extension = "." + extension;
                }
            }
            if (extension == null) {
                // Takes everything from the first dot, so a multi-part suffix stays whole. For
                // example, "a.b.mp4" with MIME type video/mp4 stays "a.b.mp4".
                extension = filename.substring(dotIndex);
            }
            filename = filename.substring(0, dotIndex);
        }
        filename = filename + extension;
        return filename;
    }

    /**
     * @return 是否是关键字
     */
    public static boolean isKeyword(String uri) {
        uri = fixUrl(uri).trim();

        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        if (!Patterns.WEB_URL.matcher(uri).matches() && !ACCEPTED_URI_SCHEMA.matcher(uri).matches()) {
            return true;
        }

        return false;
    }

    public static boolean isSameHost(final String url1, final String url2) {

        // Both hosts must parse and be non-empty, and they are compared as exact strings.
        final String domain1 = getDomainForUrl(url1);
        final String domain2 = getDomainForUrl(url2);
        return !TextUtils.isEmpty(domain1) && !TextUtils.isEmpty(domain2) && domain1.equals(domain2);
    }

    /**
     * Possibly construct a new url based on given text.
     *
     * @return The newly constructed url if it has an url-like structure or null otherwise.
     */
    public static String smartUrlFilter(String omniboxContent) {
        // Delegates with query support on and no default format.
        return smartUrlFilter(omniboxContent, true, null);
    }

    public static String stripUrl(String url) {
        if (url == null) return null;

        Matcher m = HTTP_PREFIX_PATTERN.matcher(url);

        if (m.matches()) {
            return m.group(1);
        } else {
            return url;
        }
    }

    public static String verifyUrl(String url) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return "http://" + url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Text with an accepted scheme gets its scheme lowercased and comes back as a URL. Its spaces
     * become %20 only when the text also matches the web URL pattern. Text without a scheme
     * becomes a URL only if it has no spaces and matches that pattern; URLUtil.guessUrl then adds
     * a scheme. Anything else, such as "cats dogs", gives null.
     */
    public static String smartUrlFilter(String omniboxContent, boolean canIncludeQuery, String defaultFormat) {

        omniboxContent = omniboxContent.trim();

        boolean hasSpace = omniboxContent.indexOf(' ') != -1;

        Matcher m = ACCEPTED_URI_SCHEMA.matcher(omniboxContent);
        if (m.matches()) {
            String scheme = m.group(1);
            String lcScheme = scheme.toLowerCase();
            if (!lcScheme.equals(scheme)) {
                omniboxContent = lcScheme + m.group(2);
            }
            if (hasSpace && Patterns.WEB_URL.matcher(omniboxContent).matches()) {
                return omniboxContent.replace(" ", "%20");
            }
            return omniboxContent;
        }

        if (!hasSpace) {
            if (Patterns.WEB_URL.matcher(omniboxContent).matches()) {
                return URLUtil.guessUrl(omniboxContent);
            }
        }

        return null;
    }

    /**
     * A hash that agrees with String.equalsIgnoreCase: each char is folded the way that method
     * compares it. 0 for null.
     */
    public static int hashIgnoreCase(String url) {
        int h = 0;
        if (url != null) {
            for (int i = 0; i < url.length(); i++) {
                // Folding each character to upper and then lower case matches how equalsIgnoreCase
                // compares characters. For example, "Ab" and "aB" both hash to 31*97 + 98 = 3105.
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(url.charAt(i)));
            }
        }
        return h;
    }
}
