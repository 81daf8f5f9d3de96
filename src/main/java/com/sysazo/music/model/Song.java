package com.sysazo.music.model;

/**
 * One audio file of the player: its path and the tags read from it (b92.b(File)).
 */
public class Song {

    private String title;
    private String artist;
    private String path;
    /** Length in milliseconds, 0 when unknown. */
    private int duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
