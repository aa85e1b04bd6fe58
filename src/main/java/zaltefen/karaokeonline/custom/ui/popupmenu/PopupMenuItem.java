/*
 * Holds one popup entry: a string resource id for its text, a menu item id and a click callback,
 * each replaceable through its setter.
 */
package zaltefen.karaokeonline.custom.ui.popupmenu;

import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;

public class PopupMenuItem {
    private int mTextResId;
    private int mMenuId;
    private MenuItemClickListener mListener;

    public PopupMenuItem(int textResId, int menuId, MenuItemClickListener listener) {
        mTextResId = textResId;
        mMenuId = menuId;
        mListener = listener;
    }

    public int getTextResId() {
        return mTextResId;
    }

    public void setTextResId(int textResId) {
        mTextResId = textResId;
    }

    public int getMenuId() {
        return mMenuId;
    }

    public void setMenuId(int menuId) {
        mMenuId = menuId;
    }

    public MenuItemClickListener getListener() {
        return mListener;
    }

    public void setListener(MenuItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives a video model and a selected position rather than the MenuItem, so the handler
     * works on that data directly.
     */
    public interface MenuItemClickListener {
        void onMenuItemClick(YoutubeVideoModel youtubeVideoModel, int selectedPosition);
    }
}
