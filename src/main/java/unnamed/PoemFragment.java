package unnamed;

import android.os.Bundle;

import com.md.fhl.fragment.st.StZuoPinFragment;

/**
 * The 诗社 page of a user's works history (HistoryWriteActivity) under the name it uses: the
 * poetry club's StZuoPinFragment for the given sort, club, review flag and user.
 */
public class PoemFragment extends StZuoPinFragment {

    public static PoemFragment newInstance(int sort, int stId, boolean isReviewed, long userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("sort", sort);
        bundle.putInt("stId", stId);
        bundle.putBoolean("isReviewed", isReviewed);
        bundle.putLong("otherUserId", userId);
        PoemFragment fragment = new PoemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
