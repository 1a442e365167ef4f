package com.norvarel.qukan.ui.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The app kit's list view (its adapters add a header and a load-more footer).
 */
public class AdvancedRecyclerView extends RecyclerView {

    /**
     * A row was clicked; position counts data rows only.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public AdvancedRecyclerView(Context context) {
        super(context);
    }

    public AdvancedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
