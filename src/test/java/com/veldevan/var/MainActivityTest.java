/*
 * Tests MainActivity's drawer, share, store and ads actions, and the rating prompt it keeps in the
 * "pref" SharedPreferences. strSetFeedBackDate holds the prompt's due time as text, and
 * boolSetFeedBack marks that the user went to the store. A first launch sets the date three days
 * ahead. A launch after the date shows the prompt, and its negative button moves the date four
 * days on. Once the flag is set, no prompt shows. Tests that seed preferences do so before
 * start(), so that onCreate reads the seeded values.
 */
package com.veldevan.var;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86 400 000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * The stored date is parsed with this pattern, so parse throws if the activity writes the date
     * in any other form.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsNineDrawerItemsAndTheFavourites() throws Exception {
        MainActivity activity = start();
        int items = 0;
        // The drawer returned by openDrawerItem is walked, and only PrimaryDrawerItem entries are
        // counted toward the nine.
        for (IDrawerItem item : StandIn.openDrawerItem(activity, -1).getDrawerItems()) {
            items += item instanceof PrimaryDrawerItem ? 1 : 0;
        }
        assertEquals(9, items);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frgmCont) instanceof FavoriteFragment);
        assertEquals("Избранное", activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() throws Exception {
        MainActivity activity = start();
        // Identifier 5 is the share item; its chooser wraps the real ACTION_SEND intent in
        // EXTRA_INTENT.
        StandIn.openDrawerItem(activity, 5);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Checked with endsWith because the shared text may hold other words before the store
        // link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.veldevan.var"));
    }

    @Test
    public void feedbackOpensTheStoreAndSetsTheRatedFlag() throws Exception {
        MainActivity activity = start();
        // Identifier 23 opens the store page and stores the rated flag as a side effect.
        StandIn.openDrawerItem(activity, 23);
        assertEquals("market://details?id=com.veldevan.var", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(prefs().getBoolean("boolSetFeedBack", false));
    }

    @Test
    public void firstLaunchSchedulesThePromptThreeDaysAhead() throws Exception {
        start();
        long due = sdf.parse(prefs().getString("strSetFeedBackDate", "")).getTime();
        // Due should be about now + 3 × 86 400 000 = 259 200 000 ms; the one-minute slack covers
        // the time between start and this check.
        assertTrue(Math.abs(due - System.currentTimeMillis() - 3 * DAY) < 60_000);
        // The default is true here, so the assertion passes only if the key is actually stored as
        // false.
        assertFalse(prefs().getBoolean("boolSetFeedBack", true));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void promptShowsPastItsDateAndLaterMovesItFourDaysOn() throws Exception {
        // A due time one minute in the past makes the very next launch show the prompt.
        prefs().edit().putString("strSetFeedBackDate", sdf.format(new Date(System.currentTimeMillis() - 60_000))).apply();
        start();
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Оцените приложение", prompt.getTitleView().getText().toString());
        prompt.getActionButton(DialogAction.NEGATIVE).performClick();
        long due = sdf.parse(prefs().getString("strSetFeedBackDate", "")).getTime();
        // "Later" sets due to about now + 4 × 86 400 000 = 345 600 000 ms, within the same
        // one-minute slack.
        assertTrue(Math.abs(due - System.currentTimeMillis() - 4 * DAY) < 60_000);
    }

    @Test
    public void promptNeverShowsOnceRated() {
        // The date is already past, so only the set flag keeps the prompt away.
        prefs().edit().putString("strSetFeedBackDate", sdf.format(new Date(System.currentTimeMillis() - DAY)))
                .putBoolean("boolSetFeedBack", true).apply();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tapOnTheAdsAreaShowsLoadingUntilTheAdFails() throws Exception {
        // A tap on the ads area shows a "Загрузка" dialog at once; the test then waits until the
        // ad load fails and the dialog closes.
        MainActivity activity = start();
        activity.findViewById(R.id.rlAds).performClick();
        final MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Загрузка", dialog.getTitleView().getText().toString());
        assertTrue(dialog.isShowing());
        StandIn.waitFor(() -> !dialog.isShowing());
    }
}
