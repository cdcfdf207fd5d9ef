package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.md.fhl.adapter.NormalFragmentAdapter;

import java.util.ArrayList;

/**
 * The pages of a ViewPager, one fragment each, with optional titles: the app's
 * {@link NormalFragmentAdapter} under the name the screens use.
 */
public class FragmentListAdapter extends NormalFragmentAdapter {

  public FragmentListAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
    super(fm, fragments);
  }
}
