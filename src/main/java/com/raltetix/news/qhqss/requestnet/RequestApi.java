package com.raltetix.news.qhqss.requestnet;

import a.a.y;

import com.raltetix.news.qhqss.bean.AvtivCommentBean;
import com.raltetix.news.qhqss.bean.BaseBean;
import com.raltetix.news.qhqss.bean.CommonResults;
import com.raltetix.news.qhqss.bean.ExpertlectureResult;
import com.raltetix.news.qhqss.bean.FollowResult;
import com.raltetix.news.qhqss.bean.LeaderResult;
import com.raltetix.news.qhqss.bean.LinkGridSortResult;
import com.raltetix.news.qhqss.bean.LinkListDataResult;
import com.raltetix.news.qhqss.bean.MyFollowResult;
import com.raltetix.news.qhqss.bean.MyReportResult;
import com.raltetix.news.qhqss.bean.ReArticleList;
import com.raltetix.news.qhqss.bean.SortNearResult;
import com.raltetix.news.qhqss.bean.city.CityBean;
import com.raltetix.news.qhqss.bean.city.RegionalColumn;
import com.raltetix.news.qhqss.bean.interaction.CommentResult;
import com.raltetix.news.qhqss.bean.interaction.GetApplyDetailsBean;
import com.raltetix.news.qhqss.bean.interaction.InteracionMessageResult;
import com.raltetix.news.qhqss.bean.interaction.InteractionDetailResult;
import com.raltetix.news.qhqss.bean.interaction.InteractionResult;
import com.raltetix.news.qhqss.bean.interaction.LifeClassifyResult;
import com.raltetix.news.qhqss.bean.interaction.ReportDetailResult;
import com.raltetix.news.qhqss.bean.interaction.ReportListResult;
import com.raltetix.news.qhqss.bean.interaction.ReportMessageResult;
import com.raltetix.news.qhqss.bean.interaction.YingtanSubmitResult;
import com.raltetix.news.qhqss.bean.mine.AppInviteHistory;
import com.raltetix.news.qhqss.bean.mine.ApplyResult;
import com.raltetix.news.qhqss.bean.mine.BindThirdAppResult;
import com.raltetix.news.qhqss.bean.mine.CheckThreePlatResult;
import com.raltetix.news.qhqss.bean.mine.CollectNewsResult;
import com.raltetix.news.qhqss.bean.mine.CollectSpinResult;
import com.raltetix.news.qhqss.bean.mine.CommodityResult;
import com.raltetix.news.qhqss.bean.mine.ExpertlectureDetailResult;
import com.raltetix.news.qhqss.bean.mine.GetArticleListResult;
import com.raltetix.news.qhqss.bean.mine.GetQiniuTokenResult;
import com.raltetix.news.qhqss.bean.mine.HistoryResultParam;
import com.raltetix.news.qhqss.bean.mine.InviteResult;
import com.raltetix.news.qhqss.bean.mine.JsonActmResult;
import com.raltetix.news.qhqss.bean.mine.MsgBean;
import com.raltetix.news.qhqss.bean.mine.MsgCountBean;
import com.raltetix.news.qhqss.bean.mine.MyAskQuestionResult;
import com.raltetix.news.qhqss.bean.mine.MyCommentListBean;
import com.raltetix.news.qhqss.bean.mine.MyInteractionResult;
import com.raltetix.news.qhqss.bean.mine.MymentResult;
import com.raltetix.news.qhqss.bean.mine.NewCurrentWeatherResult;
import com.raltetix.news.qhqss.bean.mine.ProductResult;
import com.raltetix.news.qhqss.bean.mine.SignUpIdResult;
import com.raltetix.news.qhqss.bean.mine.StarResult;
import com.raltetix.news.qhqss.bean.mine.UserInResult;
import com.raltetix.news.qhqss.bean.mine.WantInteractionBean;
import com.raltetix.news.qhqss.bean.mine.YingtanLifeResult;
import com.raltetix.news.qhqss.bean.news.Article;
import com.raltetix.news.qhqss.bean.news.ClassHonghe;
import com.raltetix.news.qhqss.bean.news.ClassifyInfo;
import com.raltetix.news.qhqss.bean.news.CollectResult;
import com.raltetix.news.qhqss.bean.news.GetHotResult;
import com.raltetix.news.qhqss.bean.news.GetSearchNewsResult;
import com.raltetix.news.qhqss.bean.news.GetZhuangTiResult;
import com.raltetix.news.qhqss.bean.news.LatestCommentsResult;
import com.raltetix.news.qhqss.bean.news.NewsCommentResult;
import com.raltetix.news.qhqss.bean.news.NewsContent;
import com.raltetix.news.qhqss.bean.news.OpenCommentsResult;
import com.raltetix.news.qhqss.bean.news.PraiseJsonResult;
import com.raltetix.news.qhqss.bean.news.ServiceSortResult;
import com.raltetix.news.qhqss.bean.news.SortResultData;
import com.raltetix.news.qhqss.bean.news.TimeStatempJsonResult;
import com.raltetix.news.qhqss.bean.news.ZwhClassifyResult;
import com.raltetix.news.qhqss.bean.share.PostShareRe;
import com.raltetix.news.qhqss.bean.share.ShareBean;
import com.raltetix.news.qhqss.bean.shop.AllOrderJson;
import com.raltetix.news.qhqss.bean.shop.ApplyJsonResult;
import com.raltetix.news.qhqss.bean.shop.DetailJsResult;
import com.raltetix.news.qhqss.bean.shop.DingdanIdResult;
import com.raltetix.news.qhqss.bean.shop.DityDetailResult;
import com.raltetix.news.qhqss.bean.shop.ExchangTailResult;
import com.raltetix.news.qhqss.bean.shop.GenerateTaskResult;
import com.raltetix.news.qhqss.bean.shop.GetServiceResult;
import com.raltetix.news.qhqss.bean.shop.GetTcitySerchResult;
import com.raltetix.news.qhqss.bean.shop.MoreWebParamResult;
import com.raltetix.news.qhqss.bean.shop.OrdeIdResult;
import com.raltetix.news.qhqss.bean.shop.PayInfoResult;
import com.raltetix.news.qhqss.bean.shop.PayZhiFuBaoResult;
import com.raltetix.news.qhqss.bean.shop.QiangCityResult;
import com.raltetix.news.qhqss.bean.shop.QueryAddressResult;
import com.raltetix.news.qhqss.bean.shop.RecordJsonResult;
import com.raltetix.news.qhqss.bean.shop.RessBackResult;
import com.raltetix.news.qhqss.bean.shop.ResultZhiFuOver;
import com.raltetix.news.qhqss.bean.shop.ShangpListResult;
import com.raltetix.news.qhqss.bean.shop.SignUpZhiFuOver;
import com.raltetix.news.qhqss.bean.shop.TeSmailResult;
import com.raltetix.news.qhqss.bean.shop.TopArtResult;
import com.raltetix.news.qhqss.bean.subscribe.ChannelSubscribeBean;
import com.raltetix.news.qhqss.bean.subscribe.MySubscribeListBean;
import com.raltetix.news.qhqss.bean.subscribe.RecommSubBean;
import com.raltetix.news.qhqss.bean.subscribe.SubscribeNewsBean;
import com.raltetix.news.qhqss.bean.system.GuidArtResult;
import com.raltetix.news.qhqss.bean.system.LoginMessjson;
import com.raltetix.news.qhqss.bean.system.UpdateDateJson;
import com.raltetix.news.qhqss.bean.user.GetUserInfoResult;
import com.raltetix.news.qhqss.bean.user.LoginJsonResult;
import com.raltetix.news.qhqss.bean.volunteer.Addmodify;
import com.raltetix.news.qhqss.bean.volunteer.GetSeekDetailBean;
import com.raltetix.news.qhqss.bean.volunteer.GetSeekHelpBean;
import com.raltetix.news.qhqss.bean.volunteer.ImmediatelyClaimBean;
import com.raltetix.news.qhqss.bean.volunteer.NeedHelp;
import com.raltetix.news.qhqss.bean.volunteer.NewVolunteerDetailBean;
import com.raltetix.news.qhqss.bean.volunteer.TypeList;
import com.raltetix.news.qhqss.bean.volunteer.UpSeekHelpBean;
import com.raltetix.news.qhqss.bean.volunteer.VCollectionBean;
import com.raltetix.news.qhqss.bean.volunteer.VolunteerSeekBean;
import com.raltetix.news.qhqss.bean.volunteer.VolunteerStatu;
import com.raltetix.news.qhqss.bean.volunteer.VolunteerTypeBean;
import com.raltetix.news.qhqss.bean.youzan.YouZanBean;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * @desc 接口请求
 */
