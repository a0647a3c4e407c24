/*
 * Keeps each user's local favorites of products and media in the Favorite table, using soft
 * deletion. Unfavoriting sets isDeleted and clears isSynced instead of removing the row.
 * Favoriting through favoriteProduct or the three-argument favoriteMedia reuses an existing row,
 * so a user and an item map to one row whose flags hold its state. List and count queries filter
 * out rows whose isDeleted is true, while the single-item checks fetch the row and test the flag
 * themselves. Only deleteLocalFavoritesForUser physically removes rows, and it does so
 * asynchronously.
 */
package com.dorrator.video.managers;

import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Favorite_Table;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.User;
import com.raizlabs.android.dbflow.list.FlowCursorList;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

public class FavoritesManager {

    private static final String TAG = FavoritesManager.class.getSimpleName();

    private UserManager mUserManager;

    public FavoritesManager(UserManager userManager) {
        mUserManager = userManager;
    }

    /**
     * Depends on UserManager having a current user. A null user throws inside
     * getAllFavoritesForUser when getUserId is called.
     */
    public List<Favorite> getAllFavoritesForCurrentUser() {
        return FavoritesManager.this.getAllFavoritesForUser(mUserManager.getCurrentUser());
    }

    public List<Favorite> getAllFavoritesForUser(User user) {
        List<Favorite> favorites = SQLite.select()
                .from(Favorite.class)
                .where(Favorite_Table.user_userId.eq(user.getUserId()))
                .and(Favorite_Table.isDeleted.eq(false))
                .queryList();
        return favorites;
    }

    /**
     * Returns false, without querying, when the user or product is null or when the product lacks
     * an account id or product id. A soft-deleted row also counts as not favorite.
     */
    public boolean productIsFavorite(User user, Product product) {

        if(user == null || product == null || product.getAccountId() == null || product.getProductId() == null){
            return false;
        }

        Favorite favorite = SQLite.select()
                .from(Favorite.class)
                .where(Favorite_Table.user_userId.eq(user.getUserId()))
                .and(Favorite_Table.productId.eq(product.getProductId().longValue()))
                .querySingle();

        return favorite != null && !favorite.getIsDeleted();
    }

    /**
     * Matches on the media_resourceId column. A row whose isDeleted is true counts as not
     * favorite.
     */
    public boolean mediaIsFavorite(User user, Media media) {

        if(user == null || media == null || media.getResourceId() == null){
            return false;
        }

        Favorite favorite = SQLite.select()
                .from(Favorite.class)
                .where(Favorite_Table.user_userId.eq(user.getUserId()))
                .and(Favorite_Table.media_resourceId.eq(media.getResourceId()))
                .querySingle();

        return favorite != null && !favorite.getIsDeleted();
    }



    /**
     * Returns -1 for a null user or product. Otherwise it returns the id of the saved Favorite
     * row.
     */
    public long favoriteProduct(User user, Product product) {

        if(user == null || product == null){
            return -1;
        }

        // The product is stored first, so the favorite's reference points to a saved product row.
        product.save();

        // Reuse an existing row for this product, soft-deleted or not, so only one row exists.
        Favorite favorite = SQLite.select()
                .from(Favorite.class)
                .where(Favorite_Table.user_userId.eq(user.getUserId()))
                .and(Favorite_Table.productId.eq(product.getProductId().longValue()))
                .querySingle();
        if(favorite == null){
            favorite = new Favorite();
        }
        favorite.setUser(user);
        // The lookup compares the id as a long, but it is stored through intValue. Ids above
        // Integer.MAX_VALUE would therefore not round-trip.
        favorite.setProductId(product.getProductId().intValue());
        favorite.setProduct(product);
        // Clearing isDeleted revives a row that was previously unfavorited, and clearing isSynced
        // marks the change as local.
        favorite.setIsDeleted(false);
        favorite.setIsSynced(false);

        favorite.save();


        return favorite.getId();
    }

    /**
     * Unfavoriting a product that was never favorited finds no row and does nothing. It never
     * inserts a row.
     */
    public void unfavoriteProduct(User user, Product product) {

        if(user == null || product == null){
            return;
        }

        Favorite favorite = SQLite.select()
                .from(Favorite.class)
                .where(Favorite_Table.user_userId.eq(user.getUserId()))
                .and(Favorite_Table.productId.eq(product.getProductId().longValue()))
                .querySingle();
        if(null != favorite){
            favorite.setIsDeleted(true);
            favorite.setIsSynced(false);
            favorite.save();

        }
    }


