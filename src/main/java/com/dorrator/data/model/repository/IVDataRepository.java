/*
 * Wraps two Retrofit services and a local DBFlow database behind one object that screens call into
 * for accounts, catalog, favorites, search, viewing history, event logging and offline download
 * status. Each remote method enqueues an asynchronous call and turns the result into exactly one
 * success or error callback through the small listener interfaces declared here; cancelled calls
 * produce no callback at all. Some responses are also written to the database before the listener
 * runs, such as user details, single products and media, favorites and recently viewed items, so
 * later local queries see them. The query methods read those tables back as lists or cursor-backed
 * FlowCursorLists, and download state is read from the novoda DownloadManager either inline or on
 * an AsyncTask.
 */
package com.dorrator.data.model.repository;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrator.data.api.ApiService;
import com.dorrator.data.api.V2ApiService;
import com.dorrator.data.model.EventLog;
import com.dorrator.data.model.EventLogRequest;
import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Favorite_Table;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Offline;
import com.dorrator.data.model.OfflineStatus;
import com.dorrator.data.model.Offline_Table;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.RecentlyViewed;
import com.dorrator.data.model.RecentlyViewed_Table;
import com.dorrator.data.model.User;
import com.dorrator.data.model.User_Table;
import com.dorrator.data.model.request.FavoriteRequest;
import com.dorrator.data.model.response.AuthenticationResponse;
import com.dorrator.data.model.response.CategoriesResponse;
import com.dorrator.data.model.response.CategoryResponse;
import com.dorrator.data.model.response.EventLogResponse;
import com.dorrator.data.model.response.FavoriteResponse;
import com.dorrator.data.model.response.ForgotPasswordResponse;
import com.dorrator.data.model.response.MediaListResponse;
import com.dorrator.data.model.response.MerchantListResponse;
import com.dorrator.data.model.response.ProductResponse;
import com.dorrator.data.model.response.ProductsListResponse;
import com.dorrator.data.model.response.RecentlyViewedResponse;
import com.dorrator.data.model.response.SearchResponse;
import com.dorrator.data.model.response.UserDetailsResponse;
import com.novoda.downloadmanager.lib.DownloadManager;
import com.novoda.downloadmanager.lib.Query;
import com.raizlabs.android.dbflow.list.FlowCursorList;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IVDataRepository {
    private static final String TAG = "IVDataRepository";

    /**
     * Version one API, used by every remote method in this class except logEvents.
     */
    private ApiService mService;

    /**
     * Used only by logEvents, which posts the event batch to this service.
     */
    private V2ApiService mV2ApiService;

    /**
     * Both services are taken as built elsewhere; nothing here checks them, so a null service
     * surfaces as a NullPointerException on the first request that uses it.
     */
    public IVDataRepository(ApiService apiService, V2ApiService v2ApiService) {
        this.mService = apiService;
        this.mV2ApiService = v2ApiService;
    }

    /**
     * Callback interfaces and downward events
     */

    /* Interface for a callback containing a list of merchants */
    public interface MerchantListCallback {
        /**
         * The body passed here has already been checked non-null in the Retrofit callback.
         */
        void onMerchantListSuccess(MerchantListResponse response);
        void onMerchantListError();
    }

    /* Interface for a callback containing an authentication response */
    public interface UserLoginCallback {
        void onUserLoginSuccess(AuthenticationResponse response);
        void onUserLoginError();
    }

    /* Interface for a callback containing a forgot password response */
    public interface ForgotPasswordCallback {
        void onForgotPasswordSuccess();
        void onForgotPasswordError();
    }

    /* Interface for a callback containing a user details response */
    public interface UserDetailsCallback {
        void onUserDetailsSuccess(UserDetailsResponse response);
        void onUserDetailsError();
    }

    /* Interface for fetching a product */
    public interface ProductCallback {
        void onProductSuccess(ProductResponse response);
        void onProductError();
    }

    /* Interface for fetching a list of products */
    public interface ProductsListCallback {
        void onProductsListSuccess(ProductsListResponse response);
        void onProductsListError();
    }

    /* Interface for fetching a media item */
    public interface MediaCallback {
        /**
         * Receives the Media model itself rather than a wrapper response; fetchMedia saves it to
         * the database before this runs.
         */
        void onMediaSuccess(Media media);
        void onMediaError();
    }

    /* Interface for fetching a list of media */
    public interface MediaListCallback {
        void onMediaListSuccess(MediaListResponse response);
        void onMediaListError();
    }

    /* Interface for fetching categories */
    public interface CategoriesCallback {
        void onCategoriesSuccess(CategoriesResponse response);
        void onCategoriesError();
    }

    /* Interface for fetching a category */
    public interface CategoryCallback {
        void onCategorySuccess(CategoryResponse response);
        void onCategoryError();
    }

    /* Interface for fetching favorites */
    public interface FavoritesCallback {
        void onFavoritesSuccess(FavoriteResponse response);
        void onFavoritesError();
    }

    /* Interface for search results */
    public interface SearchCallback {
        void onSearchSuccess(SearchResponse response);
        void onSearchError();
    }

    /**
     * Has no error method: logEvents calls onEventsLogged only for a successful HTTP response, and
     * any other outcome produces no callback.
     */
    public interface EventLogCallback {
        void onEventsLogged();
    }

    /**
     * Operations and requests for remote data
     */

    /* Get a list of merchants for a search string */
    public void getMerchants(String query, final MerchantListCallback callback) {
        // The same handling shape repeats in nearly every remote method below: a 2xx status with a
        // non-null body goes to the success method, any other status or an empty body goes to the
        // error method, and a null callback means the result is simply dropped.
        mService.getMerchants(query).enqueue(new Callback<MerchantListResponse>() {
            @Override
            public void onResponse(Call<MerchantListResponse> call, Response<MerchantListResponse> response) {
                // Response.isSuccessful is true only for status codes 200 to 299, so a 404 or 500
                // with a body still lands in the error branch.
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onMerchantListSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onMerchantListError();
                }
            }

            @Override
            public void onFailure(Call<MerchantListResponse> call, Throwable e) {
                // Retrofit also reports a cancelled call through onFailure; returning here keeps
                // cancellation silent so a screen that cancels a request is not told about an
                // error it caused itself.
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onMerchantListError();
            }
        });
    }

    /* Authenticate with the server given a username, password, and merchant ID */
    public void authenticate(String username, String password, int merchantId, final UserLoginCallback callback) {
        // Both authenticate overloads send the fixed string "password" as the first argument; this
        // one passes (username, password, merchantId), so Java picks the ApiService overload
        // taking String, String, int.
        mService.authenticate("password", username, password, merchantId).enqueue(new Callback<AuthenticationResponse>() {
            @Override
            public void onResponse(Call<AuthenticationResponse> call, Response<AuthenticationResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onUserLoginSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onUserLoginError();
                }
            }

            @Override
            public void onFailure(Call<AuthenticationResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onUserLoginError();
            }
        });
    }

    /* Authenticate with email, password, and merchant ID */
    public void authenticate(String email, int merchantId, String password, final UserLoginCallback callback) {
        // Differs from the overload above only in argument order, (email, merchantId, password),
        // which makes Java choose the ApiService overload taking String, int, String; swapping the
        // arguments would silently call the other endpoint.
        mService.authenticate("password", email, merchantId, password).enqueue(new Callback<AuthenticationResponse>() {
            @Override
            public void onResponse(Call<AuthenticationResponse> call, Response<AuthenticationResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onUserLoginSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onUserLoginError();
                }
            }

            @Override
            public void onFailure(Call<AuthenticationResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onUserLoginError();
            }
        });
    }

    /* Trigger reset password action */
    public void forgotPassword(String email, int merchantId, final ForgotPasswordCallback callback) {
        JsonObject user = new JsonObject();
        user.addProperty("email", email);
        user.addProperty("merchant_id", merchantId);

        JsonObject body = new JsonObject();
        body.add("user", user);

        mService.forgotPassword(body).enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                // Only the status code is checked here, so a 2xx reply with an empty body still
                // counts as success; the callback is used without a null check in this branch, so
                // callers pass a non-null one.
                if (response.isSuccessful()) {
                    callback.onForgotPasswordSuccess();
                } else {
                    callback.onForgotPasswordError();
                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onForgotPasswordError();
            }
        });
    }

    /* Fetch the current user details given an existing access token */
    public void fetchUser(String token, final UserDetailsCallback callback) {
        // The token is sent with the "Bearer " prefix from getBearerToken, and the second argument
        // is the current time in whole seconds, e.g. 5000999 milliseconds becomes 5000.
        mService.getUserDetails(getBearerToken(token), System.currentTimeMillis() / 1000L).enqueue(new Callback<UserDetailsResponse>() {
            @Override
            public void onResponse(Call<UserDetailsResponse> call, Response<UserDetailsResponse> response) {
                // On success the user is written to the database before the listener runs, so a
                // listener that queries the User table already sees the new row.
                if (response.isSuccessful() && response.body() != null && response.body() != null) {
                    saveUserDetailsResponse(response.body());
                    if (callback != null)
                        callback.onUserDetailsSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onUserDetailsError();
                }
            }

            @Override
            public void onFailure(Call<UserDetailsResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onUserDetailsError();
            }
        });
    }

    /* Fetch the current user details without passing an access token */
    public void fetchUser(final UserDetailsCallback callback) {
        // Sends no token of its own, only the current time in seconds, so any authorization has to
        // come from how mService was built.
        mService.getUserDetails(System.currentTimeMillis()/1000).enqueue(new Callback<UserDetailsResponse>() {
            @Override
            public void onResponse(Call<UserDetailsResponse> call, Response<UserDetailsResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body() != null) {
                    saveUserDetailsResponse(response.body());
                    if (callback != null)
                        callback.onUserDetailsSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onUserDetailsError();
                }
            }

            @Override
            public void onFailure(Call<UserDetailsResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onUserDetailsError();
            }
        });
    }

    /* Store the user details and config as database objects */
    private void saveUserDetailsResponse(UserDetailsResponse response) {
        // The response must carry both a user and a config; a null for either throws
        // NullPointerException in this method.
        User user = response.getUser();
        // generateAccountName runs before save so the stored row has the account name that
        // getUser(String) later matches on.
        user.generateAccountName();
        user.setConfig(response.getConfig());
        user.setDriftOffset(response.getDriftOffset());
        // Any non-empty subscription list marks the user as svod and not tvod, e.g. two
        // subscriptions give svod true, tvod false; a null or empty list gives the reverse, so
        // exactly one flag is ever set.
        if (response.getSubscriptions() != null && response.getSubscriptions().size() > 0) {
            user.setTvod(false);
            user.setSvod(true);
        } else {
            user.setTvod(true);
            user.setSvod(false);
        }
        // The logo is optional and saved only when present; the config and then the user are
        // always saved after it.
        if (response.getConfig().getLogo() != null) {
            response.getConfig().getLogo().save();
        }
        response.getConfig().save();
        user.save();
    }

    /**
     * Trigger featured products request
     * @param pageToShow        page number
     * @param productsPerPage   products per page
     */
    public void fetchFeaturedProducts(int pageToShow, int productsPerPage, final ProductsListCallback callback) {
        // Page number and page size are forwarded as given; no range check is made here, so their
        // meaning for zero or negative values is left to the server.
        mService.getFeaturedProducts(pageToShow, productsPerPage).enqueue(new Callback<ProductsListResponse>() {
            @Override
            public void onResponse(Call<ProductsListResponse> call, Response<ProductsListResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onProductsListSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onProductsListError();
                }
            }

            @Override
            public void onFailure(Call<ProductsListResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onProductsListError();
            }
        });
    }

    /**
     * Trigger popular products request
     * @param pageToShow        page number
     * @param productsPerPage   products per page
     */
    public void fetchPopularProducts(int pageToShow, int productsPerPage, final ProductsListCallback callback) {
        // Same flow as fetchFeaturedProducts, aimed at the popular products endpoint.
        mService.getPopularProducts(pageToShow, productsPerPage).enqueue(new Callback<ProductsListResponse>() {
            @Override
            public void onResponse(Call<ProductsListResponse> call, Response<ProductsListResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onProductsListSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onProductsListError();
                }
            }

            @Override
            public void onFailure(Call<ProductsListResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onProductsListError();
            }
        });
    }

    /**
     * Trigger recent products request
     * @param pageToShow        page number
     * @param productsPerPage   products per page
     */
    public void fetchRecentProducts(int pageToShow, int productsPerPage, final ProductsListCallback callback) {
        // Same flow as fetchFeaturedProducts, aimed at the recent products endpoint.
        mService.getRecentProducts(pageToShow, productsPerPage).enqueue(new Callback<ProductsListResponse>() {
            @Override
            public void onResponse(Call<ProductsListResponse> call, Response<ProductsListResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onProductsListSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onProductsListError();
                }
            }

            @Override
            public void onFailure(Call<ProductsListResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onProductsListError();
            }
        });
    }

    /**
     * Trigger product request given an ID
     * @param productId         product identifier
     */
    public void fetchProduct(int productId, final ProductCallback callback) {
        // On success the product inside the response is saved locally when present; a response
        // without a product still reports success with that body.
        mService.getProduct(productId).enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Saving before the listener runs means the listener can read the product back
                    // from the database.
                    if (response.body().getProduct() != null)
                        response.body().getProduct().save();
                    if (callback != null)
                        callback.onProductSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onProductError();
                }
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onProductError();
            }
        });
    }

    /**
     * Trigger product request given an ID, merchant ID, and user ID
     * @param productId         product identifier
     */
    public Call<ProductResponse> fetchProduct(int productId, int merchantId, int userId, final ProductCallback callback) {
        // The Call is kept and returned so the caller can cancel it; a cancelled call ends in the
        // silent isCanceled branch below.
        Call<ProductResponse> pCall = mService.getProduct(productId, merchantId, userId);
        pCall.enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getProduct() != null)
                        response.body().getProduct().save();
                    if (callback != null)
                        callback.onProductSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onProductError();
                }
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onProductError();
            }
        });
        // Returned right after enqueue, so the request is already in flight when the caller gets
        // it.
        return pCall;
    }

    /**
     * Trigger product request given an access token, ID, merchant ID, and user ID
     * @param productId         product identifier
     */
    public void fetchProduct(String accessToken, int productId, int merchantId, int userId, final ProductCallback callback) {
        // The access token is passed through exactly as given, with no "Bearer " prefix added,
        // unlike fetchUser.
        mService.getProduct(accessToken, productId, merchantId, userId).enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                // Unlike the other two fetchProduct overloads, this one does not save the returned
                // product to the database.
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onProductSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onProductError();
                }
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onProductError();
            }
        });
    }

    /**
     * Trigger related products request given a product ID
     * @param productId         product identifier
     */
    public void fetchRelatedProducts(int productId, final ProductsListCallback callback) {
        // Related products are returned to the listener only and are not stored.
        mService.getRelatedProducts(productId).enqueue(new Callback<ProductsListResponse>() {
            @Override
            public void onResponse(Call<ProductsListResponse> call, Response<ProductsListResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onProductsListSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onProductsListError();
                }
            }

            @Override
            public void onFailure(Call<ProductsListResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onProductsListError();
            }
        });
    }

    /**
     * Trigger featured videos request
     * @param pageToShow        page number
     * @param videosPerPage     videos per page
     */
    public void fetchFeaturedMedia(int pageToShow, int videosPerPage, final MediaListCallback callback) {
        // Same flow as the product list methods, but the body is a MediaListResponse and nothing
        // is saved.
        mService.getFeaturedMedia(pageToShow, videosPerPage).enqueue(new Callback<MediaListResponse>() {
            @Override
            public void onResponse(Call<MediaListResponse> call, Response<MediaListResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onMediaListSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onMediaListError();
                }
            }

            @Override
            public void onFailure(Call<MediaListResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onMediaListError();
            }
        });
    }

    /**
     * Trigger popular videos request
     * @param pageToShow        page number
     * @param videosPerPage     videos per page
     */
    public void fetchPopularMedia(int pageToShow, int videosPerPage, final MediaListCallback callback) {
        mService.getPopularMedia(pageToShow, videosPerPage).enqueue(new Callback<MediaListResponse>() {
            @Override
            public void onResponse(Call<MediaListResponse> call, Response<MediaListResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onMediaListSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onMediaListError();
                }
            }

            @Override
            public void onFailure(Call<MediaListResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onMediaListError();
            }
        });
    }

    /**
     * Trigger recent videos request
     * @param pageToShow        page number
     * @param videosPerPage     videos per page
     */
    public void fetchRecentMedia(int pageToShow, int videosPerPage, final MediaListCallback callback) {
        mService.getRecentMedia(pageToShow, videosPerPage).enqueue(new Callback<MediaListResponse>() {
            @Override
            public void onResponse(Call<MediaListResponse> call, Response<MediaListResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onMediaListSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onMediaListError();
                }
            }

            @Override
            public void onFailure(Call<MediaListResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onMediaListError();
            }
        });
    }

    /**
     * Trigger media request given an ID
     * @param videoId           video identifier
     */
    public void fetchMedia(int videoId, final MediaCallback callback) {
        // This endpoint returns a Media object directly rather than a wrapper response.
        mService.getMedia(videoId).enqueue(new Callback<Media>() {
            @Override
            public void onResponse(Call<Media> call, Response<Media> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Saved before the listener runs so the local copy is current when the
                    // listener reads it.
                    response.body().save();
                    if (callback != null)
                        callback.onMediaSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onMediaError();
                }
            }

            @Override
            public void onFailure(Call<Media> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onMediaError();
            }
        });
    }

    /**
     * Trigger related media request given an ID
     * @param videoId           video identifier
     */
    public void fetchRelatedMedia(int videoId, final MediaListCallback callback) {
        // Takes no paging arguments; the overload below adds page number and page size.
        mService.getRelatedMedia(videoId).enqueue(new Callback<MediaListResponse>() {
            @Override
            public void onResponse(Call<MediaListResponse> call, Response<MediaListResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onMediaListSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onMediaListError();
                }
            }

            @Override
            public void onFailure(Call<MediaListResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onMediaListError();
            }
        });
    }

    /**
     * Trigger related media request given an ID, page to show, and resources per page
     * @param videoId           video identifier
     * @param pageToShow        page number
     * @param videosPerPage     videos per page
     */
    public void fetchRelatedMedia(int videoId, int pageToShow, int videosPerPage, final MediaListCallback callback) {
        // Page arguments are forwarded unchanged to the paged related media endpoint.
        mService.getRelatedMedia(videoId, pageToShow, videosPerPage).enqueue(new Callback<MediaListResponse>() {
            @Override
            public void onResponse(Call<MediaListResponse> call, Response<MediaListResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onMediaListSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onMediaListError();
                }
            }

            @Override
            public void onFailure(Call<MediaListResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onMediaListError();
            }
        });
    }

    /**
     * Trigger base categories request
     */
    public void fetchBaseCategories(final CategoriesCallback callback) {
        // Takes no arguments and returns the result only through the listener, not as a Call.
        mService.getBaseCategories().enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onCategoriesSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onCategoriesError();
                }
            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onCategoriesError();
            }
        });
    }

    /**
     * Trigger category request
     * @param categoryId        category identifier
     * @param pageToShow        page number
     * @param resourcesPerPage  resources per page
     */
    public Call<CategoryResponse> fetchCategory(int categoryId, int pageToShow, int resourcesPerPage, final CategoryCallback callback) {
        // Unlike fetchUser, this timestamp stays in milliseconds, e.g. 5000999 is sent as is
        // rather than as 5000.
        long timeValue = System.currentTimeMillis();

        // The Call is built before enqueue so the same object can be returned for cancellation.
        Call<CategoryResponse> category = mService.getCategory(categoryId, pageToShow, resourcesPerPage, timeValue);
        category.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onCategorySuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onCategoryError();
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onCategoryError();
            }
        });
        // Callers can cancel an outdated category load with this Call, for example when the user
        // moves to another category.
        return category;
    }

    /**
     * Trigger get favorites request
     * @param pageToShow        page number
     * @param resourcesPerPage  resources per page
     */
    public Call<FavoriteResponse> fetchFavorites(int pageToShow, int resourcesPerPage, final FavoritesCallback callback) {
        // Favorites are read from the server only here; nothing from the response is saved.
        Call<FavoriteResponse> favoritesCall = mService.getFavorites(pageToShow, resourcesPerPage);
        favoritesCall.enqueue(new Callback<FavoriteResponse>() {
            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onFavoritesSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onFavoritesError();
                }
            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onFavoritesError();
            }
        });
        return favoritesCall;
    }

    /**
     * Trigger add favorite request
     * @param favorite          favorite object
     */
    public Call<FavoriteResponse> addFavorite(final Favorite favorite, final FavoritesCallback callback) {
        // A favorite with a non-null Media is sent as type "media" with its media id, otherwise as
        // type "product" with its product id; e.g. media id 42 gives item_id 42 and item_type
        // "media".
        long resourceId = (favorite.getMedia() != null) ? favorite.getMediaId() : favorite.getProductId();
        String resourceType = (favorite.getMedia() != null) ? "media" : "product";

        FavoriteRequest addFavorite = new FavoriteRequest();
        // The id is narrowed from long to int, so values above 2147483647 wrap around and a
        // different id would be sent.
        addFavorite.item_id = (int) resourceId;
        addFavorite.item_type = resourceType;

        Call<FavoriteResponse> favoritesCall = mService.addFavorite(addFavorite);
        favoritesCall.enqueue(new Callback<FavoriteResponse>() {
            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                // The local favorite is marked synced and saved only after the server accepts it,
                // so a failed request leaves its stored sync state unchanged.
                if (response.isSuccessful() && response.body() != null) {
                    favorite.setIsSynced(true);
                    favorite.save();
                    if (callback != null)
                        callback.onFavoritesSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onFavoritesError();
                }
            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onFavoritesError();
            }
        });
        return favoritesCall;
    }

    /**
     * Trigger remove favorite request
     * @param favorite          favorite object
     */
    public Call<FavoriteResponse> removeFavorite(final Favorite favorite, final FavoritesCallback callback) {
        long resourceId = (favorite.getMedia() != null) ? favorite.getMediaId() : favorite.getProductId();
        String resourceType = (favorite.getMedia() != null) ? "media" : "product";

        FavoriteRequest removeFavorite = new FavoriteRequest();
        removeFavorite.item_id = (int) resourceId;
        removeFavorite.item_type = resourceType;

        Call<FavoriteResponse> favoritesCall = mService.deleteFavorite(removeFavorite);
        favoritesCall.enqueue(new Callback<FavoriteResponse>() {
            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                // The local row is deleted only after the server confirms removal; on error or
                // failure the favorite stays in the database.
                if (response.isSuccessful() && response.body() != null) {
                    favorite.delete();
                    if (callback != null)
                        callback.onFavoritesSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onFavoritesError();
                }
            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onFavoritesError();
            }
        });
        return favoritesCall;
    }

    /**
     * Trigger search request
     * @param searchQuery       search query
     * @param pageToShow        page number
     * @param resourcesPerPage  resources per page
     */
    public Call<SearchResponse> doSearch(String searchQuery, final int pageToShow, final int resourcesPerPage,
                            final SearchCallback callback) {
        // General search across resource types; the Call is returned so a newer query can cancel
        // an older one still running.
        Call<SearchResponse> searchCall = mService.doSearch(searchQuery, pageToShow, resourcesPerPage);
        searchCall.enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onSearchSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onSearchError();
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onSearchError();
            }
        });
        return searchCall;
    }

    /**
     * Trigger search products request
     * @param searchQuery       search query
     * @param pageToShow        page number
     * @param resourcesPerPage  resources per page
     */
    public void doSearchProducts(String searchQuery, final int pageToShow, final int resourcesPerPage,
                            final SearchCallback callback) {
        // Same as doSearch but aimed at the products-only endpoint, and the call is not returned,
        // so it cannot be cancelled by the caller.
        mService.doSearchProducts(searchQuery, pageToShow, resourcesPerPage).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onSearchSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onSearchError();
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onSearchError();
            }
        });
    }

    /**
     * Trigger media search request
     * @param searchQuery       search query
     * @param pageToShow        page number
     * @param resourcesPerPage  resources per page
     */
    public void doSearchMedia(String searchQuery, final int pageToShow, final int resourcesPerPage,
                            final SearchCallback callback) {
        // Media-only counterpart of doSearchProducts, with the same callback handling.
        mService.doSearchMedia(searchQuery, pageToShow, resourcesPerPage).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onSearchSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onSearchError();
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onSearchError();
            }
        });
    }

    /**
     * Trigger viewing history request
     * @param pageToShow        page number
     * @param resourcesPerPage  resources per page
     */
    public void fetchViewingHistory(int pageToShow, int resourcesPerPage, final MediaListCallback callback) {
        // Viewing history comes back as a MediaListResponse and is passed on without saving;
        // fetchRecentlyViewed is the variant that stores rows.
        mService.getViewingHistory(pageToShow, resourcesPerPage).enqueue(new Callback<MediaListResponse>() {
            @Override
            public void onResponse(Call<MediaListResponse> call, Response<MediaListResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (callback != null)
                        callback.onMediaListSuccess(response.body());
                } else {
                    if (callback != null)
                        callback.onMediaListError();
                }
            }

            @Override
            public void onFailure(Call<MediaListResponse> call, Throwable e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callback != null)
                    callback.onMediaListError();
            }
        });
    }

    /**
     * Trigger log events
     * @param user           user object
     * @param events         event list
     * @param deviceId       device identifier
     * @param app            app name
     * @param appVersion     app version
     */
    public void logEvents(final User user, List<EventLog> events,
                          String deviceId, String app, String appVersion, final EventLogCallback callback) {
        // The os label defaults to "Android" and is replaced only for Amazon devices recognised by
        // model name below.
        String deviceString = android.os.Build.MANUFACTURER;
        String os = "Android";
        // The comparison is exact and case-sensitive, so a manufacturer string of "amazon" keeps
        // the "Android" label.
        if (deviceString.equals("Amazon")) {
            // A model of "Kindle Fire" or any model starting with "KF", e.g. "KFTT", is labelled
            // "Amazon Kindle".
            if (android.os.Build.MODEL.equals("Kindle Fire") || android.os.Build.MODEL.startsWith("KF")) {
                os = "Amazon Kindle";
            }
            // Models starting with "AFT", e.g. "AFTS", are labelled "Amazon Fire TV"; no model
            // matches both prefixes, so the order of these two checks does not change the result.
            if (android.os.Build.MODEL.startsWith("AFT")) {
                os = "Amazon Fire TV";
            }
        }
        /* Construct an event log */
        EventLogRequest eventLog = new EventLogRequest();
        // The user must be non-null because its drift offset, stored by saveUserDetailsResponse,
        // is copied into the request.
        eventLog.deviceId = deviceId;
        eventLog.driftOffset = user.getDriftOffset();
        eventLog.os = os;
        eventLog.osVersion = android.os.Build.VERSION.RELEASE;
        eventLog.app = app;
        eventLog.appVersion = appVersion;
        eventLog.events = events;
        /* Convert the event log to a JSON object */
        Gson gson = new Gson();
        // The request object is serialized with Gson and parsed back into a JsonObject because
        // postEvents takes a JsonObject; field names follow Gson's default mapping or any
        // annotations on EventLogRequest.
        String logJson = gson.toJson(eventLog);
        JsonParser parser = new JsonParser();
        // JsonParser.parse returns a generic JsonElement; getAsJsonObject works here because Gson
        // serializes a plain object as a JSON object.
        JsonObject jsonObject = parser.parse(logJson).getAsJsonObject();
        /* Post to the server */
        mV2ApiService.postEvents(jsonObject).enqueue(new Callback<EventLogResponse>() {
            @Override
            public void onResponse(Call<EventLogResponse> call, Response<EventLogResponse> response) {
                // Only a 2xx status is checked, and the body is not read; non-2xx responses
                // produce no callback.
                if (response.isSuccessful()) {
                    if (callback != null)
                        callback.onEventsLogged();
                }
            }

            @Override
            public void onFailure(Call<EventLogResponse> call, Throwable t) {
                // Network failures, including cancellation, are only printed and never reach the
                // callback.
                t.printStackTrace();
            }
        });
    }

    public void deleteAllUsers() {
        // Removes every User row in one statement, with no filter.
        SQLite.delete().from(User.class).execute();
    }

    public List<User> getAllUsers() {
        // Returns an empty list, not null, when the table has no rows.
        return SQLite.select().from(User.class).queryList();
    }

    /* Get a user in the User registry by account name */
    public User getUser(String accountName) {
        // Matches the account name produced by generateAccountName; querySingle returns the first
        // match, or null when none exists.
        return SQLite.select()
                .from(User.class)
                .where(User_Table.accountName.eq(accountName))
                .querySingle();
    }

    /* Get a user in the User registry by account ID */
    public User getUser(int userId) {
        // Matches on accountId, not on the userId used by the favorites and recently viewed
        // queries; null when no row matches.
        return SQLite.select()
                .from(User.class)
                .where(User_Table.accountId.eq(userId))
                .querySingle();
    }

    /* Get a random user in the User registry */
    public User getRandomUser() {
        // SQLite's RANDOM() shuffles the rows and querySingle takes one, so each call may return a
        // different user, or null for an empty table.
        return SQLite.select()
                .from(User.class)
                .orderBy(OrderBy.fromString("RANDOM()"))
                .querySingle();
    }

    public List<Product> getProductsForUser(User user) {
        return null;
    }


    public void registerGCM() {
    }

    /**
     * For token "abc" this returns "Bearer abc"; a null token gives "Bearer null".
     */
    private String getBearerToken(String token) {
        return "Bearer " + token;
    }

    public FlowCursorList<Favorite> getAllFavorites(User user) {
        // Only favorites of the given user, newest id first, since passing false to orderBy sorts
        // descending.
        Where<Favorite> query = new Select().from(Favorite.class).where(Favorite_Table.user_userId.eq(user.getUserId()))
                .orderBy(Favorite_Table.id, false);
        // The FlowCursorList holds an open database cursor, so the caller closes it when done.
        return new FlowCursorList.Builder<>(Favorite.class)
                .modelQueriable(query)
                .build();
    }

    public FlowCursorList<Favorite> getFavoritesWithLimit(User user, int limit) {
        // Same filter and order as getAllFavorites but capped at limit rows, e.g. limit 5 gives
        // the five highest ids.
        Where<Favorite> query = new Select().from(Favorite.class)
                .where(Favorite_Table.user_userId.eq(user.getUserId()))
                .orderBy(Favorite_Table.id, false).limit(limit);

        // The cursor list is built straight from the query here instead of through the Builder
        // used in getAllFavorites.
        return query.cursorList();
    }

    /**
     * The callback is used without null checks in this method, so callers pass a non-null one.
     */
    public void fetchRecentlyViewed(final User user, int pageToShow, int resourcesPerPage,
                                    final RecentlyViewedCallback callback) {
        mService.getRecentlyViewed(pageToShow, resourcesPerPage).enqueue(new Callback<RecentlyViewedResponse>() {
            @Override
            public void onResponse(Call<RecentlyViewedResponse> call, Response<RecentlyViewedResponse> response) {
                // Starts empty so a successful response with no media still reports success with
                // an empty list.
                List<RecentlyViewed> recentlyViewedList = new ArrayList<>();
                // Only the status code decides success; a null body or null media list falls
                // through to an empty result rather than an error.
                if (response.isSuccessful()) {
                    RecentlyViewedResponse r = response.body();
                    if (r != null && r.getMedia() != null) {
                        for (Media m : r.getMedia()) {
                            RecentlyViewed recentlyViewed = new RecentlyViewed();
                            recentlyViewed.setMedia(m);
                            // Each media item must carry a resource id, and the user must have a
                            // user id; a null in either throws NullPointerException inside this
                            // callback.
                            recentlyViewed.setMediaId(m.getResourceId().intValue());
                            recentlyViewed.setUserId(user.getUserId().intValue());
                            recentlyViewed.setIsSynced(true);
                            if (m.getDuration() != null) {
                                // The server duration is scaled by 1000 before storing, e.g. 90
                                // becomes 90000; a missing duration leaves the field at its
                                // default.
                                recentlyViewed.setViewDuration(m.getDuration().longValue() * 1000L);
                            }
                            if (m.getViewingInfo() != null) {
                                if (m.getViewingInfo().getLastViewed() != null) {
                                    recentlyViewed.setTimeViewed(m.getViewingInfo().getLastViewed());
                                }
                                if (m.getViewingInfo().getDurationViewed() != null) {
                                    // Progress is scaled by 1000 the same way as duration, e.g. 30
                                    // becomes 30000, so the two stored values stay in the same
                                    // unit.
                                    recentlyViewed.setViewProgress(
                                            m.getViewingInfo().getDurationViewed().longValue() * 1000L
                                    );
                                }
                            }
                            // Both the media and the new recently viewed row are saved, so
                            // getAllRecentlyViewed can later read the item without another
                            // request.
                            m.save();
                            recentlyViewed.save();
                            recentlyViewedList.add(recentlyViewed);
                        }
                    }
                    // The listener gets the rows in the order the server sent them, not sorted by
                    // timeViewed as the local queries below are.
                    callback.onRecentlyViewedSuccess(recentlyViewedList);
                } else {
                    callback.onRecentlyViewedError();
                }
            }

            @Override
            public void onFailure(Call<RecentlyViewedResponse> call, Throwable t) {
                // Unlike the other remote methods there is no isCanceled check, so a cancelled
                // request also reports an error.
                callback.onRecentlyViewedError();
            }
        });
    }

    public FlowCursorList<RecentlyViewed> getAllRecentlyViewed(User user) {
        // Sorted by timeViewed descending, so the most recently watched item comes first; the user
        // id is widened to long for the comparison.
        Where<RecentlyViewed> query = new Select().from(RecentlyViewed.class)
                .where(RecentlyViewed_Table.userId.eq(Long.valueOf(user.getUserId().longValue())))
                .orderBy(RecentlyViewed_Table.timeViewed, false);
        return new FlowCursorList.Builder<>(RecentlyViewed.class)
                .modelQueriable(query)
                .build();
    }

    /**
     * Starts as null and stays null if building the query or cursor throws, since the exception is
     * caught and not rethrown.
     */
    public FlowCursorList<RecentlyViewed> getRecentlyViewedWithLimit(User user, int limit) {
        FlowCursorList<RecentlyViewed> requesting = null;
        // A null user or a null user id also ends in the catch block and yields null instead of an
        // exception.
        try {
            Where<RecentlyViewed> query = new Select().from(RecentlyViewed.class)
                    .where(RecentlyViewed_Table.userId.eq(Long.valueOf(user.getUserId().longValue())))
                    .orderBy(RecentlyViewed_Table.timeViewed, false).limit(limit);
            requesting = query.cursorList();
        } catch (Exception e) {
        }
        // Callers check for null before using the cursor list, because any failure above returns
        // null.
        return requesting;
    }

    /**
     * Same query as getRecentlyViewedWithLimit but loaded fully into a List, so no cursor stays
     * open; exceptions are not caught here.
     */
    public List<RecentlyViewed> getRecentlyViewedListWithLimit(User user, int limit) {
        Where<RecentlyViewed> query = new Select().from(RecentlyViewed.class)
                .where(RecentlyViewed_Table.userId.eq(Long.valueOf(user.getUserId().longValue())))
                .orderBy(RecentlyViewed_Table.timeViewed, false).limit(limit);
        return query.queryList();
    }

    /**
     * Offline entries for the user, highest id first, returned as a cursor-backed list the caller
     * closes.
     */
    public FlowCursorList<Offline> getAllOffline(User user) {
        Where<Offline> query = new Select().from(Offline.class)
                .where(Offline_Table.userId.eq(Long.valueOf(user.getUserId().longValue())))
                .orderBy(Offline_Table.id, false);
        return new FlowCursorList.Builder<>(Offline.class)
                .modelQueriable(query)
                .build();
    }

    /* Get the offline status object asynchronously */
    public void getOfflineStatus(DownloadManager manager, long downloadId, OfflineStatusCallback callback) {
        // Runs the same lookup as the synchronous overload on an AsyncTask and delivers the result
        // to the callback, which may receive null.
        new QueryOfflineStatusTask(manager, downloadId, callback).execute();
    }

    /* Get the offline status object directly, or null if the download is unknown */
    public OfflineStatus getOfflineStatus(DownloadManager manager, long downloadId) {
        // Filters the download manager's table to the single download with this id.
        Query query = new Query().setFilterById(downloadId);
        Cursor downloadCursor = manager.query(query);
        OfflineStatus status = null;
        try {
            // A count of zero means the id is unknown to the download manager, so null is
            // returned; moveToFirst is needed because a new cursor starts before its first row.
            if (downloadCursor.getCount() > 0) {
                downloadCursor.moveToFirst();
                status = OfflineStatus.fromCursor(downloadCursor);
            }
        } finally {
            // Closed in finally so the cursor is released even if OfflineStatus.fromCursor throws.
            downloadCursor.close();
        }
        return status;
    }

    public interface OfflineStatusCallback {
        void onOfflineStatus(OfflineStatus status);
    }

    /**
     * Non-static inner class, so each task also holds a reference to the repository that created
     * it.
     */
    public class QueryOfflineStatusTask extends AsyncTask<Void, Void, OfflineStatus> {

        private DownloadManager mManager;
        private long mId;
        /**
         * Held weakly so a pending task does not keep its listener, often a screen, from being
         * garbage collected; once it is collected the result is dropped.
         */
        private WeakReference<OfflineStatusCallback> mCallback;

        public QueryOfflineStatusTask(DownloadManager manager, long id, OfflineStatusCallback callback) {
            this.mManager = manager;
            this.mId = id;
            // A null callback is accepted; the weak reference then returns null and onPostExecute
            // does nothing.
            this.mCallback = new WeakReference<>(callback);
        }


        @Override
        protected OfflineStatus doInBackground(Void... params) {
            // Runs on a background thread, repeating the synchronous getOfflineStatus lookup,
            // including closing the cursor in finally.
            Query query = new Query().setFilterById(mId);
            Cursor downloadCursor = mManager.query(query);
            OfflineStatus status = null;
            try {
                if (downloadCursor.getCount() > 0) {
                    downloadCursor.moveToFirst();
                    status = OfflineStatus.fromCursor(downloadCursor);
                }
            } finally {
                downloadCursor.close();
            }
            return status;
        }

        @Override
        protected void onPostExecute(OfflineStatus status) {
            super.onPostExecute(status);
            // onPostExecute runs on the main thread; the listener is called only if it is still
            // reachable, and it may receive a null status for an unknown download.
            OfflineStatusCallback callback = mCallback != null ? mCallback.get() : null;
            if (callback != null) {
                callback.onOfflineStatus(status);
            }
        }
    }

    /**
     * Used only by fetchRecentlyViewed; the success list holds the rows that method has already
     * saved.
     */
    public interface RecentlyViewedCallback {
        void onRecentlyViewedSuccess(List<RecentlyViewed> resources);
        void onRecentlyViewedError();
    }

}
