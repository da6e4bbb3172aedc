/*
 * Tests the top-list screen after a real login, on the data from AppTestBase: this month 25
 * channels, last month three, and none in the month before. It checks the first twenty rows, their
 * ranking and the NEXT button, and the month picker with its load. An empty month gives a prompt
 * and keeps the rows. Each row has a rating graph, and only one is open at a time. It also checks
 * the full list after NEXT, and the header and back buttons.
 */
package com.pridatia.PSIRatingMobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.refactor.lib.colordialog.PromptDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Top20Test extends AppTestBase {

    /**
     * The row's columns in order: rank, name, rating, watch time, each compared as shown text.
     */
    private static void assertRow(View row, String ordinal, String name, String rating, String watchTime) {
        assertEquals(ordinal, text(row, R.id.text_number1));
        assertEquals(name, text(row, R.id.text_number2));
        assertEquals(rating, text(row, R.id.text_number3));
        assertEquals(watchTime, text(row, R.id.text_number4));
    }

    /**
     * Opens the month dialog from the header and picks the month at index which.
     */
    private static void pickMonth(MainActivity_Top20 top, int which) throws InterruptedException {
        top.findViewById(R.id.getAllProvinceRegion_click).performClick();
        ListView months = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The picker offers 23 months, and item i is the month i back, so index 0 is this month.
        assertEquals(23, months.getCount());
        assertEquals(monthText(which), months.getItemAtPosition(which));
        months.performItemClick(null, which, which);
        // The pick starts a load, so the progress dialog must be the latest one right after the
        // click.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TransparentProgressDialog);
        waitForTheAnswer();
    }

    @Test
    public void theTopListShowsThisMonthsBestTwenty() throws Exception {
        MainActivity_Top20 top = login(PASSWORD);

        LinearLayout rows = top.findViewById(R.id.top1);
        assertEquals(20, rows.getChildCount());
        // Channel 25 has day ratings 2.5 and 2.7, shown as 2.6, and 2500 watch time each day,
        // giving 5000.
        assertRow(rows.getChildAt(0), "1", "Channel 25", "2.6", "5000");
        // Twentieth is channel 6: days 0.6 and 0.8 give 0.7, and 600 + 600 = 1200.
        assertRow(rows.getChildAt(19), "20", "Channel 6", "0.7", "1200");
        float topThree = ((TextView) rows.getChildAt(2).findViewById(R.id.text_number2)).getTextSize();
        // The first three rows show the name larger than the fourth.
        assertTrue(topThree > ((TextView) rows.getChildAt(3).findViewById(R.id.text_number2)).getTextSize());
        // No graph until a row is tapped.
        assertNull(rows.getChildAt(0).findViewById(R.id.chart));
        assertEquals(monthText(0), text(top.getWindow().getDecorView(), R.id.datetime1));
        assertEquals(View.VISIBLE, top.findViewById(R.id.bottomLinearLayout).getVisibility());
        // Channels 21 to 25 of the ranking are left for NEXT.
        assertEquals("NEXT 21 to 25", text(top.getWindow().getDecorView(), R.id.more));
    }

    @Test
    public void pickingAMonthLoadsItsListEvenWithALowerRowOpen() throws Exception {
        MainActivity_Top20 top = login(PASSWORD);
        // Row 11's graph is opened first, so the month change must rebuild the list while a lower
        // row is open.
        clickAndWait(((LinearLayout) top.findViewById(R.id.top1)).getChildAt(10).findViewById(R.id.bb));

        pickMonth(top, 1);

        LinearLayout rows = top.findViewById(R.id.top1);
        assertEquals(3, rows.getChildCount());
        // Last month channel c is rated c on day 1 with watch time 10, so channel 3 leads with 3.0
        // and 10.
        assertRow(rows.getChildAt(0), "1", "Channel 3", "3.0", "10");
        assertEquals(monthText(1), text(top.getWindow().getDecorView(), R.id.datetime1));
        // Three rows leave nothing for NEXT, so the bottom bar is gone.
        assertEquals(View.GONE, top.findViewById(R.id.bottomLinearLayout).getVisibility());
    }

    @Test
    public void anEmptyMonthNamesItselfAndKeepsTheRows() throws Exception {
        MainActivity_Top20 top = login(PASSWORD);

        pickMonth(top, 2);

        Dialog empty = ShadowDialog.getLatestDialog();
        assertTrue(empty instanceof PromptDialog && empty.isShowing());
        // The prompt names the picked month, while the rows and heading keep this month.
        assertTrue(texts(empty.getWindow().getDecorView()).contains(monthText(2) + "\n"));
        assertEquals(20, ((LinearLayout) top.findViewById(R.id.top1)).getChildCount());
        assertEquals(monthText(0), text(top.getWindow().getDecorView(), R.id.datetime1));

        empty.dismiss();
        LinearLayout rows = top.findViewById(R.id.top1);
        // After the empty month, row 4 still loads this month's graph: two days, and a caption
        // ending with this month.
        clickAndWait(rows.getChildAt(3).findViewById(R.id.bb));
        assertEquals(2, ((LineChart) rows.getChildAt(3).findViewById(R.id.chart)).getData().getDataSets().get(0).getEntries().size());
        assertTrue(text(rows.getChildAt(3), R.id.set_name).endsWith(monthText(0)));
    }

    @Test
    public void tappingARowOpensItsGraphAndTappingItAgainClosesIt() throws Exception {
        MainActivity_Top20 top = login(PASSWORD);
        LinearLayout rows = top.findViewById(R.id.top1);

        clickAndWait(rows.getChildAt(0).findViewById(R.id.bb));
        assertNotNull(rows.getChildAt(0).findViewById(R.id.chart));
        // Opening row 4 closes row 1's graph.
        clickAndWait(rows.getChildAt(3).findViewById(R.id.bb));

        assertNull(rows.getChildAt(0).findViewById(R.id.chart));
        LineChart chart = rows.getChildAt(3).findViewById(R.id.chart);
        LineDataSet days = chart.getData().getDataSets().get(0);
        assertEquals(2, days.getEntries().size());
        // Row 4 is channel 22, whose day 2 rating is 2.2 + 0.2 = 2.4.
        assertEquals(2.4f, days.getEntries().get(1).getY(), 0.001f);
        // The x labels are the dates' day numbers without the leading zero: "01" shows as "1",
        // "02" as "2".
        assertEquals("1", chart.getXAxis().getValueFormatter().getFormattedValue(0, chart.getXAxis()));
        assertEquals("2", chart.getXAxis().getValueFormatter().getFormattedValue(1, chart.getXAxis()));
        String month = monthText(0);
        // The caption spans the whole month, from 01 to its last day, e.g. 30 in a thirty-day
        // month.
        assertEquals("Ratings of Channel 22 from 01 " + month + " to " + month(0).getActualMaximum(Calendar.DAY_OF_MONTH) + " " + month,
                text(rows.getChildAt(3), R.id.set_name));

        // Tapping the open row again closes its graph and keeps all twenty rows.
        clickAndWait(rows.getChildAt(3).findViewById(R.id.bb));
        assertNull(rows.getChildAt(3).findViewById(R.id.chart));
        assertEquals(20, rows.getChildCount());
    }

    @Test
    public void moreShowsEveryChannelAndHidesTheBottomBar() throws Exception {
        MainActivity_Top20 top = login(PASSWORD);

        top.findViewById(R.id.more).performClick();
        // Idles the main looper for a second so work posted by the click runs before the rows are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        LinearLayout rows = top.findViewById(R.id.top1);
        assertEquals(25, rows.getChildCount());
        // Last is channel 1: days 0.1 and 0.3 give 0.2, and 100 + 100 = 200.
        assertRow(rows.getChildAt(24), "25", "Channel 1", "0.2", "200");
        assertEquals(View.GONE, top.findViewById(R.id.bottomLinearLayout).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.more).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the related id changed to one that is not in the data, reloading this month must
        // still leave NEXT hidden.
        File_Confix_Data.m_login_user.getChannelRelatedCategory().set(0, 99);
        pickMonth(top, 0);
        assertEquals(View.GONE, top.findViewById(R.id.more).getVisibility());
    }

    @Test
    public void theHeaderOpensTheProfileOrClosesAndBackGoesHome() throws Exception {
        MainActivity_Top20 top = login(PASSWORD);

        top.findViewById(R.id.backhome1).performClick();
        assertEquals(MainActivity_Profile.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
        assertFalse(top.isFinishing());

        // Back finishes the top list and starts the home screen (ACTION_MAIN with CATEGORY_HOME).
        top.onBackPressed();
        assertTrue(top.isFinishing());
        Intent home = shadowOf(top).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        // A fresh launch with the saved login goes straight to the top list, and its backhome
        // button finishes it.
        MainActivity_Top20 again = follow(launch(), MainActivity_Top20.class);
        again.findViewById(R.id.backhome).performClick();
        assertTrue(again.isFinishing());
    }
}
