package unnamed;

import com.md.fhl.fragment.VideoStudyFragment;

/**
 * The videos page of StudyActivity under the name it uses: the app's VideoStudyFragment.
 */
public class VideoListFragment extends VideoStudyFragment {

    public static VideoListFragment newInstance() {
        return new VideoListFragment();
    }
}
