/*
 * Holds the details of one video: stream URL, size, type, names, page URLs, author, duration and
 * raw JSON of alternative streams. It is Serializable, and its fields are public as well as
 * exposed through accessors. Identity rests on url alone: equals compares it ignoring case, and
 * hashCode comes from UrlUtil.hashIgnoreCase on the same field. getHighUrl picks one stream out of
 * the video_array JSON.
 */
package app.video;

import app.text.StringBuilders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysazo.downloader.bean.DownloadVideoItem;
import com.sysazo.downloader.utils.UrlUtil;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    public String url;
    public long length;
    public String type;
    public String imageUrl;
    public String disposition;
    public String fileName;
    public String quality;
    public String mime;
    public String webUrl;
    public String videoWebUrl;
    /**
     * Raw JSON array text, read only by getHighUrl; it has a setter but no getter.
     */
    public String video_array;
    public String audio;
    public String hd_src;
    public String sd_src;
    public String author;
    public String duration;
    public boolean isLoadComplete = false;
    public String title;

    public boolean showLowQuality = false;


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VideoInfo) {
            VideoInfo item = (VideoInfo) obj;
            if (this.url != null) {
                return url.equalsIgnoreCase(item.url);
            } else {
                return false;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Derived only from url, the same field that equals compares.
        return UrlUtil.hashIgnoreCase(url);
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getDisposition() {
        return disposition;
    }

    public void setDisposition(String disposition) {
        this.disposition = disposition;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Parses video_array as a JSON array and returns the video_url of its last entry; for
     * [{video_url:a},{video_url:b}] the result is b. An empty array gives an empty string, and any
     * exception is printed and also leaves the empty string. A last entry without video_url gives
     * null.
     */
    public String getHighUrl() {
        String highUrl = "";

        try {
            JSONArray jsonArray = JSON.parseArray(video_array);
            if (jsonArray.size() > 0) {
                int size = jsonArray.size();
                JSONObject jsonObject = jsonArray.getJSONObject(size - 1);
                highUrl = jsonObject.getString("video_url");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return highUrl;

    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoWebUrl() {
        return videoWebUrl;
    }

    public void setVideoWebUrl(String videoWebUrl) {
        this.videoWebUrl = videoWebUrl;
    }

    public void setVideo_array(String videoArray) {
        this.video_array = videoArray;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public String toString() {
        // Lists every field except showLowQuality, with text fields wrapped in single quotes.
        final StringBuilder sb = StringBuilders.of("DownloadVideoItem{");
        sb.append("url='").append(url).append('\'');
        sb.append(", length=").append(length);
        sb.append(", type='").append(type).append('\'');
        sb.append(", imageUrl='").append(imageUrl).append('\'');
        sb.append(", disposition='").append(disposition).append('\'');
        sb.append(", fileName='").append(fileName).append('\'');
        sb.append(", quality='").append(quality).append('\'');
        sb.append(", mime='").append(mime).append('\'');
        sb.append(", webUrl='").append(webUrl).append('\'');
        sb.append(", video_array='").append(video_array).append('\'');
        sb.append(", audio='").append(audio).append('\'');
        sb.append(", hd_src='").append(hd_src).append('\'');
        sb.append(", sd_src='").append(sd_src).append('\'');
        sb.append(", author='").append(author).append('\'');
        sb.append(", duration='").append(duration).append('\'');
        sb.append(", isLoadComplete=").append(isLoadComplete);
        sb.append(", title='").append(title).append('\'');
        sb.append(", videoWebUrl='").append(videoWebUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
