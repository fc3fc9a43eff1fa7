/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, and each method returns an
 * RxJava 2 Observable of a decoded response type. No method has a fixed path. Each takes its
 * target as an @Url argument, which Retrofit resolves against the base URL of the Retrofit
 * instance that builds the proxy, or uses unchanged when it is absolute. Parameters travel in one
 * of four ways: a query map, a form-encoded field map, multipart parts, or a raw RequestBody with
 * an explicit Content-Type header. Invoking a method only prepares the call. The request is sent
 * when the Observable is subscribed, and Retrofit clones the call so every new subscription sends
 * it again.
 */
package com.raltetix.news.qhqss.requestnet;

import io.reactivex.Observable;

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
    /**
     * Form-encoded POST: each map entry becomes a URL-encoded body field whose value is the
     * entry's toString(). Retrofit rejects a null key or value with IllegalArgumentException while
     * building the request, and that error reaches the subscriber through onError, so callers must
     * leave absent parameters out instead of putting null.
     */
    @FormUrlEncoded
    @POST
    Observable<CollectResult> submitCollectResult(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * GET with a query map: entries are appended to the url as query parameters in the map's
     * iteration order, so a LinkedHashMap gives a repeatable URL and a HashMap may not. An empty
     * map leaves the url as passed.
     */
    @GET
    Observable<CollectNewsResult> queryUserCollections(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Same url-plus-query-map shape as queryUserCollections. Only the target type differs, so the
     * response body must match CollectSpinResult's fields.
     */
    @GET
    Observable<CollectSpinResult> queryFavoriteProduct(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * @desc 获取七牛的token是
     */
    @GET
    Observable<GetQiniuTokenResult> fetchQiniuToken(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Same parameters and result type as fetchHistoryParams, so any change to HistoryResultParam
     * affects both.
     */
    @GET
    Observable<HistoryResultParam> fetchHistoryParam(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<Article> fetchArticle(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * This method shares one exact shape with five others: form POST, field map, CollectResult.
     * The others are submitCollectResult, submitCollectToggle, deleteArticleCollection,
     * deleteCollection and submitCollectUpdate. What each one does depends only on the url and
     * fields the caller supplies.
     */
    @FormUrlEncoded
    @POST
    Observable<CollectResult> submitCollectService(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * Form POST whose fields go URL-encoded in the body, with the reply decoded into
     * PraiseJsonResult.
     */
    @FormUrlEncoded
    @POST
    Observable<PraiseJsonResult> postArticleZambia(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<OpenCommentsResult> getLayerList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Identical in shape and result to submitNewsComment. Both post form fields and decode
     * NewsCommentResult.
     */
    @FormUrlEncoded
    @POST
    Observable<NewsCommentResult> submitNewsContent(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<LatestCommentsResult> fetchLatestComments(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Decoded into AvtivCommentBean, unlike fetchLatestComments, which uses LatestCommentsResult
     * for its reply.
     */
    @GET
    Observable<AvtivCommentBean> fetchActivityComments(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<NewsCommentResult> submitNewsComment(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<DingdanIdResult> fetchOrderId(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<QueryAddressResult> fetchAddress(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Unlike fetchOrderId above, this sends its parameters as form fields in a POST body, and
     * decodes OrdeIdResult rather than DingdanIdResult.
     */
    @FormUrlEncoded
    @POST
    Observable<OrdeIdResult> submitOrderId(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * With Object as the type argument, the converter gets no concrete class for BaseBean's
     * generic part, so the caller must inspect and cast whatever is decoded there.
     * submitBaseObject has this exact signature.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> submitBaseResultInfo(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<ExpertlectureDetailResult> fetchExpertlectureDetailResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<JsonActmResult> getMyCollectActivities(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<CollectResult> submitCollectToggle(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<JsonActmResult> getMyPartActivities(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<CollectResult> deleteArticleCollection(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<CollectResult> deleteCollection(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<CollectResult> submitCollectUpdate(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<SignUpIdResult> submitSignUpId(@Url String url, @FieldMap Map<String, Object> params);

    @POST
    Observable<PayInfoResult> requestPayInfo(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Takes only a url. Any parameters must already be encoded into that string, because Retrofit
     * adds nothing to it.
     */
    @GET
    Observable<ResultZhiFuOver> fetchZhiFuOver(@Url String url);

    @Multipart
    @POST
    Observable<ApplyResult> uploadApplyParts(@Url String url, @Part List<MultipartBody.Part> list);

    /**
     * Same shape and result as submitBaseText: form fields in, BaseBean<String> out.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseBean<String>> submitBaseString(@Url String url, @FieldMap Map<String, Object> params);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Observable<ShareBean> shareRecord(@Url String url, @Body RequestBody body);

    /**
     * Single-part variant of uploadApplyParts. It posts to the same kind of multipart body and
     * decodes the same ApplyResult.
     */
    @Multipart
    @POST
    Observable<ApplyResult> uploadApplyPart(@Url String url, @Part MultipartBody.Part part);

    /**
     * This method is one of four form-POST methods that decode CommonResults. The others are
     * submitCommonForm, submitCommonSimple and submitCommonFields, and they differ only in name.
     */
    @FormUrlEncoded
    @POST
    Observable<CommonResults> submitCommonResults(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<DetailJsResult> fetchDetailJs(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<GetServiceResult> getMerchantIndex(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Returns Gson's JsonObject tree instead of a bean, so the caller reads fields by key. The
     * body must therefore be a JSON object, not a top-level array.
     */
    @GET
    Observable<JsonObject> getArticleIndex(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<GetTcitySerchResult> fetchTcitySearch(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<QiangCityResult> fetchQiangCity(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Same signature and result type as fetchProductList, so both depend on the ProductResult
     * layout.
     */
    @GET
    Observable<ProductResult> queryFavoriteMerchants(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ShangpListResult> fetchShangpList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ApplyJsonResult> fetchApplyJson(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<LifeClassifyResult> fetchLifeClassify(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<VolunteerSeekBean> getMyActivityList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Decodes VCollectionBean, while the near-identical getMyActivityList above decodes
     * VolunteerSeekBean. The caller must pick the method that matches the endpoint's reply.
     */
    @GET
    Observable<VCollectionBean> getMyVolunteerActivityList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<GetSeekDetailBean> fetchSeekDetailResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<NewVolunteerDetailBean> fetchNewVolunteerDetailBean(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<LinkListDataResult> getServiceArticleTypeList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<LinkGridSortResult> getServiceLinkList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Same shape and result type as getServiceLinkList. Only the url the caller passes tells them
     * apart.
     */
    @GET
    Observable<LinkGridSortResult> getClassifyNew(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ImmediatelyClaimBean> fetchImmediatelyClaim(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<Addmodify> submitAddmodify(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<RecordJsonResult> fetchRecordJson(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ExchangTailResult> fetchExchangeTail(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<DityDetailResult> fetchDityDetail(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Form POST, so a null field value fails the request before anything is sent.
     */
    @FormUrlEncoded
    @POST
    Observable<GenerateTaskResult> submitGenerateTask(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<RessBackResult> submitRessBack(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<MymentResult> queryCommentWithMe(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Decodes the nested MyFollowResult.Data directly as the top-level body, whereas
     * fetchMyFollowResult decodes the enclosing MyFollowResult.
     */
    @GET
    Observable<MyFollowResult.Data> fetchMyFollowData(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ServiceSortResult> getServiceLinkTypeList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Like requestPayInfo, this is a POST whose parameters travel in the query string over an
     * empty body.
     */
    @POST
    Observable<PayZhiFuBaoResult> requestPayZhiFuBao(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<SignUpZhiFuOver> fetchSignUpZhiFuOver(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The List element type stays in the method's generic signature, so the converter can build
     * ClassifyInfo items from a top-level JSON array. getClassify has this same signature.
     */
    @GET
    Observable<List<ClassifyInfo>> getClassifyInfo(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Overloaded by getClassify(String), which returns TypeList. Retrofit parses each overload as
     * its own Method, so only the argument list decides which response type is expected.
     */
    @GET
    Observable<List<ClassifyInfo>> getClassify(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * One of three methods decoding a top-level array into List<ClassHonghe>. The others are
     * getClassHongheList and fetchHongheClasses.
     */
    @GET
    Observable<List<ClassHonghe>> getClassifyList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<TimeStatempJsonResult> getUpdateTimeStamp(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Returns the untyped JsonObject tree, so field names are checked only when the caller reads
     * them, not at decode time.
     */
    @GET
    Observable<JsonObject> getGovList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<MyInteractionResult> fetchMyInteraction(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<MyReportResult> fetchMyReport(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<CommonResults> submitCommonForm(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<InteractionDetailResult> fetchInteractionDetail(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<InteractionResult> fetchInteractionResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<JsonObject> getGovWindowTypeList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<JsonObject> getHotRecommend(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Same signature and result type as fetchInteracionNoticeResult. Both decode
     * InteracionMessageResult.
     */
    @GET
    Observable<InteracionMessageResult> fetchInteracionMessageResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<InteracionMessageResult> fetchInteracionNoticeResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ReportListResult> fetchReportListResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ReportDetailResult> fetchReportDetailResult(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Shares its shape and ReportMessageResult type with fetchReportNotices.
     */
    @GET
    Observable<ReportMessageResult> fetchReportMessageResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ReportMessageResult> fetchReportNotices(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * POST with parameters in the query string and an empty body, decoded into AllOrderJson.
     */
    @POST
    Observable<AllOrderJson> queryUserOrders(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<JsonObject> getYanbianArticleList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<GetZhuangTiResult> fetchZhuangTi(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<LeaderResult> getLeaderList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<TeSmailResult> getSubjectDetail(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<CommonResults> submitCommonSimple(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<MoreWebParamResult> fetchMoreWebParam(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * @desc 得到天气
     */
    @GET
    Observable<NewCurrentWeatherResult> getCurrentWeather(@Url String url);

    /**
     * Same signature and result as getCurrentWeather. It is overloaded by the query-map getWeather
     * further down, and Retrofit tells the overloads apart by their parameter lists.
     */
    @GET
    Observable<NewCurrentWeatherResult> getWeather(@Url String url);

    /**
     * List-of-parts multipart POST like uploadApplyParts. The same at-least-one-part rule applies,
     * but the reply decodes into YingtanSubmitResult.
     */
    @Multipart
    @POST
    Observable<YingtanSubmitResult> submitYingtanSubmit(@Url String url, @Part List<MultipartBody.Part> list);

    /**
     * The only method here whose query map is String to String. Values go out as given, a null
     * value still throws, and the reply wraps LoginMessjson in BaseBean.
     */
    @GET
    Observable<BaseBean<LoginMessjson>> getNewspaperGroup(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Raw JSON body with a forced UTF-8 JSON Content-Type. postAskDetailStarBean has this exact
     * shape and StarResult type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Observable<StarResult> postStarResult(@Url String url, @Body RequestBody body);

    @GET
    Observable<GetApplyDetailsBean> fetchApplyDetails(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<RegionalColumn> fetchRegionalColumn(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * This method and the next two share one shape: POST, query-string parameters, empty body,
     * YouZanBean result. Only the url distinguishes them.
     */
    @POST
    Observable<YouZanBean> requestYouZanAResult(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<YouZanBean> requestYouZanBResult(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<YouZanBean> requestYouZanCResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<JsonObject> getCityActivity(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Sends a GET despite the method name. Parameters go in the query string, and the reply is
     * decoded into a JsonObject tree.
     */
    @GET
    Observable<JsonObject> postForJson(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Same signature and result type as fetchYingtanLifeResult.
     */
    @GET
    Observable<YingtanLifeResult> fetchYingtanLife(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<NeedHelp> getVolunteerActivityList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * @desc 志愿者求助
     */
    @GET
    Observable<GetSeekHelpBean> fetchSeekHelp(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Form POST whose reply decodes into UpSeekHelpBean, the submitting counterpart to the
     * GET-based fetchSeekHelp.
     */
    @FormUrlEncoded
    @POST
    Observable<UpSeekHelpBean> submitSeekHelp(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<ExpertlectureResult> fetchExpertlecturezjResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<JsonObject> fetchJsonContent(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<TopArtResult> queryActivities(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<SortNearResult> queryClassifies(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ReArticleList> queryArticles(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<GetArticleListResult> fetchArticleList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<SortResultData> fetchSortResult(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * A GET carries no body, so Retrofit sends this Content-Type as a plain request header instead
     * of applying it to a body.
     */
    @GET
    @Headers("Content-Type: application/json;charset=utf-8")
    Observable<GetSearchNewsResult> fetchSearchNews(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<MyFollowResult> fetchMyFollowResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ZwhClassifyResult> getClassifyDetail(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<MsgCountBean> getAppMsgCount(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * BaseBean is parameterized with MsgBean, so the converter decodes the wrapped payload into
     * that class.
     */
    @GET
    Observable<BaseBean<MsgBean>> fetchMsgBean(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<MyCommentListBean> fetchMyCommentList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Decodes the nested YingtanLifeResult.Model directly as the whole response body.
     */
    @GET
    Observable<YingtanLifeResult.Model> getClassifiedAdsDetail(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<RecommSubBean> getRecommendClassify(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Same shape and SubscribeNewsBean result as getLatestArticleList. Only the url separates the
     * two lists.
     */
    @GET
    Observable<SubscribeNewsBean> getSubscriptionArticleList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<SubscribeNewsBean> getLatestArticleList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<CityBean> fetchCity(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<MySubscribeListBean> fetchMySubscribeListBean(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<ChannelSubscribeBean> getMyChannelClassify(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<HistoryResultParam> fetchHistoryParams(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * This method and the next two take only a url and decode FollowResult. Any follow parameters
     * must already be inside that string.
     */
    @GET
    Observable<FollowResult> addFollow(@Url String url);

    @GET
    Observable<FollowResult> getFollowResult(@Url String url);

    @GET
    Observable<FollowResult> requestFollow(@Url String url);

    /**
     * As with fetchSearchNews, the Content-Type goes out as a header on a bodyless GET.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @GET
    Observable<UpdateDateJson> getClassifyLastPostDate(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Despite its name, this issues a GET with query parameters and decodes UpdateDateJson.
     */
    @GET
    Observable<UpdateDateJson> post(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The caller must serialize the JSON body. postWantInteractionResult has this same signature
     * and result type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Observable<WantInteractionBean> postWantInteraction(@Url String url, @Body RequestBody body);

    /**
     * @desc 志愿者类型
     */
    @GET
    Observable<VolunteerTypeBean> getActivityType(@Url String url);

    @GET
    Observable<List<ClassHonghe>> getClassHongheList(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * JSON body POST decoded into CommentResult. postCommentReplyResult shares this exact shape.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Observable<CommentResult> postCommentResult(@Url String url, @Body RequestBody body);

    /**
     * @desc 获取志愿者状态
     */
    @GET
    Observable<VolunteerStatu> getVolunteerActivityStatus(@Url String url);

    @GET
    Observable<List<ClassHonghe>> fetchHongheClasses(@Url String url, @QueryMap Map<String, Object> params);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Observable<StarResult> postAskDetailStarBean(@Url String url, @Body RequestBody body);

    /**
     * The url-only getClassify overload. It decodes TypeList, not a list of ClassifyInfo.
     */
    @GET
    Observable<TypeList> getClassify(@Url String url);

    @GET
    Observable<GuidArtResult> fetchGuidArt(@Url String url, @QueryMap Map<String, Object> params);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Observable<CommentResult> postCommentReplyResult(@Url String url, @Body RequestBody body);

    /**
     * Url-only GET, so every parameter must be part of the string passed in.
     */
    @GET
    Observable<GetHotResult> fetchHot(@Url String url);

    /**
     * Query-map GET whose reply decodes into GetUserInfoResult.
     */
    @GET
    Observable<GetUserInfoResult> getUserInfoByToken(@Url String url, @QueryMap Map<String, Object> params);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Observable<WantInteractionBean> postWantInteractionResult(@Url String url, @Body RequestBody body);

    /**
     * Form POST. Field values are URL-encoded into the body, and the reply decodes into
     * LoginJsonResult.
     */
    @FormUrlEncoded
    @POST
    Observable<LoginJsonResult> submitLoginInfo(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * Identical to fetchBaseString in parameters and BaseBean<String> result.
     */
    @GET
    Observable<BaseBean<String>> fetchBaseText(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseBean<String>> submitBaseText(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseBean<Object>> submitBaseObject(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<BaseBean<String>> fetchBaseString(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The share parameters go as form fields and decode into PostShareRe. shareRecord sends JSON
     * to a URL instead.
     */
    @FormUrlEncoded
    @POST
    Observable<PostShareRe> postShare(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * Query-map GET decoded into CheckThreePlatResult. A null map value throws before the request
     * is sent.
     */
    @GET
    Observable<CheckThreePlatResult> checkAccessToken(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Unlike getCurrentWeather, this sends its parameters as a query map instead of inside the
     * URL string.
     */
    @GET
    Observable<NewCurrentWeatherResult> getWeather(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<UserInResult> fetchUserInResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<NewsContent> getNewsContent(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Form POST returning UserInResult, the same type that fetchUserInResult decodes from a GET.
     */
    @FormUrlEncoded
    @POST
    Observable<UserInResult> signIn(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<CommonResults> submitCommonFields(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * GET with query parameters, decoded into BindThirdAppResult.
     */
    @GET
    Observable<BindThirdAppResult> fetchBindThirdAppResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<CommodityResult> fetchCommodityResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<YingtanLifeResult> fetchYingtanLifeResult(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Decodes InviteResult. fetchAppInviteHistoryResult below uses the same query shape but
     * decodes AppInviteHistory.
     */
    @GET
    Observable<InviteResult> fetchInviteResult(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<AppInviteHistory> fetchAppInviteHistoryResult(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Query-map GET decoded into MyAskQuestionResult.
     */
    @GET
    Observable<MyAskQuestionResult> fetchMyAskQuestion(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Same shape and ProductResult type as queryFavoriteMerchants, so changes to that bean affect
     * both calls.
     */
    @GET
    Observable<ProductResult> fetchProductList(@Url String url, @QueryMap Map<String, Object> params);
}
