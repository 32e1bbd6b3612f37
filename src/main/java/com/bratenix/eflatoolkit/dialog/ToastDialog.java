/*
 * Shows a short banner at the top of the page that slides in from the left, waits, slides out to
 * the right while fading, and then detaches itself. The overlay is transparent, lets touches
 * through and is not cancelable, so the page stays usable and keeps its focus. Each static show
 * call builds a new instance, and show(View) attaches it through DialogManager and starts the
 * animation whose end or cancel calls hide().
 */
package com.bratenix.eflatoolkit.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenix.eflatoolkit.buttons.FlatButton;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;

public class ToastDialog extends DialogManager {

    private final RelativeLayout mMainLayout;
    private final TextView mTxtSymbol, mTxtText;
    /**
     * Time in milliseconds that the banner rests fully shown between sliding in and sliding out.
     */
    private int mDuration = 1500;

    public static void show(View anyView, String text) {
        // Defaults to no symbol (Symbols.Empty) and 1500 ms.
        show(anyView, text, Symbols.Empty, 1500);
    }

    public static void show(View anyView, String text, Symbols symbol) {
        show(anyView, text, symbol, 1500);
    }

    public static void show(View anyView, String text, Symbols symbols, int duration) {
        // A null view, or a view without a context, shows nothing.
        if (anyView != null && anyView.getContext() != null) {
            ToastDialog toastDialog = new ToastDialog(anyView.getContext());
            toastDialog.mDuration = duration;
            toastDialog.mTxtText.setText(text);
            toastDialog.mTxtSymbol.setText(symbols.symbol);
            toastDialog.show(anyView);
        }
    }

    private ToastDialog(Context context) {
        super(context);

        setBackBackgroundColor(Color.TRANSPARENT);
        // Not clickable, so touches fall through to the page below, unlike the base overlay.
        getMainContent().setClickable(false);
        // Not cancelable, so attaching adds no focus field, adds no back-key handling and leaves
        // the page's focus alone.
        setCancelable(false);

        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        mMainLayout = new RelativeLayout(context);
        mMainLayout.setLayoutParams(mainParams);
        mMainLayout.setBackgroundColor(ColorHelper.changeSaturation(Settings.getThemeColor(), -0.11f));
        // Starts invisible and shifted left by 400 units; the animation reads this offset as its
        // starting point.
        mMainLayout.setAlpha(0);
        mMainLayout.setTranslationX(-PixelHelper.getPixels(context, 400));

        int margin = PixelHelper.getPixels(context, 10);

        LinearLayout.LayoutParams symbolParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        symbolParams.gravity = Gravity.CENTER_VERTICAL;
        symbolParams.setMargins(margin * 2, margin, margin, margin);

        mTxtSymbol = new TextView(context);
        mTxtSymbol.setTypeface(FlatButton.getSymbolFace(context));
        mTxtSymbol.setTextSize(23);
        mTxtSymbol.setTextColor(Color.WHITE);
        mTxtSymbol.setLayoutParams(symbolParams);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;

        mTxtText = new TextView(context);
        mTxtText.setTextSize(18);
        mTxtText.setTextColor(Color.WHITE);
        mTxtText.setLayoutParams(textParams);
        // Longer text is cut at two lines to keep the banner short.
        mTxtText.setMaxLines(2);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout textPlace = new LinearLayout(context);
        textPlace.setOrientation(LinearLayout.HORIZONTAL);
        textPlace.setLayoutParams(layoutParams);
        textPlace.addView(mTxtSymbol);
        textPlace.addView(mTxtText);

        mMainLayout.addView(textPlace);

        getMainContent().addView(mMainLayout);
    }

    @Override
    public void show(View anyView) {
        super.show(anyView);

        AnimatorSet animatorSet = getSlideAnimation();
        // hide() runs once the whole set ends or is cancelled, which removes the overlay after the
        // animation.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ToastDialog.this.hide();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                ToastDialog.this.hide();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    /**
     * With the default 1500 ms, the banner slides in from 0 to 300 ms and fades in from 0 to 200
     * ms. It slides out from 1800 to 2100 ms and fades out from 1900 to 2100 ms, so the set ends
     * and the banner hides at 2100 ms.
     */
    private AnimatorSet getSlideAnimation() {
        ObjectAnimator slideInX = ObjectAnimator.ofFloat(mMainLayout, "translationX", mMainLayout.getTranslationX(), 0);
        slideInX.setDuration(300);

        ObjectAnimator slideInAlpha = ObjectAnimator.ofFloat(mMainLayout, "alpha", 0, 1);
        slideInAlpha.setDuration(200);

        // Negating the starting offset moves the banner out to the right by the same 400 units it
        // came in from.
        ObjectAnimator slideOutX = ObjectAnimator.ofFloat(mMainLayout, "translationX", 0, mMainLayout.getTranslationX() * -1);
        // Start delays count from the start of the set, so the 300 ms slide in plus mDuration pass
        // before the banner leaves.
        slideOutX.setStartDelay(mDuration + 300);
        slideOutX.setDuration(300);

        ObjectAnimator slideOutAlpha = ObjectAnimator.ofFloat(mMainLayout, "alpha", 1, 0);
        slideOutAlpha.setStartDelay(mDuration + 400);
        slideOutAlpha.setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideInX, slideInAlpha, slideOutX, slideOutAlpha);

        return animatorSet;
    }
}
