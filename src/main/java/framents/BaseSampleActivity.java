/*
 * Abstract base FragmentActivity that gives subclasses a ViewPager and PageIndicator field to
 * assign and link in their own onCreate.
 */
package framents;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.PageIndicator;

import java.util.Random;

@SuppressWarnings("deprecation")
public abstract class BaseSampleActivity extends FragmentActivity{

    private static final Random RANDOM = new Random();
    ViewPager mPager;
    PageIndicator mIndicator;
}
