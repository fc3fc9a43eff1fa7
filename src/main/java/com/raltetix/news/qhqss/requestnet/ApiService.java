package com.raltetix.news.qhqss.requestnet;

import io.reactivex.Observable;

import com.raltetix.news.qhqss.bean.BaseBean;
import com.raltetix.news.qhqss.creation.bean.CreationColumnBean;
import com.raltetix.news.qhqss.recruit.bean.CertificationResultBean;
import com.raltetix.news.qhqss.recruit.bean.CompanyJobListBean;
import com.raltetix.news.qhqss.recruit.bean.DeliveryRecordBean;
import com.raltetix.news.qhqss.recruit.bean.HomeDataBean;
import com.raltetix.news.qhqss.recruit.bean.JobBenefitsBean;
import com.raltetix.news.qhqss.recruit.bean.MineJobManageBean;
import com.raltetix.news.qhqss.recruit.bean.MyCompanyListBean;
import com.raltetix.news.qhqss.recruit.bean.MyInfoBean;
import com.raltetix.news.qhqss.recruit.bean.OnlieResumeBean;
import com.raltetix.news.qhqss.recruit.bean.OutCompanyNatureBean;
import com.raltetix.news.qhqss.recruit.bean.OutDegreeBean;
import com.raltetix.news.qhqss.recruit.bean.OutIndustryBean;
import com.raltetix.news.qhqss.recruit.bean.OutSalaryRangeBean;
import com.raltetix.news.qhqss.recruit.bean.OutTeamSizeBean;
import com.raltetix.news.qhqss.recruit.bean.OutWorkingRangeBean;
import com.raltetix.news.qhqss.recruit.bean.PositionBean;
import com.raltetix.news.qhqss.recruit.bean.RecruitBaseBean;
import com.raltetix.news.qhqss.recruit.bean.RecruitRegionBean;
import com.raltetix.news.qhqss.recruit.bean.ResumeDetailBean;
import com.raltetix.news.qhqss.recruit.bean.ResumeFileBean;
import com.raltetix.news.qhqss.recruit.bean.ResumeListBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {


    /**
     * Recruit 模块获取地区信息接口
     *
     * @param url 获取地址信息的地址
     * @return 地址信息整合到 RecruitBaseBean
     */
    @GET()
    Observable<RecruitBaseBean<List<RecruitRegionBean>>> getRecruitRegions(@Url String url);


    /**
     * 获取在线简历
     *
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 请求返回的结果
     */

    @GET()
    Observable<OnlieResumeBean> getOnlineResume(@Url String pUrl, @QueryMap Map<String, String> pPaams);

    /**
     * 提交在线简历
     *
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 请求返回的结果
     */

    @POST()
    Observable<RecruitBaseBean<Object>> postOnlineResume(@Url String pUrl, @Body RequestBody pPaams);


    /**
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 请求返回的结果
     */
    @POST()
    Observable<RecruitBaseBean<String>> postRecruitString(@Url String pUrl, @QueryMap Map<String, String> pPaams);

    /**
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 请求返回的结果
     */
    @POST()
    Observable<RecruitBaseBean<Object>> postRecruitBody(@Url String pUrl, @Body RequestBody pPaams);

    /**
     * 用于获取简历文件
     *
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 请求返回的结果
     */
    @GET()
    Observable<ResumeFileBean> getResumeFile(@Url String pUrl, @QueryMap Map<String, String> pPaams);

    /**
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     */
    @POST()
    Observable<RecruitBaseBean<Object>> postResumeBody(@Url String pUrl, @Body RequestBody pPaams);

    /**
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     */
    @GET()
    Observable<DeliveryRecordBean> getDeliveryRecords(@Url String pUrl, @QueryMap Map<String, String> pPaams);

    /**
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     */
    @POST()
    Observable<RecruitBaseBean<Object>> postDeliveryBody(@Url String pUrl, @Body RequestBody pPaams);

    /**
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     */
    @GET()
    Observable<PositionBean> getPosition(@Url String pUrl, @QueryMap Map<String, String> pPaams);

    /**
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     */
    @POST()
    Observable<RecruitBaseBean<Object>> postPositionBody(@Url String pUrl, @Body RequestBody pPaams);

    /**
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     */
    @GET()
    Observable<CompanyJobListBean> getCompanyJobs(@Url String pUrl, @QueryMap Map<String, String> pPaams);

    /**
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     */
    @POST()
    Observable<RecruitBaseBean<Object>> postCompanyBody(@Url String pUrl, @Body RequestBody pPaams);

    /**
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 请求的返回数据
     */
    @GET()
    Observable<RecruitBaseBean<List<OutIndustryBean>>> getIndustries(@Url String pUrl, @QueryMap Map<String, String> pPaams);

    /**
     * 通用的请求
     *
     * @param pUrl   请求的接口地址
     * @param pPaams 请求参数
     * @return 返回结果
     */

    @POST()
    Observable<BaseBean> publishJob(@Url String pUrl, @Body RequestBody pPaams);

    /**
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 返回的学历的列表
     */
    @GET()
    Observable<RecruitBaseBean<List<OutDegreeBean>>> getDegrees(@Url String pUrl, @QueryMap Map<String, String> pPaams);

    /**
     * 获取工作年限范围
     *
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 返回结果
     */
    @GET()
    Observable<RecruitBaseBean<List<OutWorkingRangeBean>>> getWorkingRanges(@Url String pUrl, @QueryMap Map<String, String> pPaams);

    /**
     * 获取薪资范围
     *
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 返回结果
     */
    @GET()
    Observable<RecruitBaseBean<List<OutSalaryRangeBean>>> getSalaryRanges(@Url String pUrl, @QueryMap Map<String, String> pPaams);

    /**
     * 获取团队规模
     *
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 返回结果 OutTeamSizeBean
     */
    @GET()
    Observable<RecruitBaseBean<List<OutTeamSizeBean>>> getTeamSizes(@Url String pUrl, @QueryMap Map<String, String> pPaams);

    /**
     * 企业性质
     *
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 返回结果
     */
    @GET()
    Observable<RecruitBaseBean<List<OutCompanyNatureBean>>> getCompanyNatures(@Url String pUrl, @QueryMap Map<String, String> pPaams);


    /**
     * 获取首页相关的数据接口
     *
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 返回结果
     */
    @GET()
    Observable<HomeDataBean> getHomeData(@Url String pUrl, @QueryMap Map<String, String> pPaams);


    /**
     * 返回字符串的请求
     *
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 返回结果
     */
    @POST()
    Observable<RecruitBaseBean<String>> postForString(@Url String pUrl, @QueryMap Map<String, String> pPaams);


    /**
     * Job benefits lookup. The parameters are sent in the query string.
     */
    @GET()
    Observable<JobBenefitsBean> getJobBenefits(@Url String pUrl, @QueryMap Map<String, String> pPaams);


    /**
     * 获取简历列表
     *
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 返回结果
     */
    @GET()
    Observable<ResumeListBean> getResumeList(@Url String pUrl, @QueryMap Map<String, Object> pPaams);


    /**
     * 获取我的公司列表
     *
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 返回结果
     */
    @GET()
    Observable<MyCompanyListBean> getMyCompanies(@Url String pUrl, @QueryMap Map<String, String> pPaams);

    /**
     * 获取我的信息
     *
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 返回结果
     */
    @GET()
    Observable<MyInfoBean> getMyInfo(@Url String pUrl, @QueryMap Map<String, String> pPaams);

    /**
     * Map values are Object, so Retrofit turns each one into text for the query. Numbers can be
     * passed without converting them first.
     */
    @GET()
    Observable<MineJobManageBean> getMineJobs(@Url String pUrl, @QueryMap Map<String, Object> pPaams);

    /**
     * 获取认证结果
     *
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 返回结果
     */
    @GET()
    Observable<RecruitBaseBean<CertificationResultBean>> getCertificationResult(@Url String pUrl, @QueryMap Map<String, String> pPaams);


    /**
     * The resume detail comes wrapped in RecruitBaseBean, like the other lookups that use it.
     */
    @GET()
    Observable<RecruitBaseBean<ResumeDetailBean>> getResumeDetail(@Url String pUrl, @QueryMap Map<String, String> pPaams);

    /**
     * 创作提交 加载栏目
     * @param pUrl   请求地址
     * @param pPaams 请求参数
     * @return 返回结果
     */
    @GET()
    Observable<CreationColumnBean> queryClassify(@Url String pUrl, @QueryMap Map<String, Object> pPaams);

}
