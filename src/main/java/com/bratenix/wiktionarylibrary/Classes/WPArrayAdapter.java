/*
 * Adapts a list of WikiPage objects for autocomplete, building each row in code with the page
 * title, and tinting odd rows. Filtering keeps a full copy of the pages and narrows it by prefix
 * on each page's search term. When the new normalized term extends the previous one, only the
 * previous matches are rescanned. Results go back through the adapter's clear and addAll, which
 * change the list the adapter was built with, so getView always reads what is currently shown.
 */
package com.bratenix.wiktionarylibrary.Classes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;

import java.util.ArrayList;

public class WPArrayAdapter extends ArrayAdapter<WikiPage>
{
    /**
     * The same list passed to ArrayAdapter, so clear and addAll in publishResults change it in
     * place.
     */
    private final ArrayList<WikiPage> items;
    /**
     * A shallow copy taken at construction: it holds the same WikiPage objects in a separate list,
     * so it keeps every page while items is cleared and refilled.
     */
    private final ArrayList<WikiPage> itemsAll;
    /**
     * State carried from one filtering to the next: the last result, the last normalized term, and
     * the last raw text.
     */
    private ArrayList<WikiPage> lastFilteredItems;
    private String lastSearchTerm;
    private String lastText;
    private final Context mContext;
    private final WikiPageFilter filter = new WikiPageFilter();

    @Override
    public Filter getFilter() { return filter; }

    public WPArrayAdapter(Context context, int textViewResourceId, ArrayList<WikiPage> items)
    {
        super(context, textViewResourceId, items);
        this.mContext = context;
        this.items = items;
        this.itemsAll = (ArrayList<WikiPage>)items.clone();
    }

    /**
     * List row showing the title of a wiki page.
     */
    public class AutoCompListItem extends RelativeLayout
    {
        private WikiPage mWikiPage;
        public WikiPage getWikiPage() { return this.mWikiPage; }
        void setWikiPage(WikiPage wikiPage) {
            this.mWikiPage = wikiPage;
            if(mWikiPage != null) { this.mTxtWord.setText(mWikiPage.getTitle()); }
        }
        private final TextView mTxtWord;

        public AutoCompListItem(Context context) {
            super(context);
            int margin = PixelHelper.getPixels(context, 5);
            RelativeLayout.LayoutParams lpWord = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpWord.setMargins(margin * 3, margin, 0, margin);
            this.mTxtWord = new TextView(context);
            this.mTxtWord.setTextSize(Settings.getFontSize());
            this.mTxtWord.setTextColor(Settings.getFontColor());
            this.mTxtWord.setLayoutParams(lpWord);
            this.addView(mTxtWord);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AutoCompListItem view = new AutoCompListItem(mContext);
        WikiPage wikiPage = items.get(position);
        view.setWikiPage(wikiPage);
        // Positions 1, 3, 5 and so on get a background from ColorHelper.getAlphaColor(15, font
        // color), which alternates the row appearance.
        if(position % 2 == 1) {
            view.setBackgroundColor(ColorHelper.getAlphaColor(15, Settings.getFontColor()));
        }
        return view;
    }

    @SuppressWarnings("unused")
    public void filterItems(CharSequence term) {
        if(term == null) { return; }
        // Runs both filter steps at once on the calling thread, instead of using Filter.filter and
        // its worker thread.
        filter.publishResults(term, filter.performFiltering(term)); }

    private class WikiPageFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence term) {
            if (term == null) {
                // A null result makes publishResults clear the list and invalidate it.
                return null; }

            lastFilteredItems = getFilteredSimilars(term.toString());

            FilterResults filterResults = new FilterResults();
            filterResults.values = lastFilteredItems;
            filterResults.count = lastFilteredItems.size();
            return filterResults;
        }

        public ArrayList<WikiPage> getFilteredSimilars(String term) {
            // Terms under 2 characters return the full copy and leave lastSearchTerm and lastText
            // unchanged. For example, typing "cat", then "c", then "ca" compares "ca" against
            // "cat", finds no extension, and does a full scan.
            if(term == null || term.isEmpty() || term.length() < 2)
            {
                return itemsAll;
            }

            // The normalized form is what gets compared with each WikiPage's getSearchTerm.
            String search = SearchTermHelper.SearchTerm(term);
            // The lastText test must come first, because lastSearchTerm is null until the first
            // real search. When the new search extends the last one, for example "ca" then "cat",
            // only the previous matches are scanned.
            if(lastText == null || lastText.isEmpty() || !search.startsWith(lastSearchTerm)) {
                if (search.equals(lastSearchTerm)) {
                    lastFilteredItems = items;
                } else {
                    lastFilteredItems = getFilteredList(itemsAll, search);
                }
            }else {
                if (lastFilteredItems != null) {
                    lastFilteredItems = getFilteredList(lastFilteredItems, search); }
            }

            lastSearchTerm = search;
            lastText = term;
            return lastFilteredItems;
        }

        private ArrayList<WikiPage> getFilteredList(ArrayList<WikiPage> filteredOnItems, String search) {
            final ArrayList<WikiPage> filtered = new ArrayList<>();
            for (int i = 0; i < filteredOnItems.size(); i++) {
                // A page matches only if its stored search term begins with the normalized search,
                // not if the search appears elsewhere in it.
                if (filteredOnItems.get(i).getSearchTerm().startsWith(search)) {
                    filtered.add(filteredOnItems.get(i)); }
            }
            return filtered;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing first means an empty result leaves the list empty and calls
            // notifyDataSetInvalidated instead of notifyDataSetChanged.
            clear();
            if (results != null && results.count > 0) {
                // Adds this filtering's own list. lastFilteredItems may already hold a later
                // filtering's, as performFiltering runs on Filter's worker thread.
                addAll((ArrayList<WikiPage>) results.values);
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
