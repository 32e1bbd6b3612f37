/*
 * Tests the banner slot of the main and favourites screens. The banner is first made with the
 * app's banner id. When its load fails, the main screen shows the promo panel in its place, and
 * another screen opened within the day shows no ad at all while its content keeps its margin.
 */
package com.bratenix.turdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.eflatoolkit.panels.ProVerAdPanel;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AdsTest extends AppCase {

    @Test
    public void bannerIsRequestedAndAFailedOneGivesThePromoOncePerDay() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        View screen = main.get().getWindow().getDecorView();
        // Before start, the banner already exists with the id from AppAdsDataFace.
        assertEquals(new AppAdsDataFace().getBannerAdID(), first(screen, AdView.class).getAdUnitId());

        main.start().resume().visible();
        idle();
        // The load fails here, so once the looper runs the banner is gone and the promo panel
        // stands in its place.
        assertNull(first(screen, AdView.class));
        assertNotNull(first(screen, ProVerAdPanel.class));
        tap(screen, "Remove ads");
        // Tapping "Remove ads" does not by itself make the app premium; only a purchase the store
        // confirms does.
        assertFalse(Settings.isPremium());

        // Within 24 h the failed slot gives its room back to the content.
        View favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get().getWindow().getDecorView();
        idle();
        assertNull(first(favorites, AdView.class));
        assertNull(first(favorites, ProVerAdPanel.class));
        View content = (View) first(favorites, ListView.class).getParent();
        // The list's container keeps a bottom margin of exactly 42 dp, converted to pixels with
        // PixelHelper.
        assertEquals(PixelHelper.getPixels(app, 42), ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).bottomMargin);
    }
}
