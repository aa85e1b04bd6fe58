/*
 * Builds a PopupMenu whose items come from an inflated menu resource plus items added at run time,
 * each optionally with its own click listener. Callers get an instance from with(), may pick a
 * resource with setLayoutId(), then call initMenu(), which inflates that resource into the menu.
 * Items added by addMenuItem() go in with no group and no order.
 */
package zaltefen.karaokeonline.custom.ui.popupmenu;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import zaltefen.karaokeonline.R;

public class MoreActionPopupMenu extends PopupMenu {

    private Context context;
    /**
     * Resource that initMenu() inflates. setLayoutId() replaces it, but a change made after
     * initMenu() does not touch items already inflated, since the id is read only at inflation.
     */
    private int layoutId = R.menu.blank_menu;

    //Constructor
    private MoreActionPopupMenu(Context context, View anchor) {
        super(context, anchor);
        this.context = context;
    }

    public MoreActionPopupMenu(Context context, View anchor, int gravity) {
        super(context, anchor, gravity);
        this.context = context;
    }

    public MoreActionPopupMenu(Context context, View anchor, int gravity, int popupStyleAttr, int popupStyleRes) {
        super(context, anchor, gravity, popupStyleAttr, popupStyleRes);
        this.context = context;
    }

    /**
     * Get an instance of MoreActionPopupMenu
     * @param context
     * @param anchor
     * @return MoreActionPopupMenu
     */
    public static MoreActionPopupMenu with(final Context context, final View anchor) {
        MoreActionPopupMenu popupMenu = new MoreActionPopupMenu(context, anchor);
        return popupMenu;
    }

    /**
     * Initialize the first time
     * @return MoreActionPopupMenu
     */
    public MoreActionPopupMenu initMenu() {
        // Each call inflates the resource into the same menu again, so a second call adds the
        // resource's items a second time.
        initialize();
        return this;
    }

    private void initialize() {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(layoutId, this.getMenu());
    }

    /**
     * Add new item to the popup menu
     * @param menuItemName
     * @param menuItemId
     */
    public void addMenuItem(int menuItemName, int menuItemId) {
        this.getMenu().add(Menu.NONE, menuItemId, Menu.NONE, menuItemName);
    }

    public void addMenuItem(int menuItemName, int menuItemId, final MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        addMenuItem(menuItemName, menuItemId);
        // The item is looked up by the id just added, so menuItemId must be unique in the menu for
        // the listener to reach this item.
        this.getMenu().findItem(menuItemId).setOnMenuItemClickListener(onMenuItemClickListener);
    }

    /**
     * Set new layout to the popup menu
     * @param layoutId
     */
    public MoreActionPopupMenu setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }
}
