/*
 * Declares the HTTP endpoints as a Retrofit interface, so Retrofit builds the implementation and
 * no request code lives here. Each method POSTs the caller's prepared RequestBody and returns an
 * RxJava Observable that emits the response parsed into the matching bean type; with Retrofit's
 * RxJava adapter the request is sent only once that Observable is subscribed. Identity goes in
 * headers: most calls carry the session token and user id plus the package name, version and app
 * name. The activity-config call sends only the package and app headers, and the chat-message call
 * sends only the session ones.
 */
package com.welrirel.qingsu.retrofit

import com.welrirel.qingsu.bean.BaseBean
import com.welrirel.qingsu.bean.GetDailyAttendanceInfoBeanResp
import com.welrirel.qingsu.bean.GetDailyAttendanceResultBeanResp
import com.welrirel.qingsu.bean.GetDailyAttendanceRewardBeanResp
import com.welrirel.qingsu.bean.GetLuckOfTransitBeanResp
import com.welrirel.qingsu.bean.GetZCCActivityConfigBeanResp

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Paths start with a slash, so Retrofit resolves them from the host root of its base URL and drops
 * any path segment the base URL has.
 */
interface RetrofitService {

    @POST("/api/app/getLuckOfTransit")
    fun getLuckOfTransit(
        @Body params: RequestBody,
        @Header("session_token") session_token: String, @Header("user_id") user_id: String,
        @Header("package_name") package_name: String, @Header("package_ver") package_ver: String,
        @Header("app_name") app_name: String
    ): Observable<GetLuckOfTransitBeanResp>

    /**
     * The only call without session_token and user_id headers, so it needs no signed-in user.
     */
    @POST("/api/app/getAppActivityConfig")
    fun getZCCActivityConfig(
        @Body params: RequestBody,
        @Header("package_name") package_name: String, @Header("package_ver") package_ver: String,
        @Header("app_name") app_name: String
    ): Observable<GetZCCActivityConfigBeanResp>

    @POST("/api/app/getDailyAttendanceInfo")
    fun getDailyAttendanceInfo(
        @Body params: RequestBody,
        @Header("session_token") session_token: String, @Header("user_id") user_id: String,
        @Header("package_name") package_name: String, @Header("package_ver") package_ver: String,
        @Header("app_name") app_name: String
    ): Observable<GetDailyAttendanceInfoBeanResp>

    /**
     * Takes the same five headers as the info call above; only the path and the response bean
     * differ.
     */
    @POST("/api/app/getDailyAttendanceResult")
    fun getDailyAttendanceResult(
        @Body params: RequestBody,
        @Header("session_token") session_token: String, @Header("user_id") user_id: String,
        @Header("package_name") package_name: String, @Header("package_ver") package_ver: String,
        @Header("app_name") app_name: String
    ): Observable<GetDailyAttendanceResultBeanResp>

    @POST("/api/app/getDailyAttendanceReward")
    fun getDailyAttendanceReward(
        @Body params: RequestBody,
        @Header("session_token") session_token: String, @Header("user_id") user_id: String,
        @Header("package_name") package_name: String, @Header("package_ver") package_ver: String,
        @Header("app_name") app_name: String
    ): Observable<GetDailyAttendanceRewardBeanResp>

    /**
     * The method name differs from the path it posts to, and the response is read only as the
     * generic BaseBean.
     */
    @POST("/api/app/sendMessage")
    fun reportChatMessage(
        @Body params: RequestBody,
        @Header("session_token") session_token: String, @Header("user_id") user_id: String
    ): Observable<BaseBean>

}
