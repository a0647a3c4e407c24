// Stand-in for Novoda's download manager Query: which downloads DownloadManager.query returns (all
// of them unless filtered by id).
package com.novoda.downloadmanager.lib;

public class Query {
    long[] mIds;

    public Query setFilterById(long... ids) {
        mIds = ids;
        return this;
    }
}
