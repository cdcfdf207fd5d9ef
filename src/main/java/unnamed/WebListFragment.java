package unnamed;

import android.os.Bundle;

/**
 * The article list page that WebListActivity and GuideActivity know under this name: the app's
 * com.md.fhl.fragment.WebListFragment, made with its flag.
 */
public class WebListFragment extends com.md.fhl.fragment.WebListFragment {

    public static WebListFragment newInstance(int flag) {
        WebListFragment fragment = new WebListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }
}
