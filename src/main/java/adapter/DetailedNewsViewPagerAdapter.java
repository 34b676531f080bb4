/*
 * Builds one full-article page per News item for a ViewPager. Each instantiateItem call inflates a
 * fresh detailed_news_item layout and fills the HTML title, source, location, a relative age from
 * NewsDateTime and the content split across two text views. It then loads the picture through
 * Universal Image Loader, loads both banner ads, wires a share button and adds the page to the
 * pager; destroyItem removes it. The TextView and ImageView fields are shared by all pages and
 * point at whichever page was built last.
 */
package adapter;

import POJO.News;

import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ObservableScrollView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.risingkashmir.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DetailedNewsViewPagerAdapter extends PagerAdapter {

    Context context;
    TextView titleTextView;
    TextView hoursAgo;
    TextView location;
    TextView source;
    ImageView newsImage;
    TextView titleSubTitle1, titleSubTitle2;
    /**
     * The caller's list itself is kept, not copied; after changing it, notifyDataSetChanged is
     * needed for the pager to see the new count.
     */
    List<News> newsArray;
    LayoutInflater inflater;
    private AdView mAdView;
    private AdView mAdViewbottom;
    String nameValueStr;
    String addressValueStr;
    Window window;
    RelativeLayout imagLayout;
    protected ImageLoader imageLoader;
    AdRequest adRequest;

    private DisplayImageOptions options;

    public DetailedNewsViewPagerAdapter(Context context, Window window, List<News> newsArray) {
        this.context = context;
        this.newsArray = newsArray;
        this.window = window;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));




        // One request is built here and reused by both ad views of every page.
        adRequest = new AdRequest.Builder().addTestDevice("ABCDEF012345").build();


        // Empty and failed URLs show the holder drawable. RGB_565 uses two bytes per pixel against
        // four for ARGB_8888, and each loaded image fades in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.holder)
                .showImageOnFail(R.drawable.holder)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

    }
    @Override
    public int getCount() {
        return newsArray.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view, so the root of detailed_news_item must be
        // a FrameLayout or this cast throws.
        return view == ((FrameLayout) object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.detailed_news_item, container, false);
        ObservableScrollView obsvscroll = (ObservableScrollView) itemView.findViewById(R.id.scroll_view);
        FloatingActionButton fab = (FloatingActionButton) itemView.findViewById(R.id.myFAB);
        // Links the button to the page's scroll view so it reacts to scrolling.
        fab.attachToScrollView(obsvscroll);
        fab.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // position is final and captured, so each button shares its own page's item: the
                // title with HTML tags stripped as the subject and the article URL as the text.
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, Html.fromHtml(newsArray.get(position).getTitle()).toString());
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, newsArray.get(position).getNewsUrl());
                context.startActivity(new Intent(Intent.createChooser(sharingIntent, "Share link!")));
            }
        });
        titleTextView = (TextView) itemView.findViewById(R.id.newTitleMain);
        newsImage = (ImageView) itemView.findViewById(R.id.imageMainNews);
        titleSubTitle1 = (TextView) itemView.findViewById(R.id.detailedNewspart1);
        titleSubTitle2 = (TextView) itemView.findViewById(R.id.detailedNewspart2);
        titleSubTitle2 = (TextView) itemView.findViewById(R.id.detailedNewspart2);
        location = (TextView) itemView.findViewById(R.id.location);

        source = (TextView) itemView.findViewById(R.id.source);

        mAdViewbottom = (AdView) itemView.findViewById(R.id.ad_viewe);
        mAdView = (AdView) itemView.findViewById(R.id.ad_view);

        mAdView.loadAd(adRequest);


        mAdViewbottom.loadAd(adRequest);


        // These flags change the activity's whole window, not just the page, and are reapplied
        // each time a page is built.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        hoursAgo = (TextView) itemView.findViewById(R.id.hoursago);
        imagLayout = (RelativeLayout)itemView. findViewById(R.id.imageLayBr);
        Date netDate = new Date();
        String dateTime = newsArray.get(position).getNewsDateTime();


        // Parses the time in the device's default zone and locale. Text that does not match throws
        // ParseException, which leaves hoursAgo as the layout set it. A minimum resolution of 0
        // lets DateUtils pick the unit, so a time 3 hours before now shows as "3 hours ago".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            long milliseconds = format.parse(dateTime).getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(netDate.getTime());
            CharSequence relativeNewsTime = DateUtils.getRelativeTimeSpanString(
                    milliseconds, calendar.getTimeInMillis(),
                    0l);
            hoursAgo.setText(relativeNewsTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Both fonts are read from assets again for every page built.
        Typeface titleTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tehuti-bold.otf");
        Typeface subTitleTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tehuti-book.otf");

        titleTextView.setTypeface(titleTypeface);

        titleSubTitle1.setTypeface(subTitleTypeface);
        titleSubTitle2.setTypeface(subTitleTypeface);

        titleTextView.setText(Html.fromHtml(newsArray.get(position).getTitle()));
        source.setText(newsArray.get(position).getSource());
        location.setText(newsArray.get(position).getLocation());
        // Split the content after the last sentence ending within its first quarter
        Spanned newsContent = Html.fromHtml(newsArray.get(position).getNewsContent());
        // Worked case: 40 characters with the first '.' at index 7 give home 10, sshortNews as
        // characters 0 to 9 and hr 8. Part 1 is then characters 0 to 7 and part 2 is 8 to 39. A
        // '.' exactly at index home is not seen, since substring stops before it.
        int home = newsContent.length() / 4;
        String newsString = newsContent.toString();
        String sshortNews = newsString.substring(0, home);
        // With no '.' in the first quarter, hr is 0. Part 1 is then empty, and split keeps that
        // leading empty string, so the whole text goes to part 2. The limit of 2 keeps both parts,
        // even empty ones, and leaves any separator inside the text to part 2.
        int hr = sshortNews.lastIndexOf(".") + 1;
        String shortedNews = newsString.substring(0, hr);
        String secondPart = newsString.substring(hr, newsString.length());

        String concat = shortedNews + ":;" + secondPart;

        // split stops at the first ":;", so one already inside the first part ends part 1 there
        // and carries the inserted marker into part 2.
        String[] news = concat.split(":;", 2);


        String newsPart1 = news[0];

        String newsPart2 = news[1];

        titleSubTitle1.setText(newsPart1);
        titleSubTitle2.setText(newsPart2);


        // Each page is freshly inflated, so hiding needs no matching branch to show the layout
        // again.
        if(newsArray.get(position).getImageURL().equals("")){
            imagLayout.setVisibility(View.GONE);

        }

        // displayImage still runs for an empty URL, and the options then put the holder drawable
        // in the hidden view.
        imageLoader.displayImage(newsArray.get(position).getImageURL(), newsImage, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                switch (failReason.getType()) {
                }

            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }
        });
        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    /**
     * Parses text in the pattern's shape with a three-letter English month name; hh reads a
     * 12-hour clock and the pattern has no AM/PM field. Returns 0 when parsing fails.
     */
    public static long getDateInMillis(String srcDate)
    {
        SimpleDateFormat desiredFormat = new SimpleDateFormat("yyyy-MMM-dd hh:mm:ss", Locale.ENGLISH);
        long dateInMillis = 0;
        try {
            Date date = desiredFormat.parse(srcDate);
            dateInMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateInMillis;
    }


    /**
     * Removes the view that instantiateItem added for this position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((FrameLayout) object);
    }
}
