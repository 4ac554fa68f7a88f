/*
 * Declares the Retrofit endpoints that AppNetworkManager binds to its shared client. The generic
 * methods take a full or relative URL at call time and return either an ApiResponse parsed by the
 * configured converter or the raw Response with status, headers and body. FormUrlEncoded methods
 * send their map as form fields, while @Body methods leave the map's serialization to the
 * converter factory. The fixed-path methods post to paths resolved against the base URL and return
 * a JSONObject.
 */
package com.teltaria.framework.net;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 通用接口的定义
 */

public interface CommonApi {

    /**
     * Query-string prefix; appending a value to it forms a sid parameter for a URL.
     */
    String TOKEN = "?sid=";

    /**
     * 以get的方式获得内容
     * */
    @GET
    Observable<ApiResponse> apiGet(@Url String url);

    /**
     * 以get的方式获得内容
     * */
    @GET
    Observable<ApiResponse> apiGet(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * 以表单的方式提交内容
     * */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse> apiPost(@Url String url, @FieldMap Map<String, Object> additional);

    /**
     * 以POST的方式请求一个url
     * */
    @POST
    Observable<ApiResponse> apiPost(@Url String url);

    /**
     * 以json的格式提交内容
     * */
    @POST
    Observable<ApiResponse> apiJSONPost(@Url String url, @Body Map<String, Object> params);

    /**
     * 以GET的方式获取内容
     * */
    @GET
    Observable<Response<ResponseBody>> get(@Url String url);

    /**
     * 以表单的方式提交内容
     * */
    @POST
    @FormUrlEncoded
    Observable<Response<ResponseBody>> post(@Url String url, @FieldMap Map<String, Object> map);

    /**
     * 以POST的方式请求一个url
     * */
    @POST
    Observable<Response<ResponseBody>> post(@Url String url);

    /**
     * 以json的格式提交内容
     * */
    @POST
    Observable<Response<ResponseBody>> JSONPost(@Url String url, @Body Map<String, Object> params);

    /*=================================================================*/

    /**
     * 验证银联支付的回执是否成功
     * */
    @POST("user/charge/union/sign_validate")
    @FormUrlEncoded
    Observable<JSONObject> verifyUnionSign(@FieldMap Map<String, Object> params);

    /**
     * 获取图片的上传凭证
     * */
    @POST("open/v1/upload/token")
    Observable<JSONObject> getUploadToken(@Body Map<String, Object> body);

    /**
     * 提交关注信息
     * */
    @POST("v1/user/follow")
    Observable<JSONObject> follow(@Body Map<String, Object> body);

    /**
     * 提交取关信息
     * */
    @POST("v1/user/unfollow")
    Observable<JSONObject> unfollow(@Body Map<String, Object> body);

    /**
     * Posts the body to the user info path and returns the parsed JSONObject; with no leading
     * slash, the path resolves under the base URL's last segment.
     */
    @POST("v1/user/info")
    Observable<JSONObject> checkFollow(@Body Map<String, Object> body);
}
