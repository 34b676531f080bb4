/*
 * Activity that pages through the news list the list fragments left in Constants, opening at the
 * "position" extra (0 when absent) with a circle indicator under the pager.
 */
package framents;

import adapter.DetailedNewsViewPagerAdapter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.risingkashmir.R;
import com.viewpagerindicator.CirclePageIndicator;

import models.Constants;

@SuppressWarnings("deprecation")
public class DetailedNews extends BaseSampleActivity {
    private Toolbar mToolbar;
    private ActionBar actionBar;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailed_news_fragment);
        position = getIntent().getIntExtra("position", 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Constants.getNewsArray() must be set before this activity starts, because position is an
        // index into that same list.
        DetailedNewsViewPagerAdapter pagerAdapter = new DetailedNewsViewPagerAdapter(this, getWindow(), Constants.getNewsArray());

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(pagerAdapter);
        mPager.setCurrentItem(position);
        mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        // Bound after the pager has its adapter and current page, which the indicator reads.
        mIndicator.setViewPager(mPager);
    }
}
