/*
 * Wraps a SQLite helper to store and read news stories and categories. createDatabase prepares the
 * database through DataBaseHelper, open assigns mDb, and every insert and query method uses mDb,
 * so open must run first. The insert methods refill tables from lists of POJOs; the query methods
 * turn cursor rows back into those POJOs.
 */
package models;

import POJO.MainCategoryResponse;
import POJO.News;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class DBhelper {

	protected static final String TAG = "DataAdapter";

	private final Context mContext;

	private SQLiteDatabase mDb;

	private DataBaseHelper mDbHelper;

	public DBhelper(Context context) {
		this.mContext = context;
		mDbHelper = new DataBaseHelper(mContext);
	}

	/**
	 * Converts an IOException into an Error, so a caller catching only Exception will not stop it.
	 */
	public DBhelper createDatabase() throws SQLException {
		try {

			mDbHelper.createDataBase();
		} catch (IOException mIOException) {
			Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	public void InsertNewsStories(String news, ArrayList<News> newsData) {

		// One ContentValues is reused; each pass overwrites all seven keys, so no value carries
		// over from the previous story.
		ContentValues newsRow = new ContentValues();
		// A null where clause deletes every row, so afterwards the table holds only the rows from
		// newsData; an empty list leaves it empty.
		mDb.delete(news, null, null);

		for (int i = 0; i < newsData.size(); i++) {

			newsRow.put(Constants.NEWS_ID, newsData.get(i).getId());
			newsRow.put(Constants.NEWS_TITLE, newsData.get(i).getTitle());
			newsRow.put(Constants.NEWS_CONTENT, newsData.get(i).getNewsContent());
			newsRow.put(Constants.NEWS_DATETIME, newsData.get(i).getNewsDateTime());
			newsRow.put(Constants.NEWS_IMAGEURL, newsData.get(i).getImageURL());
			newsRow.put(Constants.NEWS_SUBTITLE, newsData.get(i).getSubTitle());
			newsRow.put(Constants.NEWS_URL, newsData.get(i).getNewsUrl());

			mDb.insert(news, null, newsRow);
		}
	}

	public void InsertCategories(String category, ArrayList<MainCategoryResponse> categoryData) {

		ContentValues categoryRow = new ContentValues();

		// Only a list whose first item has type "main" clears the table and adds a placeholder row
		// with id "0" and an empty name; any other list is appended to the existing rows. An empty
		// list throws IndexOutOfBoundsException here.
		if (categoryData.get(0).getCategoryType().equals("main")) {
			mDb.execSQL("delete from " + category);
			categoryRow.put(Constants.CATEGORY_ID, "0");
			categoryRow.put(Constants.CATEGORY_NAME, "");
			categoryRow.put(Constants.CATEGORY_TYPE, "main");
			mDb.insert(category, null, categoryRow);
		}

		for (int i = 0; i < categoryData.size(); i++) {

			categoryRow.put(Constants.CATEGORY_ID, categoryData.get(i).getId());
			categoryRow.put(Constants.CATEGORY_NAME, categoryData.get(i).getCategoryName());
			categoryRow.put(Constants.CATEGORY_TYPE, categoryData.get(i).getCategoryType());

			mDb.insert(category, null, categoryRow);
		}
	}

	public ArrayList<News> getNews(String tableName) {
		String sql = "Select * from '" + tableName + "'";

		Cursor c = mDb.rawQuery(sql, null);
		News row;
		ArrayList<News> newsArray = new ArrayList<News>();

		if (c != null && c.getCount() > 0) {
			if (c.moveToFirst()) {
				while (!c.isAfterLast()) {
					row = new News();
					// Columns are read by position, so the table's order must be title, id,
					// subtitle, content, URL, date time, image URL.
					row.setTitle(c.getString(0));
					row.setId(c.getString(1));
					row.setSubTitle(c.getString(2));
					row.setNewsContent(c.getString(3));
					row.setNewsUrl(c.getString(4));
					row.setNewsDateTime(c.getString(5));
					row.setImageURL(c.getString(6));

					newsArray.add(row);
					c.moveToNext();
				}
			}
		}
		c.close();
		return newsArray;
	}

	public ArrayList<MainCategoryResponse> getCategory(String tableName) {
		String sql = "Select * from " + Constants.CATEGORY_TABLE + " ";

		Cursor c = mDb.rawQuery(sql, null);
		ArrayList<MainCategoryResponse> newsCategories = new ArrayList<MainCategoryResponse>();

		MainCategoryResponse row;


		if (c != null && c.getCount() > 0) {
			if (c.moveToFirst()) {
				while (!c.isAfterLast()) {
					row = new MainCategoryResponse();
					// Only id and name are read back; setCategoryType is never called.
					row.setId(c.getString(0));
					row.setCategoryName(c.getString(1));

					newsCategories.add(row);
					c.moveToNext();
				}
			}
		}
		c.close();
		return newsCategories;
	}

	/**
	 * mDb is assigned only here; an SQLException is logged, then rethrown.
	 */
	public DBhelper open() throws SQLException {
		try {
			mDbHelper.openDataBase();
			mDbHelper.close();
			mDb = mDbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) {
			Log.e(TAG, "open >>" + mSQLException.toString());
			throw mSQLException;
		}
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

}
