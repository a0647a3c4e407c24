/*
 * A stored bean with no logic. Every field is private, so the generated table and callers reach
 * them only through these accessors.
 */
package com.dorrator.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The account's logo in three sizes, part of the Config and stored through UserLogo_Table.
 */
public class UserLogo extends BaseModel {

    /**
     * Starts at 0 on a new instance until setId or a load gives it a value.
     */
    private long id;
    private String large;
    private String small;
    private String thumb;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
