package POJO;

import com.google.gson.annotations.Expose;

/**
 * One news item as parsed by Gson. Each field name must match its JSON key exactly, case included,
 * or that field stays null.
 */
public class News {

    @Expose
    private String Id;
    /**
     * Both adapters call equals on this value, so it must be non-null; an empty string hides the
     * image area.
     */
    @Expose
    private String ImageURL;
    @Expose
    private String Location;
    /**
     * May hold HTML markup; the adapters render it through Html.fromHtml.
     */
    @Expose
    private String NewsContent;
    /**
     * Kept as text; the detail pager parses it with the pattern yyyy-MM-dd'T'HH:mm:ss, and any
     * other format leaves the relative time unset.
     */
    @Expose
    private String NewsDateTime;
    /**
     * Sent as the shared text when the detail page's share button is pressed.
     */
    @Expose
    private String NewsUrl;
    @Expose
    private String Source;
    @Expose
    private String SubTitle;
    @Expose
    private String Title;

    public String getNewsUrl() {
        return NewsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        NewsUrl = newsUrl;
    }

    /**
     * 
     * @return
     *     The Location
     */
    public String getLocation() {
        return Location;
    }

    /**
     * 
     * @param Location
     *     The Location
     */
    public void setLocation(String Location) {
        this.Location = Location;
    }

    /**
     * 
     * @return
     *     The Source
     */
    public String getSource() {
        return Source;
    }

    /**
     * 
     * @param Source
     *     The Source
     */
    public void setSource(String Source) {
        this.Source = Source;
    }

    /**
     * 
     * @return
     *     The NewsContent
     */
    public String getNewsContent() {
        return NewsContent;
    }

    /**
     * 
     * @param NewsContent
     *     The NewsContent
     */
    public void setNewsContent(String NewsContent) {
        this.NewsContent = NewsContent;
    }

    /**
     * 
     * @return
     *     The ImageURL
     */
    public String getImageURL() {
        return ImageURL;
    }

    /**
     * 
     * @param ImageURL
     *     The ImageURL
     */
    public void setImageURL(String ImageURL) {
        this.ImageURL = ImageURL;
    }

    /**
     * 
     * @return
     *     The NewsDateTime
     */
    public String getNewsDateTime() {
        return NewsDateTime;
    }

    /**
     * 
     * @param NewsDateTime
     *     The NewsDateTime
     */
    public void setNewsDateTime(String NewsDateTime) {
        this.NewsDateTime = NewsDateTime;
    }

    /**
     * 
     * @return
     *     The SubTitle
     */
    public String getSubTitle() {
        return SubTitle;
    }

    /**
     * 
     * @param SubTitle
     *     The SubTitle
     */
    public void setSubTitle(String SubTitle) {
        this.SubTitle = SubTitle;
    }

    /**
     * 
     * @return
     *     The Title
     */
    public String getTitle() {
        return Title;
    }

    /**
     * 
     * @param Title
     *     The Title
     */
    public void setTitle(String Title) {
        this.Title = Title;
    }

    /**
     * 
     * @return
     *     The Id
     */
    public String getId() {
        return Id;
    }

    /**
     * 
     * @param Id
     *     The Id
     */
    public void setId(String Id) {
        this.Id = Id;
    }

}
