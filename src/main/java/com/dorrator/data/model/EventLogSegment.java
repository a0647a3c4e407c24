package com.dorrator.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The part of a media item an event covers, from start to end. id is the row key that
 * EventLogSegment_Table assigns on insert.
 */
public class EventLogSegment extends BaseModel {

    long id;
    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
