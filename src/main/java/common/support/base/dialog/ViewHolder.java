/*
 * Wraps an inflated dialog layout and caches each view it finds by id, so repeated getView calls
 * search the tree only once.
 */
package common.support.base.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds and caches the views of a dialog's layout.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A null result is stored as null, so an id missing from the layout makes every call
        // search the tree again.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
