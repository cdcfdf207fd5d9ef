/*
 * Groups photos under a folder name with a selection flag. The name constructor starts an empty
 * list, while the no-argument constructor leaves photos null until setPhotos is called.
 */
package unnamed;

import com.md.photoselector.manager.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 以文件夹为单位记录图片信息
 */
public class PhotoFolder {
    public String name;
    //图片位置
    public List<PhotoInfo> photos;
    //是否选中
    public boolean selected;

    public String getCoverPath() {
        // The cover is the first photo's path, or an empty string when the folder has no photos.
        return photos.size()>0 ? photos.get(0).getPath() :"";
    }

    public PhotoFolder() {

    }

    public void addPhoto(PhotoInfo photo){
        photos.add(photo);
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public PhotoFolder(String name){
        this.name = name;
        photos = new ArrayList<>();
    }

    public int getPhotoCount(){
        // Tolerates null and returns 0 when no list has been set.
        return photos==null?0:photos.size();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPhotos(List<PhotoInfo> photos) {
        this.photos = photos;
    }
}