public interface RequestApi {
    @FormUrlEncoded
    @POST
    y<CollectResult> submitCollectResult(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<CollectNewsResult> fetchCollectNews(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<CollectSpinResult> fetchCollectSpin(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * @desc 获取七牛的token是
     */
    @GET
    y<GetQiniuTokenResult> fetchQiniuToken(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<HistoryResultParam> fetchHistoryParam(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<Article> fetchArticle(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<CollectResult> submitCollectService(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<PraiseJsonResult> submitCollect(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<OpenCommentsResult> fetchOpenComments(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<NewsCommentResult> submitNewsContent(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<LatestCommentsResult> fetchLatestComments(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<AvtivCommentBean> fetchActivityComments(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<NewsCommentResult> submitNewsComment(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<DingdanIdResult> fetchOrderId(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<QueryAddressResult> fetchAddress(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<OrdeIdResult> submitOrderId(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * BaseBean<Object> leaves the payload untyped, so callers must not assume a concrete data
     * type. Use submitBaseString or submitBaseText when the payload is text.
     */
    @FormUrlEncoded
    @POST
    y<BaseBean<Object>> submitBaseResultInfo(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<ExpertlectureDetailResult> fetchExpertlectureDetailResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<JsonActmResult> fetchJsonActmResult(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<CollectResult> submitCollectToggle(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<JsonActmResult> fetchJsonActmList(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<CollectResult> submitCollectCancel(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<CollectResult> submitCollectRemove(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<CollectResult> submitCollectUpdate(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<SignUpIdResult> submitSignUpId(@Url String url, @FieldMap Map<String, Object> params);

    @POST
    y<PayInfoResult> requestPayInfo(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * This takes no parameter map, so any arguments must already be encoded into the URL string.
     */
    @GET
    y<ResultZhiFuOver> fetchZhiFuOver(@Url String url);

    /**
     * Each part in the list is sent as-is, in list order, in one multipart request. Each part must
     * carry its own name and content type. An empty list sends a multipart body with no parts.
     */
    @Multipart
    @POST
    y<ApplyResult> uploadApplyParts(@Url String url, @Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST
    y<BaseBean<String>> submitBaseString(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * The body is passed through unchanged. Retrofit applies the declared Content-Type to it, so
     * the RequestBody must already hold JSON text encoded as UTF-8.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    y<ShareBean> postShareBean(@Url String url, @Body RequestBody body);

    /**
     * This is the single-part form of uploadApplyParts, with the same ApplyResult response. The
     * part must be named as the server expects.
     */
    @Multipart
    @POST
    y<ApplyResult> uploadApplyPart(@Url String url, @Part MultipartBody.Part part);

    @FormUrlEncoded
    @POST
    y<CommonResults> submitCommonResults(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<DetailJsResult> fetchDetailJs(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<GetServiceResult> fetchService(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The response is left as a raw Gson JsonObject with no bean mapping. Callers read fields by
     * name and must handle missing members themselves. The same holds for the other JsonObject
     * fetch methods.
     */
    @GET
    y<JsonObject> fetchJsonObject(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<GetTcitySerchResult> fetchTcitySearch(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<QiangCityResult> fetchQiangCity(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<ProductResult> fetchProducts(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<ShangpListResult> fetchShangpList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<ApplyJsonResult> fetchApplyJson(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<LifeClassifyResult> fetchLifeClassify(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<VolunteerSeekBean> fetchVolunteerSeekResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<VCollectionBean> fetchVCollectionBean(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<GetSeekDetailBean> fetchSeekDetailResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<NewVolunteerDetailBean> fetchNewVolunteerDetailBean(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<LinkListDataResult> fetchLinkListDataResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<LinkGridSortResult> fetchLinkGridSortResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<ImmediatelyClaimBean> fetchImmediatelyClaim(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<Addmodify> submitAddmodify(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<RecordJsonResult> fetchRecordJson(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<ExchangTailResult> fetchExchangeTail(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<DityDetailResult> fetchDityDetail(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<GenerateTaskResult> submitGenerateTask(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<RessBackResult> submitRessBack(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<MymentResult> fetchMymentResult(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * This decodes straight into the nested Data type. The server response here must be that inner
     * object, not the full MyFollowResult wrapper returned by fetchMyFollowResult.
     */
    @GET
    y<MyFollowResult.Data> fetchMyFollowData(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<ServiceSortResult> fetchServiceSort(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Like requestPayInfo, the parameters go in the query string of a POST with an empty body.
     */
    @POST
    y<PayZhiFuBaoResult> requestPayZhiFuBao(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<SignUpZhiFuOver> fetchSignUpZhiFuOver(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The response must be a JSON array at the top level. An object at the root fails to decode
     * instead of giving an empty list.
     */
    @GET
    y<List<ClassifyInfo>> fetchClassifyInfo(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<List<ClassHonghe>> fetchClassifyList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<TimeStatempJsonResult> fetchTimeStamp(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<JsonObject> fetchJsonObjectResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<MyInteractionResult> fetchMyInteraction(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<MyReportResult> fetchMyReport(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<CommonResults> submitCommonForm(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<InteractionDetailResult> fetchInteractionDetail(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<InteractionResult> fetchInteractionResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<JsonObject> fetchJsonObjectData(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<JsonObject> fetchJsonDataResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<InteracionMessageResult> fetchInteracionMessageResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<InteracionMessageResult> fetchInteracionNoticeResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<ReportListResult> fetchReportListResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<ReportDetailResult> fetchReportDetailResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<ReportMessageResult> fetchReportMessageResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<ReportMessageResult> fetchReportNotices(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Here too the parameters are sent in the URL of a POST, not in a form body.
     */
    @POST
    y<AllOrderJson> requestAllOrder(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<JsonObject> fetchJsonObjectInfo(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<GetZhuangTiResult> fetchZhuangTi(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<LeaderResult> fetchLeader(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<TeSmailResult> fetchTeSmail(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<CommonResults> submitCommonSimple(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<MoreWebParamResult> fetchMoreWebParam(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * @desc 得到天气
     */
    @GET
    y<NewCurrentWeatherResult> fetchCurrentWeather(@Url String url);

    /**
     * Parts are written in list order. File and text fields must be built as MultipartBody.Part
     * before the call.
     */
    @Multipart
    @POST
    y<YingtanSubmitResult> submitYingtanSubmit(@Url String url, @Part List<MultipartBody.Part> list);

    /**
     * This is the only query map typed Map<String, String>, so non-text values must be converted
     * by the caller. Null values are still rejected.
     */
    @GET
    y<BaseBean<LoginMessjson>> fetchLoginMessjson(@Url String url, @QueryMap Map<String, String> params);

    /**
     * The JSON body is sent as built by the caller, under the declared UTF-8 JSON content type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    y<StarResult> postStarResult(@Url String url, @Body RequestBody body);

    @GET
    y<GetApplyDetailsBean> fetchApplyDetails(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<RegionalColumn> fetchRegionalColumn(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The three YouZan requests share one response type and all send their parameters in the query
     * of a bodyless POST. Only the URL passed in tells them apart.
     */
    @POST
    y<YouZanBean> requestYouZanAResult(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    y<YouZanBean> requestYouZanBResult(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    y<YouZanBean> requestYouZanCResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<JsonObject> fetchJsonObjectCheckResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<JsonObject> fetchJsonCheckResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<YingtanLifeResult> fetchYingtanLife(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<NeedHelp> fetchNeedHelpResult(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * @desc 志愿者求助
     */
    @GET
    y<GetSeekHelpBean> fetchSeekHelp(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<UpSeekHelpBean> submitSeekHelp(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<ExpertlectureResult> fetchExpertlecturezjResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<JsonObject> fetchJsonContent(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<TopArtResult> fetchTopArt(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<SortNearResult> fetchSortNear(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<ReArticleList> fetchReArticleList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<GetArticleListResult> fetchArticleList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<SortResultData> fetchSortResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    @Headers("Content-Type: application/json;charset=utf-8")
    y<GetSearchNewsResult> fetchSearchNews(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<MyFollowResult> fetchMyFollowResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<ZwhClassifyResult> fetchZwhClassifyResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<MsgCountBean> fetchMsgCount(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<BaseBean<MsgBean>> fetchMsgBean(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<MyCommentListBean> fetchMyCommentList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * This decodes into the nested Model type, so the response root must match Model rather than
     * the outer YingtanLifeResult.
     */
    @GET
    y<YingtanLifeResult.Model> fetchModel(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<RecommSubBean> fetchRecommendSubscribe(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<SubscribeNewsBean> fetchSubscribeNewsBean(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<CityBean> fetchCity(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<MySubscribeListBean> fetchMySubscribeListBean(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<ChannelSubscribeBean> fetchChannelSubscribeBean(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<HistoryResultParam> fetchHistoryParams(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<FollowResult> fetchFollow(@Url String url);

    @Headers("Content-Type: application/json;charset=utf-8")
    @GET
    y<UpdateDateJson> fetchUpdateDateJsonResult(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * This sends a caller-built JSON body under the UTF-8 JSON content type.
     * postWantInteractionResult has the same shape and response type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    y<WantInteractionBean> postWantInteraction(@Url String url, @Body RequestBody body);

    /**
     * @desc 志愿者类型
     */
    @GET
    y<VolunteerTypeBean> fetchVolunteerType(@Url String url);

    @GET
    y<List<ClassHonghe>> fetchClassHongheList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The RequestBody must already contain the serialized JSON comment. postCommentReplyResult
     * uses the same format and response type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    y<CommentResult> postCommentResult(@Url String url, @Body RequestBody body);

    /**
     * @desc 获取志愿者状态
     */
    @GET
    y<VolunteerStatu> fetchVolunteerStatu(@Url String url);

    @GET
    y<List<ClassHonghe>> fetchHongheClasses(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The body is JSON supplied by the caller, and the response type is shared with
     * postStarResult.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    y<StarResult> postAskDetailStarBean(@Url String url, @Body RequestBody body);

    @GET
    y<TypeList> fetchTypeList(@Url String url);

    @GET
    y<GuidArtResult> fetchGuidArt(@Url String url, @QueryMap Map<String, Object> params);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    y<CommentResult> postCommentReplyResult(@Url String url, @Body RequestBody body);

    @GET
    y<GetHotResult> fetchHot(@Url String url);

    @GET
    y<GetUserInfoResult> fetchUserInfoResult(@Url String url, @QueryMap Map<String, Object> params);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    y<WantInteractionBean> postWantInteractionResult(@Url String url, @Body RequestBody body);

    /**
     * The login fields are sent as a form body. Every value must be non-null, or Retrofit throws
     * before the request is made.
     */
    @FormUrlEncoded
    @POST
    y<LoginJsonResult> submitLoginInfo(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<BaseBean<String>> fetchBaseText(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<BaseBean<String>> submitBaseText(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<BaseBean<Object>> submitBaseObject(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<BaseBean<String>> fetchBaseString(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The share parameters go as form fields and decode into PostShareRe. postShareBean sends JSON
     * to a URL instead.
     */
    @FormUrlEncoded
    @POST
    y<PostShareRe> submitShare(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<CheckThreePlatResult> fetchCheckThreePlatResult(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Unlike fetchCurrentWeather, this sends its parameters as a query map instead of inside the
     * URL string.
     */
    @GET
    y<NewCurrentWeatherResult> fetchWeatherByQuery(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<UserInResult> fetchUserInResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<NewsContent> fetchNewsContent(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<UserInResult> submitUserInResult(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    y<CommonResults> submitCommonFields(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    y<BindThirdAppResult> fetchBindThirdAppResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<CommodityResult> fetchCommodityResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<YingtanLifeResult> fetchYingtanLifeResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<InviteResult> fetchInviteResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<AppInviteHistory> fetchAppInviteHistoryResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<MyAskQuestionResult> fetchMyAskQuestion(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    y<ProductResult> fetchProductList(@Url String url, @QueryMap Map<String, Object> params);
}
