/*
 * Holds one grid entry, the icon and url strings read from the feed, with plain accessors.
 */
package app.ads;

public class GridItem {
    public String icon, url;

    public GridItem() {
    }


    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
