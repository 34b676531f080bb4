/*
 * Shows a scrolling list of news stories split into four category tabs, fetched from a REST
 * service over Retrofit, with a local SQLite copy for when there is no network. onCreateView
 * builds the views, loads the first tab and wires the tab, item-click and layout setup. Each tab
 * either calls LoadData with its category id and table name when a network is present, or reads
 * that table through DBhelper straight into a new RecyclerAdapter. LoadData writes each successful
 * server list into the matching table, which is where the offline branches later read it from. The
 * current list is shared with other screens through Constants.setNewsArray.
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

public class NewsFragment extends Fragment {



    /**
     * List view for the stories; it is hidden while a request runs, and the progress bar is shown
     * in its place.
     */
    RecyclerView newsView;
    ProgressBar progressBar;
    /**
     * The list currently shown; it is replaced on each successful load or offline read, and item
     * clicks index into it.
     */
    private ArrayList<News> mNewsData;
    private RecyclerAdapter mRecyclerAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;


    private int mToolbarHeight;
    TextView newsTab;
    TextView cityTab;
    TextView kashmirTab;
    TextView jammuTab;



    LinearLayout newsLayout;
    LinearLayout opedLayout;
    LinearLayout businessAndSportsLayout;


    private NewsAdapter mNewsAdapter;


    /**
     * Category id of the most recent LoadData call; responses for any other id are dropped.
     */
    String id;


    String url = "http://api.newsportal.example/API";
    /**
     * Retrofit endpoint taken from Constants.url; restInterface below is built from it once per
     * fragment instance.
     */
    RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.url).build();
    final RestInterface restInterface = adapter.create(RestInterface.class);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.news_frament, container, false);

        newsView = (RecyclerView) v.findViewById(R.id.NewslistView);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // The spinner shows from the start because the first load below may be a network request
        // whose answer comes later.
        progressBar.setVisibility(View.VISIBLE);
        newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);

        mToolbarHeight = Utils.getToolbarHeight(getActivity());

        newsLayout = (LinearLayout) v.findViewById(R.id.layoutnews);
        opedLayout = (LinearLayout) v.findViewById(R.id.layoutoped);
        businessAndSportsLayout = (LinearLayout) v.findViewById(R.id.layoutbs);
        newsTab = (TextView) v.findViewById(R.id.newsTab);
        cityTab = (TextView) v.findViewById(R.id.cityTab);
        kashmirTab = (TextView) v.findViewById(R.id.kashmirTab);
        jammuTab = (TextView) v.findViewById(R.id.jammuTab);


        // The first tab is loaded at creation, matching the tab that starts highlighted and the
        // newsLayout that is made visible further down.
        if(isNetConnected())
        {
            LoadData("21", Constants.NEWS_TABLE);
        }
        else{
            // Offline path: the list is filled synchronously from the NEWS_TABLE rows saved by an
            // earlier successful LoadData, so the spinner can be hidden at once.
            progressBar.setVisibility(View.GONE);
            newsView.setVisibility(View.VISIBLE);
            mNewsData = new ArrayList<>();
            DBhelper mydbhelper = new DBhelper(getActivity());
            // createDatabase runs before open on every use, so the database exists even on a first
            // run with no network.
            mydbhelper.createDatabase();
            mydbhelper.open();
            mNewsData = mydbhelper.getNews(Constants.NEWS_TABLE);
            mydbhelper.close();
            mRecyclerAdapter = new RecyclerAdapter(getActivity(), mNewsData, 0);
            newsView.setAdapter(mRecyclerAdapter);
            newsView.setLayoutManager(new LinearLayoutManager(getActivity()));

        }




        // Each tab listener follows the same steps: hide the list, show the spinner, give its own
        // tab the accent colour and the other three the window background, then load its category
        // online or from its table.
        newsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                newsTab.setBackgroundResource(R.color.myAccentColor);
                cityTab.setBackgroundResource(R.color.myWindowBackground);
                kashmirTab.setBackgroundResource(R.color.myWindowBackground);
                jammuTab.setBackgroundResource(R.color.myWindowBackground);


                if(isNetConnected())
                {
                    // The id and table pairs must stay together: LoadData stores the server list
                    // under the table it is given, and the offline branch reads that same table
                    // back.
                    LoadData("21",Constants.NEWS_TABLE);
                }
                else{
                    progressBar.setVisibility(View.GONE);
                    newsView.setVisibility(View.VISIBLE);
                    mNewsData = new ArrayList<>();
                    DBhelper mydbhelper = new DBhelper(getActivity());
                    mydbhelper.createDatabase();
                    mydbhelper.open();
                    mNewsData = mydbhelper.getNews(Constants.NEWS_TABLE);
                    mydbhelper.close();
                    mRecyclerAdapter = new RecyclerAdapter(getActivity(), mNewsData,0);
                    newsView.setAdapter(mRecyclerAdapter);
                    newsView.setLayoutManager(new LinearLayoutManager(getActivity()));

                }

            }
        });

        cityTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                newsTab.setBackgroundResource(R.color.myWindowBackground);
                cityTab.setBackgroundResource(R.color.myAccentColor);
                kashmirTab.setBackgroundResource(R.color.myWindowBackground);
                jammuTab.setBackgroundResource(R.color.myWindowBackground);


                if(isNetConnected())
                {
                    LoadData("16",Constants.CITY_TABLE);
                }
                else
                {
                    progressBar.setVisibility(View.GONE);
                    newsView.setVisibility(View.VISIBLE);
                    // This empty list is what gets published to Constants in this branch, while
                    // mNewsData holds the table rows; the item click listener publishes mNewsData
                    // again before opening a story.
                    ArrayList<News> list = new ArrayList<>();
                    DBhelper mydbhelper = new DBhelper(getActivity());
                    mydbhelper.createDatabase();
                    mydbhelper.open();
                    mNewsData = mydbhelper.getNews(Constants.CITY_TABLE);
                    mydbhelper.close();
                    mRecyclerAdapter = new RecyclerAdapter(getActivity(), mNewsData,0);
                    newsView.setAdapter(mRecyclerAdapter);
                    Constants.setNewsArray(list);
                    newsView.setLayoutManager(new LinearLayoutManager(getActivity()));



                }




            }
        });


        kashmirTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                newsTab.setBackgroundResource(R.color.myWindowBackground);
                cityTab.setBackgroundResource(R.color.myWindowBackground);
                kashmirTab.setBackgroundResource(R.color.myAccentColor);
                jammuTab.setBackgroundResource(R.color.myWindowBackground);

                if(isNetConnected())
                {
                    // For example, tapping this tab while online sends id "3"; a success replaces
                    // the list and overwrites KASHMIR_TABLE, and later offline taps show those
                    // rows.
                    LoadData("3",Constants.KASHMIR_TABLE);
                }
                else
                {
                    progressBar.setVisibility(View.GONE);
                    newsView.setVisibility(View.VISIBLE);
                    ArrayList<News> list = new ArrayList<>();
                    DBhelper mydbhelper = new DBhelper(getActivity());
                    mydbhelper.createDatabase();
                    mydbhelper.open();
                    mNewsData = mydbhelper.getNews(Constants.KASHMIR_TABLE);
                    mydbhelper.close();
                    mRecyclerAdapter = new RecyclerAdapter(getActivity(), mNewsData,0);
                    newsView.setAdapter(mRecyclerAdapter);
                    Constants.setNewsArray(list);
                    newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
                }







            }
        });

        jammuTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newsView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                newsTab.setBackgroundResource(R.color.myWindowBackground);
                cityTab.setBackgroundResource(R.color.myWindowBackground);
                kashmirTab.setBackgroundResource(R.color.myWindowBackground);
                jammuTab.setBackgroundResource(R.color.myAccentColor);

                if(isNetConnected())
                {
                    LoadData("17",Constants.JAMMU_TABLE);
                }
                else
                {
                    progressBar.setVisibility(View.GONE);
                    newsView.setVisibility(View.VISIBLE);
                    ArrayList<News> list = new ArrayList<>();
                    DBhelper mydbhelper = new DBhelper(getActivity());
                    mydbhelper.createDatabase();
                    mydbhelper.open();
                    mNewsData = mydbhelper.getNews(Constants.JAMMU_TABLE);
                    mydbhelper.close();
                    mRecyclerAdapter = new RecyclerAdapter(getActivity(), mNewsData,0);
                    newsView.setAdapter(mRecyclerAdapter);
                    Constants.setNewsArray(list);
                    newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
                }



                }
        });

        // Only the news section is shown; the other two layouts stay hidden throughout this
        // fragment.
        newsLayout.setVisibility(View.VISIBLE);
        opedLayout.setVisibility(View.GONE);
        businessAndSportsLayout.setVisibility(View.GONE);


        // On tap, the position indexes mNewsData, so that list is published through
        // Constants.setNewsArray just before DetailedNews starts, letting the detail screen see
        // the list that is on screen.
        newsView.addOnItemTouchListener(new RecyclerItemClick(getActivity(), new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intentAction = new Intent(getActivity(), DetailedNews.class);
                intentAction.putExtra("position", position);
                Constants.setNewsArray(mNewsData);
                startActivity(intentAction);

            }
        }));



        return v;
    }

    void onItemsLoadComplete()
    {
        // Stops the swipe spinner. It is called after every answer, success or failure.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Returns true whenever getActiveNetworkInfo gives a non-null object, and false when no
     * network is active, which sends callers to the database path.
     */
    public boolean isNetConnected()
    {
        // getActivity must be non-null, so this is only called while the fragment is attached:
        // from onCreateView and from tab clicks.
        ConnectivityManager conn = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if(networkInfo != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }





    /**
     * Fetches one category by id and mirrors it into categoryName's table, which the offline
     * branches read back. mNewsData keeps the list on screen until a success replaces it with the
     * server list. Only the answer to the last request is taken, and only while the fragment is
     * attached.
     */
    void LoadData(final String id, final String categoryName)
    {
        // The field is set before the request goes out so that any earlier request still in flight
        // becomes stale. For example, tapping City ("16") then Jammu ("17"): the "16" answer finds
        // the field at "17" and returns without touching the views.
        this.id = id;
        restInterface.NewsResponse(id, new Callback<Model>() {
            @Override
            public void success(Model model, Response response) {
                // The detach check comes first because the callback can arrive after the fragment
                // has left its activity, and every step below needs getActivity.
                if (getActivity() == null || !id.equals(NewsFragment.this.id)) return;

                newsView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // The server list replaces mNewsData, so item positions from now on refer to this
                // list.
                mNewsData = model.getNews();
                mRecyclerAdapter = new RecyclerAdapter(getActivity(), mNewsData,0);
                newsView.setAdapter(mRecyclerAdapter);
                DBhelper dBhelper = new DBhelper(getActivity());
                dBhelper.createDatabase();
                dBhelper.open();
                // Saving under categoryName is what later feeds the offline branch of the matching
                // tab.
                dBhelper.InsertNewsStories(categoryName, mNewsData);
                dBhelper.close();
                Constants.setNewsArray(mNewsData);

                onItemsLoadComplete();
                // The refresh listener is installed again on every success and captures this id
                // and table, so a swipe repeats the category that last loaded. Before the first
                // success, this code gives the swipe layout no listener.
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                         LoadData(id, categoryName);
                    }
                });


                newsView.setLayoutManager(new LinearLayoutManager(getActivity()));


            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (getActivity() == null || !id.equals(NewsFragment.this.id)) return;
                // On failure a toast shows the Retrofit error text, and the list that was on
                // screen comes back.
                newsView.setVisibility(View.VISIBLE);
                // Hiding the spinner here matters because the tab listeners hid the list and
                // showed the spinner before calling LoadData.
                progressBar.setVisibility(View.GONE);
                onItemsLoadComplete();
                Toast.makeText(getActivity(), "failed"+retrofitError, Toast.LENGTH_LONG).show();

            }
        });

    }

}
