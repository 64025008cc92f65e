package com.veldevan.var;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowMainFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        TextView view = (TextView) row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void topListsByViewsAndAppendsTheNextPageAtTheEnd() throws Exception {
        StandIn.openDrawerItem(activity, 7);
        assertEquals("Топ", activity.getSupportActionBar().getSubtitle());
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Звёздный патруль", text(list, 0, R.id.txtTitle));
        assertEquals("10 серия", text(list, 0, R.id.txtSeria));
        assertEquals("", text(list, 0, R.id.txtSeason));
        assertEquals("Берег надежды", text(list, 1, R.id.txtTitle));
        assertEquals("3 сезон", text(list, 1, R.id.txtSeason));

        list.scrollBy(0, 100000);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 100000);
        StandIn.waitFor(() -> list.findViewHolderForAdapterPosition(11) != null);
        assertEquals("Тайга", text(list, 11, R.id.txtTitle));

        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SerialDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/serial-11.html", intent.getStringExtra("link"));
        assertEquals("Тайга", intent.getStringExtra("title"));
    }

    @Test
    public void mainFragmentShowsThreeTabsWithTheirLists() throws Exception {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frgmCont, new MainFragment()).commitNow();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Обновления", tabs.getTabAt(0).getText());
        assertEquals("Топ", tabs.getTabAt(1).getText());
        assertEquals("Новинки", tabs.getTabAt(2).getText());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
        final Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        StandIn.waitFor(() -> first.getView() != null
                && ((RecyclerView) first.getView().findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = (RecyclerView) first.getView().findViewById(R.id.recyclerview);
        assertEquals("Звёздный патруль", text(list, 0, R.id.txtTitle));

        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frgmCont, new FavoriteFragment()).addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();
        final ViewPager back = (ViewPager) activity.findViewById(R.id.container);
        StandIn.waitFor(() -> back.findViewById(R.id.recyclerview) != null);
    }
}
