/*
 * Two-way sync between the local DBFlow database and a REST service for one account's favorites
 * and recently viewed items, plus static helpers that ask Android's sync framework to run a manual
 * sync. Each onPerform* entry point builds a Retrofit ApiService around the account's cached auth
 * token, looks up the stored User, and opens a FlowContentObserver transaction so change
 * notifications go out together at the end. Inside it, local rows flagged isSynced=false are
 * pushed first (tombstones with isDeleted=true as deletes, the rest as adds) and marked synced on
 * an HTTP 200. The server's paged list is then fetched and written back, or, for an upload-only
 * sync, synced tombstones are simply purged. Every network call is synchronous, so these methods
 * must run off the main thread, as a sync adapter does.
 */
package com.dorrator.data.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.GsonBuilder;
import com.dorrator.data.api.ApiService;
import com.dorrator.data.db.IVDatabase;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Favorite_Table;
import com.dorrator.data.model.ICategorizable;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.PageInfo;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.RecentlyViewedMetaData;
import com.dorrator.data.model.RecentlyViewed_Table;
import com.dorrator.data.model.User;
import com.dorrator.data.model.User_Table;
import com.dorrator.data.model.deserializer.CategorizableDeserializer;
import com.dorrator.data.model.deserializer.DateTypeAdapter;
import com.dorrator.data.model.deserializer.FavoriteDeserializer;
import com.dorrator.data.model.request.FavoriteRequest;
import com.dorrator.data.model.request.RecentlyViewedRequest;
import com.dorrator.data.model.response.FavoriteResponse;
import com.dorrator.data.model.response.RecentlyViewedResponse;
import com.dorrator.data.model.response.UserDetailsResponse;
import com.dorrator.data.network.TokenInterceptor;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds only the context and content authority given at construction; each sync call builds its
 * own ApiService and looks up its own user, so no network or user state carries over between
 * calls.
 */
public class IVSyncHelper {
    private static final String TAG = "IVSyncHelper";
    /**
     * Extras key that requestManualFavoritesSync sets to true in the bundle it hands to
     * ContentResolver.requestSync.
     */
    public static final String SYNC_FAVORITES_ONLY = "sync_favorites_only";
    public static final String SYNC_RECENTLY_VIEWED_ONLY = "sync_recently_viewed_only";
    private Context mContext;
    private String mAuthority;
    private Retrofit mRetrofit;

    /**
     * The authority serves two purposes: it names the auth token type passed to peekAuthToken, and
     * it is the content authority given to the FlowContentObserver and to the ContentResolver sync
     * calls.
     */
    public IVSyncHelper(Context context, String authority) {
        mContext = context;
        mAuthority = authority;
    }

