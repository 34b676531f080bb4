/*
 * Wraps the News list that Gson reads from a GetNews or BreakingNews reply; a reply without a News
 * key leaves it empty, not null.
 */
package POJO;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class Model {

    @Expose
    private ArrayList<News> News = new ArrayList<News>();

    /**
     * 
     * @return
     *     The News
     */
    public ArrayList<News> getNews() {
        return News;
    }

    /**
     * 
     * @param News
     *     The News
     */
    public void setNews( ArrayList<News> News) {
        this.News = News;
    }

}
