/*
 * Retrofit declarations for the e-card endpoints, written in the Java form of Kotlin suspend
 * functions. Each method takes a trailing Continuation and returns Object, so it is called from a
 * coroutine and the typed result arrives through the continuation. Every call sends RequestId,
 * Authorization and AppCd headers.
 */
package com.calrilor.videoclient.network;

import com.calrilor.videoclient.domain.textconnect.GenerateS3UrlResponse;
import com.calrilor.videoclient.domain.textconnect.STCGetECardByCategoryResponse;
import com.calrilor.videoclient.domain.textconnect.STCeCardCategory;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @GET("ff/ecards/categories")
    Object getECardCategories(
            @Header("RequestId") String requestId,
            @Header("Authorization") String authorization,
            @Header("AppCd") String appCd,
            Continuation<? super List<STCeCardCategory>> continuation
    );

    /**
     * catId selects the category and nextPage the page of results, both sent as query parameters.
     */
    @GET("ff/ecards/ecardsByCategory")
    Object getECardsByCategory(
            @Header("RequestId") String requestId,
            @Header("Authorization") String authorization,
            @Header("AppCd") String appCd,
            @Query("catId") String categoryId,
            @Query("nextPage") String nextPage,
            Continuation<? super STCGetECardByCategoryResponse> continuation
    );

    /**
     * A POST with no body: only the three headers go with it, and the reply is a list of
     * GenerateS3UrlResponse records.
     */
    @POST("ff/ecards/generate-s3-url")
    Object generateS3Url(
            @Header("RequestId") String requestId,
            @Header("Authorization") String authorization,
            @Header("AppCd") String appCd,
            Continuation<? super List<GenerateS3UrlResponse>> continuation
    );
}
