/*
 * Shows one of four opinion-section categories in a single list, with four tab-like text views to
 * switch between them. Each selection highlights its tab. It then either fetches the category from
 * the server through LoadData or, with no active network, reads the cached copy from the local
 * database. A successful fetch replaces mNewsData, is written back to the cache and becomes the
 * list the detail screen receives on item click. The id field records the latest request so that
 * late answers to earlier taps are dropped, and swipe-to-refresh is wired only after a successful
 * fetch.
 */
package framents;

import POJO.Model;
import POJO.News;
import POJO.RestInterface;

import adapter.NewsAdapter;
import adapter.RecyclerAdapter;
import adapter.RecyclerItemClick;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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

public class OpEdFragment extends Fragment {
    /**
     * Current list behind the adapter and the detail screen. Each load replaces it instead of
     * changing it in place, so a failed fetch leaves the previous list in use.
     */
    private ArrayList<News> mNewsData;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private int mToolbarHeight;
    LinearLayout opedLayout;
    LinearLayout newsLayout;
    LinearLayout businessAndSportsLayout;
    TextView opinion, editorial, viewpoint,response;
    ProgressBar progressBar;
    RecyclerView newsView;
    private RecyclerAdapter mRecyclerAdapter;
    private NewsAdapter mNewsAdapter;
    String url = "http://api.newsportal.example/API";
    /**
     * Built when the fragment is constructed, with its endpoint taken from Constants.url.
     */
    RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.url).build();
    final RestInterface restInterface = adapter.create(RestInterface.class);
    /**
     * Server id of the most recent LoadData call. The callbacks compare their own id against it to
     * drop answers that arrive late.
     */
    String id;

    @TargetApi (Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared layout holds three button rows. Only the op-ed row is made visible further
        // down.
        final View view = inflater.inflate(R.layout.news_frament, container, false);
        newsView = (RecyclerView) view.findViewById(R.id.NewslistView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Stays visible until the first load finishes, either in a callback or in the offline
        // branch below.
        progressBar.setVisibility(View.VISIBLE);
        newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mToolbarHeight = Utils.getToolbarHeight(getActivity());
        newsLayout = (LinearLayout) view.findViewById(R.id.layoutnews);
        opedLayout = (LinearLayout) view.findViewById(R.id.layoutoped);
        businessAndSportsLayout = (LinearLayout) view.findViewById(R.id.layoutbs);
        opinion = (TextView) view.findViewById(R.id.opinion);
        editorial = (TextView) view.findViewById(R.id.editorial);
        viewpoint = (TextView) view.findViewById(R.id.viewpoint);
        response = (TextView) view.findViewById(R.id.response);

        // Opinion tab. The four tab handlers differ only in which tab gets the accent color and
        // which id and category name they load.
        opinion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is hidden while the request runs, and both callbacks make it visible
                // again.
                newsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Exactly one tab carries the accent color, so every handler resets the other
                // three.
                opinion.setBackgroundResource(R.color.myAccentColor);
                editorial.setBackgroundResource(R.color.myWindowBackground);
                viewpoint.setBackgroundResource(R.color.myWindowBackground);
                response.setBackgroundResource(R.color.myWindowBackground);
                // Only checks that some network is active, not that the server answers. An
                // unreachable server ends in the failure callback instead.
                if (isNetConnected()) {
                    LoadData("31","Opinion");
                } else{
                    // No request is sent here, so the list and spinner are switched back directly.
                    progressBar.setVisibility(View.GONE);
                    newsView.setVisibility(View.VISIBLE);
                    ArrayList<News> news = new ArrayList<>();
                    DBhelper bhelper = new DBhelper(getActivity());
                    // Every database use in this file follows the same sequence: createDatabase,
                    // open, one read or write, close.
                    bhelper.createDatabase();
                    bhelper.open();
                    // Reads under the same category name that LoadData stores under, so offline
                    // shows the last successful fetch of this tab.
                    mNewsData = bhelper.getNews("Opinion");
                    bhelper.close();
                    // Passes 0 as the third argument. TopStoriesFragment passes its count of
                    // leading updates rows there instead.
                    mRecyclerAdapter = new RecyclerAdapter(getActivity(), mNewsData, 0);
                    newsView.setAdapter(mRecyclerAdapter);
                    Constants.setNewsArray(news);
                    newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
            }
        });
        // Editorial tab, with the same flow and its own id and cache key.
        editorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                opinion.setBackgroundResource(R.color.myWindowBackground);
                editorial.setBackgroundResource(R.color.myAccentColor);
                viewpoint.setBackgroundResource(R.color.myWindowBackground);
                response.setBackgroundResource(R.color.myWindowBackground);
                if (isNetConnected()) {
                    LoadData("41","Editorial");
                } else{
                    progressBar.setVisibility(View.GONE);
                    newsView.setVisibility(View.VISIBLE);
                    ArrayList<News> news = new ArrayList<>();
                    DBhelper bhelper = new DBhelper(getActivity());
                    bhelper.createDatabase();
                    bhelper.open();
                    mNewsData = bhelper.getNews("Editorial");
                    bhelper.close();
                    mRecyclerAdapter = new RecyclerAdapter(getActivity(), mNewsData, 0);
                    newsView.setAdapter(mRecyclerAdapter);
                    Constants.setNewsArray(news);
                    newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
            }
        });
        // Viewpoint tab, with the same flow and its own id and cache key.
        viewpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                opinion.setBackgroundResource(R.color.myWindowBackground);
                editorial.setBackgroundResource(R.color.myWindowBackground);
                viewpoint.setBackgroundResource(R.color.myAccentColor);
                response.setBackgroundResource(R.color.myWindowBackground);
                if (isNetConnected()) {
                    LoadData("33","Viewpoint");
                } else{
                    progressBar.setVisibility(View.GONE);
                    newsView.setVisibility(View.VISIBLE);
                    ArrayList<News> news = new ArrayList<>();
                    DBhelper bhelper = new DBhelper(getActivity());
                    bhelper.createDatabase();
                    bhelper.open();
                    mNewsData = bhelper.getNews("Viewpoint");
                    bhelper.close();
                    mRecyclerAdapter = new RecyclerAdapter(getActivity(), mNewsData, 0);
                    newsView.setAdapter(mRecyclerAdapter);
                    Constants.setNewsArray(news);
                    newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
            }
        });
        // Response tab, with the same flow.
        response.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                opinion.setBackgroundResource(R.color.myWindowBackground);
                editorial.setBackgroundResource(R.color.myWindowBackground);
                viewpoint.setBackgroundResource(R.color.myWindowBackground);
                response.setBackgroundResource(R.color.myAccentColor);
                if (isNetConnected()) {
                    // Constants.RESPONSE_TABLE is used both here and in the offline read, so
                    // storing and reading use one key.
                    LoadData("37",Constants.RESPONSE_TABLE);
                } else{
                    progressBar.setVisibility(View.GONE);
                    newsView.setVisibility(View.VISIBLE);
                    ArrayList<News> news = new ArrayList<>();
                    DBhelper bhelper = new DBhelper(getActivity());
                    bhelper.createDatabase();
                    bhelper.open();
                    mNewsData = bhelper.getNews(Constants.RESPONSE_TABLE);
                    bhelper.close();
                    mRecyclerAdapter = new RecyclerAdapter(getActivity(), mNewsData, 0);
                    newsView.setAdapter(mRecyclerAdapter);
                    Constants.setNewsArray(news);
                    newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
            }
        });
        // Only the op-ed tab row applies to this screen, so the other two rows are hidden.
        opedLayout.setVisibility(View.VISIBLE);
        newsLayout.setVisibility(View.GONE);
        businessAndSportsLayout.setVisibility(View.GONE);
        // On first display it loads Opinion, with the same request and cache key that the opinion
        // tab uses.
        if (isNetConnected()) {
            LoadData("31","Opinion");
        } else{
            progressBar.setVisibility(View.GONE);
            newsView.setVisibility(View.VISIBLE);
            ArrayList<News> news = new ArrayList<>();
            DBhelper bhelper = new DBhelper(getActivity());
            bhelper.createDatabase();
            bhelper.open();
            mNewsData = bhelper.getNews("Opinion");
            bhelper.close();
            mRecyclerAdapter = new RecyclerAdapter(getActivity(), mNewsData, 0);
            newsView.setAdapter(mRecyclerAdapter);
            Constants.setNewsArray(news);
            newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // The tapped position indexes mNewsData. That list is published through Constants just
        // before DetailedNews starts, so the detail screen reads exactly the list on screen.
        newsView.addOnItemTouchListener(new RecyclerItemClick(getActivity(), new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity(), DetailedNews.class);
                intent.putExtra("position", position);
                Constants.setNewsArray(mNewsData);
                startActivity(intent);
            }
        }));
        return view;
    }
    /**
     * True whenever the system reports an active network. It uses getActivity, so it is only
     * called while the fragment is attached.
     */
    public boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;

    }

    /**
     * Stops the swipe-to-refresh spinner. It is called from the success and failure callbacks.
     */
    void onItemsLoadComplete() {
            mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Fetches one category by server id. On success it shows the list, caches it under
     * categoryName and publishes it through Constants. On failure it shows a toast and the list
     * that was on screen. Only the answer to the last request is taken, and only while the
     * fragment is attached.
     */
    void LoadData(final String id,final String categoryName){
        // Stored before the request goes out, so a newer tap overwrites it before any older answer
        // can arrive.
        this.id = id;
        restInterface.NewsResponse(id, new Callback<Model>() {
            @Override
            public void success(Model model, Response response) {
                // If Opinion is tapped and then Editorial before the first answer arrives, this.id
                // already holds Editorial's id. The Opinion answer returns here, and the spinner
                // stays until Editorial's answer.
                if (getActivity() == null || !id.equals(OpEdFragment.this.id)) return;
                newsView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // The adapter is rebuilt around the new list rather than notified, so the list
                // object and adapter always match.
                mNewsData = model.getNews();
                mRecyclerAdapter = new RecyclerAdapter(getActivity(), mNewsData, 0);
                newsView.setAdapter(mRecyclerAdapter);
                DBhelper bhelper = new DBhelper(getActivity());
                bhelper.createDatabase();
                bhelper.open();
                // Cached under categoryName, which is the key the offline branches read.
                bhelper.InsertNewsStories(categoryName, mNewsData);
                bhelper.close();
                Constants.setNewsArray(mNewsData);
                onItemsLoadComplete();
                // Re-registered on every success, so a pull-to-refresh repeats the category that
                // last loaded successfully.
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        LoadData(id,categoryName);
                    }
                });
                newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            @Override
            public void failure(RetrofitError error) {
                // Same guard as in success. On failure the list keeps its earlier content and
                // mNewsData is left unchanged.
                if (getActivity() == null || !id.equals(OpEdFragment.this.id)) return;
                newsView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                onItemsLoadComplete();
                Toast.makeText(getActivity(), "failed" + error, Toast.LENGTH_LONG).show();
            }
        });

    }



}
