/*
 * Base class for a full screen page: it builds a root holding a header on top, a content panel
 * below it, an ad slot for non-premium users, and an ApplicationBar that loads itself into the
 * same root at the bottom. The bottom margins of the content panel and the ad slot follow the bar
 * height, set once from getBarHeight and then updated by the bar's height listener. When a banner
 * fails to load, the slot either shows a remove-ads promo at most once a day or is emptied while
 * the content margin shrinks to the bar height. A global layout listener reports width changes to
 * the bar and detects the soft keyboard from the visible frame. load and unload attach the root
 * to, and detach it from, a host group.
 */
package com.bratenix.eflatoolkit.panels;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenix.eflatoolkit.appBar.ApplicationBar;
import com.bratenix.eflatoolkit.appBar.OnBarHeightChangedListener;
import com.bratenix.eflatoolkit.classes.AdsDataFace;
import com.bratenix.eflatoolkit.common.Viewable;
import com.bratenix.eflatoolkit.helpers.BillingHelper;
import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public abstract class PagePanel implements Viewable {
    /**
     * Size in dp that PageHeader uses for its square back button and right slot.
     */
    public static final int MENUBUTTONWIDTH = 45;
    /**
     * Static and shared by every page; setAds returns early while it is null, so it must be
     * assigned before a page is built for a banner to be requested.
     */
    public static AdsDataFace mAdsDataFace;
    private OnKeyboardVisibilityChanged mOnKeyboardVisibilityChanged;

    /**
     * Only written by activationChanged; left for subclasses to read.
     */
    protected boolean mIsActive;
    protected final Activity mActivity;
    protected final Context mContext;

    private final RelativeLayout mContentPanel;
    private final RelativeLayout mMainContent;
    private final ApplicationBar mApplicationBar;
    private final PageHeader mPageHeader;
    private final RelativeLayout mAdsLayout;

    /**
     * Last keyboard state reported, so the listener fires only when the state flips.
     */
    private boolean mIsKeyboardShowing = false;
    /**
     * Starting at 0 makes the first layout pass always call changeWidths.
     */
    private int mLastScreenWidth = 0;

    protected PagePanel(Activity activity, String pageTitle) {
        mActivity = activity;

        // Colours the activity's status bar before any view is built.
        setStatusBarColor();

        mContext = mActivity.getApplicationContext();
        RelativeLayout.LayoutParams defParams;

        /* Header.. */
        mPageHeader = new PageHeader(mActivity, pageTitle);
        //noinspection ResourceType
        mPageHeader.setId(View.generateViewId());
        /* --Header.. */

        /* Setting up content panel.. */
        mApplicationBar = new ApplicationBar(mContext);
        mApplicationBar.setOnBarHeightChangedListener(new OnBarHeightChangedListener() {
            @Override
            public void onChanged(int barHeight) {
                // The ad slot sits directly above the bar, so its bottom margin is just the bar
                // height.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdsLayout.getLayoutParams();
                params.setMargins(0, 0, 0, barHeight);
                params = (RelativeLayout.LayoutParams) mContentPanel.getLayoutParams();
                // An empty slot, as after a failed banner with no promo, keeps no room.
                params.setMargins(0, 0, 0, barHeight +
                        (Settings.isPremium() || mAdsLayout.getChildCount() == 0 ? 0 : AdSize.SMART_BANNER.getHeightInPixels(mContext)));
            }
        });

        mContentPanel = new RelativeLayout(mContext);
        defParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        defParams.addRule(RelativeLayout.BELOW, mPageHeader.getId());
        // Starting bottom margin is the bar height plus one smart banner height for non-premium
        // users; a 120 px bar and a 100 px banner give 220 px.
        defParams.setMargins(0, 0, 0, mApplicationBar.getBarHeight() +
                (Settings.isPremium() ? 0 : AdSize.SMART_BANNER.getHeightInPixels(mContext)));
        mContentPanel.setLayoutParams(defParams);
        /* --Setting up content panel.. */

        /* Ads layout.. */
        defParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        defParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        defParams.setMargins(0, 0, 0, mApplicationBar.getBarHeight());
        // Height is fixed to one smart banner, so the promo panel fills the same space as the
        // banner.
        defParams.height = AdSize.SMART_BANNER.getHeightInPixels(mContext);

        mAdsLayout = new RelativeLayout(mContext);
        mAdsLayout.setLayoutParams(defParams);
        /* --Ads layout.. */

        /* Setting up main content.. */
        mMainContent = new RelativeLayout(mContext);
        mMainContent.addView(mPageHeader);
        mMainContent.addView(mContentPanel);
        // Premium users never get the ad slot attached, though its margins are still updated.
        if(!Settings.isPremium())
            mMainContent.addView(mAdsLayout);
        // The bar adds itself to the root, so root holds header, content, slot and bar.
        mApplicationBar.load(mMainContent);
        /* --Setting up main content.. */

        if (mMainContent.getViewTreeObserver().isAlive()) {
            mMainContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    mMainContent.getWindowVisibleDisplayFrame(r);
                    // The root's width changes with rotation or resizing; only a change triggers
                    // changeWidths.
                    int sw = mMainContent.getRootView().getWidth();
                    if(mLastScreenWidth != sw) {
                        mLastScreenWidth = sw;
                        mApplicationBar.changeWidths();
                    }
                    int screenHeight = mMainContent.getRootView().getHeight();
                    // Space between the bottom of the visible frame and the bottom of the root;
                    // above 20 percent of root height it counts as the keyboard. With a 2000 px
                    // root, a bottom of 1300 gives 700 > 400, so shown; a bottom of 1900 gives
                    // 100, so hidden.
                    int keypadHeight = screenHeight - r.bottom;
                    Log.d("PagePanel", "keypadHeight = " + keypadHeight);
                    if (mIsKeyboardShowing != (keypadHeight > screenHeight * 0.20)) {
                        mIsKeyboardShowing = keypadHeight > screenHeight * 0.20;
                        if(mOnKeyboardVisibilityChanged != null)
                            mOnKeyboardVisibilityChanged.onVisibilityChanged(mIsKeyboardShowing);
                    }
                }
            });
        }

        // Runs after the ad slot is built, since setAds fills it.
        setAds();

        if(!Settings.isPremium()) {
            // A BillingHelper is created only when getConstant returns null, so further pages do
            // not create another.
            if(BillingHelper.getConstant() == null) {
                new BillingHelper(mActivity);
            }
        }
    }

    /**
     * Called from the layout listener on each flip; null turns the callback off.
     */
    protected void setOnKeyboardShowHideListener(OnKeyboardVisibilityChanged onKeyboardVisibilityChanged) {
        mOnKeyboardVisibilityChanged = onKeyboardVisibilityChanged;
    }

    public RelativeLayout getContentPanel() {
        return mContentPanel;
    }

    public ApplicationBar getApplicationBar() {
        return mApplicationBar;
    }

    public interface OnKeyboardVisibilityChanged {
        void onVisibilityChanged(boolean keyboardVisible);
    }

    protected RelativeLayout getHeaderPanel() {
        return mPageHeader.getHeaderPanel();
    }
    protected RelativeLayout getRightPanel() {
        return mPageHeader.getRightPanel();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor() { // Changes status bars color
        // Window.setStatusBarColor exists from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Status bar uses the theme colour with saturation changed by -0.11.
            window.setStatusBarColor(ColorHelper.changeSaturation(Settings.getThemeColor(), -.11f));
        }
    }

    @Override
    public View getAsView() {
        return mMainContent;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void setId(int id) {

    }

    @Override
    public void setEnabled(boolean b) {

    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public void setVisibility(int visibility) {

    }

    @Override
    public void load(ViewGroup viewGroup) {
        // Does nothing while the root already has a parent; call unload first to move it to
        // another group.
        if(mMainContent.getParent() == null) {
            viewGroup.addView(mMainContent);
        }
    }

    @Override
    public void unload() {
        // Detaches the root from whatever group holds it, not only the one given to load.
        if(mMainContent.getParent() != null) {
            ((ViewGroup) mMainContent.getParent()).removeView(mMainContent);
        }
    }

    private void setAds() {
        if(mAdsDataFace == null)
            return;
        // A slot that already has a child, a banner or a promo, gets no second banner.
        if(!Settings.isPremium() && mAdsLayout.getChildCount() <= 0) {
            AdRequest adRequest = new AdRequest.Builder().build();

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            AdView adView = new AdView(mContext);
            adView.setAdUnitId(mAdsDataFace.getBannerAdID());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setLayoutParams(params);
            adView.loadAd(adRequest);
            mAdsLayout.addView(adView);

            adView.setAdListener(new AdListener() {
                @SuppressWarnings("NullableProblems")
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Clears the failed banner so the slot is either refilled below or stays
                    // empty.
                    mAdsLayout.removeAllViews();

                    if(!ProVerAdPanel.canShow()) {
                        // With no promo allowed, the content margin drops to the bar height,
                        // giving the banner's space back to the content.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContentPanel.getLayoutParams();
                        params.setMargins(0, 0, 0, mApplicationBar.getBarHeight());
                    } else {
                        ProVerAdPanel adPanel = new ProVerAdPanel(mContext);
                        mAdsLayout.addView(adPanel);

                        adPanel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The purchase screen opens only when a shared BillingHelper
                                // exists; otherwise the tap is ignored.
                                if(BillingHelper.getConstant() != null) {
                                    BillingHelper.getConstant().showPurchaseScreen(mActivity);
                                }
                            }
                        });
                        // Stamps the time so canShow stays false for the next 24 hours.
                        ProVerAdPanel.updateLastTime();
                    }
                }
            });
        }
    }

    public void activationChanged(boolean newState) {
        mIsActive = newState;
    }

    protected void hideSoftKeyboard() {
        // Hides the keyboard through the focused view's window token; with nothing focused it does
        // nothing.
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if(inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(
                        mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showSoftKeyboard(TextView textView) {
        // Focus is requested first so the field is focused before showSoftInput is asked to open
        // the keyboard for it.
        if (!textView.hasFocus())
            textView.requestFocus();
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if(inputMethodManager != null)
                inputMethodManager.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

}
