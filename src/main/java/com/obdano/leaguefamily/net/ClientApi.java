/*
 * Declares the Retrofit service used for the app's HTTP calls; ObdanoNetworkManager passes this
 * interface, the API host from URLFactory and its converter factory to initClientApi, and hands
 * out the result through getClientApi. The generic methods at the top take the URL at call time,
 * while the rest bind fixed relative paths, path templates and query or body parameters. Each
 * method returns an RxJava 2 Observable or Single, so a request is made only when the caller
 * subscribes.
 */
package com.obdano.leaguefamily.net;

import com.teltaria.framework.mvp.BaseListResult;
import com.teltaria.framework.net.ApiResponse;
import com.obdano.leaguefamily.common.Global;
import com.obdano.leaguefamily.main.RegionSelectHelper;
import com.obdano.leaguefamily.match.award_record.entity.AwardRecord;
import com.obdano.leaguefamily.match.prepay_record.award_list.entity.AwardList;
import com.obdano.leaguefamily.match.prepay_record.entity.PrepayRecord;
import com.obdano.leaguefamily.mine.edit.entity.UpdateUserReq;
import com.obdano.leaguefamily.mine.entity.MineCreatedTask;
import com.obdano.leaguefamily.mine.entity.MineTask;
import com.obdano.leaguefamily.mine.entity.MineUserInfo;
import com.obdano.leaguefamily.mine.entity.MyCreatedTaskReq;
import com.obdano.leaguefamily.mine.entity.MyTaskReq;
import com.obdano.leaguefamily.mine.entity.PersonalInfo;
import com.obdano.leaguefamily.setting.entity.BankInfo;
import com.obdano.leaguefamily.setting.entity.BindBankReq;
import com.obdano.leaguefamily.task.entity.GameType;
import com.obdano.leaguefamily.task.entity.PersonIntroduction;
import com.obdano.leaguefamily.task.entity.PersonnelItem;
import com.obdano.leaguefamily.task.entity.ProfessionType;
import com.obdano.leaguefamily.task.entity.Settled;
import com.obdano.leaguefamily.task.entity.TaskItem;
import com.obdano.leaguefamily.task.person.entity.AppealRecruitReq;
import com.obdano.leaguefamily.task.person.entity.ConfirmRecruitReq;
import com.obdano.leaguefamily.task.person.entity.MemberList;
import com.obdano.leaguefamily.task.person.entity.MemberListReq;
import com.obdano.leaguefamily.task.person.entity.SettleOrderReq;
import com.obdano.leaguefamily.task.work_info.entity.AcceptRecruitReq;
import com.obdano.leaguefamily.task.work_info.entity.CompletedRecruitReq;
import com.obdano.leaguefamily.task.work_info.entity.MemberReq;
import com.obdano.leaguefamily.task.work_info.entity.WorkDetailsInfo;
import com.obdano.leaguefamily.task.work_info.order.entity.OrderDetails;
import com.obdano.leaguefamily.task.work_info.order.entity.RecruitAppealReq;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Methods have no bodies; ObdanoNetworkManager.getClientApi() returns the object that implements
 * them.
 */
public interface ClientApi {
    /**
     * Interface fields are implicitly public static final; the literal starts a query string whose
     * single parameter sid takes whatever value is appended after it, as in path + TOKEN + value.
     */
    String TOKEN = "?sid=";

    @POST
    Observable<ApiResponse> apiPost(@Url String url);

    @GET
    Observable<ApiResponse> apiGet(@Url String url);

