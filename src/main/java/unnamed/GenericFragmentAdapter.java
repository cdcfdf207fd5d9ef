package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.md.fhl.adapter.fragment.NormalFragmentAdapter;

import java.util.ArrayList;

/**
 * The pages of a ViewPager from a list of fragments of one kind: the app's
 * {@link NormalFragmentAdapter} under the name the screens use.
 */
public class GenericFragmentAdapter<T extends Fragment> extends NormalFragmentAdapter<T> {

  public GenericFragmentAdapter(FragmentManager fm, ArrayList<T> fragments) {
    super(fm, fragments);
  }
}
