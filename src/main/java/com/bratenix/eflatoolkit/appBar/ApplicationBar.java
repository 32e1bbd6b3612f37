/*
 * Builds a bottom-aligned app bar: a RelativeLayout main panel holding a row of action buttons
 * (ApplicationBarButtonsPanel) and, stacked above it, a menu-item panel that starts at zero
 * height. The constructor converts dp sizes to pixels and writes them into static fields that
 * ApplicationBarButton and ApplicationBarButtonsPanel read, so the bar must be constructed before
 * those classes size themselves. Clicking the show button toggles the open state, which grows the
 * main panel to its parent's measured height and passes the state to both panels. A touch-up
 * reaching the main panel, or an item click while an item listener is set, closes it again. Mode
 * and visibility changes report the new bar height through OnBarHeightChangedListener.
 */
package com.bratenix.eflatoolkit.appBar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.common.Viewable;
import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;

public class ApplicationBar implements Viewable {
    // Static variable
    static int NORMAL_HEIGHT = 42;
    /**
     * These defaults are replaced by the constructor: the three heights become pixel values and
     * BTNWIDTH becomes screen width / (mBtnCount + 1). Being static, they are shared by every
     * instance and hold whatever the latest constructor or width update wrote.
     */
    static int MINI_HEIGHT = 24;
    static int MAX_HEIGHT = 72;
    static int BTNWIDTH = 52;

    /**
     * Any mode other than NORMAL_MODE gives the mini height. mMode starts at 0, so a new bar is in
     * normal mode, matching the NORMAL_HEIGHT set in the constructor.
     */
    public static final int MINI_MODE = -1;
    static final int NORMAL_MODE = 0;

    // Variables
    private int mMode;
    private final int mBackground = ColorHelper.changeSaturationMedium(Settings.getBackColor(), -0.03f);
    private final int mForeground = Settings.getFontColor();
    /**
     * Pressed colors come from the font color: a negated variant for text and a translucent (alpha
     * 140) fill for the background.
     */
    private final int mPressedForeground = ColorHelper.getNegativeColor(180, mForeground);
    private final int mPressedBackground = ColorHelper.getAlphaColor(140, mForeground);

    private boolean mIsOpened = false;

    /**
     * The + 1 in the width formula leaves one slot for the show button. With the default 4 on a
     * 1080 px wide screen, BTNWIDTH = 1080 / 5 = 216 px.
     */
    private int mBtnCount = 4;
    /**
     * Cached screen width, so changeWidths can skip the work when the width has not changed.
     */
    private int mLastWidthPixels = 0;

    // Compositions
    private final RelativeLayout mMainPanel;
    private final ApplicationBarButtonsPanel mButtonsPanel;
    private final ApplicationBarMenuPanel mItemsPanel;

    // Instances
    private final Context mContext;

    // Listeners
    private OnAppBarItemClickListener mOnAppBarItemClickListener;
    private OnBarHeightChangedListener mOnBarHeightChangedListener;

