package unnamed;

import android.os.Bundle;

import com.md.fhl.fragment.history.FhyHistoryFragment;

/**
 * The second page of FhyHistoryActivity (all 飞花叶 records) under the name it uses: the app's
 * history.FhyHistoryFragment, which reads its records from the URL it is given.
 */
public class AllFhyHistoryFragment extends FhyHistoryFragment {

    public static AllFhyHistoryFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        AllFhyHistoryFragment fragment = new AllFhyHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
