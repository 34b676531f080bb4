/*
 * Builds the main screen: a toolbar with a drawer toggle, a drawer list of categories read from
 * the local cache, and a container that holds one section fragment at a time. onCreate copies the
 * stored category rows into the shared navigation list in Constants. The drawer's labels and its
 * click handler both index into that list by position. A drawer tap goes through openCategory,
 * which picks a fragment by category Id, and then showFragment, which swaps that fragment into the
 * container.
 */
package com.poliveira.apps.risingkashmir;

import POJO.MainCategoryResponse;

import activities.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.risingkashmir.R;

import framents.BusinessAndSports;
import framents.CategoryNews;
import framents.NewsFragment;
import framents.OpEdFragment;
import framents.TopStoriesFragment;

import java.util.ArrayList;

import models.Constants;
import models.DBhelper;

/**
 * Main screen: a drawer with the categories that Splash stored, and the chosen section in
 * R.id.container. Top stories are shown first.
 */
public class MainActivity extends AppCompatActivity {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    /**
     * Links the drawer to the toolbar's home button; onOptionsItemSelected offers it every menu
     * item before handling the item itself.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Called after the listener is added, so the toolbar icon matches the drawer's current
        // open or closed state.
        mDrawerToggle.syncState();

        // The rows are kept in Constants and the connection is closed right away, so later drawer
        // taps read the copy in Constants and never the database.
        DBhelper dbHelper = new DBhelper(this);
        dbHelper.createDatabase();
        dbHelper.open();
        Constants.setNavigationItems(dbHelper.getCategory(Constants.CATEGORY_TABLE));
        dbHelper.close();

        // The placeholder row "0" that InsertCategories puts first has no name.
        ArrayList<String> names = new ArrayList<>();
        // The labels are built in the same order as the navigation items, so drawer position i
        // shows item i; the click handler below depends on that.
        for (MainCategoryResponse item : Constants.getNavigationItems()) {
            names.add(item.getId().equals("0") ? "Top Stories" : item.getCategoryName());
        }
        mDrawerList = (ListView) findViewById(R.id.drawer_list);
        mDrawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes straight into the shared list; adding or dropping a
                // label without a matching item would open the wrong category.
                openCategory(Constants.getNavigationItems().get(position));
                mDrawerLayout.closeDrawers();
            }
        });

        // When the activity is recreated, the fragment manager restores the section that was
        // showing, and adding top stories again would replace it.
        if (savedInstanceState == null) {
            showFragment(new TopStoriesFragment());
        }
    }

    /**
     * The sections open by the Id of their first tab; any other category opens CategoryNews.
     */
    void openCategory(MainCategoryResponse category) {
        // getId must not be null, because a switch on a null String throws NullPointerException. A
        // category with Id "51" named "South Asia" matches no case and gets a CategoryNews with
        // arguments id "51" and category "South Asia".
        switch (category.getId()) {
            case "0":
                showFragment(new TopStoriesFragment());
                break;
            case "21":
                showFragment(new NewsFragment());
                break;
            case "31":
                showFragment(new OpEdFragment());
                break;
            case "1":
                showFragment(new BusinessAndSports());
                break;
            default:
                CategoryNews categoryNews = new CategoryNews();
                Bundle args = new Bundle();
                args.putString("id", category.getId());
                args.putString("category", category.getCategoryName());
                categoryNews.setArguments(args);
                showFragment(categoryNews);
        }
    }

    void showFragment(Fragment fragment) {
        // replace drops whatever the container held. No back stack entry is added, so Back does
        // not return to the previous section.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance, so a tap on the home icon opens or closes the drawer
        // before the settings item is checked.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, Settings.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
