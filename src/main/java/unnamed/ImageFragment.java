package unnamed;

import android.os.Bundle;

import com.md.photoselector.fragment.PreviewImageDetailFragment;

/**
 * One page of the image viewer (BigImgActivity) under the name it uses: the photo selector's
 * PreviewImageDetailFragment for one image URL, with the viewer as its tap listener.
 */
public class ImageFragment extends PreviewImageDetailFragment {

    public static ImageFragment newInstance(String imageUrl) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnPhotoTapListener(PhotoAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
    }
}
