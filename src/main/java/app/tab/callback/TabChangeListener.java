/*
 * Callbacks telling a listener which tab index was selected or hidden.
 */
package app.tab.callback;

public interface TabChangeListener {
    public void onTabSelected(int index);
    
    public void onTabHidden(int index);
}
