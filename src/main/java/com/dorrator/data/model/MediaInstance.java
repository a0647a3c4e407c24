package com.dorrator.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One playable or downloadable file of a media item (a format at a resolution), stored through
 * MediaInstance_Table with a reference to its media (package-private, read by the table).
 */
public class MediaInstance extends BaseModel {

    private long id;
    private String resolution;
    private String format;
    private String url;
    private String size;

    Media media;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
