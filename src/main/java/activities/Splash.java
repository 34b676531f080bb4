/*
 * Refreshes the stored categories at startup before opening MainActivity. With a network, it
 * fetches the main categories and saves them tagged "main", then fetches the subcategories and
 * saves them tagged "subcat", and only then opens MainActivity. The two requests run one after the
 * other because subcatLoad is called from the first success callback. Without a network it opens
 * MainActivity at once.
 */
package activities;

import POJO.MainCategoryResponse;
import POJO.RestInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.poliveira.apps.risingkashmir.MainActivity;
import com.risingkashmir.R;

import java.util.ArrayList;

import models.Constants;
import models.DBhelper;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Splash extends Activity {
    ProgressBar proressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        proressBar = (ProgressBar) findViewById(R.id.splash_progressBar);
        proressBar.setVisibility(View.VISIBLE);

        if (isNetConnected()) {
            LoadCategory();
        } else {
            openMainActivity();
        }


    }

    public void LoadCategory() {
        RestAdapter restAdapter1 = new RestAdapter.Builder()
                .setEndpoint(Constants.url).build();
        RestInterface ri = restAdapter1.create(RestInterface.class);
        // If either request fails, MainActivity opens on the categories already stored, as it does
        // without a network.
        ri.getMaincategory(new Callback<ArrayList<MainCategoryResponse>>() {

            @Override
            public void failure(RetrofitError retrofitError) {
                retrofitError.getMessage();
                openMainActivity();
            }

            @Override
            public void success(ArrayList<MainCategoryResponse> NewsResponse, Response response) {
                // Only the name and id are copied from each reply item into new objects whose type
                // is set to "main"; fields other than these are not carried over.
                ArrayList<MainCategoryResponse> mNewsData=new ArrayList<>();
                DBhelper dbHelper = new DBhelper(Splash.this);
                // The database is opened and closed inside each callback, which Retrofit runs on
                // the main thread, so the inserts run there too.
                dbHelper.createDatabase();
                dbHelper.open();

                for (int i = 0; i < NewsResponse.size(); i++) {
                    MainCategoryResponse category = new MainCategoryResponse();
                    category.setCategoryName(NewsResponse.get(i).getCategoryName());
                    category.setId(NewsResponse.get(i).getId());
                    category.setCategoryType("main");
                    mNewsData.add(category);
                }
                dbHelper.InsertCategories(Constants.CATEGORY_TABLE,mNewsData);
                dbHelper.close();



                // Subcategories are requested only after the main ones are stored; MainActivity
                // opens from subcatLoad's callbacks, not here.
                subcatLoad();

            }
        });
    }

    /**
     * Opens MainActivity on the categories stored and closes this screen.
     */
    void openMainActivity() {
        Intent intent = new Intent(Splash.this, MainActivity.class);
        intent.putExtra("from", "splash");
        startActivity(intent);
        finish();
    }

    /**
     * True when getActiveNetworkInfo returns any network info; a null result, as with no active
     * network, gives false.
     */
    public boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null;

        return isConnected;
    }

    void subcatLoad() {

        RestAdapter restAdapter1 = new RestAdapter.Builder()
                .setEndpoint(Constants.url).build();
        RestInterface ri = restAdapter1.create(RestInterface.class);
        ri.getSubCategory(new Callback<ArrayList<MainCategoryResponse>>() {


            @Override
            public void failure(RetrofitError retrofitError) {

                retrofitError.getMessage();
                openMainActivity();

            }

            @Override
            public void success(ArrayList<MainCategoryResponse> categoryResponse, Response response) {

                ArrayList<MainCategoryResponse> mNewsData=new ArrayList<>();
                DBhelper dbHelper = new DBhelper(Splash.this);
                dbHelper.createDatabase();
                dbHelper.open();

                for (int i = 0; i < categoryResponse.size(); i++) {
                    MainCategoryResponse category = new MainCategoryResponse();
                    category.setCategoryName(categoryResponse.get(i).getCategoryName());
                    category.setId(categoryResponse.get(i).getId());
                    // Same copy as for the main categories, but with type "subcat" and into the
                    // same CATEGORY_TABLE, so that table holds both kinds told apart by this type.
                    category.setCategoryType("subcat");
                    mNewsData.add(category);
                }
                dbHelper.InsertCategories(Constants.CATEGORY_TABLE,mNewsData);
                dbHelper.close();


                // Reached only after both responses are saved.
                openMainActivity();

            }
        });
    }

}
