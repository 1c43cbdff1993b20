/*
 * Checks the exit search screen, started with the json and type extras the bridge's
 * lookingForExport call uses. It covers keyword search after typing or on the button, tinting of
 * the keyword in results, the history of picked places, and the hand-off to indoor navigation.
 * Each test builds a fresh screen; the history test builds a second one to read what the first
 * saved. Lists are forced through a layout at a fixed size so their row view holders exist before
 * rows are read or clicked.
 */
package com.hw.h5sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hw.h5sdk.DMapIndoorNavActivity;
import com.hw.h5sdk.R;
import com.hw.h5sdk.entity.SearchKeyWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExitSearchTest {
    /**
     * The pick test checks that the navigation intent carries exactly this text.
     */
    private static final String JSON = "{\"url\":\"https://map.example/indoor\",\"floor\":\"B1\"}";

    /** Started with the intent H5WebView's lookingForExport builds. */
    private NewSelectParkingActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSelectParkingActivity.class);
        intent.putExtra("json", JSON);
        intent.putExtra("type", 0);
        return Robolectric.buildActivity(NewSelectParkingActivity.class, intent).setup().get();
    }

    private static void idle(long ms) {
        // Moves the main looper clock forward by ms and runs the delayed tasks due in that span,
        // which is how the search delay is crossed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static RecyclerView.ViewHolder row(NewSelectParkingActivity a, int listId, int pos) {
        RecyclerView list = a.findViewById(listId);
        // Laying out at 1080 by 5000 px binds enough rows; findViewHolderForAdapterPosition
        // returns null for a position with no bound row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(pos);
    }

    private static int count(NewSelectParkingActivity a, int listId) {
        // Reads the adapter's item count, which needs no layout pass.
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    private static void type(NewSelectParkingActivity a, String text) {
        ((EditText) a.findViewById(R.id.edt_parking)).setText(text);
    }

    @Test
    public void typedKeywordIsSearchedAfterTwoSecondsTintedAndPickOpensNavigation() {
        NewSelectParkingActivity a = start();
        // Typing alone searches after a delay: no results at 1900 ms, three by 2100 ms.
        type(a, "公园");
        idle(1900);
        assertEquals(0, count(a, R.id.rc_address_list));
        idle(200);
        assertEquals(3, count(a, R.id.rc_address_list));
        // Results show the result list and the search button, and hide the history and the loading
        // view.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rc_address_list).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rc_history).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_right).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cy_load).getVisibility());

        RecyclerView.ViewHolder h = row(a, R.id.rc_address_list, 0);
        Spanned place = (Spanned) ((TextView) h.itemView.findViewById(R.id.tv_place)).getText();
        assertEquals("深圳湾公园", place.toString());
        // Only the keyword is tinted: in 深圳湾公园 the characters 公园 sit at 3 and 4, so the span runs
        // from 3 to 5, end exclusive.
        ForegroundColorSpan[] spans = place.getSpans(0, place.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.parseColor("#2B8CFC"), spans[0].getForegroundColor());
        assertEquals(3, place.getSpanStart(spans[0]));
        assertEquals(5, place.getSpanEnd(spans[0]));

        // A pick opens indoor navigation with the place, parkExitEnd 1 and serviceType 2, the
        // values IndoorNavTest's exit pick test starts with.
        h.itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DMapIndoorNavActivity.class.getName(), next.getComponent().getClassName());
        SearchKeyWord picked = (SearchKeyWord) next.getSerializableExtra("searchKeyWord");
        assertEquals("深圳湾公园", picked.getPlace());
        assertEquals(22.5157, picked.getLatitude(), 1e-6);
        assertEquals(113.9564, picked.getLongitude(), 1e-6);
        assertEquals(1, next.getIntExtra("parkExitEnd", -1));
        assertEquals(2, next.getIntExtra("serviceType", -1));
        assertEquals(JSON, next.getStringExtra("json"));
    }

    @Test
    public void buttonSearchesAtOnceEmptyBoxToastsAndNoResultHidesTheList() {
        NewSelectParkingActivity a = start();
        // With an empty box the button only toasts.
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入搜索地址", ShadowToast.getTextOfLatestToast());

        type(a, "不存在的地方");
        // The button searches at once, so 10 ms is enough; with no result both the list and the
        // exit row are hidden.
        a.findViewById(R.id.tv_right).performClick();
        idle(10);
        assertEquals(View.GONE, a.findViewById(R.id.ll_search_list).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.parking_exit).getVisibility());

        // Clearing the box brings back history and the exit row.
        type(a, "");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_list).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rc_history).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.parking_exit).getVisibility());
    }

    @Test
    public void historyKeepsThreeNewestAcrossRestart() {
        NewSelectParkingActivity a = start();
        // Picks four results in order; each pick is saved to history.
        type(a, "深圳");
        a.findViewById(R.id.tv_right).performClick();
        idle(10);
        String[] names = new String[4];
        for (int i = 0; i < 4; i++) {
            RecyclerView.ViewHolder h = row(a, R.id.rc_address_list, i);
            names[i] = ((TextView) h.itemView.findViewById(R.id.tv_place)).getText().toString();
            h.itemView.performClick();
        }
        row(a, R.id.rc_address_list, 3).itemView.performClick();  // a repeated pick is not added again

        // A new screen reads the saved history, which keeps only the three newest picks, newest
        // first. A duplicate from picking row 3 again would show names[3] twice.
        NewSelectParkingActivity b = start();
        assertEquals(View.VISIBLE, b.findViewById(R.id.rc_history).getVisibility());
        assertEquals(3, count(b, R.id.rc_history));
        for (int i = 0; i < 3; i++) {
            TextView place = row(b, R.id.rc_history, i).itemView.findViewById(R.id.tv_place);
            // Row 0 is the last pick, so row i holds names[3 - i].
            assertEquals(names[3 - i], place.getText().toString());
        }
    }

    @Test
    public void parkingExitRowOpensIndoorNavigationAndCloses() {
        NewSelectParkingActivity a = start();
        // The exit row shows before any search; it starts indoor navigation with parkExitEnd 0 and
        // no place, and closes this screen.
        View exit = a.findViewById(R.id.parking_exit);
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DMapIndoorNavActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("parkExitEnd", -1));
        assertEquals(2, next.getIntExtra("serviceType", -1));
        assertNull(next.getSerializableExtra("searchKeyWord"));
        assertTrue(a.isFinishing());
    }
}
