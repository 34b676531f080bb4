/*
 * Holds process-wide static state shared across the app: an API base address, two in-memory lists
 * reached through static accessors, and the SQLite table and column names that DBhelper uses when
 * building rows and queries. Every field is static and not final, so any code can reassign it, and
 * both lists stay null until their setters run.
 */
package models;

import POJO.MainCategoryResponse;
import POJO.News;

import java.util.ArrayList;
import java.util.List;

public class Constants {
	
	public static String url = "http://api.dailyherald.example/API";
	
	/**
	 * Holds the list last passed to setNewsArray; the getter returns that same reference, so all
	 * callers share one list.
	 */
	private static List<News> newsArray;
	
	public static List<News> getNewsArray() {
		return newsArray;
	}

	public static void setNewsArray(List<News> newsArray) {
		Constants.newsArray = newsArray;
	}
	
	/**
	 * Same pattern as newsArray: the setter stores the reference and the getter returns it.
	 */
	private static ArrayList<MainCategoryResponse> navigationItems;
	
	public static ArrayList<MainCategoryResponse> getNavigationItems() {
		return navigationItems;
	}

	public static void setNavigationItems(ArrayList<MainCategoryResponse> navigationItems) {
		Constants.navigationItems = navigationItems;
	}

	// Tables for DB
	public static String CATEGORY_TABLE = "CategoryTable";
	public static String NEWS_TABLE = "News";
	public static String RESPONSE_TABLE = "Responses";
	
	/**
	 * Section table names; any of them can be passed as the table argument of DBhelper's news
	 * methods.
	 */
	public static String TOPSTORIES_TABLE = "TopStories";
	public static String NEWSROOM_TABLE = "NewsroomTrial";
	public static String WORLD_TABLE = "World";
	public static String SOUTHASIA_TABLE = "SouthAsia";
	public static String BUSINESS_TABLE = "Business";
	public static String SPORTS_TABLE = "Sports";
	public static String EDITORIAL_TABLE = "Editorial";
	public static String CITY_TABLE = "City";
	public static String OPINION_TABLE = "Opinion";
	public static String VIEWPOINT_TABLE = "ViewPoint";

	public static String JAMMU_TABLE = "Jammu";
	public static String KASHMIR_TABLE = "Kashmir";
	public static String BIZTALK_TABLE = "BizTalk";
	public static String INTERVIEW_TABLE = "Interviews";
	public static String BOOKREVIEW_TABLE = "BookReview";
	public static String PEOPLESPEAK_TABLE = "PeopleSpeak";
	public static String CENTRALKASHMIR_TABLE = "CentralKashmir";
	public static String SOUTHKASHMIR_TABLE = "SouthKashmir";
	public static String NORTHKASHMIR_TABLE = "NorthKashmir";
	public static String OFFICIALSPEAK_TABLE = "OfficialSpeak";
	public static String HEALTH_TABLE = "Health";
	public static String GALLERY_TABLE = "Gallery";

	// Columns
	public static String CATEGORY_ID = "Id";
	public static String CATEGORY_NAME = "CategoryName";
	public static String CATEGORY_TYPE = "Type";
	
	/**
	 * NEWS_ID and CATEGORY_ID are both "Id", each used as a column in its own table.
	 */
	public static String NEWS_ID = "Id";
	public static String NEWS_TITLE = "Title";
	public static String NEWS_CONTENT = "NewsContent";
	public static String NEWS_DATETIME = "NewsDateTime";
	public static String NEWS_IMAGEURL = "ImageURL";
	public static String NEWS_SUBTITLE = "Subtitle";
	public static String NEWS_URL = "NewsUrl";
	
	
	
}
