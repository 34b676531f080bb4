package POJO;

import com.google.gson.annotations.Expose;

/**
 * One category of the news API's maincategories and subcategories replies, and one row of the
 * local category table. As in News, each field name is its JSON key.
 */
public class MainCategoryResponse {

    @Expose
    private String Id;
    @Expose
    private String CategoryName;
    /**
     * "main" or "subcat"; set by Splash, not sent by the server.
     */
    @Expose
    private String CategoryType;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getCategoryType() {
        return CategoryType;
    }

    public void setCategoryType(String CategoryType) {
        this.CategoryType = CategoryType;
    }

}
