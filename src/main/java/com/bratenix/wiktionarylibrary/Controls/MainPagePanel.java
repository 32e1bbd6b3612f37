/*
 * Builds the main dictionary page. The header holds a rounded search box with an autocomplete
 * dropdown and a clear button, and a ResultPanel below it shows the looked-up entry. A refresh
 * button loads a random entry, and the application bar buttons and menu items are dispatched by
 * tag. Typing feeds setSimilars, which reloads dropdown candidates by two-character prefix. Enter,
 * pasted or spoken text, and a word handed in by the launching intent or the clipboard all go
 * through searchWord. The mIsPasted and mForcePasted flags decide when a text change triggers an
 * immediate lookup.
 */
package com.bratenix.wiktionarylibrary.Controls;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bratenix.eflatoolkit.appBar.IApplicationBarItem;
import com.bratenix.eflatoolkit.appBar.OnAppBarItemClickListener;
import com.bratenix.eflatoolkit.buttons.FlatButton;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.dialog.MessageDialog;
import com.bratenix.eflatoolkit.dialog.ToastDialog;
import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.LocalizingHelper;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.eflatoolkit.helpers.SplitHelper;
import com.bratenix.eflatoolkit.panels.PagePanel;
import com.bratenix.wiktionarylibrary.Classes.DatabaseHelper;
import com.bratenix.wiktionarylibrary.Classes.FavoritesManager;
import com.bratenix.wiktionarylibrary.Classes.FileNameHelper;
import com.bratenix.wiktionarylibrary.Classes.MediaPlayerHelper;
import com.bratenix.wiktionarylibrary.Classes.SearchTermHelper;
import com.bratenix.wiktionarylibrary.Classes.WPArrayAdapter;
import com.bratenix.wiktionarylibrary.Classes.WikiContent;
import com.bratenix.wiktionarylibrary.Classes.WikiPage;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MainPagePanel extends PagePanel {

    private final Context mContext;
    private final AutoCompleteTextView autoCompleteTextView;
    private final FlatButton btnRemove;
    private final ResultPanel resultPanel;
    /**
     * Two-character prefix whose pages currently back the dropdown adapter. It is empty until the
     * first query, so setSimilars loads on the first search term of at least two characters.
     */
    private String mLastQueryText = "";
    /**
     * Set by onTextChanged when a change starts at offset 0, replaces nothing and inserts more
     * than one character. For example, pasting "house" into an empty box gives start 0, before 0
     * and count 5, and afterTextChanged then looks the word up at once.
     */
    private boolean mIsPasted;
    /**
     * Set just before a programmatic setText (intent, clipboard or speech result) so the next
     * onTextChanged treats that change as pasted whatever its counts are. The same callback clears
     * it again, so it affects exactly one change.
     */
    private boolean mForcePasted;

    /**
     * Activities started by the settings, favorites and histories menu items; while one is null,
     * its menu item does nothing.
     */
    private Class mSettingsActivityClass;
    private Class mFavoritesActivityClass;
    private Class mHistoriesActivityClass;

    /**
     * Created on the first speech click that passes the permission check, then reused for later
     * clicks until destroy releases it.
     */
    private SpeechDialog mSpeechDialog;

    public void setSettingsActivityClass(Class c)
    {
        mSettingsActivityClass = c;
    }
    public void setFavoritesActivityClass(Class c)
    {
        mFavoritesActivityClass = c;
    }
    public void setHistoriesActivityClass(Class c)
    {
        mHistoriesActivityClass = c;
    }

    /**
     * Releases the speech dialog's recognizer, which is kept for the activity's life.
     */
    public void destroy()
    {
        if(mSpeechDialog != null)
            mSpeechDialog.destroy();
    }

    /**
     * Labels that the search bar item switches between as the soft keyboard shows and hides.
     */
    private final String searchText;
    private final String deleteText;

    public MainPagePanel(Activity activity, String pageTitle)
    {
        super(activity, pageTitle);

        // Every view here is built on the application context, while PagePanel and ResultPanel
        // receive the activity itself.
        mContext = activity.getApplicationContext();

        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLp.addRule(RelativeLayout.CENTER_VERTICAL);
        btnRemove = new FlatButton(mContext);
        btnRemove.setSymbol(Symbols.Cancel1);
        btnRemove.setLayoutParams(btnLp);
        btnRemove.setSize(PixelHelper.getPixels(mContext, 36));
        btnRemove.setForeground(Color.argb(255, 10,10,10));
        btnRemove.setPressedBackground(Color.TRANSPARENT);
        btnRemove.setPressedForeground(Color.argb(180, 10,10,10));
        // Stays hidden until the search box holds text; afterTextChanged toggles it on every
        // change.
        btnRemove.setVisibility(View.INVISIBLE);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires the text watcher, which hides this button again and refreshes the
                // search item's enabled state.
                autoCompleteTextView.setText("");
                showSoftKeyboard(autoCompleteTextView);
            }
        });


        RelativeLayout.LayoutParams autoLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The clear button's listener above reads this field, which is safe because that listener
        // only runs on a click, after the constructor has assigned it.
        autoCompleteTextView = new AutoCompleteTextView(mContext);
        autoCompleteTextView.setLayoutParams(autoLp);
        autoCompleteTextView.setBackgroundColor(Color.TRANSPARENT);
        autoCompleteTextView.setTextColor(Color.argb(255, 10,10,10));
        autoCompleteTextView.setHighlightColor(ColorHelper.getAlphaColor(150, Settings.getThemeColor()));
        autoCompleteTextView.setSingleLine(true);
        autoCompleteTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        autoCompleteTextView.setTextSize(Settings.getFontSize());
        autoCompleteTextView.setHint(LocalizingHelper.getNativeString(mContext, "searchHint"));
        autoCompleteTextView.setHintTextColor(Color.argb(120, 10,10,10));
        //AutoComplete Dropdown Drawable
        int dropDownShade = Settings.isLightTheme() ? 235 : 40;
        autoCompleteTextView.setDropDownBackgroundDrawable(new ColorDrawable(Color.argb(255, dropDownShade,dropDownShade,dropDownShade)));

        //Add Adapter
        WPArrayAdapter adapter = new WPArrayAdapter(mContext, android.R.layout.simple_dropdown_item_1line, new ArrayList<WikiPage>());
        // Starts with an empty page list; setSimilars replaces the adapter once a two-character
        // prefix is typed.
        autoCompleteTextView.setAdapter(adapter);

        // Cursor change
        try {
            // Setting TextView's private cursor drawable resource to 0 through reflection draws
            // the cursor in the text color. Any failure, such as the field being absent or
            // inaccessible, is swallowed and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(autoCompleteTextView, 0);
        }
        catch (Exception e) { }

        RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout searchPanel = new RelativeLayout(mContext);
        searchPanel.setLayoutParams(rLp);

        //Rounded
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.argb(255, 230,230,230));
        drawable.setCornerRadius(PixelHelper.getPixels(mContext, 10));
        searchPanel.setBackground(drawable);

        searchPanel.addView(autoCompleteTextView);
        searchPanel.addView(btnRemove);



        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        lp.addRule(RelativeLayout.BELOW, searchPanel.getId());

        resultPanel = new ResultPanel(activity);
        resultPanel.setLayoutParams(lp);
        // Runs whenever the panel shows a new entry or is cleared to null. addFav is enabled only
        // if the page ID is not already in favorites, so opening a word that was saved earlier
        // leaves it disabled.
        resultPanel.setOnWikiContentChangedListener(new ResultPanel.OnWikiContentChangedListener() {
            @Override
            public void onChanged(ResultPanel sender, WikiContent value) {

                //Hide Keyboard
                hideSoftKeyboard();

                //Dismiss if is shown
                autoCompleteTextView.dismissDropDown();

                //Favorite Button Enable/Disable
                getApplicationBar().getItem("addFav").setEnabled(
                value != null && !FavoritesManager.doesExist(mContext, value.getWikiPage().getPageID()));

                //Listen Button Enable/Disable
                getApplicationBar().getItem("listen").setEnabled(value != null);

                //Copy Button Enable/Disable
                getApplicationBar().getItem("copy").setEnabled(value != null);
            }
        });


        //add panel to header
        getHeaderPanel().addView(searchPanel);
        //Add Result Panel
        getContentPanel().addView(resultPanel);


        FlatButton refreshButton = new FlatButton(mContext);
        refreshButton.setSymbol(Symbols.Refresh);
        refreshButton.setSize(PixelHelper.getPixels(mContext, 45));
        refreshButton.setForeground(Color.WHITE);
        refreshButton.setBackground(Color.TRANSPARENT);
        refreshButton.setPressedForeground(Color.WHITE);
        refreshButton.setPressedBackground(Color.argb(51, 251,251, 251));
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the shown entry with a random one; the content listener above then
                // updates the bar items.
                resultPanel.setWikiContent(DatabaseHelper.getRandomWikiContent(mContext));
            }
        });
        getRightPanel().addView(refreshButton);

        searchText = LocalizingHelper.getNativeString(mContext, "search");
        deleteText = LocalizingHelper.getNativeString(mContext, "delete");

        //Bottom Panel Buttons
        getApplicationBar().addButton(Symbols.Search,
                searchText,
                "search");
        getApplicationBar().addButton(Symbols.Sound,
                LocalizingHelper.getNativeString(mContext, "listen"),
                "listen");
        getApplicationBar().addButton(Symbols.Microphone,
                LocalizingHelper.getNativeString(mContext, "speech"),
                "speech");
        getApplicationBar().addButton(Symbols.Star,
                LocalizingHelper.getNativeString(mContext, "addFav"),
                "addFav");

        //Menu
        getApplicationBar().addMenuItem(Symbols.Settings,
                LocalizingHelper.getNativeString(mContext, "settings"),
                "settings");

        getApplicationBar().addMenuItem(Symbols.Star,
                LocalizingHelper.getNativeString(mContext, "favorites"),
                "favorites");
        getApplicationBar().addMenuItem(Symbols.History,
                LocalizingHelper.getNativeString(mContext, "histories"),
                "histories");
        getApplicationBar().addMenuItem(Symbols.Copy,
                LocalizingHelper.getNativeString(mContext, "copy"),
                "copy");

        getApplicationBar().setOnAppBarItemClickListener(bottomBarClicked);

        //Status Of Buttons
        getApplicationBar().getItem("listen").setEnabled(false);
        getApplicationBar().getItem("addFav").setEnabled(false);
        getApplicationBar().getItem("copy").setEnabled(false);


        //Event of AutoCompleteTextview
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //Verifing for pasted
                mIsPasted = (start == 0 && before == 0 && count > 1);
                //Whitespace Start Problem
                if (mForcePasted) {
                    mForcePasted = false;
                    mIsPasted = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //Text
                Editable text = autoCompleteTextView.getText();
                if(text == null)
                    return;

                // Pasted text with leading spaces is cleared and set again in trimmed form, which
                // fires this watcher twice more from inside this call. For example, " cat" becomes
                // "" and then "cat" (start 0, before 0, count 3), which counts as pasted and is
                // searched in that nested call. The early return keeps this outer call from
                // searching a second time.
                if(mIsPasted && text.toString().startsWith(" "))  {
                    autoCompleteTextView.setText("");
                    autoCompleteTextView.setText(SplitHelper.trimStart(text.toString()));
                    return;
                }
                else {
                    // Runs for every other change, including clearing the box.
                    setSimilars();
                    //Show/Hide Close Button
                    btnRemove.setVisibility(
                            autoCompleteTextView.getText().length() != 0 ? View.VISIBLE : View.INVISIBLE);
                    //AutoComplete Search Button
                    IApplicationBarItem searchButton = getApplicationBar().getItem("search");
                    // The search item shows Cancel only while the keyboard is visible; in that
                    // state it stays enabled only while there is text to delete.
                    if(searchButton != null && searchButton.getSymbol() == Symbols.Cancel)
                    {
                        searchButton.setEnabled(text.length() != 0);
                    }

                }

                //If Pasted
                if(mIsPasted) {
                    searchWord();
                    autoCompleteTextView.setSelection(text.length());
                }
            }
        });

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //Get WikiPage
                WikiPage wikiPage = null;
                // Prefers the page carried by the dropdown row view and falls back to the adapter
                // item at the clicked position when the row holds none.
                if(view instanceof WPArrayAdapter.AutoCompListItem &&
                        ((WPArrayAdapter.AutoCompListItem) view).getWikiPage() != null)
                    wikiPage = ((WPArrayAdapter.AutoCompListItem) view).getWikiPage();
                else
                if(position < adapterView.getCount())
                {
                    wikiPage = (WikiPage) adapterView.getItemAtPosition(position);
                }
                //Set WikiContente
                if(wikiPage != null)
                {
                    resultPanel.setWikiContent(
                            DatabaseHelper.getWikiContent(mContext, wikiPage));
                }
            }
        });

        //If Enter Pressed in the AutoCompleteTextView
        autoCompleteTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                // Only the key release triggers a search, so one Enter press searches once; that
                // release is consumed by returning true.
                if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) &&
                        keyEvent.getAction() == KeyEvent.ACTION_UP) {

                    searchWord();
                    return true;
                }
                return false;
            }
        });

        // While the keyboard is up, the search item becomes a delete action that is enabled only
        // if there is text. When the keyboard hides, the item reverts to Search and is always
        // enabled.
        setOnKeyboardShowHideListener(new OnKeyboardVisibilityChanged() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                IApplicationBarItem searchButton = getApplicationBar().getItem("search");
                if(searchButton != null)
                {
                    searchButton.setSymbol(visible ? Symbols.Cancel : Symbols.Search);
                    searchButton.setText(visible ? deleteText : searchText);
                    searchButton.setEnabled(!visible ||
                            autoCompleteTextView.getText().length()!= 0);
                }
            }
        });

    }

    /**
     * Last word taken from the intent or the clipboard. On later activations the same word is not
     * applied again, so returning to the page leaves whatever the user typed.
     */
    private String mLastCopiedText = "";

    @Override
    public void activationChanged(boolean activated) {
        super.activationChanged(activated);
        if(activated) {
            Intent intent = mActivity.getIntent();
            String action = intent.getAction();
            String type = intent.getType();
            Uri uri = intent.getData();

            String urlParam = intent.getStringExtra("word");

            if(urlParam == null &&
                    Intent.ACTION_SEND.equals(action) &&
                    type != null)
            {
                if("text/plain".equals(type)) {
                    urlParam = intent.getStringExtra(Intent.EXTRA_TEXT);
                }
            }
            else if(urlParam == null &&
                    Intent.ACTION_VIEW.equals(action) &&
                    uri != null)
            {
                urlParam = uri.getQueryParameter("word");
            }

            // Stays true when no new word is applied; the keyboard is then shown so the user can
            // type.
            boolean isCopied = true;

            //Verify to parameter
            if (Settings.canPasteClipboard() && urlParam == null) {
                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clipData = clipboard.getPrimaryClip();
                    if (clipData != null
                            && clipData.getItemCount() > 0
                            && clipData.getItemAt(0) != null
                            && clipData.getItemAt(0).getText() != null
                            && clipData.getItemAt(0).getText().length() < 22) {
                        urlParam = clipData.getItemAt(0).getText().toString().trim();
                    }
                }
            }

            //For a new word from the intent or the clipboard
            if(urlParam != null && !urlParam.isEmpty() && !(mLastCopiedText.equals(urlParam))) {
                mLastCopiedText = urlParam;

                //double whitespace problem
                if(urlParam.contains("  ")) {
                    urlParam = urlParam.replace("  ", " ");
                }

                // Clearing first makes the next setText an insertion into an empty box.
                // mForcePasted then makes the watcher treat it as pasted, so leading spaces are
                // trimmed and searchWord runs.
                autoCompleteTextView.setText("");
                mForcePasted = true;
                autoCompleteTextView.setText(urlParam);
                isCopied = false;
            }

            // Selects the whole text so that typing replaces it.
            autoCompleteTextView.setSelection(0, autoCompleteTextView.getText().length());

            //Show Keyboard if is not copied
            if (isCopied) {
                showSoftKeyboard(autoCompleteTextView);
                if(mActivity.getWindow() != null)
                    mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            } else {
                if (mActivity.getWindow() != null)
                    mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }

        }
    }

    //region methods

    public void searchWord(String word)
    {
        // If the box was empty and the word is longer than one character, the watcher counts this
        // as pasted and already runs a lookup before the explicit call below.
        autoCompleteTextView.setText(word);
        searchWord();
    }

    /**
     * Fetches pages starting with the first two characters of the search term, but only when that
     * prefix differs from mLastQueryText. For example, typing "wa", "wat" and "wate" queries the
     * database once, for "wa". The new adapter is then narrowed to the full text. Terms shorter
     * than two characters leave the current adapter in place.
     */
    private void setSimilars()
    {
        //Get Text
        String text = autoCompleteTextView.getText().toString().trim();
        //Get Search Term
        text = SearchTermHelper.SearchTerm(text);
        //When Length OK
        if(text.length() > 1) {
            if (mLastQueryText.isEmpty() || !text.startsWith(mLastQueryText)) {
                //Get Param
                text = text.substring(0, 2);
                mLastQueryText = text;
                //Get ArrayList
                ArrayList<WikiPage> list = DatabaseHelper.getWikiPagesStartWith(mContext, text);
                if (list != null) {
                    //Set Adapter
                    WPArrayAdapter adapter = new WPArrayAdapter(mContext,
                            android.R.layout.simple_dropdown_item_1line, list);
                    autoCompleteTextView.setAdapter(adapter);
                    //Filter Items
                    adapter.filterItems(autoCompleteTextView.getText());
                }
            }
        }
    }

    /**
     * Looks up the trimmed text with runs of spaces collapsed to one. An exact page shows its
     * content; otherwise the getWikiPages results, or failing those the pages starting with the
     * text, appear as suggestions. If neither finds anything, a not-found toast shows and the
     * panel is cleared.
     */
    private void searchWord()
    {
        //Get Text
        String text = autoCompleteTextView.getText().toString().trim();
        // Blank input does nothing and keeps the current entry.
        if(text.isEmpty())
            return;
        //Starts or Endswith Whitespace
        if(text.startsWith(" ") ||
                text.endsWith(" ")) {
            //Trim
            text = text.trim();
        }

        //double whitespace problem
        while (text.contains("  ")) {
                text = text.replace("  ", " ");
        }

            //Get WikiPage
            WikiPage wikiPage = DatabaseHelper.getWikiPage(mContext, text);
            if (wikiPage != null) {
                resultPanel.setWikiContent(DatabaseHelper.getWikiContent(mContext, wikiPage));
            }
            //If is not Exist
            else {
                ArrayList<WikiPage> pagesDb = DatabaseHelper.getWikiPages(mContext, text);
                //No exact matches, try pages starting with the text
                if(pagesDb == null || pagesDb.size() == 0){
                    pagesDb = DatabaseHelper.getWikiPagesStartWith(mContext, text);
                }
                if(pagesDb != null && pagesDb.size() > 0) {
                    //SetSuggestions
                    resultPanel.setSuggestions(pagesDb);
                }
                else
                {
                    //Alert Message
                    ToastDialog.show(getAsView(), LocalizingHelper.getNativeString(mContext, "notFound"),
                            Symbols.Exclamation, 2500);
                    // Clearing fires the content listener with null, which disables the listen,
                    // copy and favorite items.
                    resultPanel.setWikiContent(null);
                }
            }
    }

    //endregion

    //region listeners

    private OnAppBarItemClickListener bottomBarClicked = new OnAppBarItemClickListener() {
        @Override
        public void onClick(IApplicationBarItem item, String tag) {

            //Search Button Clicked
            if(tag.equals("search")) {

                //Symbol is Cancel: delete all text
                if(item.getSymbol() == Symbols.Cancel) {
                    autoCompleteTextView.setText(""); //Delete All Text
                }
                showSoftKeyboard(autoCompleteTextView);
            }
            else
            if(tag.equals("addFav")) {
                // Disabled at once so a second click cannot add the same page again. The content
                // listener re-enables it only for a page that is not yet a favorite.
                item.setEnabled(false);
                if(resultPanel.getWikiContent() != null) {
                    FavoritesManager.add(mContext, resultPanel.getWikiContent().getWikiPage());
                    ToastDialog.show(getAsView(), "Added to favorites : " +
                            resultPanel.getWikiContent().getWikiPage().getTitle(), Symbols.Star);
                }
            }
            else
            if(tag.equals("listen")) {
                if(resultPanel.getWikiContent() != null)
                    MediaPlayerHelper.speak(getAsView(),
                            resultPanel.getWikiContent().getWikiPage().getTitle(),
                            FileNameHelper.languageLocale);
            }
            else
            if(tag.equals("speech")) {

                //Hidden phrase that enables premium
                if ("Rica etsem reklamları kapatır mısın? BAŞKAN!".equals(autoCompleteTextView.getText().toString())) {
                    Settings.setIsPremium(true);
                    MessageDialog.display(getAsView(), "Tabi ki", "Seni mi kıracağım?");
                }

                //If Permission Problem
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {

                        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.RECORD_AUDIO)) {

                            MessageDialog.display(getAsView()
                                    , LocalizingHelper.getNativeString(mContext, "micPermTitle")
                                    , LocalizingHelper.getNativeString(mContext, "micPermMessage"));

                        } else {
                            //Permission Request
                            ActivityCompat.requestPermissions(mActivity,
                                    new String[]{Manifest.permission.RECORD_AUDIO},
                                    1);
                        }
                        return;
                    }
                }

                //region Speech Request

                if(mSpeechDialog == null) {
                    mSpeechDialog = new SpeechDialog(mActivity);
                    mSpeechDialog.setOnResultListener(new SpeechDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean result, String text) {
                            if(result) {
                                //Looked up once, as a pasted word
                                mForcePasted = true;
                                autoCompleteTextView.setText(text);
                            }
                        }
                    });

                }
                // Clearing the box first means the recognized text lands in an empty box.
                autoCompleteTextView.setText("");
                hideSoftKeyboard();
                mSpeechDialog.show(getAsView());

                //endregion



            }
            else
            if(tag.equals("favorites")) {
                if(mFavoritesActivityClass != null) {
                    Intent intent = new Intent(mActivity.getApplicationContext(), mFavoritesActivityClass);
                    mActivity.startActivity(intent);
                }
            }
            else
            if(tag.equals("settings")) {
                if(mSettingsActivityClass != null) {
                    Intent intent = new Intent(mActivity.getApplicationContext(), mSettingsActivityClass);
                    mActivity.startActivity(intent);
                }
            }
            else
            if(tag.equals("histories")) {
                if(mHistoriesActivityClass != null) {
                    Intent intent = new Intent(mActivity.getApplicationContext(), mHistoriesActivityClass);
                    mActivity.startActivity(intent);
                }
            }
            else
            if(tag.equals("copy")) {
                // Disabled after one copy; showing a new entry re-enables it through the content
                // listener.
                getApplicationBar().getItem("copy").setEnabled(false);
                String text = resultPanel.getWholeContent();
                if(text == null) return;

                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText
                    (resultPanel.getWikiContent() != null ? resultPanel.getWikiContent().getWikiPage().getTitle() : "", text);
                clipboard.setPrimaryClip(clip);

                ToastDialog.show(getAsView(), "\"" + resultPanel.getWikiContent().getWikiPage().getTitle()
                    + "\" : " + LocalizingHelper.getNativeString(mContext, "copiedTo")
                    , Symbols.Clipboard);

            }
        }
    };

    //endregion

}
