/*
 * Declares the Retrofit contract for the main API. Each method maps to one HTTP request whose
 * path, query, form fields, headers or JSON body come from its parameters. Each returns an
 * unexecuted Call that the caller runs with execute or enqueue. Token calls post forms to
 * oauth/token, while the rest hit versioned api/apps/v3 paths. Paths have no leading slash, so
 * Retrofit resolves them under whatever base URL the client is built with. Several endpoints have
 * overloads that add paging, an Authorization header or a timestamp to the same path.
 */
package com.dorrator.data.api;

import com.google.gson.JsonObject;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.request.DeviceRequest;
import com.dorrator.data.model.request.FavoriteRequest;
import com.dorrator.data.model.request.RecentlyViewedRequest;
import com.dorrator.data.model.response.AuthenticationResponse;
import com.dorrator.data.model.response.CategoriesResponse;
import com.dorrator.data.model.response.CategoryResponse;
import com.dorrator.data.model.response.DeviceResponse;
import com.dorrator.data.model.response.FavoriteResponse;
import com.dorrator.data.model.response.ForgotPasswordResponse;
import com.dorrator.data.model.response.MediaListResponse;
import com.dorrator.data.model.response.MerchantListResponse;
import com.dorrator.data.model.response.ProductResponse;
import com.dorrator.data.model.response.ProductsListResponse;
import com.dorrator.data.model.response.RecentlyViewedResponse;
import com.dorrator.data.model.response.SearchResponse;
import com.dorrator.data.model.response.UserDetailsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * An implementation comes from Retrofit's create(ApiService.class), and the base URL given to the
 * builder must end in a slash, as ENDPOINT_URL does, or Retrofit rejects it.
 */
public interface ApiService {

    // Base Endpoint
    String ENDPOINT_URL = "https://api.videoplatform.example/";

    /**
     * System property that points every API client at another server (the start and the tests
     * set it to the stand-in's URL); unset, each client keeps the URL it names.
     */
    String SERVER_URL_PROPERTY = "video.server.url";

    // User Auth Endpoints
    @FormUrlEncoded
    @POST("oauth/token")
    Call<AuthenticationResponse> authenticate(@Field("grant_type") String grant_type,
                                              @Field("email") String email,
                                              @Field("account_id") int account_id,
                                              @Field("pin") String pin);

    /**
     * Java picks this overload over the PIN one by argument types: here the third argument is a
     * String password and the int account_id comes last, so the argument order decides which
     * grant's fields are sent.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<AuthenticationResponse> authenticate(@Field("grant_type") String grant_type,
                                              @Field("email") String email,
                                              @Field("password") String password,
                                              @Field("account_id") int account_id);

    /**
     * Exchanges a refresh token for a new AuthenticationResponse on the same oauth/token path; the
     * interface fixes no grant_type, so the caller's string decides what grant is requested.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<AuthenticationResponse> refreshToken(@Field("grant_type") String grant_type,
                                              @Field("refresh_token") String refresh_token);

    // Reset Password Endpoint
    @POST("api/apps/v3/password")
    Call<ForgotPasswordResponse> forgotPassword(@Body JsonObject body);

    // Video/Media Endpoints
    @GET("api/apps/v3/media/{mediaId}")
    Call<Media> getMedia(@Path("mediaId") int mediaId);

    /**
     * This overload's request carries no page_number or per_page; the overload below always sends
     * both, since they are primitive ints, even when they are passed as 0.
     */
    @GET("api/apps/v3/media/{mediaId}/related")
    Call<MediaListResponse> getRelatedMedia(@Path("mediaId") int mediaId);

    // Extra Params: page_number, per_page
    @GET("api/apps/v3/media/{mediaId}/related")
    Call<MediaListResponse> getRelatedMedia(@Path("mediaId") int mediaId,
                                            @Query("page_number") int page_number,
                                            @Query("per_page") int per_page);


    // Product Endpoints
    @GET("api/apps/v3/products/{productId}")
    Call<ProductResponse> getProduct(@Path("productId") int productId);

    // Extra Params: page_number, per_page
    @GET("api/apps/v3/products/{productId}")
    Call<ProductResponse> getProduct(@Path("productId") int productId,
                                     @Query("page_number") int page_number,
                                     @Query("per_page") int per_page);

    // Extra Params: page_number, per_page
    @GET("api/apps/v3/products/{productId}")
    Call<ProductResponse> getProduct(@Header("Authorization") String authorization,
                                     @Path("productId") int productId,
                                     @Query("page_number") int page_number,
                                     @Query("per_page") int per_page);

    /**
     * Related products come back as a ProductsListResponse, unlike getProduct's single
     * ProductResponse, and this path takes no paging parameters.
     */
    @GET("api/apps/v3/products/{productId}/related")
    Call<ProductsListResponse> getRelatedProducts(@Path("productId") int productId);


    // Device Endpoints
    @POST("api/apps/v3/user/devices")
    Call<DeviceResponse> createDevice(@Body DeviceRequest deviceRequest);


    // Recently Viewed Endpoints
    @GET("api/apps/v3/recent")
    Call<RecentlyViewedResponse> getRecentlyViewed(@Query("page_number") int page_number,
                                                   @Query("per_page") int per_page);

    @HTTP(method = "POST", path = "api/apps/v3/recent", hasBody = true)
    Call<RecentlyViewedResponse> addRecentlyViewed(@Body RecentlyViewedRequest recentlyViewedRequest);

