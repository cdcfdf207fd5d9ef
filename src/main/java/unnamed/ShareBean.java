package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What is shared: a web page (title, articleTitle, url, imgUrl), or for the friends' circle a
 * text (content / isSelf) and images (imagePaths / userDetail).
 */
public class ShareBean implements Serializable {
    public String title;
    public String articleTitle;
    public String url;
    public String imgUrl;
    public String content;
    public String isSelf;
    public ArrayList<String> imagePaths;
    public ArrayList<String> userDetail;
}
