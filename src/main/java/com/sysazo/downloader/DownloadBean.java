package com.sysazo.downloader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One download as the lists, the gallery and the completion toast see it. The manager keeps its
 * own beans and hands out copies, so a screen may change the selection flags of the beans it
 * holds without touching the engine.
 * <p>
 * Status: 190 pending (waiting for a free task slot), 191 added, 192 running, 193 paused,
 * 194 retrying, 195 waiting for network, 196 waiting for the user to allow mobile data,
 * 200 finished, 400 failed.
 */
public class DownloadBean implements Parcelable {
    public static final int STATUS_PENDING = 190;
    public static final int STATUS_ADDED = 191;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_PAUSED = 193;
    public static final int STATUS_RETRYING = 194;
    public static final int STATUS_WAITING_NETWORK = 195;
    public static final int STATUS_WAITING_WIFI = 196;
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_FAILED = 400;

    private int id;
    /** remote address */
    private String url;
    private String referer;
    /** shown name, the file name unless renamed */
    private String title;
    private String mimeType;
    private int status;
    private long currentBytes;
    /** full size of the file, 0 or less while unknown */
    private long totalBytes;
    /** bytes per second while running */
    private long speed;
    private long createTime;
    /** local file as a file:// URI string */
    private String fileUri;
    private boolean resumable;
    /** no completion toast for this download */
    private boolean silent;
    private boolean deleted;
    /** edit-mode flag of the download list and the gallery */
    private boolean selected;
    /** edit-mode flag of the category list */
    private boolean checked;

    public DownloadBean() {
    }

    /**
     * A copy of every field, for handing a bean to a screen.
     */
    public DownloadBean(DownloadBean other) {
        id = other.id;
        url = other.url;
        referer = other.referer;
        title = other.title;
        mimeType = other.mimeType;
        status = other.status;
        currentBytes = other.currentBytes;
        totalBytes = other.totalBytes;
        speed = other.speed;
        createTime = other.createTime;
        fileUri = other.fileUri;
        resumable = other.resumable;
        silent = other.silent;
        deleted = other.deleted;
        selected = other.selected;
        checked = other.checked;
    }

    protected DownloadBean(Parcel in) {
        id = in.readInt();
        url = in.readString();
        referer = in.readString();
        title = in.readString();
        mimeType = in.readString();
        status = in.readInt();
        currentBytes = in.readLong();
        totalBytes = in.readLong();
        speed = in.readLong();
        createTime = in.readLong();
        fileUri = in.readString();
        resumable = in.readInt() != 0;
        silent = in.readInt() != 0;
        deleted = in.readInt() != 0;
        selected = in.readInt() != 0;
        checked = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(referer);
        dest.writeString(title);
        dest.writeString(mimeType);
        dest.writeInt(status);
        dest.writeLong(currentBytes);
        dest.writeLong(totalBytes);
        dest.writeLong(speed);
        dest.writeLong(createTime);
        dest.writeString(fileUri);
        dest.writeInt(resumable ? 1 : 0);
        dest.writeInt(silent ? 1 : 0);
        dest.writeInt(deleted ? 1 : 0);
        dest.writeInt(selected ? 1 : 0);
        dest.writeInt(checked ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadBean> CREATOR = new Creator<DownloadBean>() {
        @Override
        public DownloadBean createFromParcel(Parcel in) {
            return new DownloadBean(in);
        }

        @Override
        public DownloadBean[] newArray(int size) {
            return new DownloadBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    /**
     * Never null: an unnamed download shows an empty title.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
