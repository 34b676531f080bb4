/*
 * Reads the action bar height from the current theme.
 */
package models;

import android.content.Context;
import android.content.res.TypedArray;

import com.risingkashmir.R;

public class Utils {

	/**
	 * The theme's action bar height in pixels.
	 */
	public static int getToolbarHeight(Context context) {
		TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
				new int[] { R.attr.actionBarSize });
		// getDimension converts the value to pixels for this display and gives 0 when the theme
		// lacks it.
		int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
		styledAttributes.recycle();
		return toolbarHeight;
	}

}
