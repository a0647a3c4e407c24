// Stand-in for leanback's HeaderItem: the id and name a row's header shows.
package android.support.v17.leanback.widget;

public class HeaderItem {
    private final long mId;
    private final String mName;

    public HeaderItem(long id, String name) {
        mId = id;
        mName = name;
    }

    public HeaderItem(String name) {
        this(-1, name);
    }

    public final long getId() {
        return mId;
    }

    public final String getName() {
        return mName;
    }
}
