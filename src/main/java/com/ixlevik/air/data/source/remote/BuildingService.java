package com.ixlevik.air.data.source.remote;

import com.ixlevik.air.data.remote.models.Building;

import java.util.List;

import io.reactivex.Single;

import retrofit2.http.GET;

/**
 * Service endpoint for building data.
 */
public interface BuildingService {

    /**
     * Returns a list of user's buildings.
     */
    @GET("https://api.airservice.example/v1/getbuilding")
    Single<List<Building>> getBuildings();
}
