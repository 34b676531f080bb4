/*
 * Declares the Retrofit endpoints, each path joined to the endpoint the RestAdapter was built with
 * and its @Query values appended, so NewsResponse("5", cb) requests /GetNews?CategoryId=5. Every
 * method is void and takes a Callback, so the call returns at once and the result arrives later.
 */
package POJO;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface RestInterface {
    @GET("/GetNews")
    void NewsResponse(@Query("CategoryId") String CategoryId, Callback<Model> callBack);


    @GET("/BreakingNews")
    void BreakingNews(Callback<Model> callBack);



    @GET("/adddevice")
    void RegisterDeviceID(@Query("DeviceRegistrationID") String DeviceId, Callback<RegisterRespnseGcm> callBack);
    @GET("/subcategories")
    void getSubCategory(Callback<ArrayList<MainCategoryResponse>> callBack);

    @GET("/maincategories")
    void getMaincategory(Callback<ArrayList<MainCategoryResponse>> callBack);
}
