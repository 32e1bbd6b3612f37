/*
 * A ListView that shows a list of WikiPage items through a FavoritesAdapter and reads back the
 * pages whose rows are checked. Each new list replaces the adapter, and the check-box flag fixed
 * at construction decides which adapter form is built. getSelectedItems maps the checked positions
 * back through that adapter to pages.
 */
package com.bratenix.wiktionarylibrary.Controls;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import com.bratenix.wiktionarylibrary.Classes.FavoritesAdapter;
import com.bratenix.wiktionarylibrary.Classes.WikiPage;

import java.util.ArrayList;

public class FavoriteListView extends ListView{


	private final Context mContext;
	private final boolean mHasChoiceMode ;
	
	public FavoriteListView(Context context,boolean showListItemCheckBox) {
		super(context);
		
		mContext =  context ;
		mHasChoiceMode = showListItemCheckBox ;
		
 
	}
 
	private ArrayList<WikiPage> mFavorites;
	
	public ArrayList<WikiPage> getFavorites(){
		return this.mFavorites;
	}
	public void setFavorites(ArrayList<WikiPage> value){
		mFavorites = value ;
		onFavoritesChanged();
	}
	
	/**
	 * A null list returns before setAdapter, so the current adapter and its rows stay in place.
	 */
	private void onFavoritesChanged(){
		if (mFavorites == null)
			return;
		if (mHasChoiceMode)
			this.setAdapter(new FavoritesAdapter(mContext, mFavorites));
		else 
			this.setAdapter(new FavoritesAdapter(mContext, mFavorites,false));
	}
	
	public ArrayList<WikiPage> getSelectedItems(){
		
		SparseBooleanArray checkedItems = this.getCheckedItemPositions();
		// Returns null, not an empty list, when nothing is checked or the list has no choice mode;
		// an unchecked position can stay in the array with false, hence the valueAt test below.
		if (checkedItems == null || checkedItems.size() == 0 )
			return null ;
		
		ArrayList<WikiPage> selectedItems = new ArrayList<WikiPage>();
		FavoritesAdapter adapter = (FavoritesAdapter)getAdapter() ;
		for (int i = 0; i < checkedItems.size(); i++) {
			if (checkedItems.valueAt(i))
				selectedItems.add(adapter.getItem(checkedItems.keyAt(i)));
		}
		return selectedItems;
	}
	
 
}
