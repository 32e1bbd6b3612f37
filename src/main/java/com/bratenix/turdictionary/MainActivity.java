/*
 * The main screen. It sets up settings, ads and the Turkish language helpers, builds the main page
 * panel wired to the favourites, settings and histories activities, and starts the overlay service
 * when overlay permission is granted. The panel is told when the activity becomes active or
 * inactive in onResume and onPause. After a restart it is rebuilt through recreate when the
 * settings page's static flag is set.
 */
package com.bratenix.turdictionary;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bratenix.eflatoolkit.dialog.RateAsker;
import com.bratenix.eflatoolkit.helpers.LocalizingHelper;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.eflatoolkit.panels.PagePanel;
import com.bratenix.wiktionarylibrary.Classes.FileNameHelper;
import com.bratenix.wiktionarylibrary.Classes.MediaPlayerHelper;
import com.bratenix.wiktionarylibrary.Controls.MainPagePanel;
import com.bratenix.wiktionarylibrary.Controls.SettingsPagePanel;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    private MainPagePanel mainPagePanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings is installed before anything in this method reads from it.
        Settings.install(getApplicationContext());
        RateAsker.addRunningCount();

        // Ads are initialized only for non-premium users; any exception here is swallowed so
        // startup carries on without ads.
        try{
            if(!Settings.isPremium()){
                MobileAds.initialize(this, AppAdsDataFace.APP_AD_ID);
            }
        }
        catch(Exception ex){
        }

        this.getWindow().getDecorView().setBackgroundColor(Settings.getBackColor());
        // These static fields are set before the helper and the panel below are created, so they
        // are already in place when those are built.
        PagePanel.mAdsDataFace = new AppAdsDataFace();
        FileNameHelper.languageCode = "tr";
        FileNameHelper.languageLocale = new Locale("tr");
        MediaPlayerHelper.install(getApplicationContext(), FileNameHelper.languageLocale);
        mainPagePanel = new MainPagePanel(this, LocalizingHelper.getNativeString(getApplicationContext(), R.string.app_name));
        mainPagePanel.setFavoritesActivityClass(FavoritesActivity.class);
        mainPagePanel.setSettingsActivityClass(SettingsActivity.class);
        mainPagePanel.setHistoriesActivityClass(HistoriesActivity.class);
        this.setContentView(mainPagePanel.getAsView());

        RateAsker.checkRate(getApplicationContext());

        try {
            // canDrawOverlays exists only from API 23, hence the version check; without the
            // permission no service starts.
            if(Build.VERSION.SDK_INT > 22 && android.provider.Settings.canDrawOverlays(this)){
                startService(new Intent(this, OverlayShowingService.class));
            }
        }
        catch(Exception ex){
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The flag is cleared before recreate so that later restarts don't recreate again unless
        // it is set anew.
        if(SettingsPagePanel.hasChanging){
            SettingsPagePanel.hasChanging = false;
            recreate();
        }

        checkRate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainPagePanel.activationChanged(true);
    }

    @Override
    protected void onPause() {
        // The panel is deactivated before super.onPause, the reverse of onResume, where it is
        // activated after super.onResume.
        mainPagePanel.activationChanged(false);
        super.onPause();
    }

    private void checkRate(){
        // Asks only when RateAsker allows it, anchoring the prompt to the panel's view.
        if(RateAsker.canAsk()){
            new RateAsker(this).ask(mainPagePanel.getAsView());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player helper and the page's recognizer before the activity is torn down.
        MediaPlayerHelper.destroy();
        mainPagePanel.destroy();
        super.onDestroy();
    }
}
