package com.bratenix.eflatoolkit.panels;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratenix.eflatoolkit.common.Viewable;

/**
 * Eflatoolkit Auto Wrap Panel
 */
@SuppressWarnings("unused")
public class WrapPanel implements Viewable
{
    /**
     * Private context variable
     */
    private final Context mContext;
    /**
     * Main content view
     * @see LinearLayout
     */
    private final LinearLayout mMainContent;
    /**
     * Layout parameters for every row in the wrap panel
     * @see android.widget.LinearLayout.LayoutParams
     */
    private final LinearLayout.LayoutParams mLayoutParams;
    /**
     * Wrap panel's column count
     */
    private int mColumnCount = 1;
    /**
     * Wrap panel's row count
     */
    private int mRowCount = 1;

    /**
     * Gets panel's column count
     * @return Wrap panel's column count
     */
    protected int getColumnCount(){
        return mColumnCount;
    }

    /**
     * Sets panel's column count
     * @param columnCount Wrap panel's column count
     */
    public void setColumnCount(int columnCount){
        // Only the weight sum of each existing row changes. Views already placed stay in their
        // rows, so nothing is moved between rows.
        this.mColumnCount = columnCount;
        for(int i = 0; i < mMainContent.getChildCount(); i++){
            LinearLayout view = (LinearLayout) mMainContent.getChildAt(i);
            view.setWeightSum(columnCount);
        }
    }

    /**
     * Sets panel's row count
     * @param rowCount Wrap panel's row count
     */
    protected void setRowCount(int rowCount){
        this.mRowCount = rowCount;
        // Every row has weight 1, so each row gets 1/rowCount of the height. A smaller rowCount
        // never removes rows, because the loop below only adds them.
        mMainContent.setWeightSum(rowCount);
        while (rowCount > mMainContent.getChildCount()){
            LinearLayout layout = new LinearLayout(mContext);
            layout.setWeightSum(mColumnCount);
            layout.setLayoutParams(mLayoutParams);
            mMainContent.addView(layout);
        }
    }

    /**
     * Constructor
     * @param context context (Maybe your current activity )
     */
    public WrapPanel(Context context){
        this.mContext = context;
        mMainContent = new LinearLayout(context);
        mMainContent.setOrientation(LinearLayout.VERTICAL);
        mMainContent.setWeightSum(mRowCount);
        // All rows share this one params object, so changing it changes every row. A height of 0
        // with weight 1 makes the rows split the vertical space equally.
        mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutParams.weight = 1.0f;
        mLayoutParams.height = 0;

        // Add initial view
        LinearLayout layout = new LinearLayout(context);
        layout.setWeightSum(mColumnCount);
        layout.setLayoutParams(mLayoutParams);
        mMainContent.addView(layout);
    }

    /**
     * Adds a view - smartly.
     * @param view view to be added
     * @param margin margin (horizontal and vertical) size
     */
    public void addView(View view, int margin){
        // Places the view in the first row that is empty or whose summed child weights are below
        // the column count. If no row has room, a new row is added.
        for (int i = 0; i < mMainContent.getChildCount(); i++){
            LinearLayout l = (LinearLayout)mMainContent.getChildAt(i);

            // If this row doesn't have any view, add
            if(l.getChildCount() == 0){
                addView(view, i, 0, 1, margin);
                return;
            }

            float total = 0f;
            // If the row has remaining capacity, add to current row.
            for(int j = 0; j < l.getChildCount(); j++)
                total += ((LinearLayout.LayoutParams) l.getChildAt(j).getLayoutParams()).weight;
            if(total < mColumnCount){
                // Appended after the row's last view. A view with a colspan above one counts
                // for its whole weight in the total, but only once in the child count.
                addView(view, i, l.getChildCount(), 1, margin);
                return;
            }
        }
        // Every row is full, so a row is added and the view becomes the first child of that last
        // row. mRowCount always equals the number of rows.
        addRow();

        // Add to last row!
        addView(view, mRowCount - 1, 0, 1, margin);
    }

