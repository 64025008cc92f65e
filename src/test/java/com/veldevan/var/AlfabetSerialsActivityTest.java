/*
 * Drives the alphabet screen end to end against the StandIn site. The test opens drawer item 4 in
 * MainActivity and waits for the 30-row letter list, then checks the first row's letter and count
 * and the third row's letter. Clicking that letter yields an intent, and AlfabetSerialsActivity is
 * built straight from it, so the second screen starts with exactly what the click produced.
 * Finally the test clicks that screen's second serial and checks that SerialDetailsActivity
 * receives the serial's relative page link.
 */
package com.veldevan.var;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlfabetSerialsActivityTest {

    /**
     * Reads the text of view id inside the row bound at position; if that row is not laid out yet,
     * findViewHolderForAdapterPosition returns null and this throws, which is why every wait below
     * also checks for a holder.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void lettersFromTheProviderThenOneLettersSerialsFromTheSite() throws Exception {
        StandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.openDrawerItem(main, 4);
        final RecyclerView letters = (RecyclerView) main.findViewById(R.id.recyclerview);
        // The wait checks both the row count and a bound holder at position 2, because the rows
        // read below must be laid out before text() can read them.
        StandIn.waitFor(() -> letters.getAdapter().getItemCount() == 30 && letters.findViewHolderForAdapterPosition(2) != null);
        assertEquals("#", text(letters, 0, R.id.txtCharacter));
        assertEquals("237", text(letters, 0, R.id.txtCount));
        assertEquals("Б", text(letters, 2, R.id.txtCharacter));

        // The clicked letter travels as the "s_character" extra, which is the only thing the next
        // screen is given.
        letters.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("Б", intent.getStringExtra("s_character"));
        AlfabetSerialsActivity activity = Robolectric.buildActivity(AlfabetSerialsActivity.class, intent).setup().get();
        assertEquals("Б", activity.toolbar.getTitle());
        final RecyclerView serials = activity.recyclerView;
        // The list for the letter Б holds two serials, in the order the site returns them.
        StandIn.waitFor(() -> serials.getAdapter().getItemCount() == 2 && serials.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Берег надежды", text(serials, 0, R.id.txtTitle));
        assertEquals("Белые ночи", text(serials, 1, R.id.txtTitle));

        // Clicking the second serial should pass on its relative link, not a full address.
        serials.findViewHolderForAdapterPosition(1).itemView.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SerialDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/serial-2.html", intent.getStringExtra("link"));
    }
}
