/*
 * Shows the browsing history as a plain list, opens a tapped page's stored content in a result
 * dialog, and clears the whole history after a yes/no confirmation. It reuses FavoriteListView
 * with the check-box flag off and no choice mode, so rows are only tapped, never selected. The
 * single app bar button carries the value "clear", which the bar's click listener dispatches on.
 */
package com.bratenix.wiktionarylibrary.Controls;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.bratenix.eflatoolkit.appBar.IApplicationBarItem;
import com.bratenix.eflatoolkit.appBar.OnAppBarItemClickListener;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.dialog.MessageDialog;
import com.bratenix.eflatoolkit.helpers.LocalizingHelper;
import com.bratenix.eflatoolkit.panels.PagePanel;
import com.bratenix.wiktionarylibrary.Classes.DatabaseHelper;
import com.bratenix.wiktionarylibrary.Classes.HistoriesManager;
import com.bratenix.wiktionarylibrary.Classes.WikiContent;
import com.bratenix.wiktionarylibrary.Classes.WikiPage;

public class HistoriesPagePanel extends PagePanel{

	private final Context mContext ;
	private final HistoriesManager mHistoriesManager ;
	private final FavoriteListView mListView ;
	private ResultDialog mResultDialog;

	public HistoriesPagePanel(Activity activity,String title) {
         super(activity,title);
		
		mContext = activity.getApplicationContext();
		mHistoriesManager = new HistoriesManager(mContext);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT );
		// false makes the list build its adapter with the three-argument FavoritesAdapter form.
		mListView = new FavoriteListView(mContext,false);
		mListView.setLayoutParams(params);
		mListView.setFocusable(true);
		// With no choice mode, the list keeps no checked positions, so getSelectedItems on it
		// returns null.
		mListView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
		getContentPanel().addView(mListView);
		getApplicationBar().addButton(Symbols.Delete,LocalizingHelper.getNativeString(mContext, "clear"), "clear");
		getApplicationBar().setOnAppBarItemClickListener(new OnAppBarItemClickListener() {
			
			@Override
			public void onClick(IApplicationBarItem item, String value) {
				if (value.equals("clear"))
					onClearButtonClicked();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				WikiPage wikiPage = (WikiPage) mListView.getAdapter().getItem(position);
				showResult(wikiPage) ;
			}
		});
		// The list is loaded here and reloaded only after a clear, so it shows the history as read
		// at those moments.
		mListView.setFavorites(mHistoriesManager.getHistories());

		
	}
	
	private void showResult(WikiPage wikiPage){

		if (wikiPage != null){
			// Created on the first tap and reused; unlike the favorites page, no dialog listener
			// is attached, as this page has no key listener to restore.
			if (mResultDialog == null) {
				mResultDialog = new ResultDialog(mActivity);
			}
			// Nothing is shown when the page has no stored content.
			WikiContent wikiContent = DatabaseHelper.getWikiContent( mContext,wikiPage) ;
			if (wikiContent != null){
				mResultDialog.setResult(wikiContent);  
				mResultDialog.show(getAsView()); 
			}
		}
	}
	private void onClearButtonClicked(){
		
		MessageDialog messageDialog = new MessageDialog(mContext);
		messageDialog.setTitle(LocalizingHelper.getNativeString(mContext, "hisClearMessage"));
		messageDialog.setMessage(LocalizingHelper.getNativeString(mContext, "areYouSure"));
		messageDialog.setOkButtonText(LocalizingHelper.getNativeString(mContext, "yes"));
		messageDialog.setCancelButtonText(LocalizingHelper.getNativeString(mContext, "no"));

		messageDialog.setOnResponseListeners(new MessageDialog.OnResponseListener() {
			@Override
			public void respose(MessageDialog dialog, MessageDialog.ButtonMode btn) {
				// Cancel leaves the history untouched; on OK the list is refilled from the manager
				// so the cleared entries disappear.
				if (btn == MessageDialog.ButtonMode.OK)
				{
					mHistoriesManager.clear();
					mListView.setFavorites(mHistoriesManager.getHistories());
				}
			}
		});
		messageDialog.show(this.getAsView());
	}
	
}
