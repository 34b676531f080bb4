/*
 * Fills list rows from a list of News, reusing each row's views through a ViewHolder stored as the
 * row's tag. getView shows the HTML title and content and hands the image to Universal Image
 * Loader; setGridData swaps in a new list and redraws. getCount and getView read mGridData.
 * getItem is not overridden and still reads the list given to the constructor, which ArrayAdapter
 * keeps.
 */
package adapter;

import POJO.News;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.risingkashmir.R;

import java.util.ArrayList;

public class NewsAdapter extends ArrayAdapter<News> {
    private Context mContext;
    private int layoutResourceId;
    /**
     * Replaced, not copied, by setGridData; the adapter holds whatever list object it is given.
     */
    private ArrayList<News> mGridData = new ArrayList<News>();
    protected ImageLoader imageLoader;
    private DisplayImageOptions options;
    public NewsAdapter(Context mContext, int layoutResourceId, ArrayList<News> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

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

    public void setGridData(ArrayList<News> mGridData) {
        this.mGridData = mGridData;
        // notifyDataSetChanged makes the attached list view call getCount and getView again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        ViewHolder holder = null;

        if (row == null) {
            // Casts the context to Activity, so the adapter must be built with an Activity context
            // or the first new row throws ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) row.findViewById(R.id.newTitleMain);
            holder.newsImage = (ImageView) row.findViewById(R.id.imageMainNews);
            holder.titleSubTitle= (TextView) row.findViewById(R.id.detailedNews);
            // Only new rows get a holder; recycled rows take theirs back from the tag, which skips
            // the findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        News item = mGridData.get(position);


        // Fonts are read from assets on every getView call, for new and recycled rows alike.
        Typeface titleTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/tehuti-bold.otf");
        Typeface subTitleTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/trade-gothic-lt.ttf");


        holder.titleTextView.setTypeface(titleTypeface);
        holder.titleSubTitle.setTypeface(subTitleTypeface);

        holder.titleTextView.setText(Html.fromHtml(item.getTitle()));
        // The whole content, parsed as HTML, fills the subtitle.
        holder.titleSubTitle.setText(Html.fromHtml(item.getNewsContent()));


        // An empty URL hides this row's image view; any other shows it again on a recycled row.
        if(item.getImageURL().equals("")){
           holder. newsImage.setVisibility(View.GONE);

        } else {
            holder.newsImage.setVisibility(View.VISIBLE);
        }

        // With resetViewBeforeLoading set, a recycled row's old picture is cleared before this
        // item's image loads, and an empty URL gets the holder drawable.
        imageLoader.displayImage(item.getImageURL(), holder.newsImage, options, new SimpleImageLoadingListener() {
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

        return row;
    }

    /**
     * Per-row cache of view lookups, kept in the row's tag.
     */
    static class ViewHolder {
        TextView titleTextView;
        ImageView newsImage;
        TextView titleSubTitle;
        TextView titleDate;
    }
}
