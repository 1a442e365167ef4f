/*
 * Lays children out left to right and starts a new row when the next child would pass the
 * available width. Items and rows are separated by fixed gaps, and an optional row limit is read
 * from XML attributes. onMeasure splits children into rows and records each row's height. onLayout
 * places rows up to the limit from those lists and then clears them, so each layout pass depends
 * on the measure pass before it. Children come from a BaseAdapter through setAdapter or reflush,
 * and item clicks report the child's index.
 */
package common.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import common.support.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /** 适配器 */
    private BaseAdapter myAdapter;
    /** 动态加载布局数量 */
    private int layoutCount;

    /** 宽间距 */
    private int devide_width;
    /** 高间距 */
    private int devide_height;
    /** 最大行数 */
    private int max_lines;

    /** 子项点击监听 */
    private OnItemClickListener listener;

    /**
     * Rebuilt by each onMeasure and emptied by onLayout. The two lists run in parallel: entry i
     * holds row i's views and row i's tallest child height.
     */
    private List<List<View>> allView_list = new ArrayList<List<View>>();        // 单行的View集合
    private List<Integer> allHeight_list = new ArrayList<Integer>();			// 每行的高度集合

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context,AttributeSet attr){
        super(context,attr);
        // 获得属性
        TypedArray tarr = context.obtainStyledAttributes(attr, R.styleable.FlowLayout);
        // Both gaps and the row limit default to 0, and max_lines 0 means no limit.
        devide_width = (int)tarr.getDimension(R.styleable.FlowLayout_devide_width, 0);
        devide_height = (int)tarr.getDimension(R.styleable.FlowLayout_devide_height, 0);
        max_lines = tarr.getInteger(R.styleable.FlowLayout_max_lines, 0);
        tarr.recycle();
    }

    /**
     * Number of children placed by the last onLayout; this is fewer than the child count when
     * max_lines cut off rows.
     */
    public int getDisplayCount(){
        return layoutCount;
    }

	/*
	 * EXACTLY		用户设置的 像100dp 或者 match_parent
	 * AT_MOST		包裹内容
	 * UNSPECIFIED	无限大		比如说写在了ScrollView里面（初学者，几乎用不到）
	 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 指出模式和父容器给定的大小
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int height = 0;
        int width = 0;

        // 清空集合
        allView_list = new ArrayList<List<View>>();
        allHeight_list = new ArrayList<Integer>();
        /*
         * 如果当前ViewGroup的宽高的模式是精准模式，把宽高直接设置为精准模式的值 否则就是以当前所有字Views的累加值为标准,
         * 分行结果在两种模式下都要计算，供onLayout使用
         */
        int cCount = getChildCount();
        /*
         * 临时存放单行的view集合
         */
        List<View> single_viewList = new ArrayList<View>();
        // 单行的宽度,单行的高度
        int width_line = 0, height_line = 0;
        // 测量子view
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 是否已达到最大行数，达到后不再累加高度
            boolean reachMaxLines = !(max_lines != 0 && allView_list.size() < max_lines || max_lines == 0);
            // 如果本行不足以放下一个，则换行，重置
            if (width_line + childWidth > widthSize) {
                // 对比得到最大宽度
                width = Math.max(width, width_line - devide_width);
                // 总高累加
                if (!reachMaxLines) {
                    // Each closed row adds its height plus one row gap; the last row adds only its
                    // height.
                    height += devide_height + height_line;
                }

                // 将以前行的view保存，保存下一个view集合
                allView_list.add(single_viewList);
                allHeight_list.add(height_line);
                single_viewList = new ArrayList<View>();

                //加下一个view
                single_viewList.add(child);

                //重置高度
                height_line = childHeight;
                //重置行宽
                width_line = childWidth + devide_width;

            } else {
                // 否则累加叠加值,行宽累加
                width_line += childWidth + devide_width;
                // 高度取之最大值
                height_line = Math.max(height_line, childHeight);

                // 保存view
                single_viewList.add(child);
            }
            // 处理最后一个子View换行，重置
            if (i == cCount - 1) {
                // 对比得到最大宽度
                width = Math.max(width, width_line - devide_width);

                // 总高累加
                if (max_lines == 0 || allView_list.size() < max_lines) {
                    height += height_line;
                }

                allView_list.add(single_viewList);
                allHeight_list.add(height_line);
            }
        }
        // Removes the extra gap left when rows are cut off. With max_lines 2, three rows 40 high
        // and a gap of 10, height is 100, and 100 - 10 gives 90 (40 + 10 + 40). When the row count
        // is at most max_lines, nothing is removed.
        int contentHeight = (max_lines != 0 && allView_list.size() > 1 && allView_list.size() > max_lines)
                ? height - devide_height
                : height;
        // 设置FlowLayout 宽 高
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : width,
                (heightMode == MeasureSpec.EXACTLY) ? heightSize : contentHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Reset so getDisplayCount counts only this pass.
        layoutCount = 0;
        int lineCount = allView_list.size();
        // Rows past max_lines were measured but are never laid out or counted.
        if(max_lines > 0 && lineCount > max_lines){
            lineCount = max_lines;
        }
        // 每行起点的left
        int cl = 0;
        // 每行起点的top
        int ct = 0;
        int temp_top = 0;
        for (int i = 0; i < lineCount ; i++) {
            List<View> lineViews = allView_list.get(i);
            int lineViewCount = lineViews.size();

            // top 上边距累加
            ct += temp_top;

            // 左边距置零
            cl = 0;
            for (int j = 0; j < lineViewCount; j++) {
                View child = lineViews.get(j);
                int left = cl;
                int top = ct;
                int right = left + child.getMeasuredWidth();
                int bottom = top + child.getMeasuredHeight();

                child.layout(left, top, right, bottom);
                // left 右边距累加
                cl += child.getMeasuredWidth() + devide_width;
                layoutCount ++;
            }
            // 高累加，加上一行最大的高度
            temp_top = allHeight_list.get(i) + devide_height;
        }
        // Because of this clearing, an onLayout with no fresh onMeasure before it places nothing
        // and leaves layoutCount at 0.
        allHeight_list.clear();
        allView_list.clear();
    }

    /** 设置适配器 */
    public void setAdapter(BaseAdapter adapter){
        myAdapter = adapter;

        // The adapter must be non-null. Every view is created with no convertView and no parent
        // and replaces all old children. Click listeners are not reattached here, so
        // setOnItemClickListener must come after this.
        int count = this.myAdapter.getCount();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = this.myAdapter.getView(i, null, null);
            this.addView(view);
        }
        requestLayout();
    }

    /** 刷新布局 */
    public void reflush(){
        // With no adapter, this only requests a layout. Otherwise the children are rebuilt, and
        // the stored listener is rebound because the new views have none.
        if(myAdapter != null){
            removeAllViews();
            int count = myAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View view = myAdapter.getView(i, null, null);
                addView(view);
            }
        }
        requestLayout();
        if(listener != null){
            setOnItemClickListener(listener);
        }
    }

    public void setOnItemClickListener(final OnItemClickListener listener){
        // Binds only the children present now. Each click reports the index the child had at bind
        // time, so children added later get no listener until this runs again.
        int count = this.getChildCount();
        this.listener = listener;
        for (int i = 0; i < count; i++) {
            final int finalI = i;
            this.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, finalI);
                }
            });
        }
    }

    /** 自定义监听接口 */
    public interface OnItemClickListener {
        void onItemClick(View v,int position);
    }
}
