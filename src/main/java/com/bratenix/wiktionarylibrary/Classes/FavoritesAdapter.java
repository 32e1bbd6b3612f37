/*
 * Shows WikiPage items in a list using the platform's built-in row layouts and recolours each row
 * with the font colour from Settings.
 */
package com.bratenix.wiktionarylibrary.Classes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.Settings;

import java.util.ArrayList;

public class FavoritesAdapter extends ArrayAdapter<WikiPage> {


    /**
     * Builds rows from the plain single-line layout.
     */
    public FavoritesAdapter(Context context, ArrayList<WikiPage> pages, boolean inSelectable) {
        super(context, android.R.layout.simple_list_item_1, pages);
    }

    /**
     * Builds rows from the multiple-choice layout, whose rows carry a check mark for selection.
     */
    public FavoritesAdapter(Context context, ArrayList<WikiPage> pages) {
        super(context, android.R.layout.simple_list_item_multiple_choice, pages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The base adapter inflates or reuses the row and sets its text from the item's
        // toString(). Only TextView rows are recoloured: the text gets the font colour, and the
        // background comes from ColorHelper.getAlphaColor with 25 and that same colour.
        View view = super.getView(position, convertView, parent);

        if (view instanceof TextView) {
            TextView textView = (TextView)view;
            textView.setTextColor(Settings.getFontColor());
            textView.setBackgroundColor(ColorHelper.getAlphaColor(25, Settings.getFontColor()));
        }

        return view;
    }
}
