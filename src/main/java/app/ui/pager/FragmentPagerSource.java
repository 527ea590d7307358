/*
 * Supplies pager fragments by position together with their total count.
 */
package app.ui.pager;

import androidx.fragment.app.Fragment;

public interface FragmentPagerSource {

    Fragment getItem(int position);

    int getCount();
}
