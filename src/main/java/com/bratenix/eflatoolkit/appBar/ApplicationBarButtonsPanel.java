/*
 * Hosts the bar's action buttons in a horizontal row aligned to the right, next to a show button
 * fixed at the far right. The row's right margin equals the show button's width, so the two never
 * overlap. The panel's height switches between the mode height when closed and MAX_HEIGHT when
 * open, which reveals the captions of the MAX_HEIGHT-tall buttons. Sizes come from
 * ApplicationBar's static fields at construction, and changeWidths reapplies BTNWIDTH later.
 * Show-button clicks are passed to a single listener, which ApplicationBar uses to toggle its open
 * state.
 */
package com.bratenix.eflatoolkit.appBar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.common.Viewable;
import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.Settings;

class ApplicationBarButtonsPanel implements Viewable, IApplicationBarPanel {
    private final RelativeLayout mMainContent;
    private final LinearLayout mButtonsPanel;
    private final ApplicationBarButton mShowButton;

    private int mMode;
    private boolean mIsOpened = false;

    // Listeners
    private OnShowButtonClickListener mOnShowButtonClickListener;

    ApplicationBarButtonsPanel(Context context) {
        mMainContent = new RelativeLayout(context);
        // Being clickable, the panel consumes taps on empty parts of the row, so they do not reach
        // the parent bar's touch listener.
        mMainContent.setClickable(true);

        RelativeLayout.LayoutParams mnButtonPrms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mnButtonPrms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The right margin of BTNWIDTH reserves the show button's slot.
        mnButtonPrms.setMargins(0, 0, ApplicationBar.BTNWIDTH,0);

        mButtonsPanel = new LinearLayout(context);
        mButtonsPanel.setOrientation(LinearLayout.HORIZONTAL);
        mButtonsPanel.setLayoutParams(mnButtonPrms);

        RelativeLayout.LayoutParams shwBtnPrms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shwBtnPrms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        shwBtnPrms.setMargins(0,0,0,0);
        shwBtnPrms.height = ApplicationBar.MAX_HEIGHT;
        shwBtnPrms.width = ApplicationBar.BTNWIDTH;

        mShowButton = new ApplicationBarButton(context);
        mShowButton.setSymbol(Symbols.ThreePoints);
        mShowButton.setForeground(Settings.getFontColor());
        mShowButton.setPressedForeground(ColorHelper.getNegativeColor(180, Settings.getFontColor()));
        mShowButton.setPressedBackground(ColorHelper.getAlphaColor(140, Settings.getFontColor()));
        mShowButton.setLayoutParams(shwBtnPrms);
        mShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShowButtonClickListener != null)
                    mOnShowButtonClickListener.onClick();
            }
        });

        mMainContent.addView(mButtonsPanel);
        mMainContent.addView(mShowButton);
    }

    /**
     * Sets the closed height whether or not the panel is open. The panel must already have layout
     * params, which ApplicationBar sets before calling this.
     */
    public void setMode(int mode) {
        mMode = mode;

        // Change size
        mMainContent.getLayoutParams().height = mode == ApplicationBar.NORMAL_MODE ? ApplicationBar.NORMAL_HEIGHT : ApplicationBar.MINI_HEIGHT;
        mMainContent.setLayoutParams(mMainContent.getLayoutParams());
    }

    void setOnShowButtonClickListener(OnShowButtonClickListener listener) {
        mOnShowButtonClickListener = listener;
    }

    void changeWidths() {
        RelativeLayout.LayoutParams prms = (RelativeLayout.LayoutParams)mShowButton.getLayoutParams();
        prms.width = ApplicationBar.BTNWIDTH;
        // The params are changed in place and then set again so the views lay out again.
        mShowButton.setLayoutParams(mShowButton.getLayoutParams());

        RelativeLayout.LayoutParams buttonsPnlPrms = (RelativeLayout.LayoutParams)mButtonsPanel.getLayoutParams();
        buttonsPnlPrms.rightMargin = ApplicationBar.BTNWIDTH;
        mButtonsPanel.setLayoutParams(mButtonsPanel.getLayoutParams());

        // Every button in the row gets the new width. With 4 buttons and BTNWIDTH at 216 px, the
        // row spans 864 px plus the 216 px margin.
        for (int i=0; i<mButtonsPanel.getChildCount(); i++) {
            mButtonsPanel.getChildAt(i).getLayoutParams().width = ApplicationBar.BTNWIDTH;
            mButtonsPanel.getChildAt(i).setLayoutParams(mButtonsPanel.getChildAt(i).getLayoutParams());
        }
    }

    @Override
    public void show() {
        // With no buttons, the panel stays at its closed height and mIsOpened stays false. The
        // owner may then consider itself open while this panel does not, and a later close is
        // ignored here.
        if (mButtonsPanel.getChildCount() == 0)
            return;
        mMainContent.getLayoutParams().height = ApplicationBar.MAX_HEIGHT;
        mMainContent.setLayoutParams(mMainContent.getLayoutParams());
        mIsOpened = true;
    }

    @Override
    public void hide() {
        // Restores the height for the current mode, not the height the panel had before opening.
        mMainContent.getLayoutParams().height = mMode == ApplicationBar.NORMAL_MODE ? ApplicationBar.NORMAL_HEIGHT : ApplicationBar.MINI_HEIGHT;
        mMainContent.setLayoutParams(mMainContent.getLayoutParams());
        mIsOpened = false;
    }

    @Override
    public void setIsOpened(boolean state) {
        if (mIsOpened == state)
            return;

        if (state && mButtonsPanel.getChildCount() > 0)
            show();
        else if (!state)
            hide();
    }

    @Override
    public boolean isOpened() {
        return mIsOpened;
    }

    @Override
    public int getId() {
        return mMainContent.getId();
    }

    @Override
    public void setId(int id) {
        mMainContent.setId(id);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mMainContent.setLayoutParams(params);
    }

    @Override
    public void setVisibility(int state) {
        mMainContent.setVisibility(state);
    }

    @Override
    public void setEnabled(boolean state) {
        mShowButton.setEnabled(state);
        for (int i=0; i<mButtonsPanel.getChildCount(); i++)
            mButtonsPanel.getChildAt(i).setEnabled(state);
    }

    @Override
    public void load(ViewGroup parent) {
        if (mMainContent.getParent() == null)
            parent.addView(mMainContent);
    }

    @Override
    public void unload() {
        if (mMainContent.getParent() != null)
            ((ViewGroup)mMainContent.getParent()).removeView(mMainContent);
    }

    @Override
    public View getAsView() {
        return mMainContent;
    }

    @Override
    public int getChildCount() {
        return mButtonsPanel.getChildCount();
    }

    @Override
    public IApplicationBarItem getItem(String tag) {
        // Linear search returning the first match. Each child must have a non-null tag, or equals
        // cannot be called on it.
        for (int i=0; i<mButtonsPanel.getChildCount(); i++) {
            if (mButtonsPanel.getChildAt(i).getTag().equals(tag))
                return (IApplicationBarItem)mButtonsPanel.getChildAt(i);
        }
        return null;
    }

    void addItem(ApplicationBarButton item) {
        mButtonsPanel.addView(item);
    }

    @Override
    public void removeViewAt(int index) {
        mButtonsPanel.removeViewAt(index);
    }

    @Override
    public void removeView(IApplicationBarItem item) {
        // The item must be an ApplicationBarButton for the cast to succeed.
        mButtonsPanel.removeView((ApplicationBarButton) item);
    }

    @Override
    public void removeAllViews() {
        mButtonsPanel.removeAllViews();
    }

    @Override
    public void setBackground(int color) {
        mMainContent.setBackgroundColor(color);
        // The show button is updated inside the loop, so it changes only when the row has at least
        // one button. Called from ApplicationBar before any buttons are added, it changes only the
        // panel background.
        for (int i=0; i<mButtonsPanel.getChildCount(); i++) {
            ((IApplicationBarItem)mButtonsPanel.getChildAt(i)).setPressedBackground(ColorHelper.getNegativeColor(color));
            mShowButton.setPressedBackground(ColorHelper.getNegativeColor(color));
        }
    }

    @Override
    public void setForeground(int color) {
        // Same pattern as setBackground: with an empty row, neither the children nor the show
        // button get the new colors.
        for (int i=0; i<mButtonsPanel.getChildCount(); i++) {
            ((IApplicationBarItem)mButtonsPanel.getChildAt(i)).setForeground(color);
            ((IApplicationBarItem)mButtonsPanel.getChildAt(i)).setPressedForeground(ColorHelper.getNegativeColor(180, color));
            mShowButton.setForeground(color);
            mShowButton.setPressedForeground(ColorHelper.getNegativeColor(180, color));
        }
    }

    // Listener
    public interface OnShowButtonClickListener {
        /**
         * Takes no arguments, since there is only one show button per panel.
         */
        void onClick();
    }
}
