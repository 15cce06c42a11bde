/*
 * Supplies pager pages from a list of fragments, in the order they were added. getItem returns the
 * stored instance instead of creating one.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class InsightsPropertyPagerAdapter extends FragmentStatePagerAdapter {
  private final List<Fragment> fragments = new ArrayList<>();

  public InsightsPropertyPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  public void addFragment(Fragment fragment) {
    fragments.add(fragment);
  }
}
