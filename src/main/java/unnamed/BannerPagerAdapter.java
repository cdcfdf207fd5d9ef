/*
 * Adapts a list of banner fragments for a view pager. The fragment list comes in through the
 * constructor; page titles are read from the public titles list, which callers fill separately.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.md.fhl.fragment.BannerFragment;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends FragmentPagerAdapter {
  /**
   * The constructor never sets this, so getPageTitle returns null until a caller assigns it.
   */
  public List<String> titles;
  public ArrayList<BannerFragment> fragments;

  public BannerPagerAdapter(FragmentManager fm, ArrayList<BannerFragment> fragmentslist) {
    super(fm);
    this.fragments = fragmentslist;
  }

  @Override
  public int getCount() {
    ArrayList<BannerFragment> fragmentsList = this.fragments;
    // A null fragment list counts as zero pages rather than throwing.
    return fragmentsList == null ? 0 : fragmentsList.size();
  }

  @Override
  public Fragment getItem(int i) {
    ArrayList<BannerFragment> fragmentList = this.fragments;
    return fragmentList == null ? null : fragmentList.get(i);
  }

  @Override
  public CharSequence getPageTitle(int i) {
    List<String> list = this.titles;
    // Titles may be shorter than the fragment list; with 5 fragments and 3 titles, pages 3 and 4
    // get a null title.
    if (list == null || i >= list.size()) {
      return null;
    }
    return this.titles.get(i);
  }
}
