/*
 * Opens search through drawer item 3 and types the upper-case query "СЕВЕР". It waits for the two
 * mixed-case matching titles, so the match ignores case. A tap on the second title must pass that
 * title and its own link to SerialDetailsActivity. Clearing the field then empties the list.
 */
package com.veldevan.var;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void queryListsTheMatchingTitlesAndATapOpensTheRightOne() throws Exception {
        StandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.openDrawerItem(main, 3);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText field = (EditText) activity.findViewById(R.id.searchField);
        final ListView list = (ListView) activity.findViewById(R.id.list);

        // Setting the text is enough to start a lookup; the results arrive asynchronously, hence
        // the wait.
        field.setText("СЕВЕР");
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Северный ветер", list.getAdapter().getItem(0));
        assertEquals("Северное сияние", list.getAdapter().getItem(1));

        // Position 1 must map to the link at the same index, "/serial-10.html", together with its
        // title.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SerialDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/serial-10.html", intent.getStringExtra("link"));
        assertEquals("Северное сияние", intent.getStringExtra("title"));

        field.setText("");
        // No wait is used here: an empty query empties the list at once.
        assertEquals(0, list.getAdapter().getCount());
    }
}
