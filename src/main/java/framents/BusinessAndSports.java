/*
 * Shows business or sports stories in one RecyclerView, with two TextViews acting as tabs above
 * it. On creation and on each tab tap it checks for an active network. With one, LoadData fetches
 * the category through Retrofit, shows it, writes it to that category's SQLite table and arms
 * pull-to-refresh. Without one, the list is filled from the table an earlier fetch wrote. The id
 * field records the latest request so older answers are dropped, and tapping a row hands the
 * visible list to DetailedNews through Constants.
 */
package framents;

import POJO.Model;
import POJO.News;
import POJO.RestInterface;

import adapter.NewsAdapter;
import adapter.RecyclerAdapter;
import adapter.RecyclerItemClick;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.risingkashmir.R;

import java.util.ArrayList;

import models.Constants;
import models.DBhelper;
import models.Utils;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings("deprecation")
public class BusinessAndSports extends Fragment {
    private NewsAdapter mNewsAdapter;
    private RecyclerAdapter mRecyclerAdapter;
    private ArrayList<News> mNewsData;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private int mToolbarHeight;
    LinearLayout newsLayout, opedLayout, businessAndSportsLayout;
    TextView business, sports;
    ProgressBar progressBar;
    RecyclerView newsView;
    String url = "http://api.news-portal.example/API";
    /**
     * Built once per fragment instance at field initialisation, using the endpoint in
     * Constants.url; restInterface below is the proxy every request goes through.
     */
    RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.url).build();
    final RestInterface restInterface = adapter.create(RestInterface.class);
    /**
     * Category id of the most recent LoadData call; callbacks compare their own id with it to tell
     * whether they are still current.
     */
    String id;
    Activity act;


    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared news_frament layout holds news, op-ed and business/sports sections; only
        // layoutbs is shown here, with the spinner up until data arrives.
        final View view = inflater.inflate(R.layout.news_frament, container, false);
        newsView = (RecyclerView) view.findViewById(R.id.NewslistView);
        newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mToolbarHeight = Utils.getToolbarHeight(getActivity());
        newsLayout = (LinearLayout) view.findViewById(R.id.layoutnews);
        opedLayout = (LinearLayout) view.findViewById(R.id.layoutoped);
        businessAndSportsLayout = (LinearLayout) view.findViewById(R.id.layoutbs);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        newsLayout.setVisibility(View.GONE);
        opedLayout.setVisibility(View.GONE);
        businessAndSportsLayout.setVisibility(View.VISIBLE);
        act = getActivity();
        if (act != null || !act.equals("")) {
            // Business is the default tab: server id "1" is fetched and cached in BUSINESS_TABLE.
            if(isNetConnected()){
                LoadData("1",Constants.BUSINESS_TABLE);
            }
            else{
                // Offline, no request is made, so the spinner is hidden at once and the list shows
                // the rows BUSINESS_TABLE holds from an earlier successful fetch.
                progressBar.setVisibility(View.GONE);
                newsView.setVisibility(View.VISIBLE);
                ArrayList<News> newsArray = new ArrayList<>();
                DBhelper bhelper = new DBhelper(getActivity());
                bhelper.createDatabase();
                bhelper.open();
                mNewsData = bhelper.getNews(Constants.BUSINESS_TABLE);
                bhelper.close();
                mRecyclerAdapter = new RecyclerAdapter(getActivity(), mNewsData,0);
                newsView.setAdapter(mRecyclerAdapter);
                Constants.setNewsArray(newsArray);
                newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
        }
        business = (TextView) view.findViewById(R.id.business);
        sports = (TextView) view.findViewById(R.id.sports);
        // Each tab tap hides the list behind the spinner and swaps the two tab backgrounds, the
        // accent colour marking the selected one, before loading the same way as on creation.
        business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                business.setBackgroundResource(R.color.myAccentColor);
                sports.setBackgroundResource(R.color.myWindowBackground);
                if (act != null || !act.equals("")) {
                    if(isNetConnected()){
                        LoadData("1",Constants.BUSINESS_TABLE);
                    }
                    else{
                        progressBar.setVisibility(View.GONE);
                        newsView.setVisibility(View.VISIBLE);
                        ArrayList<News> newsArray = new ArrayList<>();
                        DBhelper bhelper = new DBhelper(getActivity());
                        bhelper.createDatabase();
                        bhelper.open();
                        mNewsData = bhelper.getNews(Constants.BUSINESS_TABLE);
                        bhelper.close();
                        mRecyclerAdapter = new RecyclerAdapter(getActivity(),mNewsData,0);
                        newsView.setAdapter(mRecyclerAdapter);
                        Constants.setNewsArray(newsArray);
                        newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    }
                }
            }
        });
        sports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                business.setBackgroundResource(R.color.myWindowBackground);
                sports.setBackgroundResource(R.color.myAccentColor);
                if (act != null || !act.equals("")) {
                    if(isNetConnected()){
                        // Sports pairs server id "18" with SPORTS_TABLE; each id must stay matched
                        // with its table, or fetched stories would be cached where the other tab's
                        // offline view reads them.
                        LoadData("18",Constants.SPORTS_TABLE);
                    }
                    else{
                        progressBar.setVisibility(View.GONE);
                        newsView.setVisibility(View.VISIBLE);
                        ArrayList<News> newsArray = new ArrayList<>();
                        DBhelper bhelper = new DBhelper(getActivity());
                        bhelper.createDatabase();
                        bhelper.open();
                        mNewsData = bhelper.getNews(Constants.SPORTS_TABLE);
                        bhelper.close();
                        mRecyclerAdapter = new RecyclerAdapter(getActivity(),mNewsData,0);
                        newsView.setAdapter(mRecyclerAdapter);
                        Constants.setNewsArray(newsArray);
                        newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    }
                }
            }
        });
        newsView.addOnItemTouchListener(new RecyclerItemClick(getActivity(), new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent in = new Intent(getActivity(), DetailedNews.class);
                in.putExtra("position", position);
                // Published right before launch because DetailedNews pages over
                // Constants.getNewsArray() and uses position as an index into it, so it must be
                // the list the adapter was built from.
                Constants.setNewsArray(mNewsData);
                startActivity(in);
            }
        }));
        return view;
    }

    /**
     * Stops the pull-to-refresh spinner; both callbacks call it once they accept an answer.
     */
    void onItemsLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * True whenever the system has an active network, with no test that the server is reachable,
     * so a connected but unreachable network still goes to LoadData and ends in failure. It needs
     * the fragment attached, since it reaches the connectivity service through getActivity().
     */
    public boolean isNetConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        else  return true;
    }

    /**
     * Fetches the stories for a server category id, shows them, and stores them in the
     * categoryName table for offline use. Only the answer to the last request is taken, and only
     * while the fragment is attached.
     */
    void LoadData(final String id,final String categoryName) {

        // Set before the request so a later call overwrites it: tapping sports then business sets
        // id to "18" then "1", and when the sports answer arrives "18" no longer matches, so it is
        // ignored.
        this.id = id;
        // Retrofit runs the request in the background and delivers success or failure to this
        // callback on the main thread, which is what lets the callback touch views.
        restInterface.NewsResponse(id, new Callback<Model>() {
            @Override
            public void success(Model model, Response response) {
                if (getActivity() == null || !id.equals(BusinessAndSports.this.id)) return;
                newsView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                mNewsData = model.getNews();
                mRecyclerAdapter = new RecyclerAdapter(getActivity(), mNewsData,0);
                newsView.setAdapter(mRecyclerAdapter);
                DBhelper bhelper = new DBhelper(getActivity());
                bhelper.createDatabase();
                bhelper.open();
                // Cached under the table name passed in, the same one the offline branches read,
                // so the next offline view shows this answer.
                bhelper.InsertNewsStories(categoryName,mNewsData);
                bhelper.close();
                Constants.setNewsArray(mNewsData);
                onItemsLoadComplete();
                // Re-armed on every accepted answer with this request's id and table, so a pull
                // repeats the category last loaded; before the first success no refresh listener
                // is set here.
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        LoadData(id, categoryName);
                    }
                });
                newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null || !id.equals(BusinessAndSports.this.id)) return;
                // On failure the list that was on screen comes back.
                newsView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                onItemsLoadComplete();
                // The Retrofit error's text is appended to the message shown.
                Toast.makeText(getActivity(), "failed" + error, Toast.LENGTH_LONG).show();
            }
        });
    }
}
