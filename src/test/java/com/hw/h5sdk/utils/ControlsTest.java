/*
 * Exercises the SDK's custom views with no screen layout around them. Each view is built in code
 * or from an attribute set made with Robolectric, and measured and laid out at an exact size. Each
 * test then reads the view back through its drawables, saved state or drawn text. The grid test
 * runs at xhdpi, where 1 dp is 2 px, so dp and px sizes can be compared.
 */
package com.hw.h5sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hw.h5sdk.R;
import com.hw.h5sdk.utils.shape.ShapeTextView;
import com.hw.h5sdk.view.keyboard.GridInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own host activity.
     */
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Exact specs fix the size at w by h, which the touch coordinates and shape bounds in the
     * tests rely on.
     */
    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    @Test
    public void clearEditTextShowsClearIconThatClearsAndChecksPhone() {
        ClearEditText edit = new ClearEditText(context);
        edit.setLayoutParams(new ViewGroup.LayoutParams(300, 80));
        layout(edit, 300, 80);
        // The right compound drawable is the clear icon: absent while empty, present with text and
        // focus, removed when focus is lost.
        assertNull(edit.getCompoundDrawables()[2]);
        edit.setText("abc");
        assertNotNull(edit.getCompoundDrawables()[2]);
        edit.onFocusChange(edit, false);
        assertNull(edit.getCompoundDrawables()[2]);
        edit.onFocusChange(edit, true);
        int iconWidth = edit.getCompoundDrawables()[2].getIntrinsicWidth();
        // Middle of the icon: 300 minus the right padding minus half the icon width; a tap at x 10
        // misses it and leaves the text.
        float x = 300 - edit.getPaddingRight() - iconWidth / 2f;
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 40, 0));
        assertEquals("abc", edit.getText().toString());
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 40, 0));
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);

        // With the phone type, a 10-digit number shows no error, 13812345678 passes, and
        // 11812345678 gets the error.
        edit.setInptType("phone");
        edit.setText("1381234567");
        assertNull(edit.getError());
        edit.setText("13812345678");
        assertNull(edit.getError());
        edit.setText("11812345678");
        assertEquals("请输入正确的手机号", edit.getError().toString());

        // A drawableRight given in the attributes becomes the clear icon.
        ClearEditText own = new ClearEditText(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.drawableRight, "@android:drawable/ic_delete").build());
        own.setText("a");
        assertEquals(android.R.drawable.ic_delete, shadowOf(own.getCompoundDrawables()[2]).getCreatedFromResId());
    }

    @Test
    public void shapeTextViewDrawsItsShapeAndSizesItsDrawable() {
        ShapeTextView text = new ShapeTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shape_solidColor, "#FF2B8CFC")
                .addAttribute(R.attr.shape_topLeftRadius, "6px")
                .addAttribute(R.attr.shape_bottomRightRadius, "3px")
                .addAttribute(android.R.attr.drawableLeft, "@drawable/emotionstore_progresscancelbtn")
                .addAttribute(R.attr.drawableWidth, "12px")
                .addAttribute(R.attr.drawableHeight, "14px")
                .build());
        // The left drawable gets its drawableWidth and drawableHeight bounds at construction,
        // before any layout.
        assertEquals(12, text.getCompoundDrawables()[0].getBounds().width());
        assertEquals(14, text.getCompoundDrawables()[0].getBounds().height());
        layout(text, 100, 40);
        GradientDrawable bg = (GradientDrawable) text.getBackground();
        assertEquals(0xFF2B8CFC, bg.getColor().getDefaultColor());
        // GradientDrawable radii hold an x,y pair per corner, clockwise from top left: index 0 is
        // top left at 6, index 2 top right at 0, and index 4 bottom right at 3.
        float[] radii = bg.getCornerRadii();
        assertEquals(6f, radii[0], 0);
        assertEquals(0f, radii[2], 0);
        assertEquals(3f, radii[4], 0);

        // Setting the color afterwards changes the background color.
        text.setSolidColor(0xFFFF0000);
        assertEquals(0xFFFF0000, ((GradientDrawable) text.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void shapeConstraintLayoutKeepsItsShapeThroughSavedState() {
        ShapeConstraintLayout first = new ShapeConstraintLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shape_solidColor, "#FF00AA00")
                .addAttribute(R.attr.shape_cornerRadius, "8px")
                .addAttribute(R.attr.shape_topLeftRadius, "2px")
                .build());
        // Views save hierarchy state only under an id, so both views get id 7 and the state is
        // found again by it.
        first.setId(7);
        layout(first, 200, 100);
        GradientDrawable bg = (GradientDrawable) first.getBackground();
        assertEquals(0xFF00AA00, bg.getColor().getDefaultColor());
        // With both cornerRadius 8 and topLeftRadius 2 set, the drawable reports a uniform radius
        // of 8.
        assertEquals(8f, bg.getCornerRadius(), 0);

        SparseArray<Parcelable> saved = new SparseArray<>();
        first.saveHierarchyState(saved);
        // The round trip through a Parcel requires the saved state to be Parcelable, not just held
        // in memory.
        Parcel parcel = Parcel.obtain();
        parcel.writeSparseArray(saved);
        parcel.setDataPosition(0);
        SparseArray<Parcelable> restored = parcel.readSparseArray(getClass().getClassLoader());
        // Built with no shape attributes, so the green can only come from the restored state.
        ShapeConstraintLayout second = new ShapeConstraintLayout(context, Robolectric.buildAttributeSet().build());
        second.setId(7);
        second.restoreHierarchyState(restored);
        layout(second, 200, 100);
        assertEquals(0xFF00AA00, ((GradientDrawable) second.getBackground()).getColor().getDefaultColor());

        // The one-argument constructor works too, with the color set after layout.
        ShapeConstraintLayout plain = new ShapeConstraintLayout(context);
        layout(plain, 200, 100);
        plain.setSolidColor(0xFF00AA00);
        assertEquals(0xFF00AA00, ((GradientDrawable) plain.getBackground()).getColor().getDefaultColor());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void gridInputViewFillsPlateCellsFromTheTappedOne() {
        GridInputView grid = new GridInputView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gridCount, "7")
                .addAttribute(R.attr.gridWidth, "40px")
                .addAttribute(R.attr.gridHeight, "50px")
                .addAttribute(R.attr.gridMargin, "8px")
                .addAttribute(R.attr.isDrawDot, "true")
                .addAttribute(R.attr.dotMargin, "10px")
                .addAttribute(R.attr.h5textSize, "16")
                .build());
        grid.measure(0, 0);
        // Width is 7 cells of 40, 6 gaps of 8, the 10 px dot and 4 px more: 280 + 48 + 10 + 4 =
        // 342. Height is the 50 px cell plus the same 4.
        assertEquals(40 * 7 + 4 + 6 * 8 + 10, grid.getMeasuredWidth());
        assertEquals(54, grid.getMeasuredHeight());
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        List<String> events = new ArrayList<>();
        grid.setiTextWatcher(new GridInputView.ITextWatcher() {
            public void inputComplete() { events.add("done"); }
            public void afterTextChanged(int index) { events.add("next" + index); }
            public void onClickFocus(int index) { events.add("tap" + index); }
        });
        // Drawn once before the taps, as in IndoorNavTest's typing helper.
        grid.draw(new Canvas(Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888)));
        // Cell 2 sits after the dot: x 108 to 148.
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 110, 20, 0));
        assertEquals(2, grid.getSelectedIndex());
        // Tapping cell 0 and then adding seven characters reports each next cell from 1 to 6 and
        // completion after the seventh. After completion no cell is selected.
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // split("") yields one string per character, seven here.
        for (String c : "粤B12345".split("")) {
            grid.addOneChar(false, c);
        }
        assertEquals("[tap2, tap0, next1, next2, next3, next4, next5, next6, done]", events.toString());
        assertEquals(-1, grid.getSelectedIndex());
        assertEquals("粤B12345", grid.getCarNumber());
        // One more cell on a full plate takes the next character; delete on cell 0 clears it.
        grid.setGridCount(8);
        // With a full plate and no selection, raising the cell count to 8 lets the next character
        // go into the new cell.
        grid.addOneChar(false, "6");
        assertEquals("粤B123456", grid.getCarNumber());
        grid.setSelectedIndex(0);
        grid.delete();
        assertEquals("", grid.getCarNumber());

        // Without a text size the text is 14dp, 28px at xhdpi.
        GridInputView plain = new GridInputView(context, Robolectric.buildAttributeSet().build());
        plain.setSelectedIndex(0);
        plain.addOneChar(false, "A");
        float[] size = new float[1];
        // The overridden drawText records the paint size the view uses for its character.
        plain.draw(new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                size[0] = paint.getTextSize();
            }
        });
        assertEquals(28f, size[0], 0);
    }
}
