/*
 * Records which media each user has watched and answers queries about it, stored as RecentlyViewed
 * rows through DBFlow. setMediaViewed first saves the media, then looks for an existing row with
 * the same media resource id and user id. It reuses that row if found or creates one, then stamps
 * the current time and saves it. Viewing the same media again therefore refreshes the existing row
 * rather than adding another one. The lookup, list and count methods all filter on the user's id.
 */
package com.dorrator.video.managers;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.RecentlyViewed_Table;
import com.dorrator.data.model.User;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.Date;
import java.util.List;

/*
 * Manager that abstracts the recently viewed activity.
 */
public class RecentlyViewedManager {

    private UserManager mUserManager;

    public RecentlyViewedManager(UserManager userManager) {
        mUserManager = userManager;
    }

    public void setMediaViewed(User user, Media media) {
        setMediaViewed(user, media, null);
    }

    /**
     * fromProductId may be null, and the two-argument overload always passes null; the value is
     * stored on the row as given, so a re-view with null clears any product id saved earlier.
     */
    public void setMediaViewed(User user, Media media, Long fromProductId) {
        // Check to ensure media is saved in database before creating recently
        // viewed model
        media.save();

        // The row is reused when found, so the user/media pair is updated in place instead of
        // gaining a duplicate row.
        RecentlyViewed rv = getRecentlyViewedForMediaAndUser(media, user);

        if (rv == null) {
            rv = new RecentlyViewed();
        }

        rv.setUserId(user.getUserId());
        rv.setMediaId(media.getResourceId());
        rv.setMedia(media);
        // The timestamp is overwritten on every view, so the row always reflects the latest
        // viewing.
        rv.setTimeViewed(new Date());
        rv.setFromProductId(fromProductId);

        rv.save();
    }

    public RecentlyViewed getRecentlyViewedForMediaAndUser(Media media, User user) {

        return getRecentlyViewedForMediaResourceIdAndUser(media.getResourceId(), user);
    }

    public RecentlyViewed getRecentlyViewedForMediaResourceIdAndUser(int resourceId, User user) {

        // querySingle yields null when no row matches, and setMediaViewed relies on that to decide
        // whether to create a new row; the user id is widened to long to compare against the
        // userId column.
        return SQLite.select()
                .from(RecentlyViewed.class)
                .where(RecentlyViewed_Table.media_resourceId.eq(resourceId))
                .and(RecentlyViewed_Table.userId.eq((long) user.getUserId()))
                .querySingle();
    }

    public void deleteRecentlyViewedForUser(User user) {
        // The delete runs asynchronously and returns before the rows are gone, so a list or count
        // query issued right after may still see them.
        new Delete().from(RecentlyViewed.class)
                .where(RecentlyViewed_Table.userId.eq((long) user.getUserId())).async().execute();
    }

    public List<RecentlyViewed> getAllRecentlyViewedForUser(User user) {

        return new Select()
                .from(RecentlyViewed.class)
                .where(RecentlyViewed_Table.userId.eq((long) user.getUserId()))
                .queryList();
    }

    public int getTotalRecentlyViewedForUser(User user) {

        // DBFlow's count is a long and is narrowed to int here.
        return (int)SQLite.selectCountOf()
                .from(RecentlyViewed.class)
                .where(RecentlyViewed_Table.userId.eq((long) user.getUserId()))
                .count();
    }
}
