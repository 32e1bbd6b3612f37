/*
 * Records one spoken phrase through Android's SpeechRecognizer and passes the top transcription to
 * a listener. show() opens the panel and starts listening at once, and the microphone button
 * starts it again. The recognizer callbacks update the message text and the button colour, retry
 * on a no-match error while the dialog is open, and pass the first result to onResult. onResult
 * hides the dialog when the text is non-empty and then notifies the listener. Hiding the panel
 * stops listening, and destroy() releases the recognizer.
 */
package com.bratenix.wiktionarylibrary.Controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenix.eflatoolkit.buttons.OvalButton;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.dialog.DialogManager;
import com.bratenix.eflatoolkit.dialog.DialogPanelBase;
import com.bratenix.eflatoolkit.dialog.OnDialogStatuChangedListener;
import com.bratenix.eflatoolkit.helpers.LocalizingHelper;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.wiktionarylibrary.Classes.FileNameHelper;

import java.util.ArrayList;

public class SpeechDialog extends DialogManager {

    /**
     * Colours for the microphone symbol: green while the recognizer hears speech, grey at all
     * other times.
     */
    private final static int LISTENINGCOLOR = Color.argb(255,13,199,23);
    private final static int NOTLISTENINGCOLOR = Color.argb(255,120,120,120);
    private final TextView mTextMessage;
    private final SpeechRecognizer mSpeechRecognizer;
    private final OvalButton mBtnListen;
    private final Activity mActivity;


    /**
     * Called only with recognized text. isSuccess is true when the first transcription is
     * non-empty, and recognizer errors never reach this callback.
     */
    public interface OnResultListener{
        void onResult(boolean isSuccess, String result);
    }

    private OnResultListener mOnResultListener;
    /**
     * Only one listener is kept, so a later call replaces the earlier one. Null is allowed because
     * onResult checks for it.
     */
    public void setOnResultListener(OnResultListener onResultListener){
        mOnResultListener = onResultListener;
    }


    public SpeechDialog(Activity activity){
        // The base dialog and every view below are built on the application context, not on the
        // activity itself.
        super(activity.getApplicationContext());

        mActivity = activity;

        final Context context = mActivity.getApplicationContext();

        int dialogMargin = PixelHelper.getPixels(context,20f);
        int dialogRadius = PixelHelper.getPixels(context,10f);

        // One recognizer serves the whole dialog until destroy(), and every listen() call reuses
        // it. Its callbacks use mTextMessage and mBtnListen, which are assigned further down. That
        // works because listening only starts after construction, from show() or a button click.
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);

        mSpeechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {

            }

            @Override
            public void onBeginningOfSpeech() {
                // Disabling the button while speech is heard stops a click from starting a second
                // session on the busy recognizer.
                mTextMessage.setText(LocalizingHelper.getNativeString(context, "listening"));
                mBtnListen.setEnabled(false);
                mBtnListen.setFontColor(LISTENINGCOLOR);
            }

            @Override
            public void onRmsChanged(float v) {

            }

            @Override
            public void onBufferReceived(byte[] bytes) {

            }

            @Override
            public void onEndOfSpeech() {
                // The button comes back as soon as speech ends, before any results or errors
                // arrive.
                mBtnListen.setEnabled(true);
                mBtnListen.setFontColor(NOTLISTENINGCOLOR);
            }

            @Override
            public void onError(int error) {
                // Error codes that the switch doesn't handle fall back to this bare prefix.
                String message = "Oops! ";

                switch (error){
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        message = "Oops! NETWORK_TIMEOUT\n" + LocalizingHelper.getNativeString(context,"pta");
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        message = "Oops! ERROR_NETWORK\n" + LocalizingHelper.getNativeString(context,"pcic");
                        break;
                    case SpeechRecognizer.ERROR_AUDIO:
                        message = "Oops! ERROR_AUDIO\n" + LocalizingHelper.getNativeString(context,"errorAudio");
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        message = "Oops! ERROR_SERVER\n" + LocalizingHelper.getNativeString(context,"pcic");
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        message = "Oops! ERROR_CLIENT\n" + LocalizingHelper.getNativeString(context,"pta");
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        message = "Oops! ERROR_SPEECH_TIMEOUT\n." + LocalizingHelper.getNativeString(context,"pta");
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        // A no-match starts a new session only while the dialog is open. Listening
                        // therefore repeats until speech matches, another error occurs, or the
                        // dialog closes.
                        message = LocalizingHelper.getNativeString(context,"psa");
                        if(isOpened())
                            listen();
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        message = "Oops! ERROR_RECOGNIZER_BUSY\n" + LocalizingHelper.getNativeString(context,"pta");
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        message = "Oops! ERROR_PERMISSIONS\n" + LocalizingHelper.getNativeString(context,"micPermTitle");
                        break;
                }

                // This runs after any retry in the no-match case, so it replaces whatever text
                // listen() set.
                mTextMessage.setText(message);

            }

