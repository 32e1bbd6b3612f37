/*
 * Tests of layout panels and the application bar. They check an openable section that adds and
 * removes its content on header taps, and a WrapPanel that places views in rows of a set column
 * count and closes gaps on removal. They also check the bar's tag-based click reports and how its
 * menu opens and closes.
 */
package com.bratenix.eflatoolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratenix.eflatoolkit.appBar.ApplicationBar;
import com.bratenix.eflatoolkit.appBar.ApplicationBarButton;
import com.bratenix.eflatoolkit.appBar.ApplicationBarMenuItem;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.eflatoolkit.panels.OpenablePanel;
import com.bratenix.eflatoolkit.panels.WrapPanel;
import com.bratenix.turdictionary.AppCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PanelsTest extends AppCase {

    @Test
    public void openablePanelHeaderTogglesTheContent() {
        OpenablePanel section = new OpenablePanel(app);
        section.setHeaderText("More");
        LinearLayout content = new LinearLayout(app);
        section.setPanel(content);
        // While closed, the section holds only its header.
        assertEquals(1, section.getChildCount());
        tap(section, "More");
        // Once opened, the content is the second child, after the header.
        assertSame(content, section.getChildAt(1));
        tap(section, "More");
        assertEquals(1, section.getChildCount());
    }

    @Test
    public void wrapPanelFillsRowsOfItsColumnCountAndClosesGaps() {
        WrapPanel panel = new WrapPanel(app);
        panel.setColumnCount(3);
        View[] views = new View[7];
        for (int i = 0; i < views.length; i++) {
            views[i] = new View(app);
            panel.addView(views[i], 2);
        }
        // With three views to a row, view 3 starts row 1 and view 6 starts row 2; getChildAt takes
        // the row, then the place within the row.
        assertSame(views[3], panel.getChildAt(1, 0));
        assertSame(views[6], panel.getChildAt(2, 0));
        panel.removeView(views[1]);
        assertEquals(6, panel.getChildCount());
        // Removing view 1 moves each later view back one place: view 3 becomes index 2 (row 0,
        // place 2) and view 6 becomes index 5 (row 1, place 2).
        assertSame(views[3], panel.getChildAt(0, 2));
        assertSame(views[6], panel.getChildAt(1, 2));
        assertEquals(5, panel.indexOfChild(views[6]));

        // A view spanning two columns leaves room for one more in its row.
        WrapPanel spanned = new WrapPanel(app);
        spanned.setColumnCount(3);
        View wide = new View(app), narrow = new View(app);
        spanned.addView(wide, 0, 0, 2, 2);
        spanned.addView(narrow, 2);
        // getChildAt counts places within a row, not columns, so the narrow view after the wide
        // one is place 1 of row 0.
        assertSame(narrow, spanned.getChildAt(0, 1));
    }

    @Test
    public void applicationBarReportsTagsAndOpensAndClosesItsMenu() {
        RelativeLayout page = new RelativeLayout(app);
        ApplicationBar bar = new ApplicationBar(app);
        bar.load(page);
        bar.addButton(Symbols.Search, "Find", "find");
        bar.addMenuItem(Symbols.Settings, "Options", "options");
        final List<String> clicked = new ArrayList<>();
        bar.setOnAppBarItemClickListener((item, tag) -> clicked.add(tag));
        // tap finds the button and the menu item by their tags, and each reports its own tag.
        tap(page, "find");
        tap(page, "options");
        assertEquals(Arrays.asList("find", "options"), clicked);

        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The menu panel sits three parents above a menu item, and its height shows whether it is
        // open.
        View menu = (View) first(page, ApplicationBarMenuItem.class).getParent().getParent().getParent();
        View show = null;
        // The test adds no three-points button, so this is the bar's own button, which opens and
        // closes the menu.
        for (ApplicationBarButton button : all(page, ApplicationBarButton.class))
            if (button.getSymbol() == Symbols.ThreePoints)
                show = button;
        show.performClick();
        // While open, the bar takes the page's whole measured height of 1920 and the menu gets a
        // positive height.
        assertEquals(1920, bar.getAsView().getLayoutParams().height);
        assertTrue(menu.getLayoutParams().height > 0);
        show.performClick();
        // Closed again, the bar returns to its own bar height and the menu returns to zero.
        assertEquals(bar.getBarHeight(), bar.getAsView().getLayoutParams().height);
        assertEquals(0, menu.getLayoutParams().height);

        // A menu item made alone labels itself in the font colour, as its symbol.
        ApplicationBarMenuItem item = new ApplicationBarMenuItem(app);
        item.setText("Alone");
        assertEquals(Settings.getFontColor(), withText(item, "Alone").getCurrentTextColor());
    }
}
