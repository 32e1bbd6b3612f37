/*
 * Shows one dictionary entry, or a list of tappable suggestions, as TextViews stacked in one
 * vertical LinearLayout inside a ScrollView. setWikiContent stores the entry and rebuilds the list
 * through onWikiContentChanged, which notifies the listener and then walks languages, word types,
 * content lines and nested sub-headings. The one-argument setWikiContent also adds the page to the
 * history. Tapping a suggestion loads that page from DatabaseHelper and passes it back into
 * setWikiContent, so suggestions and entries share one list. getWholeContent reads the text back
 * out of whatever views are currently shown.
 */
package com.bratenix.wiktionarylibrary.Controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.wiktionarylibrary.Classes.ContentLanguage;
import com.bratenix.wiktionarylibrary.Classes.DatabaseHelper;
import com.bratenix.wiktionarylibrary.Classes.HistoriesManager;
import com.bratenix.wiktionarylibrary.Classes.SubHeading;
import com.bratenix.wiktionarylibrary.Classes.WikiContent;
import com.bratenix.wiktionarylibrary.Classes.WikiPage;
import com.bratenix.wiktionarylibrary.Classes.WordType;

import java.util.ArrayList;

public class ResultPanel extends RelativeLayout {
	private final Activity mActivity;
	private final Context mContext;
	
	private final ScrollView mScrollView;
	private final LinearLayout mLinearLayout;
	private WikiContent mWikiContent;
	/**
	 * Five density-independent pixels converted once to real pixels; every margin in the panel is
	 * a multiple of it.
	 */
	private final int pixels5;
	
	private OnWikiContentChangedListener mOnWikiContentChangedListener;
	
	public interface OnWikiContentChangedListener
	{
		public void onChanged(ResultPanel resultPanel, WikiContent wikiContent);
	}
	
	public void setOnWikiContentChangedListener(OnWikiContentChangedListener value) { this.mOnWikiContentChangedListener = value; }
	
	public WikiContent getWikiContent() { return mWikiContent; }
	/**
	 * Every non-null entry set this way is added to the history; suggestion taps go through this
	 * overload.
	 */
	public void setWikiContent(WikiContent value) { 
		mWikiContent = value; 
		
		onWikiContentChanged();
		
		if(mWikiContent != null)
			HistoriesManager.add(mContext,mWikiContent.getWikiPage());
	}	
	
	/**
	 * Passing false shows the entry without adding a history item; otherwise identical to the
	 * one-argument setter.
	 */
	public void setWikiContent(WikiContent value, boolean addToHistories)
	{
		mWikiContent = value; 
		
		onWikiContentChanged();
		
		if(mWikiContent != null && addToHistories)
			HistoriesManager.add(mContext,mWikiContent.getWikiPage());
		
	}
	
	public ResultPanel(Activity activity) {
		super(activity.getApplicationContext());
		this.mActivity = activity;
		this.mContext = activity.getApplicationContext();
		this.pixels5 = PixelHelper.getPixels(mContext, 5);
		
		FrameLayout.LayoutParams llParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT); 
		// Margins are left 10dp, top 5dp, right 5dp and bottom 10dp.
		llParams.setMargins(pixels5*2, pixels5, pixels5, pixels5*2);
		
		mLinearLayout = new LinearLayout(mContext);
		mLinearLayout.setLayoutParams(llParams);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout.LayoutParams scrollParam = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		mScrollView = new ScrollView(mContext);
		mScrollView.setLayoutParams(scrollParam);
		
		mScrollView.addView(mLinearLayout);
		