    /**
     * Adds a view to specific position.
     * @param view view to be added
     * @param x row index
     * @param y column index
     * @param colspan view's colspan
     * @param margin margin (horizontal and vertical) size
     */
    public void addView(View view, int x, int y, int colspan, int margin){
        setChildParams(view, colspan, margin);

        // Only one row is added here. x may be at most one past the last existing row.
        if(x > mMainContent.getChildCount() - 1)
            setRowCount(mRowCount + 1);

        LinearLayout linearLayout = (LinearLayout) mMainContent.getChildAt(x);
        linearLayout.addView(view, y);

        float total = 0f;
        for(int j = 0; j < linearLayout.getChildCount(); j++) {
            total += ((LinearLayout.LayoutParams) linearLayout.getChildAt(j).getLayoutParams()).weight;
        }
        // A partly filled row uses its own total as the weight sum, so its views stretch across
        // the full width. For example, one view in a 3-column row fills the row. A full or
        // overfull row is capped at the column count.
        linearLayout.setWeightSum(total >= mColumnCount ? mColumnCount : total);
    }

    /**
     * Adds a view to specific position.
     * @param view view to be added
     * @param index index of view
     * @param margin margin (horizontal and vertical) size
     */
    public void addView(View view, int index, int margin){
        // Maps a flat index to a cell. With 3 columns, index 7 gives row 2, column 1.
        int row = index / mColumnCount;
        int column = index % mColumnCount;
        addView(view, row,column, 1, margin);

        // Shift remaining
        for(int i = row; i < mMainContent.getChildCount(); i++){
            LinearLayout layout = (LinearLayout)mMainContent.getChildAt(i);
            if(layout.getChildCount() > mColumnCount){
                View temp = layout.getChildAt(mColumnCount);
                layout.removeView(temp);
                addView(temp, i + 1, 0, 1, margin);
            }
        }
    }

    /**
     * Adds a row to wrap panel
     */
    private void addRow(){
        setRowCount(mRowCount + 1);
    }

    /**
     * Returns wrap panel's child count
     * @return child count
     */
    public int getChildCount(){
        int total = 0;
        for(int i = 0; i < mMainContent.getChildCount(); i++){
            total += ((LinearLayout) mMainContent.getChildAt(i)).getChildCount();
        }
        return total;
    }

    /**
     * Returns view at specific index
     * @param index view's index
     * @return view
     */
    public View getChildAt(int index){
        // Walks the rows and subtracts each row's count until the index falls inside a row. An
        // index past the end, or a negative one, returns null.
        for(int i = 0; i < mMainContent.getChildCount(); i++){
            LinearLayout layout = (LinearLayout)mMainContent.getChildAt(i);
            if(index < layout.getChildCount()){
                return layout.getChildAt(index);
            }
            else index -= layout.getChildCount();
        }
        return null;
    }

    /**
     * Return view that located at specific column and row index.
     * @param x row index
     * @param y column index
     * @return view
     */
    public View getChildAt(int x, int y){
        if(x > mMainContent.getChildCount() - 1)
            return null;
        LinearLayout layout = (LinearLayout)mMainContent.getChildAt(x);

        if(y > layout.getChildCount() - 1)
            return null;
        return layout.getChildAt(y);
    }

    /**
     * Returns index of given view
     * @param view view
     * @return views index
     */
    public int indexOfChild(View view){
        // Returns a flat index counted across rows, matching getChildAt(int). It returns -1 if the
        // view is in no row.
        int index = 0;
        for(int i = 0; i < mMainContent.getChildCount(); i++){
            LinearLayout layout = (LinearLayout)mMainContent.getChildAt(i);
            if(layout.indexOfChild(view) != -1){
                index += layout.indexOfChild(view);
                return index;
            }
            else index += layout.getChildCount();
        }
        return -1;
    }

