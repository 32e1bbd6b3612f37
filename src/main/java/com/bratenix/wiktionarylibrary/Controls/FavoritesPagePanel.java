/*
 * Shows the saved favorites as a list, opens a tapped page's stored content in a result dialog,
 * and lets the user check rows and delete them after a yes/no confirmation. App bar buttons carry
 * string values that the bar's click listener dispatches on. onSelectionModeChanged swaps the bar
 * buttons and the list's choice mode together. mIsSelection decides whether a tap checks a row or
 * opens it, and the shared keyListener turns Back into leaving selection mode while the list has a
 * choice mode.
 */
package com.bratenix.wiktionarylibrary.Controls;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.bratenix.eflatoolkit.appBar.IApplicationBarItem;
import com.bratenix.eflatoolkit.appBar.OnAppBarItemClickListener;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.dialog.DialogManager;
import com.bratenix.eflatoolkit.dialog.DialogPanelBase;
import com.bratenix.eflatoolkit.dialog.MessageDialog;
import com.bratenix.eflatoolkit.dialog.OnDialogStatuChangedListener;
import com.bratenix.eflatoolkit.helpers.LocalizingHelper;
import com.bratenix.eflatoolkit.panels.PagePanel;
import com.bratenix.wiktionarylibrary.Classes.DatabaseHelper;
import com.bratenix.wiktionarylibrary.Classes.FavoritesManager;
import com.bratenix.wiktionarylibrary.Classes.WikiContent;
import com.bratenix.wiktionarylibrary.Classes.WikiPage;

public class FavoritesPagePanel extends PagePanel{

	private final Context mContext ;
	private final FavoritesManager mFavoritesManager ;
	private final FavoriteListView mListView;
	private ResultDialog mResultDialog;
	// Back key leaves selection mode instead of closing the page
	private View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && mListView.getChoiceMode() != AbsListView.CHOICE_MODE_NONE){
				changeSelectionMode(false);
				return true;
			}
			return false;
		}
	};
	public FavoritesPagePanel(Activity activity,String title) {
		super(activity,title);
		
		mContext = activity.getApplicationContext();
		mFavoritesManager = new FavoritesManager(mContext);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT );
		// true makes the list build its adapter with the two-argument FavoritesAdapter form.
		mListView = new FavoriteListView(mContext,true);
		mListView.setLayoutParams(params);
		mListView.setFocusable(true);
		mListView.setFocusableInTouchMode(true);
		getContentPanel().addView(mListView);
		
		getApplicationBar().addButton(Symbols.CheckBox,LocalizingHelper.getNativeString(mContext, "selection"), "selection");
		getApplicationBar().setOnAppBarItemClickListener(new OnAppBarItemClickListener() {
			
			@Override
			public void onClick(IApplicationBarItem item, String value) {
				if (value.equals("selection"))
					onSelectionButtonClicked();
				else if (value.equals("delete"))
					onDeleteButtonClicked();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				// In selection mode ListView has already toggled the row's check before this call,
				// so only the delete button's enabled state is refreshed from the new count.
				if (mIsSelection){
					onSelectedItemsCountChanged(mListView.getCheckedItemCount());
				}
				else{					
					WikiPage wikiPage = (WikiPage) mListView.getAdapter().getItem(position);
					showResult(wikiPage) ;
				}
			}
		});
		mListView.setFavorites(mFavoritesManager.getFavs());
		mListView.setOnKeyListener(keyListener);

	}
	private void showResult(WikiPage wikiPage){

		if (wikiPage != null){
			// The dialog and its listener are built once and reused; when the dialog hides,
			// keyListener is attached to whatever view in the page now has focus, so Back can
			// still end selection mode.
			if (mResultDialog == null) {
				mResultDialog = new ResultDialog(mActivity);

				mResultDialog.setOnDialogStatuChangedListener(new OnDialogStatuChangedListener() {
					@Override
					public void changed(DialogPanelBase dialog, boolean show) {
						if (!show){
							View view = DialogManager.findFocusedView((ViewGroup)getAsView());
							if (view!=null){
								view.setOnKeyListener(keyListener);
							}
						}
					}
				});
			}
			// No dialog appears when the tapped item is null or the page has no stored content.
			WikiContent wikiContent = DatabaseHelper.getWikiContent( mContext,wikiPage) ;
			if (wikiContent != null){
				mResultDialog.setResult(wikiContent);  
				mResultDialog.show(getAsView()); 
			}
		}
	}
	private void onSelectedItemsCountChanged(int selectedCount){
		
		IApplicationBarItem deleteBtn = getApplicationBar().getItem("delete");
		// The delete button exists only in selection mode, so outside it this does nothing.
		if (deleteBtn != null){
			deleteBtn.setEnabled(selectedCount !=0);
		}
	}
	private void onSelectionButtonClicked(){
		changeSelectionMode();
	}
	private void onDeleteButtonClicked(){
		MessageDialog messageDialog = new MessageDialog(mContext);
		messageDialog.setTitle(LocalizingHelper.getNativeString(mContext, "favsClearMessage"));
		messageDialog.setMessage(LocalizingHelper.getNativeString(mContext, "areYouSure"));
		messageDialog.setOkButtonText(LocalizingHelper.getNativeString(mContext, "yes"));
		messageDialog.setCancelButtonText(LocalizingHelper.getNativeString(mContext, "no"));

		messageDialog.setOnResponseListeners(new MessageDialog.OnResponseListener() {
			@Override
			public void respose(MessageDialog dialog, MessageDialog.ButtonMode btn) {
				if (btn == MessageDialog.ButtonMode.OK){
					// The checked pages are read before setFavorites reloads the list, since the
					// checked positions refer to the rows shown before the reload; selection mode
					// is left afterwards.
					mFavoritesManager.delete(mListView.getSelectedItems());
					mListView.setFavorites(mFavoritesManager.getFavs());
					changeSelectionMode(false);
				}
			}
		});
		messageDialog.show(this.getAsView());
	}
	
	/**
	 * True while the list is in multiple-choice mode; changed only by onSelectionModeChanged.
	 */
	private boolean mIsSelection = false ;
	/**
	 * Toggles the mode; used by the bar's selection button.
	 */
	private void changeSelectionMode(){
		onSelectionModeChanged(!mIsSelection);
	}
	private void changeSelectionMode(boolean value){
		onSelectionModeChanged(value);
	}
	private void onSelectionModeChanged(boolean value){
		// A call with the current mode returns early, so the bar is not rebuilt needlessly.
		if (mIsSelection==value)
			return ;
		mIsSelection = value;
		if (mIsSelection){

			mListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			// The list takes the focus, so that Back reaches keyListener.
			mListView.requestFocus();

			getApplicationBar().clearBarButtons();
			getApplicationBar().addButton(Symbols.Delete,LocalizingHelper.getNativeString(mContext, "delete"), "delete");
			getApplicationBar().addButton(Symbols.CheckBoxEmpty,LocalizingHelper.getNativeString(mContext, "selectionnone"), "selection");
			// Delete starts disabled because no row is checked yet; onSelectedItemsCountChanged
			// enables it.
			getApplicationBar().getItem("delete").setEnabled(false);
		}
		else{
			// Checks are cleared before the mode is reset, so none remain when selection is
			// entered again.
			mListView.clearChoices();			
			mListView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
			
			getApplicationBar().clearBarButtons();
			getApplicationBar().addButton(Symbols.CheckBox,LocalizingHelper.getNativeString(mContext, "selection"), "selection");
		}
	}
}