    /**
     * Each map entry is added as a query parameter; Retrofit fails the call if the map holds a
     * null key or value.
     */
    @GET
    Observable<ApiResponse> apiGet(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The whole map is serialized as the request body by the converter factory, unlike the
     * form-encoded apiPost overload below.
     */
    @POST
    Observable<ApiResponse> apiJSONPost(@Url String url, @Body Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse> apiPost(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * 动态域名的GET请求
     */
    @GET
    Observable<Response<ResponseBody>> get(@Url String urlName);

    /**
     * 动态域名的GET请求
     */
    @GET
    Observable<Response<ResponseBody>> get(@Url String urlName, @QueryMap Map<String, Object> params);

    /**
     * 动态域名的POST请求
     */
    @POST
    Observable<Response<ResponseBody>> post(@Url String urlName);

    /**
     * 动态域名的POST请求
     */
    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> post(@Url String urlName, @FieldMap Map<String, Object> params);

    /**
     * 动态域名的POST请求
     */
    @POST
    Observable<Response<ResponseBody>> jsonPost(@Url String urlName, @Body RequestBody params);


    /**
     * 退出登录
     */
    @POST("account/v1/logout")
    Observable<JSONObject> logout();

    /**
     * 加载一些全局配置
     */
    @GET("open/v1/options")
    Observable<Global> getGlobalConfig();

    /**
     * 设置个人信息-编辑昵称、性别、签名
     */
    @POST("user/v1/nickname")
    Observable<JSONObject> editUserInfoNickname(@Body Map<String, Object> params);

    /**
     * 修改密码
     */
    @POST("user/v1/password")
    Observable<JSONObject> modifyPassword(@Body Map<String, Object> params);

    /**
     * 获取个人信息
     */
    @POST("user/v1/update")
    Observable<JSONObject> getMatchUserInfo(@Body Map<String, Map<String, Object>> params);

    /**
     * Posts to the same path as getMatchUserInfo but with a flat map body; the Single overload at
     * the end of the interface posts an UpdateUserReq to the same path.
     */
    @POST("user/v1/update")
    Observable<JSONObject> updateUserInfo(@Body Map<String, Object> params);

    /**
     * 提交进行实名认证
     */
    @POST("user/v1/cert")
    Observable<JSONObject> verifyRealIdentity(@Body Map<String, Object> params);


    /**
     * 获取需要绑定手机号的地址
     */
    @POST("user/v1/bind/phone-number")
    Observable<JSONObject> getBindMobileUrl(@Body Map<String, Object> params);

    /**
     * 获取需要修改手机号的地址
     */
    @POST("user/v1/phone-number")
    Observable<JSONObject> getChangeMobileUrl(@Body Map<String, Object> params);

    /**
     * 获取发送验证码的地址，验证手机号地址
     */
    @POST("/msg/sms/v1/send")
    Observable<JSONObject> getSendSmsForMobileUrl(@Body Map<String, Object> params);

    /**
     * 校验短信验证码
     */
    @POST("msg/sms/v1/verify")
    Observable<JSONObject> verifySms(@Body Map<String, Object> params);


    /**
     * 获取问题反馈的地址
     */
    @POST("user/v1/report")
    Observable<JSONObject> getFeedbackUrl(@Body Map<String, Object> params);

    /**
     * 获取登录地址
     */
    @POST("account/v1/login")
    Observable<JSONObject> getLoginUrl(@Body Map<String, Object> params);

    /**
     * 获取第三方登录地址
     */
    @POST("account/v1/third-party-login")
    Observable<JSONObject> getThirdLoginUrl(@Body Map<String, Object> params);

    /**
     * Posts to the same path as editUserInfoNickname; both take a map body and return the reply as
     * a JSONObject.
     */
    @POST("user/v1/nickname")
    Observable<JSONObject> editUserInfo(@Body Map<String, Object> params);


    /**
     * 加载启动页广告
     */
    @GET("v1/recommend/collection/4/mine.banner")
    Observable<JSONObject> getAdList();

    /**
     * 加载比赛主页信息
     */
    @GET("open/v1/recommend/collection/4/home.banner")
    Observable<JSONObject> loadMatchHomeActivity();

    /**
     * 加载首页数据
     */
    @GET("es_home/v1/home")
    Observable<JSONObject> loadHomePageData();

    /**
     * 加载比赛列表
     */
    @GET("es_home/v1/match/collection")
    Observable<JSONObject> getMatchList(@Query("page") int page, @Query("size") int size, @Query("matchStatus") int matchStatus,
                                        @Query("sponsor") int sponsor, @Query("gameId") int gameID);

    /**
     * 加载商务合作支持的大区
     */
    @GET("es_home/v1/open/region")
    Observable<List<RegionSelectHelper.Region>> loadSupportAreas();

    /**
     * 获取奇昂的消息列表
     */
    @GET("msg/im/v1/notice/list")
    Observable<JSONObject> getQiniangMessages(@Query("page") int page, @Query("size") int size, @Query("platform") int platform);

    /**
     * 获取支持的游戏列表
     */
    @GET("es_home/v1/open/game/match")
    Observable<List<JSONObject>> getGameList();

    /**
     * 获取比赛详情
     */
    @GET("es_home/v1/match/{id}")
    Observable<JSONObject> getMatchDetail(@Path("id") int id);

    /**
     * Returns the arbitration entries of match id as a list.
     */
    @GET("es_home/v1/match/{id}/arbitration")
    Observable<List<JSONObject>> getMatchArbitrationList(@Path("id") int id);

    /**
     * The value passed as againstId fills the {battleId} segment, so id 7 and againstId 3 post
     * params to es_home/v1/match/7/arbitrate/3/battle.
     */
    @POST("es_home/v1/match/{id}/arbitrate/{battleId}/battle")
    Observable<JSONObject> submitResultByJudge(@Path("id") int id, @Path("battleId") int againstId, @Body Map<String, Object> params);

    /**
     * Takes the same arguments as submitResultByJudge, but the path goes through
     * player/entry/{battleId}/result.
     */
    @POST("es_home/v1/match/{id}/player/entry/{battleId}/result")
    Observable<JSONObject> submitResultByPlayer(@Path("id") int id, @Path("battleId") int againstId, @Body Map<String, Object> params);

    /**
     * 取消正在进行的比赛
     */
    @POST("es_home/v1/match/{id}/destroy")
    Observable<JSONObject> closeMatch(@Path("id") int id);

    /**
     * Lists the stages of match id; getMatchListByStage, editStageInfo and submitAllResultInStage
     * each take a stageId for the same match.
     */
    @GET("es_home/v1/match/{id}/stages")
    Observable<List<JSONObject>> getMatchAgainstStageList(@Path("id") int id);

    /**
     * Both segments are required; id 5 and stageId 2 request es_home/v1/match/5/stage/2/schedule.
     */
    @GET("es_home/v1/match/{id}/stage/{stageId}/schedule")
    Observable<List<JSONObject>> getMatchListByStage(@Path("id") int id, @Path("stageId") int stageId);

    /**
     * The player list for one match comes back as a single JSONObject rather than a list.
     */
    @GET("es_home/v1/match/{id}/players")
    Observable<JSONObject> getMatchPlayerList(@Path("id") int id);

    /**
     * gameId is sent as the query parameter game_id.
     */
    @GET("es_home/v1/match/team")
    Observable<JSONObject> getTeamListByGame(@Query("game_id") int gameId);

    /**
     * The team is chosen by the team_id query parameter, not by a path segment.
     */
    @GET("es_home/v1/match/team/members")
    Observable<JSONObject> getTeamDetail(@Query("team_id") int team_id);




    /**
     * 获取我参加的比赛
     */
    @GET("es_home/v1/match/join")
    Observable<JSONObject> getMatchListJoined(@Query("page") int page, @Query("size") int size);

    /**
     * 获取我发布的比赛
     */
    @GET("es_home/v1/match/issue")
    Observable<JSONObject> getMatchListCreated(@Query("page") int page, @Query("size") int size);

    /**
     * 获取我收藏的比赛
     */
    @GET("es_home/v1/match/favorites")
    Observable<JSONObject> getMatchListCollected();

    /**
     * 取消报名
     */
    @GET("es_home/v1/match/sign/out")
    Observable<JSONObject> cancelRegister(@Query("match_id") int matchId);

    /**
     * 收藏比赛
     */
    @POST("es_home/v1/match/favorite/{id}")
    Observable<JSONObject> collectMatch(@Path("id") int matchId);

    /**
     * 获取比赛积分榜
     */
    @GET("es_home/v1/match/{id}/score/ranking")
    Observable<List<JSONObject>> getMatchRankList(@Path("id") int matchId);

    /**
     * 获取拥有的卡片
     */
    @GET("es_home/v1/match/card/{uid}")
    Observable<JSONObject> getUserMatchCard(@Path("uid") String userId);

    /**
     * 获取报名选项列表
     */
    @GET("es_home/v1/match/sign/option")
    Observable<JSONObject> getRegisterForm(@Query("match_id") int matchId);

    /**
     * 提交报名审核结果
     */
    @POST("es_home/v1/match/sign/audit")
    Observable<JSONObject> submitReview(@Body Map<String, Object> params);

    /**
     * 提交报名审核信息
     */
    @POST("es_home/v1/match/sign/record")
    Observable<JSONObject> submitRegisterForm(@Body Map<String, Object> params);

    /**
     * 获取对战详情
     */
    @GET("es_home/v1/match/{id}/battle/{battleId}")
    Observable<JSONObject> getAgainstDetail(@Path("id") int matchId, @Path("battleId")int againstMemberId);

    /**
     * 获取已报名的比赛列表
     */
    @GET("es_home/v1/match/sign/matches")
    Observable<JSONArray> loadRegisteredMatches();


    /**
     * 获取报名个人赛信息
     */
    @GET("es_home/v1/match/sign/single/info")
    Observable<JSONObject> getRegisterInfoPersonal(@Query("match_id") int matchId, @Query("target") int targetId);

    /**
     * 获取报名团队赛信息
     */
    @GET("es_home/v1/match/sign/team/info")
    Observable<JSONObject> getRegisterInfoTeam(@Query("match_id") int matchId, @Query("team_id") int teamId);

    /**
     * 编辑个人报名信息
     */
    @POST("es_home/v1/match/sign/record/edit")
    Observable<JSONObject> editRegisterInfo(@Body Map<String, Object> params);

    /**
     * 管理选手：获取选手列表
     */
    @GET("es_home/v1/match/{id}/manage/players")
    Observable<JSONObject> getManagePlayerList(@Path("id") int matchId);

    /**
     * 编辑阶段信息
     */
    @POST("es_home/v1/match/{id}/stage/{stageId}")
    Observable<JSONObject> editStageInfo(@Path("id") int matchId, @Path("stageId") int stageId, @Body Map<String, Object> params);

    /**
     * 删除赛程，回到生成赛程
     */
    @POST("es_home/v1/match/{id}/delete/schedule")
    Observable<JSONObject> deleteAgainstList(@Path("id") int matchId);

    /**
     * 赛程展示_生成赛程
     */
    @POST("es_home/v1/match/{id}/generate/schedule")
    Observable<JSONObject> generateAgainstList(@Path("id") int matchId);

    /**
     * 编辑对战信息
     */
    @POST("es_home/v1/match/{id}/battle/{battleId}")
    Observable<JSONObject> editAgainst(@Path("id") int matchId, @Path("battleId") int battleId, @Body Map<String, Object> params);

    /**
     * 选手系统：获取当前用户个人赛列表
     */
    @GET("es_home/v1/match/{id}/my/schedule")
    Observable<List<JSONObject>> getMyScheduleList(@Path("id") int matchId);

    /**
     * 选手系统：移除选手（个人赛有效）
     */
    @GET("es_home/v1/match/sign/team/out")
    Observable<JSONObject> kickOutTeamMember(@Query("match_id") int matchId, @Query("uid") int targetId);

    /**
     * 根据战队码获取战队信息
     */
    @GET("es_home/v1/match/sign/team/info/tcode")
    Observable<JSONObject> getTeamInfoByTCode(@Query("tcode") String TCode);

    /**
     * MatchId fills {id} of the retry path; the POST carries no body.
     */
    @POST("es_home/v1/match/sign/retry/{id}")
    Observable<JSONObject> resubmitReview(@Path("id") int MatchId);

    /**
     * keyword is sent as a query parameter; Retrofit leaves it out when it is null.
     */
    @GET("es_home/v1/match/search")
    Observable<JSONObject> searchMatch(@Query("keyword") String keyword);

    /**
     * The month is sent as a long millisecond value, and the reply is parsed as a list of longs.
     */
    @GET("es_home/v1/match/schedule/calendar")
    Observable<List<Long>> getMatchScheduleByCalendar(@Query("month") long monthInMills);

    /**
     * Takes the same month query as getMatchScheduleByCalendar, but reads the user's own schedule
     * and returns JSON objects.
     */
    @GET("es_home/v1/match/schedule/my/calendar")
    Observable<List<JSONObject>> getMyMatchScheduleByCalendar(@Query("month") long monthInMills);

    /**
     * Paged lookup for one day: day is a millisecond value, while page and size pick the slice.
     */
    @GET("es_home/v1/match/schedule/calendar/day")
    Observable<JSONObject> getDailyMatch(@Query("day") long dayInMillis, @Query("page") int page, @Query("size") int size);

    /**
     * Counterpart of getDailyMatch on the my/ path, with the same three query parameters.
     */
    @GET("es_home/v1/match/schedule/my/calendar/day")
    Observable<JSONObject> getDailySchedule(@Query("day") long dayInMillis, @Query("page") int page, @Query("size") int size);

    /**
     * 比赛报名：检查发起方是否是代理
     */
    @GET("es_home/v1/agency/settled")
    Single<Settled> agencySettled();

    /**
     * GET with no parameters; submitAgencyVerify posts to the neighbouring agency/apply path.
     */
    @GET("es_home/v1/agency/applied")
    Observable<JSONObject> getVerifiedAgencyData();

    /**
     * Posts the map body to agency/apply.
     */
    @POST("es_home/v1/agency/apply")
    Observable<JSONObject> submitAgencyVerify(@Body Map<String, Object> params);

    /**
     * id fills {id} in worker/applied/{id}.
     */
    @GET("es_home/v1/worker/applied/{id}")
    Observable<JSONObject> getVerifyDetail(@Path("id") int id);

    /**
     * Lists worker applications; getVerifyDetail reads a single one through worker/applied/{id}.
     */
    @GET("es_home/v1/worker/applies")
    Observable<List<JSONObject>> getMyVerifiedList();

    /**
     * Posts the map to worker/apply, next to the worker/applies list read above.
     */
    @POST("es_home/v1/worker/apply")
    Observable<JSONObject> submitExpertVerify(@Body Map<String, Object> params);

    /**
     * POST with no body that returns the generated stages as a list.
     */
    @POST("es_home/v1/match/{id}/generate/stage")
    Observable<List<JSONObject>> generateStageList(@Path("id") int matchId);

    /**
     * Unlike the other posts, the body is a list, serialized by the converter as a single body.
     */
    @POST("es_home/v1/match/{id}/judge/entry/{stageId}/result")
    Observable<JSONObject> submitAllResultInStage(@Path("id") int matchId, @Path("stageId") int stageId, @Body List<Object> params);

    /**
     * 创建订单，获取支付请求
     */
    @POST("es_home/v1/payment/match_order")
    Observable<JSONObject> submitMatchPrepayRequest(@Body Map<String, Object> params);
    /**
     * The argument named type is sent as object_id, the same query parameter that
     * getTaskPublishPrepayInfo uses on the task popup path.
     */
    @GET("es_home/v1/payment/popup/match")
    Observable<JSONObject> getMatchHoldPrepayInfo(@Query("object_id") int type);
    /**
     * matchId fills the path, while matchRule, sponsor and matchType go out as the match_rule,
     * sponsor and match_type queries.
     */
    @GET("es_home/v1/match/{id}/award")
    Single<AwardList> getAwardList(@Path("id") int matchId, @Query("match_rule") int matchRule, @Query("sponsor") int sponsor, @Query("match_type") int matchType);
    /**
     * page and size are sent as query parameters, and the reply is parsed into a BaseListResult of
     * PrepayRecord.
     */
    @GET("es_home/v1/match/payments")
    Single<BaseListResult<PrepayRecord>> getPrepayRecords(@Query("page") int page, @Query("size") int size);
    /**
     * Uses the same paging as getPrepayRecords, for award records.
     */
    @GET("es_home/v1/match/my/awards")
    Single<BaseListResult<AwardRecord>> getMyAwardRecords(@Query("page") int page, @Query("size") int size);
    /**
     * recordId fills the {id} segment of match/{id}/confirm/award.
     */
    @POST("es_home/v1/match/{id}/confirm/award")
    Single<ApiResponse> confirmAward(@Path("id") int recordId);

    /**
     * game and type are boxed Integer so a caller can pass null, and Retrofit then leaves that
     * query parameter out; with game null and type 2, only page, size and type are sent.
     */
    @GET("es_home/v1/worker/gallery")
    Single<BaseListResult<PersonnelItem>> getPersonnelList(@Query("page") int page, @Query("size") int size, @Query("game") Integer game, @Query("type") Integer type);
    /**
     * Reads game types from open/game/sy; getTaskGameType reads open/game/task.
     */
    @GET("es_home/v1/open/game/sy")
    Single<List<GameType>> getSyGameTypes();
    /**
     * Reads profession types from open/profession/sy; getTaskProfessionTypes reads the task path.
     */
    @GET("es_home/v1/open/profession/sy")
    Single<List<ProfessionType>> getSyProfessionTypes();
    /**
     * userId fills {id} in worker/{id}.
     */
    @GET("es_home/v1/worker/{id}")
    Single<PersonIntroduction> getWorkAppliedInfo(@Path("id") int userId);
    /**
     * POST with no body; interpreting the JSONObject reply is left to the caller.
     */
    @POST("user/v1/destroy")
    Observable<JSONObject> deleteAccount();
    /**
     * Mixes a query parameter and a body: mobile goes in the URL, while bindBankReq is serialized
     * as the body.
     */
    @POST("user/v1/bind/bank")
    Single<ApiResponse> bindBank(@Query("mobile") String mobile, @Body BindBankReq bindBankReq);
    /**
     * As a Single, it delivers one BankInfo or an error to the subscriber.
     */
    @GET("user/v1/bank")
    Single<BankInfo> getMyBankInfo();
    /**
     * Task counterpart of getSyGameTypes.
     */
    @GET("es_home/v1/open/game/task")
    Single<List<GameType>> getTaskGameType();
    /**
     * Task counterpart of getSyProfessionTypes.
     */
    @GET("es_home/v1/open/profession/task")
    Single<List<ProfessionType>> getTaskProfessionTypes();
    /**
     * type is sent as object_id, as in getMatchHoldPrepayInfo.
     */
    @GET("es_home/v1/payment/popup/task")
    Observable<JSONObject> getTaskPublishPrepayInfo(@Query("object_id") int type);
    /**
     * Task counterpart of submitMatchPrepayRequest, posting the map to payment/task_order.
     */
    @POST("es_home/v1/payment/task_order")
    Observable<JSONObject> submitTaskPublishPrepayRequest(@Body Map<String, Object> params);
    /**
     * Posts the map to recruit/record, a path separate from the payment paths used by the prepay
     * calls above.
     */
    @POST("es_home/v1/recruit/record")
    Observable<JSONObject> publishTask(@Body Map<String, Object> params);
    /**
     * recruitId fills {id} in recruit/{id}.
     */
    @GET("es_home/v1/recruit/{id}")
    Single<WorkDetailsInfo> getTaskDetailsInfo(@Path("id") int recruitId);
    /**
     * Posts an AcceptRecruitReq; the reply is parsed as the framework's ApiResponse.
     */
    @POST("es_home/v1/recruit/accept")
    Single<ApiResponse> acceptRecruit(@Body AcceptRecruitReq acceptRecruitReq);
    /**
     * Takes the same nullable game and type filters as getPersonnelList, each omitted when null.
     */
    @GET("es_home/v1/recruit/gallery")
    Single<BaseListResult<TaskItem>> getTaskList(@Query("page") int page, @Query("size") int size, @Query("game") Integer game, @Query("type") Integer type);
    @POST("es_home/v1/recruit/completed")
    Single<ApiResponse> completedRecruit(@Body CompletedRecruitReq completedRecruitReq);
    /**
     * Overloads the confirmRecruit that takes a ConfirmRecruitReq; Java chooses between them by
     * argument type at compile time, and the two post to different paths, recruit/confirm and
     * recruit/creation/confirm.
     */
    @POST("es_home/v1/recruit/confirm")
    Single<ApiResponse> confirmRecruit(@Body MemberReq memberReq);
    /**
     * Takes the same MemberReq as confirmRecruit and selectRecruit and posts it to recruit/cancel.
     */
    @POST("es_home/v1/recruit/cancel")
    Single<ApiResponse> cancelRecruit(@Body MemberReq memberReq);

    /**
     * The list query is sent as a POST body of MyTaskReq instead of page and size query
     * parameters.
     */
    @POST("es_home/v1/recruit/join/list")
    Single<BaseListResult<MineTask>> getMyJoinedTaskList(@Body MyTaskReq myTaskReq);
    /**
     * Follows the pattern of getMyJoinedTaskList for tasks under recruit/creation.
     */
    @POST("es_home/v1/recruit/creation/list")
    Single<BaseListResult<MineCreatedTask>> getMyCreatedTaskList(@Body MyCreatedTaskReq myCreatedReq);
    /**
     * target is sent as a query parameter.
     */
    @GET("es_home/v1/user/home")
    Single<PersonalInfo> getUserPageInfo(@Query("target") int target);
    @GET("user/v1/info")
    Single<MineUserInfo> getMineUserInfo();
    /**
     * Selected only when the argument is a ConfirmRecruitReq; a MemberReq goes to the
     * recruit/confirm overload above.
     */
    @POST("es_home/v1/recruit/creation/confirm")
    Single<ApiResponse> confirmRecruit(@Body ConfirmRecruitReq confirmRecruitReq);
    /**
     * Posts a MemberReq to recruit/creation/selected.
     */
    @POST("es_home/v1/recruit/creation/selected")
    Single<ApiResponse> selectRecruit(@Body MemberReq memberReq);
    /**
     * POST with a MemberListReq body that returns a single MemberList.
     */
    @POST("es_home/v1/recruit/member/list")
    Single<MemberList> getMemberList(@Body MemberListReq memberListReq);
    /**
     * Posts to recruit/appeal; getClosedOrderDetails reads recruit/appeal/{recruitId}.
     */
    @POST("es_home/v1/recruit/appeal")
    Single<ApiResponse> requestCloseOrder(@Body RecruitAppealReq recruitAppealReq);
    @GET("es_home/v1/recruit/appeal/{recruitId}")
    Single<OrderDetails> getClosedOrderDetails(@Path("recruitId") int recruitId);
    /**
     * Posts under recruit/creation, unlike requestCloseOrder, which uses recruit/appeal.
     */
    @POST("es_home/v1/recruit/creation/appeal")
    Single<ApiResponse> appealRecruit(@Body AppealRecruitReq appealRecruitReq);
    @POST("es_home/v1/recruit/creation/settlement")
    Single<ApiResponse> settleOrder(@Body SettleOrderReq settleOrderReq);
    /**
     * Third method on user/v1/update: Java picks this one for an UpdateUserReq argument, while a
     * Map argument selects the Observable overload.
     */
    @POST("user/v1/update")
    Single<ApiResponse> updateUserInfo(@Body UpdateUserReq updateUserReq);
}
