/*
 * Shows the favourites page. It loads the shared settings, paints the window background and sets a
 * FavoritesPagePanel, titled with the localized string, as the whole content view.
 */
package com.bratenix.turdictionary;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bratenix.eflatoolkit.helpers.LocalizingHelper;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.wiktionarylibrary.Controls.FavoritesPagePanel;

public class FavoritesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so the background colour and the panel below are read and built after
        // Settings has the application context.
        Settings.install(getApplicationContext());
        this.getWindow().getDecorView().setBackgroundColor(Settings.getBackColor());
        this.setContentView(new FavoritesPagePanel(this, LocalizingHelper.getNativeString(getApplicationContext(), R.string.favorites)).getAsView());
    }
}
