/*
 * Declares the HTTP GET endpoints of the remote service for Retrofit, which generates the
 * implementation; each path is APIUrls.PACKAGES joined with an endpoint constant at compile time.
 * Each method returns a Call that sends nothing until it is executed or enqueued, and every method
 * sends api_key as a query parameter. Int parameters are always written into the query, while
 * Retrofit leaves a null String argument out of it.
 */
package com.welnotra.imameazam.Callbacks;

import com.welnotra.imameazam.API.APIUrls;
import com.welnotra.imameazam.Models.DepartmentDetailModels.DepartmentScholar;
import com.welnotra.imameazam.Models.DepartmentsModels.DepartmentResponse;
import com.welnotra.imameazam.Models.HomeScholarModel;
import com.welnotra.imameazam.Models.MenuModel;
import com.welnotra.imameazam.Models.PersonalityModels.ScolarPersonality;
import com.welnotra.imameazam.Models.ProductModels.ProductScholarModel;
import com.welnotra.imameazam.Models.ScholarDetailModel;
import com.welnotra.imameazam.Models.ScholarModel;
import com.welnotra.imameazam.Models.SearchModels.SearchModel;
import com.welnotra.imameazam.Models.TickerModels.TickerScholar;
import com.welnotra.imameazam.Models.WebCommon;
import com.welnotra.imameazam.Models.WebServiceCommon;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APICalls {
    /**
     * The featured_limit value goes out as written, so 5 becomes featured_limit=5, and the JSON
     * reply is parsed by the client's Gson converter into WebServiceCommon.
     */
    @GET(APIUrls.PACKAGES + APIUrls.WEB_SERVICE_COMMON)
    Call<WebServiceCommon> getService(@Query("service") String service,
                                      @Query("slug") String slug,
                                      @Query("featured_limit") int featuredLimit,
                                      @Query("api_key") String api_key);

    /**
     * limit and offset are sent unchanged, so a caller reading pages of 10 would pass offsets 0,
     * 10 and 20 for the first three pages; order and filter are passed as free text.
     */
    @GET(APIUrls.PACKAGES + APIUrls.WEB_SERVICE_LIST)
    Call<ScholarModel> getChildData(@Query("service") String service,
                                    @Query("slug") String slug,
                                    @Query("limit") int limit,
                                    @Query("offset") int offset,
                                    @Query("order") String order,
                                    @Query("filter") String filter,
                                    @Query("api_key") String api_key);

    /**
     * The query key is slug-detail with a hyphen, taken from the annotation rather than the Java
     * parameter name, so renaming slugDetail does not change the request.
     */
    @GET(APIUrls.PACKAGES + APIUrls.WEB_SERVICE_DETAIL)
    Call<ScholarDetailModel> getChildDataDetail(@Query("service") String service,
                                    @Query("slug") String slug,
                                    @Query("slug-detail") String slugDetail,
                                    @Query("api_key") String api_key);

    /**
     * Shares the WEB_SERVICE_HOME path with the id-based getDepartments overload but sends
     * different queries and parses the reply into HomeScholarModel.
     */
    @GET(APIUrls.PACKAGES + APIUrls.WEB_SERVICE_HOME)
    Call<HomeScholarModel> getServiceHomeData(@Query("service") String service,
                                              @Query("slug") String slug,
                                              @Query("latest_limit") int latestLimit,
                                              @Query("featured_limit") int featuredLimit,
                                              @Query("most_views_limit") int mostViewsLimit,
                                              @Query("api_key") String api_key);

    @GET(APIUrls.PACKAGES + APIUrls.WEB_SERVICE_HOME_MULTI)
    Call<ProductScholarModel> getServiceHomeMultiData(@Query("service") String service,
                                                      @Query("slug") String slug,
                                                      @Query("limit") int limit,
                                                      @Query("offset") int offset,
                                                      @Query("order") String order,
                                                      @Query("api_key") String api_key);

    @GET(APIUrls.PACKAGES + APIUrls.PERSONALITES_MENUS)
    Call<MenuModel> getPersonalityMenus(@Query("service") String service,
                                        @Query("slug") String slug,
                                        @Query("api_key") String api_key);

    /**
     * Takes the same paging and filter queries as getChildData but no order, and the reply is
     * parsed into ScolarPersonality.
     */
    @GET(APIUrls.PACKAGES + APIUrls.PERSONALITES_DETAILS)
    Call<ScolarPersonality> getPersonalityDetail(@Query("service") String service,
                                                 @Query("slug") String slug,
                                                 @Query("limit") int limit,
                                                 @Query("offset") int offset,
                                                 @Query("filter") String filter,
                                                 @Query("api_key") String api_key);

    /**
     * The search text goes out as the key query parameter, separate from api_key, so the two
     * string arguments must not be swapped at the call site.
     */
    @GET(APIUrls.PACKAGES + APIUrls.SIMPLE_SEARCH)
    Call<SearchModel> searchfromWeb(@Query("key") String key,
                                    @Query("slug") String slug,
                                    @Query("api_key") String api_key);

    @GET(APIUrls.PACKAGES + APIUrls.TICKER)
    Call<TickerScholar> getTickers(@Query("slug") String slug,
                                   @Query("api_key") String api_key);

    @GET(APIUrls.PACKAGES + APIUrls.WEB_COMMON)
    Call<WebCommon> getServicesList(@Query("slug") String slug,
                                    @Query("api_key") String api_key);

    /**
     * Two overloads share the name getDepartments: this one calls DEPARTMENTS with only the key,
     * while the one taking an id calls WEB_SERVICE_HOME; Java picks between them by the argument
     * list.
     */
    @GET(APIUrls.PACKAGES + APIUrls.DEPARTMENTS)
    Call<DepartmentResponse> getDepartments(
            @Query("api_key") String api_key);

    @GET(APIUrls.PACKAGES + APIUrls.WEB_SERVICE_HOME)
    Call<DepartmentResponse> getDepartments(
            @Query("id") int id,
            @Query("api_key") String api_key);

    /**
     * getDepartmentsDetail and getZiaeIntroduction declare the same endpoint, queries and result
     * type, so equal arguments produce identical requests.
     */
    @GET(APIUrls.PACKAGES + APIUrls.ZIATAIBA_INTRODUCTION)
    Call<DepartmentScholar> getDepartmentsDetail(
            @Query("service") String service,
            @Query("id") int id, @Query("api_key") String api_key);


    @GET(APIUrls.PACKAGES + APIUrls.WEB_LANG_API)
    Call<WebCommon> getLanguageList(@Query("slug") String slug,
                                         @Query("api_key") String api_key);

    @GET(APIUrls.PACKAGES + APIUrls.ZIATAIBA_INTRODUCTION)
    Call<DepartmentScholar> getZiaeIntroduction(
            @Query("service") String service,
            @Query("id") int id, @Query("api_key") String api_key);
}
