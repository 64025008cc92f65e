/*
 * Declares the site's HTTP endpoints for Retrofit, each returning a Call that runs when executed
 * or enqueued and converts the response into the given entity type. Methods marked @Url take their
 * address at call time instead of a fixed path.
 */
package com.veldevan.var.api;

import com.veldevan.var.entities.AlfabetSerial;
import com.veldevan.var.entities.Autocomplete;
import com.veldevan.var.entities.CommingSoon;
import com.veldevan.var.entities.MainList;
import com.veldevan.var.entities.SerialInfo;
import com.veldevan.var.entities.VideoMainList;
import com.veldevan.var.entities.VideoTodayList;
import com.veldevan.var.utils.Constants;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * Sends mode in the query string and each map entry as a form field. The X-Requested-With
     * header marks the request as an XMLHttpRequest.
     */
    @POST(Constants.MAIN_FRAGMENT_VIDEO_URL)
    @FormUrlEncoded
    @Headers("X-Requested-With: XMLHttpRequest")

    Call<VideoMainList> getVideoList(@Query("mode") String mode, @FieldMap Map<String, String> type);

    /**
     * Requests the root path of the base URL.
     */
    @GET("/")
    Call<VideoTodayList> getVideoToday();

    @GET(Constants.SEARCH_SERIALS_URL)
    Call<Autocomplete> getSearchList(@Query("query") String query);

    @GET
    Call<MainList> getEpisodesList(@Url String url);

    @GET
    Call<SerialInfo> getSerialInfo(@Url String url);

    /**
     * The char_alfabet value is sent as the search query parameter, and the response is read as a
     * list.
     */
    @GET(Constants.ALFABET_SERIALS_URL)
    Call<ArrayList<AlfabetSerial>> getAlfabetSerials(@Query("search") String char_alfabet);

    /**
     * The address is given per call and the response is parsed as a list.
     */
    @GET
    Call<ArrayList<CommingSoon>> getCommingSoonList(@Url String url);
}
