/*
 * Builds a full-screen dimmed overlay that a subclass fills with content. show() attaches it to a
 * ViewGroup found by walking up from any view of the page, and hide() detaches it. The dialog
 * moves between closed and open only through show() and hide(), and each change is reported to the
 * status listener after mIsOpened is updated. When the dialog is cancelable, each attach records
 * the page's focused view and moves focus to a hidden field so the back key can close the dialog;
 * hide() later gives that focus back.
 */
package com.bratenix.eflatoolkit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bratenix.eflatoolkit.buttons.FlatButton;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.helpers.PixelHelper;

public abstract class DialogManager implements DialogPanelBase {

    /**
     * Root overlay that subclasses add their views to; it is the single view added to and removed
     * from the page.
     */
    private final RelativeLayout mMainContent;
    private final Context mContext;
    private FlatButton mCloseButton;
    private EditText mFocusView;
    private View mLastFocusedView;
    /**
     * Semi-transparent grey drawn behind the dialog content; setBackBackgroundColor replaces it.
     */
    private int mBackBackgroundColor = Color.argb(123, 123, 123, 123);
    /**
     * mCanAutoHide only governs the back key; the close button and direct hide() calls ignore it.
     */
    private boolean mIsOpened = false, mIsCancelable = true, mCanAutoHide = true;
    private OnDialogStatuChangedListener mOnDialogStatuChangedListener;

    protected DialogManager(final Context context) {
        mContext = context;

        ViewGroup.LayoutParams mainParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mMainContent = new RelativeLayout(context);
        mMainContent.setBackgroundColor(mBackBackgroundColor);
        mMainContent.setLayoutParams(mainParams);
        // A clickable overlay consumes touches, so taps on the dimmed area do not reach the page
        // below.
        mMainContent.setClickable(true);
        mMainContent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Checked at attach time, so setCancelable must be called before show() to take
                // effect for that opening.
                if (mIsCancelable) {
                    // The parent is a ViewGroup because show() attached the overlay with addView.
                    // The page's focused view keeps its own key listener: the dialog's focus view
                    // takes the focus and the back key, and hide() gives the focus back.
                    mLastFocusedView = findFocusedView((ViewGroup) mMainContent.getParent());
                    // The key listener is set again on each attach, replacing the one from an
                    // earlier opening.
                    addFocusView().setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                            // Acting on ACTION_UP alone handles one back press once instead of on
                            // both its down and up events.
                            if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && mIsOpened && mIsCancelable) {
                                onBackPressed();
                                return true;
                            }
                            return false;
                        }
                    });
                }

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    protected void setBackBackgroundColor(int backColor) {
        mBackBackgroundColor = backColor;
        mMainContent.setBackgroundColor(mBackBackgroundColor);
    }

    protected RelativeLayout getMainContent() {
        return mMainContent;
    }

    @Override
    public boolean isOpened() {
        return mIsOpened;
    }

    @Override
    public boolean isCancelable() {
        return mIsCancelable;
    }

    @Override
    public void setCancelable(boolean b) {
        mIsCancelable = b;
    }

    public void setCanAutoHide(boolean b) {
        mCanAutoHide = b;
    }

    @Override
    public void setOnDialogStatuChangedListener(OnDialogStatuChangedListener listener) {
        mOnDialogStatuChangedListener = listener;
    }

    /**
     * Adds a cancel-symbol button in the top right corner that hides the dialog; once it exists,
     * further calls add nothing.
     */
    protected void addCloseButton() {
        if (mCloseButton == null) {
            RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mCloseButton = new FlatButton(mContext);
            mCloseButton.setSymbol(Symbols.Cancel);
            mCloseButton.setSize(PixelHelper.getPixels(mContext, 50));
            mCloseButton.setLayoutParams(closeBtnParams);
            mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hide();
                }
            });
            mMainContent.addView(mCloseButton);
        }
    }

    @Override
    public void show(View anyView) {
        // The parent check keeps a second show() from adding the overlay twice while it is still
        // attached.
        if (!mIsOpened && mMainContent.getParent() == null) {
            ViewGroup suitableParent = findSuitableParent(anyView);

            // With no ViewGroup above the given view, nothing is added and the dialog stays
            // closed.
            if (suitableParent != null) {
                suitableParent.addView(mMainContent);
                mIsOpened = true;
                onOpenChanged();
            }
        }
    }

    @Override
    public void hide() {
        // Calling hide() on a closed dialog does nothing, so repeated calls are harmless.
        if (mIsOpened && mMainContent.getParent() != null) {
            ((ViewGroup) mMainContent.getParent()).removeView(mMainContent);
            // Focus returns to the view recorded on attach, and the reference is then dropped so
            // it is not restored twice.
            if (mLastFocusedView != null) {
                mLastFocusedView.requestFocus();
                mLastFocusedView = null;
            }
            mIsOpened = false;
            onOpenChanged();
        }
    }

    /**
     * Follows getFocusedChild down from the container and returns the deepest focused view, or
     * null when the container is null or holds no focus. For a container with a focused
     * LinearLayout holding a focused EditText, the loop stops at the EditText because it is not a
     * ViewGroup.
     */
    public static View findFocusedView(ViewGroup container) {
        View focus = null;

        ViewGroup vg = container;

        while ((vg != null) && (vg.getFocusedChild() != null)) {
            focus = vg.getFocusedChild();
            vg = (focus instanceof ViewGroup) ? ((ViewGroup) focus) : null;

        }

        return focus;
    }

    /**
     * Walks up the ancestors, remembering the last ViewGroup seen, and returns it once the next
     * parent's toString contains "ContentFrameLayout"; without such a parent it returns the
     * topmost ViewGroup reached. For a Button in a LinearLayout in that frame, the first pass
     * moves to the LinearLayout and the second records it and returns it when its parent matches.
     * A view with no ViewGroup anywhere yields null.
     */
    public static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof ViewGroup) {
                fallback = (ViewGroup) view;
            }
            if (view != null) {
                final ViewParent parent = view.getParent();
                view = (parent instanceof View) ? (View) parent : null;

                if (view != null && view.toString().contains("ContentFrameLayout")) {
                    return fallback;
                }
            }
        } while (view != null);
        return fallback;
    }

    /**
     * Creates the 1 by 1 EditText once, inserts it at index 0 under the dialog content whenever it
     * is detached, and gives it focus so its key listener receives the back key.
     */
    private View addFocusView() {
        if (mFocusView == null) {
            ViewGroup.LayoutParams fvp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fvp.width = 1;
            fvp.height = 1;
            mFocusView = new EditText(mContext);
            // Near-zero alpha keeps the field visually hidden while it stays an ordinary focusable
            // view.
            mFocusView.setAlpha(0.01f);
            mFocusView.setLayoutParams(fvp);
        }

        if (mFocusView.getParent() == null) {
            mMainContent.addView(mFocusView, 0);
        }

        mFocusView.requestFocus();
        return mFocusView;
    }

    /**
     * With auto-hide disabled the back press is still consumed by the key listener, but the dialog
     * stays open.
     */
    private void onBackPressed() {
        if (mCanAutoHide) {
            hide();
        }
    }

    private void onOpenChanged() {
        if (mOnDialogStatuChangedListener != null) {
            mOnDialogStatuChangedListener.changed(this, mIsOpened);
        }
    }
}
