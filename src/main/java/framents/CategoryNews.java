/*
 * Shows the stories of one category chosen through the fragment arguments "id" (the server id) and
 * "category" (the name, also used as the action bar title). Online, LoadData fetches, shows and
 * caches the stories; offline, the list comes from the cached table. Both paths derive the table
 * by removing all whitespace from the category name and mapping BreakingNews to NewsUpdates. The
 * hardware back key is intercepted to restart MainActivity, and tapping a row opens DetailedNews
 * on the shared list in Constants.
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
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.poliveira.apps.risingkashmir.MainActivity;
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
public class CategoryNews extends Fragment {

    private NewsAdapter mNewsAdapter;
    private RecyclerAdapter mRecyclerAdapter;
    private ArrayList<News> mNewsData;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private int mToolbarHeight;
    private Toolbar mToolbar;
    LinearLayout newsLayout, opedLayout, businessAndSportsLayout;
    ProgressBar progressBar;
    RecyclerView newsView;
    ArrayList<News> mergedList, newList;
    String url = "http://api.news-portal.example/API";
    RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.url).build();
    final RestInterface restInterface = adapter.create(RestInterface.class);
    String id;

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Only the key-up half of the press is handled, so one press starts MainActivity
                // once, with the extra from=category, and finishes this activity. Returning true
                // consumes the key, while false lets every other key through.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Intent intent2 = new Intent(getActivity(), MainActivity.class);
                    intent2.putExtra("from","category");
                    startActivity(intent2);
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        } );
    }


    /**
     * Casts the host to MainActivity, so this fragment can only be attached there; the title shown
     * is the category argument.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("category"));
    }
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.news_frament, container, false);
        newsView = (RecyclerView) view.findViewById(R.id.NewslistView);
        newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mToolbarHeight = Utils.getToolbarHeight(getActivity());
        newsLayout = (LinearLayout) view.findViewById(R.id.layoutnews);
        opedLayout = (LinearLayout) view.findViewById(R.id.layoutoped);
        businessAndSportsLayout = (LinearLayout) view.findViewById(R.id.layoutbs);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        newsView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        newsLayout.setVisibility(View.GONE);
        opedLayout.setVisibility(View.GONE);
        businessAndSportsLayout.setVisibility(View.GONE);

        if (isNetConnected()) {
            // Both "id" and "category" must be in the arguments, one for the request and the other
            // for the cache table and title.
            LoadData(getArguments().getString("id"), getArguments().getString("category"));
        } else {
            progressBar.setVisibility(View.GONE);
            newsView.setVisibility(View.VISIBLE);
            // For example "Breaking News" becomes "BreakingNews" and then NewsUpdates; LoadData
            // applies the same steps, so reads and writes meet in one table.
            String table_name = getArguments().getString("category").replaceAll("\\s+","");
            // Breaking news is cached in the NewsUpdates table
            if (table_name.equals("BreakingNews")){
                table_name = "NewsUpdates";
            }
            ArrayList<News> newsArray = new ArrayList<>();
            DBhelper bhelper = new DBhelper(getActivity());
            bhelper.createDatabase();
            bhelper.open();
            mNewsData = bhelper.getNews(table_name);
            bhelper.close();
            mRecyclerAdapter = new RecyclerAdapter(getActivity(),mNewsData,0);
            newsView.setAdapter(mRecyclerAdapter);
            Constants.setNewsArray(newsArray);
            newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // The list on screen is put in Constants before launch because DetailedNews indexes
        // Constants.getNewsArray() with position.
        newsView.addOnItemTouchListener(new RecyclerItemClick(getActivity(), new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent in = new Intent(getActivity(), DetailedNews.class);
                in.putExtra("position", position);
                Constants.setNewsArray(mNewsData);
                startActivity(in);
            }
        }));
        return view;
    }

    void onItemsLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Unlike BusinessAndSports, no record of the latest request is kept, so every answer that
     * arrives while the fragment is attached is shown and cached.
     */
    void LoadData(final String id, final String categoryName) {

        restInterface.NewsResponse(id, new Callback<Model>() {
            @Override
            public void success(Model model, Response response) {
                // Same whitespace removal as the offline branch of onCreateView, so the cache
                // table matches.
                String table_name = categoryName.replaceAll("\\s+", "");
                progressBar.setVisibility(View.GONE);
                newsView.setVisibility(View.VISIBLE);
                mNewsData = model.getNews();
                // Seven fields of each story are copied into new News objects, and only these
                // copies go to the database; any other News field is not passed to the insert,
                // while the screen keeps the full server objects.
                ArrayList<News> aListNews = new ArrayList<>();
                for (int i = 0; i < mNewsData.size(); i++) {
                    News mDBobj = new News();
                    mDBobj.setImageURL(mNewsData.get(i).getImageURL());
                    mDBobj.setSubTitle(mNewsData.get(i).getSubTitle());
                    mDBobj.setTitle(mNewsData.get(i).getTitle());
                    mDBobj.setNewsDateTime(mNewsData.get(i).getNewsDateTime());
                    mDBobj.setId(mNewsData.get(i).getId());
                    mDBobj.setNewsContent(mNewsData.get(i).getNewsContent());
                    mDBobj.setNewsUrl(mNewsData.get(i).getNewsUrl());
                    aListNews.add(mDBobj);
                }
                // Spinner and list visibility change even when detached, but the cache write,
                // adapter and refresh hookup need a Context and run only while getActivity() is
                // non-null.
                if (getActivity() != null) {
                    if (table_name.equals("BreakingNews")) {
                        table_name = "NewsUpdates";
                    }
                    DBhelper bhelper = new DBhelper(getActivity());
                    bhelper.createDatabase();
                    bhelper.open();
                    bhelper.InsertNewsStories(table_name, aListNews);
                    bhelper.close();
                    mRecyclerAdapter = new RecyclerAdapter(getActivity(), mNewsData,0);
                    newsView.setAdapter(mRecyclerAdapter);

                    Constants.setNewsArray(mNewsData);

                    onItemsLoadComplete();

                    // Armed on each success with the same id and category, so a pull reloads this
                    // category; no refresh listener exists before the first success.
                    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            LoadData(id, categoryName);
                        }
                    });
                    newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // As in success, a detached fragment takes no answer; else the list comes back.
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                newsView.setVisibility(View.VISIBLE);
                onItemsLoadComplete();
                // Every failure, whatever its cause, shows this fixed message; the Retrofit error
                // itself is not shown.
                Toast.makeText(getActivity(), "Lost internet connection please restart the app", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * True whenever any network is active, with no check that the server answers; requires an
     * attached activity.
     */
    public boolean isNetConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        } else return true;
    }
}
