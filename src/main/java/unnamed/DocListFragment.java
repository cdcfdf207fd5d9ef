package unnamed;

import android.os.Bundle;

import com.md.fhl.fragment.ArticleFragment;

/**
 * The documents page of StudyActivity and the list of ArticleActivity under the name they use:
 * the app's ArticleFragment, made with its flag and title.
 */
public class DocListFragment extends ArticleFragment {

    public static DocListFragment newInstance(int flag, String title) {
        DocListFragment fragment = new DocListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }
}
