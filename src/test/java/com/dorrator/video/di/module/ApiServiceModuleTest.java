/*
 * Checks how the Gson converter from ApiServiceModule maps server JSON onto the data model. parse
 * builds a Retrofit instance around that converter factory and converts a body in memory, with no
 * network call. PRODUCT and MEDIA are single item bodies that both tests place inside larger
 * responses.
 */
package com.dorrator.video.di.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrator.data.model.Favorite;
import com.dorrator.data.model.Media;
import com.dorrator.data.model.Product;
import com.dorrator.data.model.response.CategoryResponse;
import com.dorrator.data.model.response.FavoriteResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;

/** Server responses read by the API clients' own Gson set-up (item types, dates, pages). */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceModuleTest {

    /**
     * A product item: resource_id becomes the product id and images.horizontal_cover_art.small the
     * small cover path, as the first test asserts.
     */
    public static final String PRODUCT = "{\"item_type\":\"product\",\"resource_id\":101,\"title\":\"Northern Lights\","
            + "\"images\":{\"horizontal_cover_art\":{\"original\":\"/images/aurora-cover.png\",\"small\":\"/images/aurora-cover-small.png\"},"
            + "\"banner_image\":{\"original\":\"/images/aurora-banner.png\"}},\"media_count\":5}";
    /**
     * A media item whose item_type is upper case, yet the first test casts it to Media.
     * last_viewed is an ISO time in UTC, and instances is a one-element list.
     */
    public static final String MEDIA = "{\"item_type\":\"MEDIA\",\"resource_id\":1,\"title\":\"Aurora\",\"type\":\"video\","
            + "\"cover_art\":{\"small\":\"/images/aurora-small.png\"},\"live\":true,\"last_viewed\":\"2024-05-03T20:15:00.000Z\","
            + "\"instances\":[{\"resolution\":\"720p\",\"format\":\"mp4\",\"url\":\"/files/aurora-720p.mp4\"}]}";

    /** Parses a response body as the app's API clients do. */
    public static <T> T parse(String json, Class<T> type) throws IOException {
        // The builder requires a base URL, but it is never contacted. The converter factory comes
        // from the module's generated provider factory, so parsing uses the same Gson set-up the
        // module supplies.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/")
                .addConverterFactory(ApiServiceModule_ProvideGsonConverterFactoryFactory.create(new ApiServiceModule()).get())
                .build();
        // Asks Retrofit for the response-body converter of the target type and runs it over a JSON
        // body.
        return retrofit.<T>responseBodyConverter(type, new Annotation[0])
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void categoryResponseHoldsProductsAndMediaByItemType() throws IOException {
        CategoryResponse category = parse("{\"id\":1,\"name\":\"Documentaries\",\"categories\":[],\"categorized\":{\"items\":["
                + PRODUCT + "," + MEDIA + ",{\"item_type\":\"unknown\"}],\"page_info\":{\"next_page\":2,\"total_items\":3}}}",
                CategoryResponse.class);

        Product product = (Product) category.getCategorized().getItems().get(0);
        assertEquals(101, product.getProductId().intValue());
        assertEquals("/images/aurora-cover-small.png", product.getImages().getHorizontalCoverArt().getSmall());
        Media media = (Media) category.getCategorized().getItems().get(1);
        assertTrue(media.isLiveStream());
        // The expected value is epoch milliseconds for last_viewed read as UTC.
        assertEquals(1714767300000L, media.getLastViewed().getTime());
        assertEquals("mp4", media.getMediaInstances().get(0).getFormat());
        // An item_type the reader does not know yields a null entry rather than an error, and that
        // entry still holds its place in the list.
        assertNull(category.getCategorized().getItems().get(2));
        // page_info.next_page is read into the page info as an Integer.
        assertEquals(2, category.getCategorized().getPageInfo().getNextPage().intValue());
    }

    @Test
    public void favoritesResponseWrapsEachItemInAFavorite() throws IOException {
        // Each favourite item is wrapped in a Favorite. A product fills getProduct and
        // getProductId and leaves getMedia null, while a media fills getMedia and getMediaId.
        List<Favorite> favorites = parse("{\"items\":[" + PRODUCT + "," + MEDIA + "]}", FavoriteResponse.class).getItems();

        assertEquals(101, favorites.get(0).getProduct().getProductId().intValue());
        assertEquals(101, favorites.get(0).getProductId());
        assertNull(favorites.get(0).getMedia());
        assertEquals("Aurora", favorites.get(1).getMedia().getTitle());
        assertEquals(1, favorites.get(1).getMediaId());
    }
}
