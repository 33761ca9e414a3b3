/*
 * Read-only access to the selected tab's position, its title, and the tab count.
 */
package app.tab.callback;

public interface TabStateSource {
    
    /**获取当前选中的Tab的位置
     */
    public int getSelectedIndex();
    
    /**获取当前选中的Tab的标题
     */
    public String getTitle();
    
    /**获取总tab个数
     */
    public int getCount();
}
