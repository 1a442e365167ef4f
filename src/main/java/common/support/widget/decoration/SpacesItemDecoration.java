/*
 * Pads each RecyclerView item on the left, right and bottom by the same pixel amount, and pads the
 * top only for the item at layout position 0, so neighbouring items share one gap rather than two.
 */
package common.support.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    public SpacesItemDecoration(int space) {
        this.space=space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left=space;
        outRect.right=space;
        outRect.bottom=space;


        //这里主要是为了 上下左右都要显示间距，所以，顶部只添加了一个.
        if(parent.getChildLayoutPosition(view) == 0){
            outRect.top=space;
        }else {
            outRect.top=0;
        }
    }
}
