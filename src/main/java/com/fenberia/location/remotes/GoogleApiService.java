/*
 * Retrofit interface that fetches a MyNearByPlaces response by GET from a URL that the caller
 * builds and passes to each call.
 */
package com.fenberia.location.remotes;

import com.fenberia.location.models.MyNearByPlaces;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GoogleApiService {
    @GET
    Call<MyNearByPlaces>GetAllNearByPlaces(@Url  String url);
}