    /**
     * Returns row index of given view
     * @param view view
     * @return views row index
     */
    protected int rowIndexOfChild(View view){
        for(int i = 0; i < mMainContent.getChildCount(); i++){
            LinearLayout layout = (LinearLayout)mMainContent.getChildAt(i);
            int index = layout.indexOfChild(view);
            if(index != -1){
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns column index of given view
     * @param view view
     * @return views column index
     */
    protected int columnIndexOfChild(View view){
        for(int i = 0; i < mMainContent.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout)mMainContent.getChildAt(i);
            int index = layout.indexOfChild(view);
            if (index != -1) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Removes all views
     */
    public void removeAllViews(){
        // Only the views are removed. The empty rows stay, so the row count is unchanged.
        for(int i = 0; i < mMainContent.getChildCount(); i++){
            LinearLayout linearLayout = (LinearLayout) mMainContent.getChildAt(i);
            linearLayout.removeAllViews();
        }
    }

    /**
     * Removes target view
     * @param view view
     */
    public void removeView(View view){
        // After the view is removed, each later row gives up its first view, which is re-added
        // through addView(View, int) to fill the earliest gap. The margin is read back from
        // leftMargin because setChildParams sets all four margins equal.
        boolean found = false;
        for(int i = 0; i < mMainContent.getChildCount(); i++){
            LinearLayout layout = (LinearLayout)mMainContent.getChildAt(i);
            if(found){
                if(layout.getChildCount() > 0)
                {
                    View v = layout.getChildAt(0);
                    int margin = ((LinearLayout.LayoutParams)v.getLayoutParams()).leftMargin;
                    layout.removeViewAt(0);
                    addView(v, margin);
                }
            } else if(layout.indexOfChild(view) != -1){
                layout.removeView(view);
                found = true;
            }
        }
    }

    /**
     * Private method, sets child view's layout parameters
     * @param child child view
     * @param weight view's weight (equals to view span)
     * @param margin view's margin
     */
    private void setChildParams(View child, int weight, int margin){
        // New params are built only when the child lacks LinearLayout params. Otherwise only the
        // weight is overwritten and the margin argument is ignored.
        if(child.getLayoutParams() == null || !( child.getLayoutParams() instanceof LinearLayout.LayoutParams)){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = weight;
            params.width = 0; // Width is taken from the weight
            params.setMargins(margin, margin, margin, margin);
            child.setLayoutParams(params);
        }
        else ((LinearLayout.LayoutParams)child.getLayoutParams()).weight = weight;
    }

    /**
     * Sets wrap panel's enabled value
     * @param value true/false
     */
    @Override
    public void setEnabled(boolean value){
        mMainContent.setEnabled(value);
    }

    /**
     * Returns wrap panel's id value.
     * @return wrap panel's id value.
     */
    @Override
    public int getId(){
        return mMainContent.getId();
    }

    /**
     * Sets wrap panel's id value.
     * @param value id value
     */
    @Override
    public void setId(int value){
        mMainContent.setId(value);
    }

    /**
     * Sets layout parameters
     * @param layoutParams layout params
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams){
        mMainContent.setLayoutParams(layoutParams);
    }

    /**
     * Sets visibility
     * @param value visibility value
     */
    @Override
    public void setVisibility(int value){
        mMainContent.setVisibility(value);
    }

    @Override
    public void load(ViewGroup parent) {
        // A content view that already has a parent is left where it is, so repeated load calls add
        // nothing.
        if(mMainContent.getParent() == null)
            parent.addView(mMainContent);
    }
    @Override
    public void unload() {
        if(mMainContent.getParent() != null) {
            ViewGroup parent = (ViewGroup)mMainContent.getParent();
            parent.removeView(mMainContent);
        }
    }

    @Override
    public View getAsView() {
        return mMainContent;
    }
}