		addView(mScrollView);
		
	}

	private View.OnClickListener txtSuggestionClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View view) {
			// Only suggestion views carry a WikiPage tag; any other tag is ignored.
			if(view.getTag() == null || !(view.getTag() instanceof WikiPage))
				return;
			
			WikiPage wp = (WikiPage)view.getTag();
			
			setWikiContent(DatabaseHelper.getWikiContent(mContext,wp));
		}
	};
	
	public void setSuggestions(ArrayList<WikiPage> wikiPages)
	{
		// Clearing through setWikiContent(null) removes the previous entry, resets the scroll and
		// notifies the listener with null; null content never reaches the history. A null list
		// leaves the panel empty.
		setWikiContent(null);
		
		if(wikiPages == null) return;
		
		// One LayoutParams instance is shared by every suggestion view.
		LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		txtParams.setMargins(0, pixels5*2, 0, pixels5*2);
		
		for(int i = 0; i < wikiPages.size(); i++)
		{
			TextView txt = new TextView(mContext);
			txt.setText(wikiPages.get(i).getTitle());
			txt.setTextSize(Settings.getFontSize());
			txt.setTextColor(Settings.getThemeColor());
			txt.setLayoutParams(txtParams);
			txt.setTypeface(null,Typeface.BOLD);
			txt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
			txt.setOnClickListener(txtSuggestionClickListener);
			// The tag carries the page that the click listener loads.
			txt.setTag(wikiPages.get(i));
			
			mLinearLayout.addView(txt);
		}
		
	}
	
	private void onWikiContentChanged()
	{
		mLinearLayout.removeAllViews();
		mScrollView.scrollTo(0,0);
		
		// The listener runs after the list is cleared but before the new views are added, so
		// during the callback getWholeContent returns an empty string for non-null content.
		if(mOnWikiContentChangedListener != null)
			mOnWikiContentChangedListener.onChanged(this, mWikiContent);
		
		// Null content or a null language list leaves the panel empty. Otherwise the title comes
		// first, then each language in order.
		if(mWikiContent == null || mWikiContent.getContentLanguages() == null)
			return;
		
		AddTitleItem(mWikiContent.getWikiPage().getTitle());
		
		for(ContentLanguage contentLanguage : mWikiContent.getContentLanguages())
		{
			AddContentLanguageItem(contentLanguage);
		}
		
	}
	
	private void AddTitleItem(String title)
	{
		LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		txtParams.gravity = Gravity.CENTER_HORIZONTAL;
		
		TextView txt = new TextView(mContext);
		txt.setText(title);
		txt.setAlpha(0.8f);
		txt.setLayoutParams(txtParams);
		txt.setTextSize(Settings.getFontSize() + 6);
		txt.setTextColor(Settings.getFontColor());
		
		mLinearLayout.addView(txt);
	}
	
	private void AddContentLanguageItem(ContentLanguage contentLanguage)
	{
		// A language with no word types is skipped entirely, including its name.
		if(contentLanguage.getWordTypes() == null) return;
		
		LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		txtParams.gravity = Gravity.CENTER_HORIZONTAL;
		txtParams.setMargins(0, pixels5*2, 0, pixels5*2);
		
		TextView txt = new TextView(mContext);
		txt.setText(contentLanguage.getName());
		txt.setTextSize(Settings.getFontSize() + 8);
		txt.setTextColor(Settings.getThemeColor());
		txt.setLayoutParams(txtParams);
		
		mLinearLayout.addView(txt);
		
		for(WordType wordType: contentLanguage.getWordTypes())
		{
			AddWordTypeItem(wordType);
		}
	}
	
	private void AddWordTypeItem(WordType wordType)
	{
		LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		txtParams.setMargins(0,pixels5, 0, pixels5);
		
		TextView txt = new TextView(mContext);
		txt.setText(wordType.getName());
		txt.setTextSize(Settings.getFontSize() + 4);
		txt.setTypeface(null,Typeface.BOLD);
		txt.setLayoutParams(txtParams);
		txt.setTextColor(Settings.getFontColor());
		
		mLinearLayout.addView(txt);
		
		// A word type's own lines come before its sub-headings.
		if(wordType.getLines() != null)
			AddContentLines(wordType.getLines());
		
		if(wordType.getSubHeadings() != null)
			for(SubHeading subHeading: wordType.getSubHeadings())
			{
				AddSubHeadingItem(subHeading);
			}
	
	}
	
	/**
	 * Child headings are rendered depth-first right after their parent's lines. All of them are
	 * siblings in the same flat list with the same 10dp left margin, so deeper nesting gets no
	 * extra indent.
	 */
	private void AddSubHeadingItem(SubHeading subHeading)
	{
		LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		txtParams.setMargins(pixels5*2, 0, 0, pixels5);
		
		TextView txt = new TextView(mContext);
		txt.setText(subHeading.getName());
		txt.setTextSize(Settings.getFontSize());
		txt.setTypeface(null,Typeface.BOLD);
		txt.setLayoutParams(txtParams);
		txt.setTextColor(Settings.getFontColor());
		
		mLinearLayout.addView(txt);
		
		if(subHeading.getLines() != null)
		{
			AddContentLines(subHeading.getLines());
		}
		
		if(subHeading.getSubHeadings() != null)
			for(SubHeading childHeading: subHeading.getSubHeadings()){
				AddSubHeadingItem(childHeading);
			}
	}
	
	/**
	 * Each line is followed by CRLF, so ["a","b"] becomes "a\r\nb\r\n" with a trailing break. An
	 * empty array still adds an empty TextView.
	 */
	private void AddContentLines(String[] lines)
	{
		StringBuilder sb = new StringBuilder();
		
		for(int i = 0; i < lines.length;i++)
		{
			sb.append(lines[i]);
			sb.append("\r\n");
		}
		
		LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		txtParams.setMargins(pixels5*3, 0, pixels5, 0);
		
		
		TextView txt = new TextView(mActivity);
		txt.setText(sb.toString());
		txt.setTextSize(Settings.getFontSize());
		txt.setLayoutParams(txtParams);
		// The whole block is selectable so the user can copy definitions.
		txt.setTextIsSelectable(true);
		txt.setTextColor(Settings.getFontColor());
		
		mLinearLayout.addView(txt);
	}
	
	public String getWholeContent()
	{
		// Returns null whenever no entry is set, including while suggestions are shown.
		if(mWikiContent == null)
			return null;
		
		StringBuilder sb = new StringBuilder();
		
		// Appends each TextView's text plus CRLF in display order. Content blocks already end with
		// CRLF, so a blank line follows each block.
		for(int i= 0; i < mLinearLayout.getChildCount(); i++)
		{
			if(!(mLinearLayout.getChildAt(i) instanceof TextView))
				continue;
			
			sb.append(((TextView)mLinearLayout.getChildAt(i)).getText());
			sb.append("\r\n");
		}
		
		return sb.toString();
	}
	
}