            @Override
            public void onResults(Bundle bundle) {

                // EXTRA_MAX_RESULTS is 1, so at most the first entry is used. A null or empty list
                // makes no callback and leaves the dialog open.
                ArrayList<String> results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                if(results != null) {
                    if (results.size() > 0)
                        onResult(results.get(0).isEmpty() == false, results.get(0));
                }
            }

            @Override
            public void onPartialResults(Bundle bundle) {

            }

            @Override
            public void onEvent(int i, Bundle bundle) {

            }
        });



        // Builds a rounded panel in the theme colour, pinned to the bottom of the dialog content.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Settings.getThemeColor());
        background.setCornerRadius(dialogRadius);

        // The side margins reuse the corner radius, and the bottom uses the larger dialog margin.
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mainLayoutParams.setMargins(dialogRadius,0,dialogRadius,dialogMargin);
        mainLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setBackground(background);

        // View.setElevation exists only from API 21, so older devices skip the shadow.
        if (Build.VERSION.SDK_INT > 20)
            mainLayout.setElevation(dialogRadius);

        // getMainContent() is the base dialog's container that holds the panel.
        this.getMainContent().addView(mainLayout);

        LinearLayout.LayoutParams prmLabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        prmLabel.gravity = Gravity.CENTER_HORIZONTAL;
        prmLabel.setMargins(dialogMargin,dialogMargin,dialogMargin,dialogMargin);

        mTextMessage = new TextView(context);
        mTextMessage.setLayoutParams(prmLabel);
        mTextMessage.setTextSize(18f);
        mTextMessage.setTextColor(Color.WHITE);

        mainLayout.addView(mTextMessage);

        LinearLayout.LayoutParams btnListenParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnListenParams.gravity= Gravity.CENTER_HORIZONTAL;
        btnListenParams.setMargins(0,0,0,dialogMargin);

        mBtnListen = new OvalButton(context);
        mBtnListen.setSymbol(Symbols.Microphone);
        mBtnListen.setSize(PixelHelper.getPixels(context,96f));
        mBtnListen.setLayoutParams(btnListenParams);
        mBtnListen.setBackColor(Color.WHITE);
        mBtnListen.setFontColor(NOTLISTENINGCOLOR);
        // A click starts a new session, for example after an error message has been shown.
        mBtnListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listen();
            }
        });

        mainLayout.addView(mBtnListen);

        addCloseButton();

        // Whenever the base dialog reports itself hidden, the recognizer stops, so the microphone
        // isn't left running behind a closed panel.
        setOnDialogStatuChangedListener(new OnDialogStatuChangedListener() {
            @Override
            public void changed(DialogPanelBase sender, boolean isShowing) {
                if(isShowing == false)
                    mSpeechRecognizer.stopListening();
            }
        });
    }

    /**
     * Hides only on success, so an empty result leaves the dialog open for another try. The hide
     * happens before the listener is notified.
     */
    private void onResult(boolean isSuccess, String text) {

        if(isSuccess)
            hide();

        if(mOnResultListener != null)
            mOnResultListener.onResult(isSuccess, text);
        
    }

    @Override
    public void show(View button){
        // The base show runs first so that the dialog is open before the first session starts.
        super.show(button);
        listen();
    }


    /**
     * Releases the recognizer and its binding to the recognition service. The dialog can't listen
     * again after this.
     */
    public void destroy(){
        mSpeechRecognizer.destroy();
    }

    private void listen(){

        // With no recognition service on the device, only a message is shown and no session
        // starts.
        if(!SpeechRecognizer.isRecognitionAvailable(mActivity.getApplicationContext())) {
            mTextMessage.setText(LocalizingHelper.getNativeString(mActivity.getApplicationContext(),"speechRecMessage"));
            return;
        }
        Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Asks for free-form dictation in the language from FileNameHelper.languageCode, with a
        // single result.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                "voice.recognition.test");

        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, FileNameHelper.languageCode);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        try {
            // Any exception from startListening is shown as the microphone-permission message and
            // is not rethrown.
            mSpeechRecognizer.startListening(recognizerIntent);
        }
        catch (Exception e) {
            mTextMessage.setText(LocalizingHelper.getNativeString(mActivity.getApplicationContext(),"micPermTitle"));
        }
    }
}
