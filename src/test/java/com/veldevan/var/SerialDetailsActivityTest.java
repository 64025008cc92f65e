/*
 * Opens serial pages from the StandIn site and checks the filled fields, the favourite button, and
 * how that button changes MainActivity's favourites list. It also checks the watch intent and a
 * blocked serial. open() waits for btnWatch to be enabled, which the tests treat as the sign that
 * the page has loaded. Favourites added in one activity are seen by a MainActivity built later in
 * the same test, and removals show in that list while it is open.
 */
package com.veldevan.var;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SerialDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts the StandIn site first, because open() loads the page from it.
        StandIn.start();
    }

    private static SerialDetailsActivity open(String link) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SerialDetailsActivity.class).putExtra("link", link);
        final SerialDetailsActivity activity = Robolectric.buildActivity(SerialDetailsActivity.class, intent).setup().get();
        // The watch button turns enabled only once the page is filled, so reads after this see the
        // loaded values.
        StandIn.waitFor(() -> activity.findViewById(R.id.btnWatch).isEnabled());
        return activity;
    }

    private static String text(SerialDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsTheSerialAndTheFavouritesFollowItsToggle() throws Exception {
        SerialDetailsActivity shore = open("/serial-1.html");
        assertEquals("Берег надежды", text(shore, R.id.txtTitle));
        assertEquals("Shore of Hope", text(shore, R.id.txtOriginalTitle));
        assertEquals("Драма", text(shore, R.id.txtGenre));
        assertEquals(3, ((RecyclerView) shore.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        Button favorite = (Button) shore.findViewById(R.id.btnFavorite);
        assertEquals("В избранное", favorite.getText().toString());
        // One click adds the serial to favourites and flips the label at once, with no wait.
        favorite.performClick();
        assertEquals("Убрать из избранного", favorite.getText().toString());
        // Adds serial 3 as a second favourite, so the list below should hold two entries.
        open("/serial-3.html").findViewById(R.id.btnFavorite).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView favourites = (RecyclerView) main.findViewById(R.id.recyclerview);
        // The favourites appear in the order they were added: serial 1, then serial 3 ("Волна") at
        // position 1.
        StandIn.waitFor(() -> favourites.getAdapter().getItemCount() == 2 && favourites.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Волна", ((TextView) favourites.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtTitle)).getText());

        // Toggling serial 1 off shrinks the open favourites list to one row without rebuilding
        // MainActivity; position 0 is then serial 3.
        favorite.performClick();
        assertEquals("В избранное", favorite.getText().toString());
        StandIn.waitFor(() -> favourites.getAdapter().getItemCount() == 1 && favourites.findViewHolderForAdapterPosition(0) != null);
        favourites.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("/serial-3.html", shadowOf(main).getNextStartedActivity().getStringExtra("link"));

        // Watch passes the page's serialId, secureMark and title on to the episode list.
        shore.findViewById(R.id.btnWatch).performClick();
        Intent episodes = shadowOf(shore).getNextStartedActivity();
        assertEquals(ChoiceEpisodeListActivity.class.getName(), episodes.getComponent().getClassName());
        assertEquals("1", episodes.getStringExtra("serialId"));
        assertEquals("a1f3c9", episodes.getStringExtra("secureMark"));
        assertEquals("Берег надежды", episodes.getStringExtra("title"));
    }

    @Test
    public void blockedSerialOpensNoEpisodes() throws Exception {
        // For serial 5, Watch starts no activity and shows a toast instead.
        SerialDetailsActivity activity = open("/serial-5.html");
        activity.findViewById(R.id.btnWatch).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Сериал заблокирован", ShadowToast.getTextOfLatestToast());
    }
}