    @HTTP(method = "DELETE", path = "api/apps/v3/recent", hasBody = true)
    Call<RecentlyViewedResponse> deleteRecentlyViewed(@Body RecentlyViewedRequest recentlyViewedRequest);


    // Favorites Endpoints
    @GET("api/apps/v3/favorites")
    Call<FavoriteResponse> getFavorites(@Query("page_number") int page_number,
                                        @Query("per_page") int per_page);

    /**
     * Adding and removing a favorite share one path and request type; only the HTTP method, POST
     * here and DELETE below, tells the server which to do.
     */
    @HTTP(method = "POST", path = "api/apps/v3/favorites", hasBody = true)
    Call<FavoriteResponse> addFavorite(@Body FavoriteRequest favoriteRequest);

    @HTTP(method = "DELETE", path = "api/apps/v3/favorites", hasBody = true)
    Call<FavoriteResponse> deleteFavorite(@Body FavoriteRequest favoriteRequest);


    // Lists Endpoints

    // Recents
    // Extra Params: page_number, per_page
    @GET("api/apps/v3/lists/recent?content_type=media")
    Call<MediaListResponse> getRecentMedia(@Query("page_number") int page_number,
                                           @Query("per_page") int perPage);

    /**
     * The content_type filter is fixed in the path, and Retrofit appends the query parameters
     * after it with &. For example, (2, 20) gives
     * lists/recent?content_type=product&page_number=2&per_page=20.
     */
    @GET("api/apps/v3/lists/recent?content_type=product")
    Call<ProductsListResponse> getRecentProducts(@Query("page_number") int page_number,
                                                 @Query("per_page") int perPage);

    // Featured
    // Extra Params: page_number, per_page
    @GET("api/apps/v3/lists/featured?content_type=media")
    Call<MediaListResponse> getFeaturedMedia(@Query("page_number") int page_number,
                                             @Query("per_page") int perPage);

    /**
     * Same list path as getFeaturedMedia. Only the fixed content_type value differs, and with it
     * the response type: ProductsListResponse instead of MediaListResponse.
     */
    @GET("api/apps/v3/lists/featured?content_type=product")
    Call<ProductsListResponse> getFeaturedProducts(@Query("page_number") int page_number,
                                                   @Query("per_page") int perPage);

    // Popular
    // Extra Params: page_number, per_page
    @GET("api/apps/v3/lists/popular?content_type=media")
    Call<MediaListResponse> getPopularMedia(@Query("page_number") int page_number,
                                            @Query("per_page") int perPage);

    /**
     * Built like the other product lists: a static content_type=product plus the two paging
     * queries taken from the arguments.
     */
    @GET("api/apps/v3/lists/popular?content_type=product")
    Call<ProductsListResponse> getPopularProducts(@Query("page_number") int page_number,
                                                  @Query("per_page") int perPage);


    /**
     * Looks up accounts by email with no grant or token parameter. Retrofit URL-encodes the email
     * into the query string, so characters such as + or @ arrive intact.
     */
    @GET("api/apps/v3/accounts")
    Call<MerchantListResponse> getMerchants(@Query("email") String email);

    // Extra Params: timestamp
    @GET("api/apps/v3/user")
    Call<UserDetailsResponse> getUserDetails(@Query("timestamp") Long timestamp);


    // Extra Params: Authorization, timestamp
    @GET("api/apps/v3/user")
    Call<UserDetailsResponse> getUserDetails(@Header("Authorization") String authorization,
                                    @Query("timestamp") Long timestamp);

    // Category Endpoints
    @GET("api/apps/v3/categories/")
    Call<CategoriesResponse> getBaseCategories();

    /**
     * Base categories come from categories/ with a trailing slash, while a single category uses
     * categories/{categoryId}. This overload pages through it with no timestamp parameter.
     */
    @GET("api/apps/v3/categories/{categoryId}")
    Call<CategoryResponse> getCategory(@Path("categoryId") int categoryId,
                                       @Query("page_number") int page_number,
                                       @Query("per_page") int per_page);

    /**
     * Here timestamp is a primitive long, so unlike the boxed Long in getUserDetails it cannot be
     * null and is always sent, for example timestamp=0 when the caller passes 0.
     */
    @GET("api/apps/v3/categories/{categoryId}")
    Call<CategoryResponse> getCategory(@Path("categoryId") int categoryId,
                                       @Query("page_number") int page_number,
                                       @Query("per_page") int per_page,
                                       @Query("timestamp") long timestamp);

    // Search Endpoints
    @GET("api/apps/v3/search")
    Call<SearchResponse> doSearch(@Query("search_query") String searchQuery,
                                  @Query("page_number") int page_number,
                                  @Query("per_page") int per_page);

    /**
     * Narrows the general search to media. All three search methods share SearchResponse and the
     * same search_query, page_number and per_page query names.
     */
    @GET("api/apps/v3/search/media")
    Call<SearchResponse> doSearchMedia(@Query("search_query") String searchQuery, @Query("page_number") int page_number, @Query("per_page") int per_page);

    /**
     * Product-only search. Retrofit URL-encodes the query text, so spaces in a phrase such as red
     * shoes go out percent-encoded rather than breaking the URL.
     */
    @GET("api/apps/v3/search/products")
    Call<SearchResponse> doSearchProducts(@Query("search_query") String searchQuery, @Query("page_number") int page_number, @Query("per_page") int per_page);

    // Viewing History Endpoint
    @GET("api/apps/v3/user/history")
    Call<MediaListResponse> getViewingHistory(@Query("page_number") int page_number,
                                              @Query("per_page") int per_page);
}
