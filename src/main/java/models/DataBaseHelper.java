package models;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The local cache behind DBhelper: the category table and one news table for every section and
 * category the screens read.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "NewsCache.db";

	private static final int DB_VERSION = 1;

	/**
	 * Every news table; CategoryNews also reads the table named by a subcategory without spaces.
	 */
	private static final String[] NEWS_TABLES = { Constants.NEWS_TABLE, Constants.RESPONSE_TABLE,
			Constants.TOPSTORIES_TABLE, Constants.NEWSROOM_TABLE, Constants.WORLD_TABLE,
			Constants.SOUTHASIA_TABLE, Constants.BUSINESS_TABLE, Constants.SPORTS_TABLE,
			Constants.EDITORIAL_TABLE, Constants.CITY_TABLE, Constants.OPINION_TABLE,
			Constants.VIEWPOINT_TABLE, Constants.JAMMU_TABLE, Constants.KASHMIR_TABLE,
			Constants.BIZTALK_TABLE, Constants.INTERVIEW_TABLE, Constants.BOOKREVIEW_TABLE,
			Constants.PEOPLESPEAK_TABLE, Constants.CENTRALKASHMIR_TABLE,
			Constants.SOUTHKASHMIR_TABLE, Constants.NORTHKASHMIR_TABLE,
			Constants.OFFICIALSPEAK_TABLE, Constants.HEALTH_TABLE, Constants.GALLERY_TABLE,
			"NewsUpdates" };

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Creates the database and its tables on first use; later calls find them in place.
	 */
	public void createDataBase() throws IOException {
		getWritableDatabase();
	}

	public void openDataBase() throws SQLException {
		getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + Constants.CATEGORY_TABLE + " (" + Constants.CATEGORY_ID
				+ " TEXT, " + Constants.CATEGORY_NAME + " TEXT, " + Constants.CATEGORY_TYPE + " TEXT)");
		// Columns in the order DBhelper.getNews reads them by position.
		for (String table : NEWS_TABLES) {
			db.execSQL("CREATE TABLE " + table + " (" + Constants.NEWS_TITLE + " TEXT, "
					+ Constants.NEWS_ID + " TEXT, " + Constants.NEWS_SUBTITLE + " TEXT, "
					+ Constants.NEWS_CONTENT + " TEXT, " + Constants.NEWS_URL + " TEXT, "
					+ Constants.NEWS_DATETIME + " TEXT, " + Constants.NEWS_IMAGEURL + " TEXT)");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
