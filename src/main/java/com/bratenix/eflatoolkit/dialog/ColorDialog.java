/*
 * Lets the user compose an ARGB colour with four sliders from 0 to 255, one per channel, and
 * previews it in a white-stroked rectangle. Each slider carries its channel name as a tag, and the
 * shared listener uses that tag to rebuild only that channel of mColor and repaint the preview.
 * show takes the starting colour, sets mColor and moves each slider to the matching channel. OK
 * hands mColor to the listener before hiding, while Cancel only hides.
 */
package com.bratenix.eflatoolkit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratenix.eflatoolkit.buttons.IconicTextButton;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.helpers.LocalizingHelper;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.eflatoolkit.shapes.RectangleView;

public class ColorDialog extends DialogManager {
    private final Context mContext;
    private final LinearLayout mLayout;
    private final RectangleView mRectView;

    /**
     * Colour being edited, packed as ARGB: set by show and changed one channel at a time by the
     * sliders.
     */
    private int mColor;

    /**
     * May be null, in which case OK just hides the dialog.
     */
    private OnColorChangedListener mOnColorChangedListener;

    public void setOnColorChangedListener(OnColorChangedListener onColorChangedListener) {
        mOnColorChangedListener = onColorChangedListener;
    }

    public ColorDialog(Context ctx) {
        super(ctx);

        mContext = ctx;
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(Settings.getThemeColor());
        mLayout.setLayoutParams(rlp);

        // The preview is sized from this one value, 5 times as wide and 2 times as tall, so a
        // margin of 40 px gives a 200 by 80 px box.
        int margin = PixelHelper.getPixels(mContext, 20);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, margin, 0, 0);
        llp.width = margin * 5;
        llp.height = margin * 2;
        llp.gravity = Gravity.CENTER_HORIZONTAL;

        mRectView = new RectangleView(mContext);
        mRectView.setLayoutParams(llp);
        mRectView.setStroke(PixelHelper.getPixels(mContext, 2), Color.WHITE);

        mLayout.addView(mRectView);

        // Each call adds a label and then its slider, so the layout runs preview, alpha, red,
        // green, blue, buttons. The tag is also the key for the label's localized text.
        addBar("alpha");
        addBar("red");
        addBar("green");
        addBar("blue");
        addButtons();

        getMainContent().addView(mLayout);
    }

    private void addBar(String tag) {
        int padding = PixelHelper.getPixels(mContext, 20);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(padding, padding, padding, 0);
        llp.gravity = Gravity.LEFT;

        TextView tx = new TextView(mContext);
        tx.setTextSize(17);
        tx.setTextColor(Color.WHITE);
        tx.setLayoutParams(llp);
        tx.setText(LocalizingHelper.getNativeString(mContext, tag));
        mLayout.addView(tx);

        LinearLayout.LayoutParams llpLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llpLine.setMargins(padding, 0, padding, 0);

        SeekBar bar = new SeekBar(mContext);
        // A maximum of 255 matches one colour channel, so progress is used as the channel value
        // directly.
        bar.setMax(255);
        bar.setTag(tag);
        bar.setLayoutParams(llpLine);
        bar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        mLayout.addView(bar);
    }

    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Starting from 0xFF336699, moving the red slider to 200 gives argb(255, 200, 0x66,
            // 0x99), which is 0xFFC86699, with the other three channels kept.
            if ("alpha".equals(seekBar.getTag())) {
                mColor = Color.argb(progress, Color.red(mColor), Color.green(mColor), Color.blue(mColor));
            } else if ("red".equals(seekBar.getTag())) {
                mColor = Color.argb(Color.alpha(mColor), progress, Color.green(mColor), Color.blue(mColor));
            } else if ("green".equals(seekBar.getTag())) {
                mColor = Color.argb(Color.alpha(mColor), Color.red(mColor), progress, Color.blue(mColor));
            } else if ("blue".equals(seekBar.getTag())) {
                mColor = Color.argb(Color.alpha(mColor), Color.red(mColor), Color.green(mColor), progress);
            }

            // fromUser is not checked, so calls to setProgress from show also update mColor and
            // repaint the preview.
            mRectView.setColor(mColor);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private void addButtons() {
        int padding = PixelHelper.getPixels(mContext, 5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        // The outer margins are 4 and 3 times the base padding, and each button is 30 times it
        // wide.
        layoutParams.setMargins(4 * padding, 3 * padding, 4 * padding, 3 * padding);

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpBtn.width = 30 * padding;
        lpBtn.setMargins(padding, 0, padding, 0);

        int color = Color.WHITE;

        IconicTextButton btnOK = new IconicTextButton(mContext);
        btnOK.setFontColor(Settings.getThemeColor());
        btnOK.setBackColor(color);
        btnOK.setText(LocalizingHelper.getNativeString(mContext, "ok"));
        btnOK.setSymbol(Symbols.Check);
        btnOK.setTextSize(18);
        btnOK.setLayoutParams(lpBtn);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnColorChangedListener != null) {
                    mOnColorChangedListener.onChanged(mColor);
                }
                // The listener runs before hide, so it sees the colour that was confirmed.
                hide();
            }
        });

        IconicTextButton btnCancel = new IconicTextButton(mContext);
        btnCancel.setFontColor(Settings.getThemeColor());
        btnCancel.setBackColor(color);
        btnCancel.setText(LocalizingHelper.getNativeString(mContext, "cancel"));
        btnCancel.setSymbol(Symbols.Cancel);
        btnCancel.setTextSize(18);
        btnCancel.setLayoutParams(lpBtn);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Cancel is added first, so OK ends up on the right.
        layout.addView(btnCancel);
        layout.addView(btnOK);
        mLayout.addView(layout);
    }

    public void show(View targetView, int initColor) {
        super.show(targetView);

        // mColor is set before the sliders move because setProgress fires the listener only when
        // the value changes. A slider already at its target leaves that channel of mColor
        // untouched, so mColor must already hold it.
        mColor = initColor;
        int alpha = Color.alpha(initColor);
        int red = Color.red(initColor);
        int green = Color.green(initColor);
        int blue = Color.blue(initColor);

        // The scan picks out the sliders by type and tag, skipping the labels, the preview and the
        // button row.
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            if (mLayout.getChildAt(i) instanceof SeekBar) {
                if ("alpha".equals(mLayout.getChildAt(i).getTag())) {
                    ((SeekBar) mLayout.getChildAt(i)).setProgress(alpha);
                } else if ("red".equals(mLayout.getChildAt(i).getTag())) {
                    ((SeekBar) mLayout.getChildAt(i)).setProgress(red);
                } else if ("green".equals(mLayout.getChildAt(i).getTag())) {
                    ((SeekBar) mLayout.getChildAt(i)).setProgress(green);
                } else if ("blue".equals(mLayout.getChildAt(i).getTag())) {
                    ((SeekBar) mLayout.getChildAt(i)).setProgress(blue);
                }
            }
        }

        // Repaints the preview even when no slider moved and so no listener call repainted it.
        mRectView.setColor(mColor);
    }

    /**
     * Receives the confirmed colour as a packed ARGB int.
     */
    public interface OnColorChangedListener {
        void onChanged(int color);
    }
}
