/*
 * Shows the splash layout with a spinner and fetches the news list for one category over Retrofit.
 * On success it hands the whole list to Constants, opens DetailedNews at its first item and closes
 * this screen. On failure it shows a toast and stays on the spinner.
 */
package activities;

import POJO.Model;
import POJO.News;
import POJO.RestInterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.risingkashmir.R;

import framents.DetailedNews;

import java.util.ArrayList;

import models.Constants;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PushSplash extends Activity {
    private ArrayList<News> mNewsData;
    ProgressBar proressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        proressBar = (ProgressBar) findViewById(R.id.splash_progressBar);
        proressBar.setVisibility(View.VISIBLE);
        String msg = getIntent().getStringExtra("msg");
        String category_id = "40";

LoadData(category_id);

    }




    void LoadData(String categoryId) {
        RestAdapter restAdapter1 = new RestAdapter.Builder()
                .setEndpoint(Constants.url).build();
        RestInterface ri= restAdapter1.create(RestInterface.class);
        mNewsData=new ArrayList<>();
        ri.NewsResponse("40", new Callback<Model>() {


            @Override
            public void failure(RetrofitError retrofitError) {

                Toast.makeText(PushSplash.this, "failed" + retrofitError, Toast.LENGTH_LONG).show();
            }

            @Override
            public void success(Model NewsResponse, Response response) {

                mNewsData=NewsResponse.getNews();
                Intent intent=new Intent(PushSplash.this, DetailedNews.class);
                intent.putExtra("position",0);
                // The list travels through Constants rather than the intent, so it must be set
                // before startActivity.
                Constants.setNewsArray(mNewsData);
                startActivity(intent);
                // finish removes the splash from the back stack, so Back from DetailedNews does
                // not return here.
                finish();

            }
        });
    }


}