    public ApplicationBar(Context context) {
        mContext = context;
        mLastWidthPixels = mContext.getResources().getDisplayMetrics().widthPixels;

        // Measure pixels
        MAX_HEIGHT = PixelHelper.getPixels(context, 72);
        NORMAL_HEIGHT = PixelHelper.getPixels(context, 42);
        MINI_HEIGHT = PixelHelper.getPixels(context, 24);
        // This must run before mButtonsPanel is created, because that panel's constructor reads
        // BTNWIDTH for the show button's width and the row's right margin.
        BTNWIDTH = mLastWidthPixels / (mBtnCount + 1);

        // Create layout params
        RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        prms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        prms.height = NORMAL_HEIGHT;

        // Main panel
        mMainPanel = new RelativeLayout(mContext);
        mMainPanel.setLayoutParams(prms);
        mMainPanel.setClickable(true);
        // Returns false so the touch is not consumed and click handling continues. Only touches
        // not taken by a clickable child reach this listener.
        mMainPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (mIsOpened)
                        setIsOpened(false);
                }
                return false;
            }
        });

        // Buttons panel
        RelativeLayout.LayoutParams btnsPanelPrms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnsPanelPrms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnsPanelPrms.height = NORMAL_HEIGHT;

        mButtonsPanel = new ApplicationBarButtonsPanel(context);
        mButtonsPanel.setLayoutParams(btnsPanelPrms);
        // A generated id is needed because the menu panel's ABOVE rule refers to it.
        mButtonsPanel.setId(View.generateViewId());
        mButtonsPanel.setBackground(mBackground);
        mButtonsPanel.setOnShowButtonClickListener(new ApplicationBarButtonsPanel.OnShowButtonClickListener() {
            @Override
            public void onClick() {
                setIsOpened(!mIsOpened);
            }
        });
        mButtonsPanel.load(mMainPanel);

        // Menu items panel
        RelativeLayout.LayoutParams itmsPanelPrms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        itmsPanelPrms.addRule(RelativeLayout.ABOVE, mButtonsPanel.getId());
        // Zero height keeps the menu panel from taking any space while the bar is closed.
        itmsPanelPrms.height = 0;

        mItemsPanel = new ApplicationBarMenuPanel(context);
        mItemsPanel.setLayoutParams(itmsPanelPrms);
        mItemsPanel.setBackground(mBackground);
        mItemsPanel.load(mMainPanel);
    }

    public void setAppBarMode(int mode) {
        // The early return skips both the resize and the height-changed callback when the mode is
        // unchanged.
        if (mMode == mode)
            return;

        mMode = mode;
        mButtonsPanel.setMode(mode);

        // Change size
        mMainPanel.getLayoutParams().height = mode == NORMAL_MODE ? NORMAL_HEIGHT : MINI_HEIGHT;
        // The height is changed in place on the existing params. Setting them again makes the view
        // request a new layout.
        mMainPanel.setLayoutParams(mMainPanel.getLayoutParams());
        invokeBarHeightChanged(mMainPanel.getLayoutParams().height);
    }

    public void setOnAppBarItemClickListener(OnAppBarItemClickListener listener) {
        mOnAppBarItemClickListener = listener;
    }

    public void setOnBarHeightChangedListener(OnBarHeightChangedListener listener) {
        mOnBarHeightChangedListener = listener;
    }

    public int getBarHeight() {
        // Only View.INVISIBLE counts as hidden here. Any other visibility returns the height for
        // the current mode.
        if (mMainPanel.getVisibility() == View.INVISIBLE)
            return 0;
        else
            return mMode == NORMAL_MODE ? NORMAL_HEIGHT : MINI_HEIGHT;
    }

    private void setIsOpened(boolean state) {
        if (mIsOpened == state)
            return;

        // Only the branch that is taken gets evaluated. Opening needs mMainPanel to be in a
        // ViewGroup parent (for example via load), while closing does not touch the parent. No
        // height-changed callback fires for open or close.
        mIsOpened = state;

        // Change size
        mMainPanel.getLayoutParams().height = mIsOpened ?
                ((ViewGroup)mMainPanel.getParent()).getMeasuredHeight() :
                (mMode == NORMAL_MODE ? NORMAL_HEIGHT : MINI_HEIGHT);
        mMainPanel.setLayoutParams(mMainPanel.getLayoutParams());

        // The panels are told after the main panel is resized. Each panel keeps its own open flag.
        mButtonsPanel.setIsOpened(mIsOpened);
        mItemsPanel.setIsOpened(mIsOpened);
    }

    /**
     * Meant for display size changes such as rotation. For example, going from 1080 to 1920 px
     * with 4 buttons changes BTNWIDTH from 216 to 384, and the buttons panel then reapplies it to
     * the show button, the margin and every existing button.
     */
    public void changeWidths() {
        if (mLastWidthPixels != mContext.getResources().getDisplayMetrics().widthPixels) {
            mLastWidthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
            BTNWIDTH = mContext.getResources().getDisplayMetrics().widthPixels / (mBtnCount + 1);
            mButtonsPanel.changeWidths();
        }
    }

    public void setMaxButtonsCount(int count) {
        if (mBtnCount == count)
            return;

        mBtnCount = count;
        // Uses the same formula as the constructor, so the new count resizes existing buttons
        // right away rather than only those added later.
        BTNWIDTH = mContext.getResources().getDisplayMetrics().widthPixels / (mBtnCount + 1);
        mButtonsPanel.changeWidths();
    }

    public void addButton(Symbols symbol, String text, String tag) {
        mButtonsPanel.addItem(getNewButton(symbol, text, tag));
    }

    /**
     * Buttons are MAX_HEIGHT tall inside a row that is only NORMAL_HEIGHT or MINI_HEIGHT while
     * closed. The caption below the symbol shows only when the buttons panel opens to MAX_HEIGHT.
     * Width is the BTNWIDTH current at creation.
     */
    private ApplicationBarButton getNewButton(Symbols symbol, String text, String tag) {
        LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        prms.height = MAX_HEIGHT;
        prms.width = BTNWIDTH;
        prms.setMargins(0, 0, 0, 0);

        ApplicationBarButton btn = new ApplicationBarButton(mContext);
        btn.setTag(tag);
        btn.setForeground(mForeground);
        btn.setPressedBackground(mPressedBackground);
        btn.setPressedForeground(mPressedForeground);
        btn.setDisabledForeground(ColorHelper.getAlphaColor(110, mForeground));
        btn.setSymbol(symbol);
        btn.setText(text);

        btn.setLayoutParams(prms);
        btn.setOnClickListener(btnClickListener);

        return btn;
    }

    public void addMenuItem(Symbols symbol, String text, String tag) {
        mItemsPanel.addItem(getNewMenuItem(symbol, text, tag));
    }

    private ApplicationBarMenuItem getNewMenuItem(Symbols symbol, String text, String tag) {
        LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not converted through PixelHelper.
        prms.setMargins(0, 7, 0, 7);

        ApplicationBarMenuItem btn = new ApplicationBarMenuItem(mContext);
        btn.setTag(tag);
        btn.setForeground(mForeground);
        btn.setPressedBackground(mPressedBackground);
        btn.setPressedForeground(mPressedForeground);
        btn.setDisabledForeground(ColorHelper.getAlphaColor(110, mForeground));
        btn.setSymbol(symbol);
        btn.setText(text);

        btn.setLayoutParams(prms);
        btn.setOnClickListener(btnClickListener);

        return btn;
    }

    public IApplicationBarItem getItem(String tag) {
        // Bar buttons are searched before menu items, so if both share a tag the bar button is
        // returned.
        IApplicationBarItem item = mButtonsPanel.getItem(tag);
        if (item != null)
            return item;

        return mItemsPanel.getItem(tag);
    }

    public void clearBarButtons() {
        // Removes only the bar buttons. Menu items stay.
        mButtonsPanel.removeAllViews();
    }

    private void invokeBarButtonClick(IApplicationBarItem item) {
        if (item == null)
            return;

        // The bar closes after a click only when an item listener is set. The tag is converted
        // with toString, so items reaching here need a non-null tag.
        if (mOnAppBarItemClickListener != null) {
            mOnAppBarItemClickListener.onClick(item, item.getTag().toString());
            setIsOpened(false);
        }
    }

    private void invokeBarHeightChanged(int height) {
        if (mOnBarHeightChangedListener != null)
            mOnBarHeightChangedListener.onChanged(height);
    }

    // Event handlers
    private final View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast relies on this listener being attached only by getNewButton and
            // getNewMenuItem.
            invokeBarButtonClick((IApplicationBarItem) v);
        }
    };


    // Implementation of Viewable
    @Override
    public void load(ViewGroup parent) {
        // The parent check keeps a second load from adding the panel twice.
        if (mMainPanel.getParent() == null)
            parent.addView(mMainPanel);
    }

    @Override
    public void unload() {
        if (mMainPanel.getParent() != null)
            ((ViewGroup)mMainPanel.getParent()).removeView(mMainPanel);
    }

    @Override
    public View getAsView() {
        return mMainPanel;
    }

    @Override
    public int getId() {
        return mMainPanel.getId();
    }

    @Override
    public void setId(int id) {
        mMainPanel.setId(id);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Doesn't mind for this object
    }

    @Override
    public void setEnabled(boolean state) {
        // Disabled bars are drawn at 60% opacity, and the enabled state is passed on to each
        // button in both panels.
        mMainPanel.setAlpha(state ? 1f : 0.6f);
        mButtonsPanel.setEnabled(state);
        mItemsPanel.setEnabled(state);
    }

    @Override
    public void setVisibility(int state) {
        mMainPanel.setVisibility(state);
        // The height callback fires on every call, even when the visibility did not change.
        // INVISIBLE reports 0, and anything else reports the current mode height.
        if (state == View.INVISIBLE)
            invokeBarHeightChanged(0);
        else
            invokeBarHeightChanged(mMode == NORMAL_MODE? NORMAL_HEIGHT : MINI_HEIGHT);
    }
}
