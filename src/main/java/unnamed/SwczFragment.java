package unnamed;

import android.os.Bundle;

import com.md.fhl.fragment.WriteZuoPinFragment;

/**
 * The page of SwczActivity (诗文创作) under the name it uses: the writing groups page of the write
 * tab, WriteZuoPinFragment, with the flag that tells where a tapped group leads.
 */
public class SwczFragment extends WriteZuoPinFragment {

    public static SwczFragment newInstance(int flag) {
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        SwczFragment fragment = new SwczFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
