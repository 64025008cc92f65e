/*
 * Opens drawer item 9, checks the screen's subtitle, and waits until the list holds the three
 * upcoming releases. Each adapter item is a map keyed by "title" and "date", and the first item's
 * values are checked as plain strings, the date in year-month-day form.
 */
package com.veldevan.var;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommingSoonFragmentTest {

    @Test
    public void scheduleListsTheUpcomingReleasesWithTheirDates() throws Exception {
        StandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.openDrawerItem(main, 9);
        assertEquals("Расписание новинок", main.getSupportActionBar().getSubtitle());
        final ListView list = (ListView) main.findViewById(R.id.list);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
        Map<?, ?> first = (Map<?, ?>) list.getAdapter().getItem(0);
        assertEquals("Звёздный патруль, 2 сезон", first.get("title"));
        assertEquals("2027-01-15", first.get("date"));
    }
}
