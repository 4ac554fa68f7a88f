/*
 * Retrofit declarations for the IM HTTP endpoints, resolved against the base URL IMRetrofitManager
 * supplies; each returns the response body as a JSONObject observable. The conversation list is
 * fixed to the first page of up to 100 entries, and two methods hit the same unlink endpoint with
 * a conv_id query.
 */
package com.obdano.im.net;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ClientApi {
    @GET("msg/im/v1/chat/conversation/list?page=1&size=100")
    Observable<JSONObject> getConversationList();

    @GET("msg/im/v1/chat/conversation/unlink")
    Observable<JSONObject> deleteConversation(@Query("conv_id") String conversationId);

    @GET("msg/im/v1/chat/conversation/unlink")
    Observable<JSONObject> clearConversationList(@Query("conv_id") String conversationId);


    @POST("msg/im/v1/chat/mark/read")
    Observable<JSONObject> markRead(@Body Map<String, Object> map);

}
