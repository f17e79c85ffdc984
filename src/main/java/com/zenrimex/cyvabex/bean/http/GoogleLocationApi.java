/*
 * Declares four Retrofit GET endpoints for place search, place details, nearby search and query
 * autocomplete. Paths are resolved against the base URL of whichever Retrofit instance creates the
 * interface. Every @Query parameter is appended to the query string under the given name, and
 * every call takes the API key as an argument.
 */
package com.zenrimex.cyvabex.bean.http;

import com.zenrimex.cyvabex.bean.GoogleNearbyEntity;
import com.zenrimex.cyvabex.bean.GoogleSearchDetailsEntity;
import com.zenrimex.cyvabex.bean.GoogleSearchEntity;

import io.a.l;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleLocationApi {

    /**
     * inputtype and fields are sent exactly as passed, so the caller must format the values the
     * service expects.
     */
    @GET("findplacefromtext/json")
    l<GoogleSearchEntity> getLocationInfo(@Query("inputtype") String inputType,
                                                       @Query("fields") String fields,
                                                       @Query("language") String language,
                                                       @Query("key") String key,
                                                       @Query("input") String input);

    @GET("details/json")
    l<GoogleSearchDetailsEntity> getLocationWithPlactIdObservable(@Query("placeid") String placeId,
                                                                                  @Query("language") String language,
                                                                                  @Query("key") String key);

    /**
     * location is a single preformatted string, and radius goes out as a plain integer.
     */
    @GET("nearbysearch/json")
    l<GoogleNearbyEntity> getGoogleNearbyObservable(@Query("location") String location,
                                                             @Query("radius") int radius,
                                                             @Query("language") String language,
                                                             @Query("key") String key);

    /**
     * Only input and key are sent here; unlike the other endpoints, no language parameter is
     * passed.
     */
    @GET("queryautocomplete/json")
    l<GooglePlaceIdEntity> getGooglePaceIdObservable(@Query("input") String input,
                                                              @Query("key") String key);
}
