/*
 * Builds one front-page list: up to five news-update items followed by all top stories. Online,
 * LoadData fetches and caches the updates, then chains into LoadDataAll, which fetches, caches and
 * shows the top stories merged after them. Offline, the same merge is rebuilt from the two cached
 * categories. The adapter gets the number of leading updates rows. The item-click handler uses
 * that same boundary to decide whether a tap opens the updates list or the merged list in the
 * detail screen, and the last updates row also links to the full updates category.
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
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public class TopStoriesFragment extends Fragment {

    private ArrayList<News> mNewsData;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private int mToolbarHeight;
    LinearLayout opedLayout;
    LinearLayout newsLayout;
    LinearLayout businessAndSportsLayout;
    ProgressBar progressBar;
    RecyclerView newsView;
    private RecyclerAdapter mRecyclerAdapter;
    private NewsAdapter mNewsAdapter;
    String url = "http://api.newsportal.example/API";
    RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.url).build();
    final RestInterface restInterface = adapter.create(RestInterface.class);
    /**
     * mergedList is the list the adapter shows. newList is the capped updates slice handed from
     * LoadData to LoadDataAll.
     */
    ArrayList<News> mergedList,newList;
    ArrayList<News> mNewsDataoffline;
    public static TopStoriesFragment newInstance(String id){
        TopStoriesFragment fragment = new TopStoriesFragment();
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @TargetApi (Build.VERSION_CODES.LOLLIPOP)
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
        // This screen has no tabs, so all three button rows of the shared layout stay hidden.
        newsLayout.setVisibility(View.GONE);
        opedLayout.setVisibility(View.GONE);
        businessAndSportsLayout.setVisibility(View.GONE);

        if (isNetConnected()) {
             LoadData("40");
        } else{
            progressBar.setVisibility(View.GONE);
            newsView.setVisibility(View.VISIBLE);
            ArrayList<News> news = new ArrayList<>();
            DBhelper bhelper = new DBhelper(getActivity());
            bhelper.createDatabase();
            bhelper.open();
            // Cached top stories. They are appended after the capped updates below.
            news = bhelper.getNews("TopStories");
            mNewsDataoffline = bhelper.getNews("NewsUpdates");
            // The slice is copied into a new list, so the addAll below grows a separate list. With
            // 7 cached updates and 10 cached stories, the merged list has 5 + 10 = 15 rows.
            if(mNewsDataoffline.size() > 5){
                mNewsData = new ArrayList<>(mNewsDataoffline.subList(0,5));
            }else{
                mNewsData = mNewsDataoffline;
            }
            mNewsData.addAll(news);
            // mergedList is the merged list the adapter shows. mNewsData is then reloaded with the
            // full updates list, which the item-click code indexes for rows in the updates
            // section.
            mergedList = mNewsData;
            mNewsData = bhelper.getNews("NewsUpdates");
            bhelper.close();
            // For example, 3 cached updates give 3 and 7 give 5.
            int visibleCount = mNewsData.size() < 5 ? mNewsData.size():5;
            mRecyclerAdapter = new RecyclerAdapter(getActivity(), mergedList,visibleCount);
            newsView.setAdapter(mRecyclerAdapter);
            newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // Each tap rereads the cached updates. Online, LoadData caches the full updates list
        // before anything is shown, so the boundary below matches the rows on screen.
        newsView.addOnItemTouchListener(new RecyclerItemClick(getActivity(), new RecyclerItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(final View v, final int position) {
                    DBhelper bhelper = new DBhelper(getActivity());
                    bhelper.createDatabase();
                    bhelper.open();
                    mNewsData = bhelper.getNews("NewsUpdates");
                    bhelper.close();
                    // index of the last row of the news updates section
                    final int len = mNewsData.size() < 5 ? (mNewsData.size()-1) : 4;
                    // With 3 updates, len is 2, so row 2 takes this branch. With no cached
                    // updates, len is -1, no row matches, and every tap falls to the merged list
                    // below.
                    if (position == len) {
                        // Both listeners are set on child views of the tapped row.
                        LinearLayout morelayout = (LinearLayout)v.findViewById(R.id.morelayout);
                        RelativeLayout lastrow = (RelativeLayout)v.findViewById(R.id.lastrow);
                        morelayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Swaps the container's fragment for the full updates category,
                                // using the same NewsUpdates key that the cache uses.
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                CategoryNews categorynews = new CategoryNews();
                                Bundle args = new Bundle();
                                args.putString("id", "40");
                                args.putString("category", "NewsUpdates");
                                categorynews.setArguments(args);
                                ft.replace(R.id.container, categorynews);
                                ft.commit();
                            }
                        });
                        lastrow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), DetailedNews.class);
                                // len is the index of the last updates row, and mNewsData holds
                                // the updates list here, so the detail screen opens that item.
                                intent.putExtra("position", len);
                                Constants.setNewsArray(mNewsData);
                                startActivity(intent);
                            }
                        });

                    }else {
                        Intent intent = new Intent(getActivity(), DetailedNews.class);
                        intent.putExtra("position", position);
                        // Rows above len index the updates list. Rows below it index the merged
                        // list, whose positions count the updates rows too. With 5 updates, len is
                        // 4, and position 6 opens mergedList[6], the second top story.
                        if(position < len) {
                            Constants.setNewsArray(mNewsData);
                        }else {
                            Constants.setNewsArray(mergedList);
                        }
                        startActivity(intent);
                    }
                }
        }));
        return view;
    }

    /**
     * True whenever the system reports an active network. It is only called while attached,
     * because it uses getActivity.
     */
    public boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;

    }

    /**
     * Stops the pull-to-refresh spinner after either request finishes.
     */
    void onItemsLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * First step of the online chain. It caches the full updates response, then passes at most
     * five items on to LoadDataAll. Neither step takes an answer once the fragment is detached.
     */
    void LoadData(final String id){
        // Cleared before the request, and replaced when the answer arrives.
        mNewsData = new ArrayList<>();
        restInterface.BreakingNews(new Callback<Model>() {
            @Override
            public void success(Model model, Response response) {
                // Only checks that the fragment is still attached before touching views.
                if (getActivity() == null) return;
                newsView.setVisibility(View.VISIBLE);
                mNewsData = model.getNews();
                DBhelper bhelper = new DBhelper(getActivity());
                bhelper.createDatabase();
                bhelper.open();
                // The full response is cached before it is trimmed, so the offline path and the
                // click handler see every update.
                bhelper.InsertNewsStories("NewsUpdates", mNewsData);
                bhelper.close();
                // With 8 updates, newList is a copy of the first five. With 3 updates, newList is
                // the response list itself.
                if(mNewsData.size() > 5){
                    newList = new ArrayList<>(mNewsData.subList(0,5));
                }else{
                    newList = mNewsData;
                }

                // The second request starts only after this one succeeds. A failure here ends the
                // chain with a toast, and no top stories are fetched.
                LoadDataAll("30",newList);

            }
            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                onItemsLoadComplete();
                Toast.makeText(getActivity(), "failed" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }
    /**
     * Second step of the online chain. It fetches the category by id, appends its items to topNews
     * and shows the result, with topNews' original size as the number of leading updates rows.
     */
    void LoadDataAll(final String id,final ArrayList<News> topNews){
        mNewsData = new ArrayList<>();
        restInterface.NewsResponse(id, new Callback<Model>() {
            @Override
            public void success(Model model, Response response) {
                if (getActivity() == null) return;
                // Read before addAll changes the size. With 5 updates and 12 stories, visibleCount
                // is 5 and mergedList has 17 rows.
                int visibleCount = topNews.size();
                progressBar.setVisibility(View.GONE);
                newsView.setVisibility(View.VISIBLE);
                mNewsData = model.getNews();
                // topNews is grown in place. When LoadData passed the response list itself, that
                // list is extended too.
                topNews.addAll(mNewsData);
                mergedList = topNews;
                mRecyclerAdapter = new RecyclerAdapter(getActivity(), mergedList, visibleCount);
                newsView.setAdapter(mRecyclerAdapter);
                DBhelper bhelper = new DBhelper(getActivity());
                bhelper.createDatabase();
                bhelper.open();
                // Only the top stories are stored here. The updates were already cached by
                // LoadData.
                bhelper.InsertNewsStories("TopStories", mNewsData);
                bhelper.close();
                onItemsLoadComplete();
                // A pull restarts the whole chain from LoadData, so the updates and the top
                // stories are both refreshed.
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        LoadData("40");
                    }
                });
                newsView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            @Override
            public void failure(RetrofitError error) {
                // The list keeps whatever it showed before. Only the spinners stop, and the error
                // is shown as a toast.
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                onItemsLoadComplete();
                Toast.makeText(getActivity(), "failed" + error, Toast.LENGTH_LONG).show();
            }
        });

    }

}
