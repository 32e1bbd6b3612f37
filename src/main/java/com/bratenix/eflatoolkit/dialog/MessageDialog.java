/*
 * Lays out a card dialog on the DialogManager overlay: a rounded theme-colored box with a title, a
 * message and a row holding Cancel and Ok buttons. A button click first reports the pressed button
 * to the response listener and then hides the dialog unless auto hiding was cancelled. Static
 * helpers build a one-button message box that is shown at once, and a buttonless box that is
 * returned for the caller to show.
 */
package com.bratenix.eflatoolkit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenix.eflatoolkit.buttons.IconicTextButton;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.helpers.LocalizingHelper;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;

public class MessageDialog extends DialogManager {

    public enum ButtonMode {
        OK,
        CANCEL
    }

    /**
     * Theme color is used for the card and for button text, and white for text and button
     * backgrounds; the buttons swap the two.
     */
    private final int mBackgroundColor, mForegroundColor;

    protected final LinearLayout mMainLayout;
    protected final TextView mTitleView, mMessageView;
    private final IconicTextButton mOkButton, mCancelButton;
    private final GradientDrawable mGradientDrawable;

    private OnResponseListener mOnResponseListener;
    private boolean mCancelAutoHiding = false;

    public MessageDialog(Context context) {

        super(context);

        mBackgroundColor = Settings.getThemeColor();
        mForegroundColor = Color.WHITE;

        // Base spacing units converted by PixelHelper; most margins and paddings below are these
        // values or multiples of them.
        int outMargin = PixelHelper.getPixels(context, 10);
        int inMargin = PixelHelper.getPixels(context, 5);

        mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setColor(mBackgroundColor);
        // The corner radius reuses the outer margin so the corners match the gap around the card.
        mGradientDrawable.setCornerRadius(outMargin);


        // Full width minus the outer margins, centered vertically on the overlay.
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayoutParams.setMargins(outMargin, outMargin, outMargin, outMargin);
        mainLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        mMainLayout = new LinearLayout(context);
        mMainLayout.setOrientation(LinearLayout.VERTICAL);
        mMainLayout.setBackground(mGradientDrawable);
        mMainLayout.setLayoutParams(mainLayoutParams);

        // setElevation exists from API 21, so older devices get no shadow.
        if (Build.VERSION.SDK_INT > 20) {
            mMainLayout.setElevation(inMargin);
        }

        mTitleView = new TextView(context);
        mTitleView.setTextColor(mForegroundColor);
        mTitleView.setTextSize(20);
        mTitleView.setPadding(outMargin, outMargin, outMargin, inMargin);

        mMessageView = new TextView(context);
        mMessageView.setTextColor(mForegroundColor);
        mMessageView.setTextSize(17);
        // The message is indented by the outer plus inner margin, so 10 and 5 units give a left
        // padding of 15, one inner margin deeper than the title.
        mMessageView.setPadding(outMargin + inMargin, inMargin, inMargin, inMargin);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(outMargin * 2, outMargin, outMargin * 2, outMargin * 2);

        LinearLayout buttonsLayout = new LinearLayout(context);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayout.setLayoutParams(lp);
        // With a weight sum of 2 and each button at weight 1 and width 0, the two buttons split
        // the row evenly.
        buttonsLayout.setWeightSum(2);

        // Both buttons share this one params object, so changing it later changes both.
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = 0;
        lp.weight = 1;
        lp.setMargins(inMargin, 0, inMargin, 0);

        mOkButton = new IconicTextButton(context);
        mOkButton.setBackColor(mForegroundColor);
        mOkButton.setFontColor(mBackgroundColor);
        mOkButton.setText("Ok");
        mOkButton.setSymbol(Symbols.Check);
        mOkButton.setTextSize(18);
        mOkButton.setLayoutParams(lp);
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOkButtonClicked();
            }
        });

        mCancelButton = new IconicTextButton(context);
        mCancelButton.setFontColor(mBackgroundColor);
        mCancelButton.setBackColor(mForegroundColor);
        mCancelButton.setText("Cancel");
        mCancelButton.setSymbol(Symbols.Cancel);
        mCancelButton.setTextSize(18);
        mCancelButton.setLayoutParams(lp);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelButtonClicked();
            }
        });

        // Cancel is added first, which puts it on the left and Ok on the right.
        buttonsLayout.addView(mCancelButton);
        buttonsLayout.addView(mOkButton);

        mMainLayout.addView(mTitleView);
        mMainLayout.addView(mMessageView);
        mMainLayout.addView(buttonsLayout);

        getMainContent().addView(mMainLayout);
    }

    public void setOnResponseListeners(OnResponseListener listener) {
        mOnResponseListener = listener;
    }

    public LinearLayout getMainLayout() {
        return mMainLayout;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
    }

    public void setCancelButtonText(String text) {
        mCancelButton.setText(text);
    }

    public void setOkButtonText(String text) {
        mOkButton.setText(text);
    }

    public void setCancelButtonVisibility(int visibility) {
        mCancelButton.setVisibility(visibility);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's half of the row, so the other button does not
     * stretch.
     */
    public void setOkButtonVisibility(boolean isVisible) {
        mOkButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * True leaves the dialog open after either button, so the listener decides when to call
     * hide().
     */
    public void setCancelAutoHiding(boolean isCancel) {
        mCancelAutoHiding = isCancel;
    }

    private void onOkButtonClicked() {
        // The listener runs before hide(), so it still sees the dialog open; if it calls hide()
        // itself, the later call does nothing.
        invokeOnResponseListener(ButtonMode.OK);
        if (!mCancelAutoHiding) {
            hide();
        }
    }

    private void onCancelButtonClicked() {
        invokeOnResponseListener(ButtonMode.CANCEL);
        if (!mCancelAutoHiding) {
            hide();
        }
    }

    private void invokeOnResponseListener(ButtonMode buttonMode) {
        if (mOnResponseListener != null) {
            mOnResponseListener.respose(this, buttonMode);
        }
    }

    public interface OnResponseListener {
        void respose(MessageDialog messageDialog, ButtonMode buttonMode);
    }

    /**
     * Shows a message box with only the Ok button, labeled by the localized "ok" string. A null or
     * empty title or message leaves that text view empty, and a null view or one without a context
     * shows nothing.
     */
    public static void display(View anyView, String title, String messages) {
        if (anyView != null && anyView.getContext() != null) {
            MessageDialog mb = new MessageDialog(anyView.getContext());

            if (title != null && !title.isEmpty()) {
                mb.setTitle(title);
            }
            if (messages != null && !messages.isEmpty()) {
                mb.setMessage(messages);
            }
            // Cancel becomes invisible but keeps its space, so Ok stays in the right half.
            mb.setCancelButtonVisibility(View.INVISIBLE);
            mb.setOkButtonText(LocalizingHelper.getNativeString(anyView.getContext(), "ok"));

            mb.show(anyView);
        }
    }

    /**
     * Returns, without showing it, a box whose buttons are both invisible; the caller must show
     * it, and it closes through hide() or the back key.
     */
    public static MessageDialog getToastBox(Context context, String title, String message) {
        MessageDialog mb = new MessageDialog(context);
        mb.setTitle(title);
        mb.setMessage(message);
        mb.setCancelButtonVisibility(View.INVISIBLE);
        mb.mOkButton.setVisibility(View.INVISIBLE);

        return mb;
    }
}
