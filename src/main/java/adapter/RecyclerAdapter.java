/*
 * Binds a list of News items to RecyclerView rows, choosing one of several row layouts by where a
 * position falls relative to the size count given at construction. The constructor prepares the
 * shared ImageLoader and one set of display options that every bind reuses. getItemViewType turns
 * a position into a type code, onCreateViewHolder inflates the layout for that code and wraps it
 * in a CustomViewHolder that looks up the row's child views, and onBindViewHolder fills those
 * views from the News at that position, showing its timestamp as relative time and loading its
 * image asynchronously.
 */
package adapter;

import POJO.News;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.CustomViewHolder> {
    private List<News> feedItemList;
    private Context mContext;
    /**
     * Number of leading rows drawn with the breaking-news layouts; 0 means every row uses the
     * plain layout.
     */
    private int size;
    private DisplayImageOptions options;
    protected ImageLoader imageLoader;

    public RecyclerAdapter(Context context, List<News> feedItemList, int size) {
        this.feedItemList = feedItemList;
        this.mContext = context;
        this.size = size;
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide instance, and it is initialised here with the default
        // configuration before onBindViewHolder calls displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

        // Shows the holder drawable for an empty or failed URI. Clearing the view before each load
        // keeps a recycled row from briefly showing the previous item's image. Also enables disk
        // caching and RGB_565 bitmaps, and fades images in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.holder)
                .showImageOnFail(R.drawable.holder)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    public int getItemViewType(int position) {
        // With size 3, positions 0 and 1 give type 0, position 2 gives type 5, and positions 3 and
        // beyond give type 1. With size 0, every position gives type 1.
        if(size != 0) {
            if (position < (size - 1)) {
                return 0;
            } else {
                if (position == (size - 1)) {
                    return 5;
                } else {
                    return 1;
                }
            }
        } else {
            return 1;
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // news_row is the default, so type 1 has no case of its own and falls through to it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_row, null);
        switch (i) {
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.breaking_news_row, null);
                break;
            case 2:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_row, null);
                break;
            case 5:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.breaking_last_row, null);
                break;
        }

        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {
        // The position indexes straight into feedItemList; getItemCount keeps it in range.
        final News news = feedItemList.get(i);

        // Both typefaces are created from assets again on every bind.
        Typeface titleTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/tehuti-bold.otf");
        Typeface subTitleTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/trade-gothic-lt.ttf");

        String date2 = news.getNewsDateTime();
        // Expects timestamps like "2016-03-04T10:15:00" with no zone, so they are read in the
        // device's default time zone.
        SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            Date t = transFormat.parse(date2);
            long newsTime = t.getTime();

            Calendar now = Calendar.getInstance();

            // A minimum resolution of 0 lets spans under a minute be reported in seconds rather
            // than rounded to minutes.
            CharSequence ago =
                    DateUtils.getRelativeTimeSpanString(newsTime, now.getTimeInMillis(), 0L);
            customViewHolder.timeAgo.setText(ago);
        } catch (ParseException e) {
            // An unparseable timestamp leaves the time blank instead of failing the bind.
            customViewHolder.timeAgo.setText("");
            e.printStackTrace();
        }

        customViewHolder.dropDownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext,"more",Toast.LENGTH_SHORT).show();
            }
        });

        customViewHolder.titleTextView.setTypeface(titleTypeface);
        customViewHolder.titleSubTitle.setTypeface(subTitleTypeface);

        // Title and content may carry HTML markup, which is rendered as styled text.
        customViewHolder.titleTextView.setText(Html.fromHtml(news.getTitle()));
        customViewHolder.location.setText(news.getLocation());
        customViewHolder.source.setText(news.getSource());
        customViewHolder.titleSubTitle.setText(Html.fromHtml(news.getNewsContent()));
        // Visibility is set in both branches because a recycled holder may still be GONE from an
        // earlier row that had no image.
        if (news.getImageURL().equals("")) {
            customViewHolder.newsImage.setVisibility(View.GONE);
        } else{
            customViewHolder.newsImage.setVisibility(View.VISIBLE);
        }
        // Called even for an empty URL; showImageForEmptyUri then puts the holder drawable into
        // the hidden view.
        imageLoader.displayImage(news.getImageURL(),
                customViewHolder.newsImage, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // Every failure type falls through without action, so the row is left
                        // showing the showImageOnFail placeholder.
                        switch (failReason.getType()) {
                            case IO_ERROR:
                                break;
                            case DECODING_ERROR:
                                break;
                            case NETWORK_DENIED:
                                break;
                            case OUT_OF_MEMORY:
                                break;
                            case UNKNOWN:
                                break;
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {

                    }
                });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != feedItemList ? feedItemList.size() : 0);
    }

    /**
     * Looks up each child view once per inflated row so binds don't search the tree again. An id
     * missing from the inflated layout leaves its field null.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected ImageView newsImage;
        protected RelativeLayout imagLayout;
        protected TextView titleTextView;
        protected TextView titleSubTitle;
        protected TextView timeAgo;
        protected ImageView dropDownButton;
        protected LinearLayout dropDownLayout;
        protected TextView location;
        protected TextView source;

        public CustomViewHolder(View view) {
            super(view);
            this.newsImage = (ImageView) view.findViewById(R.id.imageMainNews);
            this.imagLayout = (RelativeLayout) view.findViewById(R.id.imageLayBr);
            this.titleTextView = (TextView) view.findViewById(R.id.newTitleMain);
            this.titleSubTitle = (TextView) view.findViewById(R.id.detailedNews);
            this.timeAgo = (TextView) view.findViewById(R.id.newsTimeMain);
            this.dropDownButton = (ImageView) view.findViewById(R.id.dropbutton);
            this.dropDownLayout = (LinearLayout) view.findViewById(R.id.morelayout);
            // itemView is the same view that was passed to super, so these lookups search the same
            // tree as those above.
            this.location = (TextView) itemView.findViewById(R.id.location);
            this.source =(TextView) itemView.findViewById(R.id.source);

        }
    }
}
