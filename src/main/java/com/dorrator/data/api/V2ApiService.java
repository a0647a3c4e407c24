/*
 * Declares the Retrofit contract for a separate events server, posting a caller-built JSON object
 * to v2/events and returning EventLogResponse.
 */
package com.dorrator.data.api;

import com.google.gson.JsonObject;
import com.dorrator.data.model.response.EventLogResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface V2ApiService {


    // Base Endpoint
    String ENDPOINT_URL = "https://events.videoplatform.example/";


    @POST("v2/events")
    Call<EventLogResponse> postEvents(@Body JsonObject eventsRequest);
}
