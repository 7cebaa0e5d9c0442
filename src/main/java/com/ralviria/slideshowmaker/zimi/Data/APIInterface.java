/*
 * Declares the Retrofit endpoints: the token, category and template-list calls send the
 * authorization and paging values as headers, while doGetAppList posts the account name as a form
 * field.
 */
package com.ralviria.slideshowmaker.zimi.Data;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface APIInterface {
    @POST(" ")
    Call<Templet_Cate_List> getCategories(@Header("Authorization") String authorization);

    @POST("console/api/api.php")
    @FormUrlEncoded
    Call<MoreAppList> doGetAppList(@Field("account_name") String name);

    @POST(" ")
    Call<Tokan> getToken();

    @POST(" ")
    Call<Templet_List> getTempletList(@Header("Authorization") String authorization, @Header("currentpage") String currentpage, @Header("indexnumber") String indexnumber);
}