    /**
     * Unlike the three-argument overload, this always inserts a new Favorite without looking up an
     * existing row, and it does not set isDeleted. It also does not guard against null arguments.
     */
    public long favoriteMedia(User user, Media media) {

        media.save();

        Favorite favorite = new Favorite();
        favorite.setUser(user);
        favorite.setMediaId(media.getResourceId().intValue());
        favorite.setMedia(media);
        favorite.setIsSynced(false);
        favorite.setIsSynced(false);

        favorite.save();

        return favorite.getId();
    }

    /**
     * fromProduct records the product through which the media was favorited, and may be null. A
     * repeat call overwrites it on the reused row.
     */
    public long favoriteMedia(User user, Media media, Long fromProduct) {

        media.save();

        // Reuse an existing row for this media, soft-deleted or not, so only one row exists.
        Favorite favorite = SQLite.select()
                .from(Favorite.class)
                .where(Favorite_Table.user_userId.eq(user.getUserId()))
                .and(Favorite_Table.mediaId.eq(media.getResourceId().longValue()))
                .querySingle();
        if(favorite == null){
            favorite = new Favorite();
        }
        favorite.setUser(user);
        favorite.setMediaId(media.getResourceId().intValue());
        favorite.setMedia(media);
        favorite.setFromProductId(fromProduct);
        favorite.setIsSynced(false);
        favorite.setIsDeleted(false);

        favorite.save();

        return favorite.getId();
    }

    /**
     * A null user or media throws, because there is no guard. If no row exists, nothing changes.
     */
    public void unfavoriteMedia(User user, Media media) {

        Favorite favorite = SQLite.select()
                .from(Favorite.class)
                .where(Favorite_Table.user_userId.eq(user.getUserId()))
                .and(Favorite_Table.mediaId.eq(media.getResourceId().longValue()))
                .querySingle();

        if(null != favorite) {
            favorite.setIsDeleted(true);
            favorite.setIsSynced(false);
            favorite.save();
        }
    }

    /**
     * Relies on SQLite's RANDOM() function for the ordering and takes the first row. Returns null
     * when the user has no favorites that are not soft-deleted.
     */
    public Favorite getRandomFavorite(User user){
        Favorite favorite = SQLite.select()
                .from(Favorite.class)
                .where(Favorite_Table.user_userId.eq(user.getUserId()))
                .and(Favorite_Table.isDeleted.eq(false))
                .orderBy(OrderBy.fromString("RANDOM()"))
                .querySingle();

        return favorite;
    }

    /**
     * Returns the newest rows first, by descending id, up to limit. The result is cursor-backed
     * rather than loaded into memory like getFavoritesListWithLimit.
     */
    public FlowCursorList<Favorite> getFavoritesWithLimit(User user, int limit) {
        FlowCursorList<Favorite> cursorList = new Select()
                .from(Favorite.class)
                .where(Favorite_Table.user_userId.eq(user.getUserId()))
                .and(Favorite_Table.isDeleted.eq(false))
                .orderBy(Favorite_Table.id, false)
                .limit(limit).cursorList();
        return cursorList;
    }

    public List<Favorite> getFavoritesListWithLimit(User user, int limit) {
        List<Favorite> count = new Select()
                .from(Favorite.class)
                .where(Favorite_Table.user_userId.eq(user.getUserId()))
                .and(Favorite_Table.isDeleted.eq(false))
                .orderBy(Favorite_Table.id, false)
                .limit(limit)
                .queryList();
        return count;
    }

    /**
     * Runs asynchronously, so rows may still exist when this returns. It removes soft-deleted rows
     * as well as active ones.
     */
    public void deleteLocalFavoritesForUser(User user) {

        new Delete().from(Favorite.class).where(Favorite_Table.user_userId.eq(user.getUserId())).async().execute();
    }

    public int getTotalFavoritesForCurrentUser() {
        return getTotalFavoritesForUser(mUserManager.getCurrentUser());
    }

    /**
     * Counts only rows whose isDeleted is false. The long count is narrowed to int.
     */
    public int getTotalFavoritesForUser(User user) {
        long count = SQLite.selectCountOf()
                .from(Favorite.class)
                .where(Favorite_Table.user_userId.eq(user.getUserId()))
                .and(Favorite_Table.isDeleted.eq(false))
                .count();
        return (int) count;
    }

}
