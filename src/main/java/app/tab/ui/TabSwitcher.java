/*
 * Shows one fragment at a time in a single container: the constructor adds every fragment hidden,
 * then selectTab shows the chosen one, hides the rest and remembers the index for
 * getSelectedFragment.
 */
package app.tab.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class TabSwitcher {

    public int selectedIndex = 0;
    public FragmentManager fragmentManager = null;
    public int containerId = 0;
    public ArrayList<Fragment> fragments = null;

    public TabSwitcher(FragmentManager fragmentManager, int containerId,
            ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        attachFragments();
    }

    private void attachFragments() {
        for (Fragment fragment : this.fragments) {
            // Uses one transaction per fragment; commit schedules each change rather than running
            // it at once.
            this.fragmentManager.beginTransaction().add(this.containerId, fragment).hide(fragment)
                    .commit();
        }
        selectTab(0);
    }

    public void selectTab(int index) {
        for (int i = 0; i < this.fragments.size(); i++) {
            FragmentTransaction trans = this.fragmentManager.beginTransaction();
            Fragment fragment = this.fragments.get(i);
            // The index must lie within the list; any other index hides every fragment but is
            // still stored, and getSelectedFragment then throws.
            if (i == index) {
                trans.show(fragment);
            } else {
                trans.hide(fragment);
            }
            trans.commit();
        }
        this.selectedIndex = index;
    }
    
    public int getSelectedIndex() {
        return this.selectedIndex;
    }
    
    public Fragment getSelectedFragment() {
        return this.fragments.get(this.selectedIndex);
    }
}
