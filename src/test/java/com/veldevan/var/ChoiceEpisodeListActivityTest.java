/*
 * Tests ChoiceEpisodeListActivity's nested lists. Each level is a new instance of the same
 * activity, built from the intent the previous level started. The first test walks from seasons to
 * episodes to the player on the StandIn site. The second serves a hand-built playlist tree from a
 * local HttpServer to check a nesting two levels deep. The third checks that a rejected secure
 * mark ends in a failure toast.
 */
package com.veldevan.var;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ChoiceEpisodeListActivityTest {

    private static ChoiceEpisodeListActivity open(Intent intent) {
        return Robolectric.buildActivity(ChoiceEpisodeListActivity.class, intent).setup().get();
    }

    /**
     * Waits until the adapter holds exactly count rows and the first row is bound, then hands back
     * the list for clicks and reads.
     */
    private static RecyclerView listOf(ChoiceEpisodeListActivity activity, final int count) throws Exception {
        final RecyclerView list = activity.recyclerView;
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /**
     * Here each row's itemView is itself the TextView, unlike the alphabet rows, which hold their
     * texts in child views.
     */
    private static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void seasonsThenEpisodesThenThePlayer() throws Exception {
        String site = StandIn.start();
        // These extras carry the same values that SerialDetailsActivity passes when Watch is
        // pressed, so this test starts where that one ends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceEpisodeListActivity.class)
                .putExtra("serialId", "1").putExtra("secureMark", "a1f3c9").putExtra("title", "Берег надежды");
        ChoiceEpisodeListActivity seasons = open(intent);
        RecyclerView list = listOf(seasons, 3);
        assertEquals("1 сезон", text(list, 0));

        // Position 1 is the second season; its episodes open in a fresh activity built from the
        // started intent.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ChoiceEpisodeListActivity episodes = open(shadowOf(seasons).getNextStartedActivity());
        list = listOf(episodes, 12);
        assertEquals("1 серия", text(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(episodes).getNextStartedActivity();
        // The expected address is built on the base URL returned by StandIn.start(), so it matches
        // whichever port the site got.
        assertEquals(site + "/video/1/2/1.mp4", play.getStringExtra("videoUrl"));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.videoView);
        // The player hands the same URL to the VideoView and is already in the START state once
        // setup finishes.
        assertEquals(play.getStringExtra("videoUrl"), shadowOf(video).getVideoURIString());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void aNestedEntryInsideANestedScreenOpensItsOwnList() throws Exception {
        String site = StandIn.start();
        // Tree of two top entries, A and B, where B holds B1 and a nested B2 with one child.
        // Trace: the top list shows 2 rows (A, B); a click on position 1 shows B's 2 rows (B1,
        // B2); a click on position 1 again shows B2's single row, "B2 1".
        final byte[] json = ("{\"playlist\":[{\"comment\":\"A\",\"playlist\":[{\"comment\":\"A1\",\"file\":\"a1\"}]},"
                + "{\"comment\":\"B\",\"playlist\":[{\"comment\":\"B1\",\"file\":\"b1\"},"
                + "{\"comment\":\"B2\",\"playlist\":[{\"comment\":\"B2 1\",\"file\":\"b21\"}]}]}]}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which is read back through getAddress()
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers with the same JSON, so the test does not depend on the path the
        // activity requests.
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, json.length);
            ex.getResponseBody().write(json);
            ex.close();
        });
        server.start();
        System.setProperty("var.base.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // Started with no extras at all, since this server ignores the request and always
            // answers with the tree.
            ChoiceEpisodeListActivity top = open(new Intent(RuntimeEnvironment.getApplication(), ChoiceEpisodeListActivity.class));
            listOf(top, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
            ChoiceEpisodeListActivity second = open(shadowOf(top).getNextStartedActivity());
            listOf(second, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
            RecyclerView list = listOf(open(shadowOf(second).getNextStartedActivity()), 1);
            assertEquals("B2 1", text(list, 0));
        } finally {
            // The base URL is put back to the StandIn site even when an assertion fails, so later
            // tests still reach that site.
            System.setProperty("var.base.url", site);
            server.stop(0);
        }
    }

    @Test
    public void aWrongSecureMarkSaysTheListFailed() throws Exception {
        StandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceEpisodeListActivity.class)
                .putExtra("serialId", "1").putExtra("secureMark", "wrong");
        open(intent);
        StandIn.waitFor(() -> "Не удалось загрузить список".equals(ShadowToast.getTextOfLatestToast()));
    }
}