    /**
     * Builds a fresh client each time it is called. Gson gets custom adapters for the polymorphic
     * ICategorizable, for Favorite and for Date. OkHttp gets fixed timeouts and a TokenInterceptor
     * that carries the given token. The base URL is read from a system property, with a built-in
     * default.
     */
    private ApiService getApiService(Context context, Account account, String authority, String authToken) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Transient, final and static fields are skipped in both directions, so only plain
        // instance fields are sent or filled.
        gsonBuilder.excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.FINAL, Modifier.STATIC);
        gsonBuilder.registerTypeAdapter(ICategorizable.class, new CategorizableDeserializer());
        gsonBuilder.registerTypeAdapter(Favorite.class, new FavoriteDeserializer());
        gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Null fields are written as explicit JSON nulls instead of being left out of request
        // bodies.
        gsonBuilder.serializeNulls();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Connect and write time out after 10 seconds and reads after 30. A timeout surfaces as an
        // IOException, which the callers catch per item or per page.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new TokenInterceptor(mContext, authToken))
                .build();

        return new Retrofit.Builder()
                .baseUrl(System.getProperty(ApiService.SERVER_URL_PROPERTY, "https://api.streaming-service.example/"))
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .client(okClient)
                .build()
                .create(ApiService.class);
    }

    /**
     * Returns the stored User whose accountName matches the account, or null when none is stored.
     * Every sync entry point treats null as nothing to sync.
     */
    private User getUser(Account account) {
        // Get the current authenticated user
        User user = SQLite.select()
                .from(User.class)
                .where(User_Table.accountName.eq(account.name))
                .querySingle();

        return user;
    }

    /**
     * Pushes pending favorite deletes, then pending adds, then replaces the synced favorites with
     * the server's list. It returns false only for a null account; a missing user or a failed
     * request still returns true.
     */
    public boolean onPerformFavoritesSync(Account account) {
        if (account == null) {
            return false;
        }
        AccountManager accountManager = AccountManager.get(mContext);
        // peekAuthToken only reads a token already cached by AccountManager and never prompts, so
        // it can be null; the TokenInterceptor receives whatever is found.
        String authToken = accountManager.peekAuthToken(account, mAuthority);
        ApiService apiService = getApiService(mContext, account, mAuthority, authToken);
        User user = getUser(account);
        // An account with no matching stored user has nothing local to push or attach rows to, so
        // the sync ends without error.
        if (user == null) {
            return true;
        }

        // Between beginTransaction and endTransactionAndNotify, model change notifications for
        // this authority are collected and sent once at the end, so observers do not react to each
        // single row write.
        FlowContentObserver contentObserver = new FlowContentObserver(mAuthority);
        contentObserver.setNotifyAllUris(false);
        contentObserver.beginTransaction();

        // Pushing before fetching lets the fetched list already reflect local changes. Pushed rows
        // are flagged synced, so the replace step that follows may delete them and re-save the
        // server's copies.
        deleteFavorites(apiService, account, user);
        addFavorites(apiService, account, user);
        // Replaces every synced stored favorite of this user with the server's list; rows not
        // yet sent are kept for the next push, and a failed fetch leaves the stored list as is.
        // Paging starts at page 1, with 20 items per page.
        List<Favorite> favoriteList = getFavorites(apiService, user, account, new ArrayList<Favorite>(), 1, 20);
        removeAndSaveFavorites(favoriteList, user);

        // Must run on every path after beginTransaction, or the notifications collected since then
        // are never sent.
        contentObserver.endTransactionAndNotify();
        return true;
    }

    /**
     * Same flow as the favorites sync, applied to recently viewed rows. Only media rows are
     * pushed; product rows stay pending.
     */
    public boolean onPerformRecentlyViewedSync(Account account) {
        if (account == null) {
            return false;
        }
        AccountManager accountManager = AccountManager.get(mContext);
        String authToken = accountManager.peekAuthToken(account, mAuthority);
        ApiService apiService = getApiService(mContext, account, mAuthority, authToken);
        User user = getUser(account);
        if (user == null) {
            return true;
        }

        FlowContentObserver contentObserver = new FlowContentObserver(mAuthority);
        contentObserver.setNotifyAllUris(false);
        contentObserver.beginTransaction();

        deleteRecentlyViewed(apiService, account, user);
        addRecentlyViewed(apiService, account, user);
        // Starts at page 1 with 20 items per page. The returned list is never null, but it can be
        // partial if a page fails.
        List<RecentlyViewed> recentlyViewedList = getRecentlyViewed(apiService, account, user, new ArrayList<RecentlyViewed>(), 1, 20);
        removeAndSaveRecentlyViewed(recentlyViewedList, user);

        contentObserver.endTransactionAndNotify();
        return true;
    }

    /**
     * Runs the favorites flow and then the recently viewed flow under a single observer
     * transaction, so listeners are notified once after both are written.
     */
    public boolean onPerformSync(Account account) {
        if (account == null) {
            return false;
        }
        AccountManager accountManager = AccountManager.get(mContext);
        String authToken = accountManager.peekAuthToken(account, mAuthority);
        ApiService apiService = getApiService(mContext, account, mAuthority, authToken);
        User user = getUser(account);
        if (user == null) {
            return true;
        }

        FlowContentObserver contentObserver = new FlowContentObserver(mAuthority);
        contentObserver.setNotifyAllUris(false);
        contentObserver.beginTransaction();

        deleteFavorites(apiService, account, user);
        addFavorites(apiService, account, user);
        List<Favorite> favoriteList = getFavorites(apiService, user, account, new ArrayList<Favorite>(), 1, 20);
        removeAndSaveFavorites(favoriteList, user);

        deleteRecentlyViewed(apiService, account, user);
        addRecentlyViewed(apiService, account, user);
        List<RecentlyViewed> recentlyViewedList = getRecentlyViewed(apiService, account, user, new ArrayList<RecentlyViewed>(), 1, 20);
        removeAndSaveRecentlyViewed(recentlyViewedList, user);

        contentObserver.endTransactionAndNotify();
        return true;
    }

    /**
     * Push-only sync: local adds and deletes go to the server, but nothing is fetched, and stored
     * rows are replaced only by the tombstone purge.
     */
    public boolean onPerformUploadSync(Account account) {
        if (account == null) {
            return false;
        }
        AccountManager accountManager = AccountManager.get(mContext);
        String authToken = accountManager.peekAuthToken(account, mAuthority);
        ApiService apiService = getApiService(mContext, account, mAuthority, authToken);
        User user = getUser(account);
        if (user == null) {
            return true;
        }

        FlowContentObserver contentObserver = new FlowContentObserver(mAuthority);
        contentObserver.setNotifyAllUris(false);
        contentObserver.beginTransaction();

        deleteFavorites(apiService, account, user);
        addFavorites(apiService, account, user);
        // Tombstones whose delete the server accepted are now isSynced=true, so this step drops
        // them. Tombstones whose request failed stay unsynced for the next attempt.
        removeStoredDeletedSyncedFavorites(account, user);

        deleteRecentlyViewed(apiService, account, user);
        addRecentlyViewed(apiService, account, user);
        removeStoredDeletedSyncedRecentlyViewed(account, user);

        contentObserver.endTransactionAndNotify();
        return true;
    }

    private void getUserDetails(ApiService apiService) {
        try {
            UserDetailsResponse response = apiService.getUserDetails(System.currentTimeMillis() / 1000).execute().body();
        } catch (IOException e) {

        }
    }

    /**
     * Runs in one database transaction, so the delete of old synced rows and the saves of the new
     * list are applied together.
     */
    private void removeAndSaveFavorites(final List<Favorite> favoriteList, final User user) {
        // getFavorites returns null when any page fails, and this early return keeps the stored
        // favorites unchanged in that case.
        if (favoriteList == null) {
            return;
        }
        DatabaseDefinition dbDef = FlowManager.getDatabase(IVDatabase.class);
        dbDef.executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // Delete all current synced entries
                SQLite.delete()
                        .from(Favorite.class)
                        .where(Favorite_Table.user_userId.eq(user.getUserId()))
                        .and(Favorite_Table.isSynced.eq(true))
                        .execute();

                // Each server favorite is tied to the local user and flagged synced, so the next
                // sync's delete step finds it again and the push queries skip it.
                for (Favorite favorite : favoriteList) {
                    favorite.setUser(user);
                    favorite.setIsSynced(true);
                    // The nested media or product is saved before the favorite itself, so the row
                    // the favorite points to is stored as well.
                    if (favorite.getMedia() != null) {
                        favorite.getMedia().save();
                    }
                    if (favorite.getProduct() != null) {
                        favorite.getProduct().save();
                    }
                    favorite.save();
                }
            }
        });
    }

    /**
     * Deletes only rows that are both deleted and synced, that is, deletes the server has
     * accepted. Unsent tombstones and live favorites stay.
     */
    private void removeStoredDeletedSyncedFavorites(Account account, final User user) {
        DatabaseDefinition dbDef = FlowManager.getDatabase(IVDatabase.class);
        dbDef.executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // Delete all stored deleted entries that have been synced
                SQLite.delete()
                        .from(Favorite.class)
                        .where(Favorite_Table.user_userId.eq(user.getUserId()))
                        .and(Favorite_Table.isSynced.eq(true))
                        .and(Favorite_Table.isDeleted.eq(true))
                        .execute();
            }
        });
    }

    /**
     * Fetches one page and recurses for the next one into the same list. It returns the filled
     * list when every page succeeds, or null on an IOException, a null body or a failed nested
     * page.
     */
    private List<Favorite> getFavorites(ApiService apiService, User user, Account account, ArrayList<Favorite> favoriteList, int page, int pageSize) {
        // Returns the list given in, unchanged, rather than null, so a missing user does not
        // trigger the null handling in removeAndSaveFavorites.
        if (user == null) {
            // User not logged in
            return favoriteList;
        }
        try {
            Response<FavoriteResponse> favoriteResponse = apiService.getFavorites(page, pageSize).execute();
            // An error status usually comes with a null body in Retrofit, which falls through to
            // the null return below.
            if (favoriteResponse != null && favoriteResponse.body() != null) {
                FavoriteResponse response = favoriteResponse.body();
                // Items accumulate in the caller's list across all pages; a failed page returns
                // null so that the stored list is left untouched.
                favoriteList.addAll(response.getItems());

                PageInfo pageInfo = response.getPageInfo();
                // Paging continues only while nextPage is greater than the current page. For
                // example, page 1 with nextPage 2 fetches page 2, while a nextPage of null, 1 or
                // lower stops, so a server that repeats a page cannot cause endless recursion.
                if (pageInfo != null && pageInfo.getNextPage() != null && pageInfo.getNextPage() > page) {
                    // Recursively get next page into the same list
                    if (getFavorites(apiService, user, account, favoriteList, pageInfo.getNextPage(), pageSize) == null) {
                        return null;
                    }
                    return favoriteList;
                } else {
                    // No more pages
                    return favoriteList;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached on an IOException or an empty body. Returning null tells the caller to leave the
        // stored favorites as they are.
        return null;
    }

    /**
     * Sends one delete request per local tombstone (isDeleted=true, isSynced=false). All network
     * calls finish before the rows that got a 200 with a body are saved as synced in a single
     * transaction. Failed rows keep isSynced=false and are sent again on the next sync.
     */
    private void deleteFavorites(ApiService apiService, Account account, final User user) {
        List<Favorite> favoriteList = SQLite.select()
                .from(Favorite.class)
                .where(Favorite_Table.user_userId.eq(user.getUserId()))
                .and(Favorite_Table.isDeleted.eq(true))
                .and(Favorite_Table.isSynced.eq(false))
                .queryList();

        final List<Favorite> favoriteListToSave = new ArrayList<>();

        for (Favorite favorite : favoriteList) {
            // A row with media attached is sent as a "media" item with its media id; any other row
            // is sent as a "product" item with its product id.
            long resourceId = favorite.getMedia() != null ? favorite.getMediaId() : favorite.getProductId();
            String resourceType = favorite.getMedia() != null ? "media" : "product";
            FavoriteRequest request = new FavoriteRequest();
            request.item_id = (int) resourceId;
            request.item_type = resourceType;

            try {
                //do our server-related tasks
                Response<FavoriteResponse> favoriteResponse = apiService.deleteFavorite(request).execute();
                // Both a non-null body and status 200 are required. Any other outcome, including
                // an IOException, leaves the row pending.
                if (favoriteResponse != null && favoriteResponse.body() != null) {
                    if (favoriteResponse.code() == 200) {
                        FavoriteResponse response = favoriteResponse.body();
                        favorite.setIsSynced(true);
                        favoriteListToSave.add(favorite);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The row writes happen after all requests have finished, so the database transaction is
        // not held open during network calls.
        DatabaseDefinition dbDef = FlowManager.getDatabase(IVDatabase.class);
        dbDef.executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (Favorite favorite : favoriteListToSave) {
                    favorite.save();
                }
            }
        });
    }

    /**
     * Same as deleteFavorites, but for live rows that are still pending (isDeleted=false,
     * isSynced=false), sent with addFavorite.
     */
    private void addFavorites(ApiService apiService, Account account, final User user) {
        List<Favorite> favoriteList = SQLite.select()
                .from(Favorite.class)
                .where(Favorite_Table.user_userId.eq(user.getUserId()))
                .and(Favorite_Table.isDeleted.eq(false))
                .and(Favorite_Table.isSynced.eq(false))
                .queryList();

        final List<Favorite> favoriteListToSave = new ArrayList<>();

        for (Favorite favorite : favoriteList) {
            long resourceId = favorite.getMedia() != null ? favorite.getMediaId() : favorite.getProductId();
            String resourceType = favorite.getMedia() != null ? "media" : "product";
            FavoriteRequest request = new FavoriteRequest();
            request.item_id = (int) resourceId;
            request.item_type = resourceType;

            try {
                //do our server-related tasks
                Response<FavoriteResponse> favoriteResponse = apiService.addFavorite(request).execute();
                if (favoriteResponse != null && favoriteResponse.body() != null) {
                    if (favoriteResponse.code() == 200) {
                        FavoriteResponse response = favoriteResponse.body();
                        favorite.setIsSynced(true);
                        favoriteListToSave.add(favorite);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        DatabaseDefinition dbDef = FlowManager.getDatabase(IVDatabase.class);
        dbDef.executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (Favorite favorite : favoriteListToSave) {
                    favorite.save();
                }
            }
        });
    }

    /**
     * Saves every fetched row for the user, flagged synced, in one transaction. It relies on
     * getRecentlyViewed returning a non-null list, which every path of that method does.
     */
    private void removeAndSaveRecentlyViewed(final List<RecentlyViewed> recentlyViewedList, final User user) {
        DatabaseDefinition dbDef = FlowManager.getDatabase(IVDatabase.class);
        dbDef.executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (RecentlyViewed recentlyViewed : recentlyViewedList) {
                    recentlyViewed.setUserId(user.getUserId().intValue());
                    recentlyViewed.setIsSynced(true);
                    if (recentlyViewed.getMedia() != null) {
                        // Keep the viewing progress already stored locally
                        RecentlyViewed recentlyViewedPreserve = SQLite.select()
                                .from(RecentlyViewed.class)
                                .where(RecentlyViewed_Table.media_resourceId.eq(recentlyViewed.getMedia().getResourceId()))
                                .and(RecentlyViewed_Table.userId.eq(Long.valueOf(user.getUserId().longValue())))
                                .querySingle();

                        // When the user already has a stored row for this media, its local time
                        // viewed, progress and duration overwrite the values built from the server
                        // response. The device's own playback position therefore wins over the
                        // server's.
                        if (recentlyViewedPreserve != null) {
                            recentlyViewed.setTimeViewed(recentlyViewedPreserve.getTimeViewed());
                            recentlyViewed.setViewProgress(recentlyViewedPreserve.getViewProgress());
                            recentlyViewed.setViewDuration(recentlyViewedPreserve.getViewDuration());
                        }
                        // The flat mediaId and productId columns are filled from the nested
                        // objects, and those objects are saved so the rows they refer to are
                        // stored.
                        recentlyViewed.setMediaId(recentlyViewed.getMedia().getResourceId().intValue());
                        recentlyViewed.getMedia().save();
                    }

                    if (recentlyViewed.getProduct() != null) {
                        recentlyViewed.setProductId(recentlyViewed.getProduct().getProductId().intValue());
                        recentlyViewed.getProduct().save();
                    }
                    recentlyViewed.save();
                }
            }
        });
    }

    /**
     * Removes the user's recently viewed tombstones whose delete has reached the server, the
     * counterpart of removeStoredDeletedSyncedFavorites.
     */
    private void removeStoredDeletedSyncedRecentlyViewed(Account account, final User user) {
        DatabaseDefinition dbDef = FlowManager.getDatabase(IVDatabase.class);
        dbDef.executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // Delete all stored deleted entries that have been synced
                SQLite.delete()
                        .from(RecentlyViewed.class)
                        .where(RecentlyViewed_Table.userId.eq(Long.valueOf(user.getUserId().longValue())))
                        .and(RecentlyViewed_Table.isDeleted.eq(true))
                        .and(RecentlyViewed_Table.isSynced.eq(true))
                        .execute();
            }
        });
    }

    /**
     * Turns each media item on a page into a synced RecentlyViewed row for the user and recurses
     * for the next page into the same list. Unlike getFavorites, it returns the list gathered so
     * far even when a page fails.
     */
    private List<RecentlyViewed> getRecentlyViewed(ApiService apiService, Account account, User user, List<RecentlyViewed> recentlyViewedList, int page, int pageSize) {
        try {
            Response<RecentlyViewedResponse> recentlyViewedResponse = apiService.getRecentlyViewed(page, pageSize).execute();
            if (recentlyViewedResponse != null && recentlyViewedResponse.body() != null) {
                RecentlyViewedResponse response = recentlyViewedResponse.body();
                // A page without media adds nothing but can still point to a next page.
                if (response.getMedia() != null) {
                    for (Media media : response.getMedia()) {
                        RecentlyViewed recentlyViewed = new RecentlyViewed();
                        recentlyViewed.setMedia(media);
                        recentlyViewed.setMediaId(media.getResourceId().intValue());
                        recentlyViewed.setUserId(user.getUserId().intValue());
                        recentlyViewed.setIsSynced(true);
                        if (media.getDuration() != null) {
                            // The server's media duration is in seconds and is stored in
                            // milliseconds. For example, a duration of 120 becomes 120000.
                            recentlyViewed.setViewDuration(media.getDuration().longValue() * 1000L);
                        }
                        if (media.getViewingInfo() != null) {
                            if (media.getViewingInfo().getLastViewed() != null) {
                                recentlyViewed.setTimeViewed(media.getViewingInfo().getLastViewed());
                            }
                            if (media.getViewingInfo().getDurationViewed() != null) {
                                // The viewed seconds are converted to milliseconds the same way,
                                // so 30 becomes 30000, which keeps them in the same unit as
                                // viewDuration.
                                recentlyViewed.setViewProgress(media.getViewingInfo().getDurationViewed().longValue() * 1000L);
                            }
                        }

                        recentlyViewedList.add(recentlyViewed);
                    }
                }

                PageInfo pageInfo = response.getPageInfo();
                // Same nextPage > page guard as in getFavorites, so a repeated or lower page
                // number ends the paging.
                if (pageInfo != null && pageInfo.getNextPage() != null && pageInfo.getNextPage() > page) {
                    // Recursively get next page into the same list
                    getRecentlyViewed(apiService, account, user, recentlyViewedList, pageInfo.getNextPage(), pageSize);
                    return recentlyViewedList;
                } else {
                    // No more pages
                    return recentlyViewedList;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached on an IOException or an empty body. The caller still saves whatever pages
        // arrived earlier.
        return recentlyViewedList;
    }

    /**
     * Sends delete requests for the user's pending recently viewed tombstones, then saves the
     * accepted ones as synced in one transaction.
     */
    private void deleteRecentlyViewed(ApiService apiService, Account account, final User user) {
        List<RecentlyViewed> recentlyViewedList = SQLite.select()
                .from(RecentlyViewed.class)
                .where(RecentlyViewed_Table.userId.eq(Long.valueOf(user.getUserId().longValue())))
                .and(RecentlyViewed_Table.isDeleted.eq(true))
                .and(RecentlyViewed_Table.isSynced.eq(false))
                .queryList();

        final List<RecentlyViewed> itemsToSave = new ArrayList<>();

        for (RecentlyViewed recentlyViewed : recentlyViewedList) {
            long resourceId = recentlyViewed.getMedia() != null ? recentlyViewed.getMediaId() : recentlyViewed.getProductId();
            String resourceType = recentlyViewed.getMedia() != null ? "media" : "product";
            // Product rows are skipped and never sent, so they keep isSynced=false and are picked
            // up by this query on every sync.
            if (resourceType.equalsIgnoreCase("product")) {
                continue;
            }
            RecentlyViewedRequest request = new RecentlyViewedRequest();
            request.item_id = (int) resourceId;
            request.item_type = resourceType;

            try {
                //do our server-related tasks
                Response<RecentlyViewedResponse> favoriteResponse = apiService.deleteRecentlyViewed(request).execute();
                // A 200 with a body marks the row synced. An IOException is ignored here, and the
                // row stays pending.
                if (favoriteResponse != null && favoriteResponse.body() != null) {
                    if (favoriteResponse.code() == 200) {
                        RecentlyViewedResponse response = favoriteResponse.body();
                        recentlyViewed.setIsSynced(true);
                        itemsToSave.add(recentlyViewed);
                    }
                }
            } catch (IOException e) {
            }
        }

        DatabaseDefinition dbDef = FlowManager.getDatabase(IVDatabase.class);
        dbDef.executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (RecentlyViewed recentlyViewed : itemsToSave) {
                    recentlyViewed.save();
                }
            }
        });
    }

    /**
     * Pushes the user's pending live recently viewed media rows, sending playback progress as
     * metadata when it is known, and saves the accepted rows as synced.
     */
    private void addRecentlyViewed(ApiService apiService, Account account, final User user) {
        List<RecentlyViewed> recentlyViewedList = SQLite.select()
                .from(RecentlyViewed.class)
                .where(RecentlyViewed_Table.userId.eq(Long.valueOf(user.getUserId().longValue())))
                .and(RecentlyViewed_Table.isDeleted.eq(false))
                .and(RecentlyViewed_Table.isSynced.eq(false))
                .queryList();

        final List<RecentlyViewed> itemsToSave = new ArrayList<>();

        for (RecentlyViewed recentlyViewed : recentlyViewedList) {
            long resourceId = recentlyViewed.getMedia() != null ? recentlyViewed.getMediaId() : recentlyViewed.getProductId();
            String resourceType = recentlyViewed.getMedia() != null ? "media" : "product";

            if (resourceType.equalsIgnoreCase("product")) {
                continue;
            }
            RecentlyViewedRequest request = new RecentlyViewedRequest();
            request.item_id = (int) resourceId;
            request.item_type = resourceType;
            // Metadata is attached only when local progress exists; otherwise the request carries
            // the item id and type alone.
            if (recentlyViewed.getViewProgress() != null) {
                request.metadata = new RecentlyViewedMetaData();
                // Progress is kept in milliseconds and sent in whole seconds, with integer
                // division truncating: 45500 ms is sent as 45.
                request.metadata.durationViewed = recentlyViewed.getViewProgress().intValue() / 1000;
                // A fraction from 0 to 1, computed in float: 45000 ms watched of a 90000 ms
                // duration gives 0.5. A missing or zero duration sends 0, which avoids a division
                // by zero.
                request.metadata.progressPercent = recentlyViewed.getViewDuration() != null && recentlyViewed.getViewDuration() > 0
                        ? (float) recentlyViewed.getViewProgress() / recentlyViewed.getViewDuration() : 0;
            }

            try {
                //do our server-related tasks
                Response<RecentlyViewedResponse> favoriteResponse = apiService.addRecentlyViewed(request).execute();
                if (favoriteResponse != null && favoriteResponse.body() != null) {
                    if (favoriteResponse.code() == 200) {
                        RecentlyViewedResponse response = favoriteResponse.body();
                        recentlyViewed.setIsSynced(true);
                        itemsToSave.add(recentlyViewed);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        DatabaseDefinition dbDef = FlowManager.getDatabase(IVDatabase.class);
        dbDef.executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (RecentlyViewed recentlyViewed : itemsToSave) {
                    recentlyViewed.save();
                }
            }
        });
    }

    /**
     * Requests a full two-way manual sync, with no upload flag.
     */
    public static void requestManualSync(Account account, String authority) {
        requestManualSync(account, authority, false);
    }

    /**
     * Builds manual, expedited sync extras, adding the upload flag when isUpload is true. It
     * enables automatic, syncable syncing for the account, cancels any pending or running sync for
     * the authority, and then queues the new one. A null account does nothing.
     */
    public static void requestManualSync(Account account, String authority, boolean isUpload) {
        if (account != null) {
            Bundle b = new Bundle();
            b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            if (isUpload) {
                b.putBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD, true);
            }
            // Sync is turned on and the account is marked syncable (1) first, since the framework
            // does not run syncs for an account that is not syncable.
            ContentResolver.setSyncAutomatically(account, authority, true);
            ContentResolver.setIsSyncable(account, authority, 1);
            boolean syncPending = ContentResolver.isSyncPending(account, authority);
            boolean syncActive = ContentResolver.isSyncActive(account, authority);
            // Canceling first means the newly requested extras take effect rather than a sync
            // already queued or running with other extras.
            if (syncPending || syncActive) {
                ContentResolver.cancelSync(account, authority);
            }
            // requestSync only queues the request; the framework runs it later, so this call
            // returns before any data moves.
            ContentResolver.requestSync(account, authority, b);
        }
    }

    /**
     * Same request flow as requestManualSync, with SYNC_FAVORITES_ONLY set to true in the extras.
     */
    public static void requestManualFavoritesSync(Account account, String authority) {
        if (account != null) {
            Bundle b = new Bundle();
            b.putBoolean(SYNC_FAVORITES_ONLY, true);
            b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            ContentResolver.setSyncAutomatically(account, authority, true);
            ContentResolver.setIsSyncable(account, authority, 1);
            boolean syncPending = ContentResolver.isSyncPending(account, authority);
            boolean syncActive = ContentResolver.isSyncActive(account, authority);
            if (syncPending || syncActive) {
                ContentResolver.cancelSync(account, authority);
            }
            ContentResolver.requestSync(account, authority, b);
        }
    }

    /**
     * Same request flow as requestManualSync, with SYNC_RECENTLY_VIEWED_ONLY set to true in the
     * extras.
     */
    public static void requestManualRecentlyViewedSync(Account account, String authority) {
        if (account != null) {
            Bundle b = new Bundle();
            b.putBoolean(SYNC_RECENTLY_VIEWED_ONLY, true);
            b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            ContentResolver.setSyncAutomatically(account, authority, true);
            ContentResolver.setIsSyncable(account, authority, 1);
            boolean syncPending = ContentResolver.isSyncPending(account, authority);
            boolean syncActive = ContentResolver.isSyncActive(account, authority);
            if (syncPending || syncActive) {
                ContentResolver.cancelSync(account, authority);
            }
            ContentResolver.requestSync(account, authority, b);
        }
    }
}
