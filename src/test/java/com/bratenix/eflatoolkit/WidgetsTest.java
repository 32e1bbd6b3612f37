/*
 * Tests of the NumericBox, ProgressViewer and ArcView widgets. Each widget is laid out at an exact
 * size by the layout helper before its parts or its drawing are checked.
 */
package com.bratenix.eflatoolkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.bratenix.eflatoolkit.shapes.ArcView;
import com.bratenix.eflatoolkit.shapes.RectangleView;
import com.bratenix.eflatoolkit.widget.NumericBox;
import com.bratenix.eflatoolkit.widget.ProgressViewer;
import com.bratenix.turdictionary.AppCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WidgetsTest extends AppCase {

    /**
     * EXACTLY specs plus a layout at the origin make the view's width and height exactly the ones
     * given.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void numericBoxStepsAndWrapsAtTheBounds() {
        NumericBox box = new NumericBox(app);
        final List<String> changes = new ArrayList<>();
        box.setOnValueChangedListener((oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
        List<TextView> parts = all(box, TextView.class);
        // The box's texts are, in order, minus, the value, then plus.
        View minus = parts.get(0);
        View plus = parts.get(2);
        plus.performClick();
        assertEquals("1", parts.get(1).getText().toString());
        minus.performClick();
        minus.performClick();
        plus.performClick();
        // From 0, minus wraps to the maximum 100, and plus from 100 wraps back to 0; each change
        // reports the old and the new value.
        assertEquals(Arrays.asList("0>1", "1>0", "0>100", "100>0"), changes);

        // A maximum below the minimum moves the minimum under it.
        box.setMinValue(10);
        box.setMaxValue(5);
        box.setValue(3);
        // With the maximum 5 below the minimum 10, the minimum moves to 4, as the plus wrap from 5
        // shows; the value 3 reads back as 5.
        assertEquals(5, box.getValue());
        plus.performClick();
        assertEquals(4, box.getValue());
    }

    @Test
    public void progressViewerClampsThePercentAndFollowsItWithLabelAndFill() {
        ProgressViewer progress = new ProgressViewer(app);
        layout(progress, 200, 20);
        // The second rectangle is the fill, whose width follows the percent.
        View fill = all(progress, RectangleView.class).get(1);
        TextView label = all(progress, TextView.class).get(0);
        progress.setPercent(35);
        assertEquals("35%", label.getText().toString());
        // The fill width is the percent of the 200 px width, so 35 gives 70.
        assertEquals(70, fill.getLayoutParams().width);
        progress.setPercent(150);
        // 150 is clamped to 100 and fills all 200 px; -5 is clamped to 0.
        assertEquals(100, progress.getPercent());
        assertEquals(200, fill.getLayoutParams().width);
        progress.setPercent(-5);
        assertEquals("0%", label.getText().toString());
        assertEquals(0, fill.getLayoutParams().width);

        // A percent given before the first layout shows in the fill after it.
        ProgressViewer early = new ProgressViewer(app);
        early.setPercent(72);
        layout(early, 200, 20);
        // 72 percent of 200 gives 144 once the first layout runs.
        assertEquals(144, all(early, RectangleView.class).get(1).getWidth());
    }

    @Test
    public void arcViewDrawsItsArcWithTheSetAnglesColoursAndStroke() {
        ArcView arc = new ArcView(app);
        arc.setStartAngle(30);
        arc.setSweepAngle(120);
        arc.setFillColor(Color.BLUE);
        arc.setStrokeColor(Color.RED);
        arc.setStrokeWidth(4);
        layout(arc, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        arc.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Two arcs are drawn: the fill first in blue, then the stroke in red.
        assertEquals(2, drawn.getArcPaintHistoryCount());
        assertEquals(Color.BLUE, drawn.getDrawnArc(0).paint.getColor());
        ShadowCanvas.ArcPaintHistoryEvent stroke = drawn.getDrawnArc(1);
        assertEquals(30f, stroke.startAngle, 0f);
        assertEquals(120f, stroke.sweepAngle, 0f);
        assertEquals(Color.RED, stroke.paint.getColor());
        assertEquals(4f, stroke.paint.getStrokeWidth(), 0f);
        assertEquals(Paint.Style.STROKE, stroke.paint.getStyle());
        // The oval is inset by half the 4 px stroke on each side, from 2 to 98 in a 100 px view,
        // so the stroke stays inside.
        assertEquals(new RectF(2, 2, 98, 98), stroke.oval);
    }
}
