/*
 * Runs the app's main screen: a toolbar, a navigation drawer whose items swap fragments into the
 * frgmCont container or start other screens, a banner ad, and a tappable area that loads a
 * full-screen ad behind a progress dialog. onCreate builds the drawer and then selects identifier
 * 2 with its click fired, so the favorites fragment is the first content shown. The drawer
 * listener sends each identifier to a private helper, and the fragment helpers share the fTrans
 * field and one add-or-replace pattern. A rating prompt is scheduled through SharedPreferences
 * keys that checkFeedBack, its dialog callbacks and sendFeedback read and write.
 */
package com.veldevan.var;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.veldevan.var.adapters.VideoTodayAdapter;
import com.veldevan.var.entities.VideoToday;
import com.veldevan.var.interfaces.Interface;
import com.veldevan.var.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Also serves as the item click listener for video lists and opens a details screen for the
 * clicked entry.
 */
public class MainActivity extends AppCompatActivity implements Interface.ItemClickListener {
    private Toolbar toolbar;
    /**
     * Item clicks index into this list by adapter position, so positions must stay in step with
     * its contents.
     */
    private List<VideoToday> videosList = new ArrayList<VideoToday>();
    private VideoTodayAdapter adapter;

    /**
     * A new instance is created on every tap of the ad area, replacing the previous one.
     */
    private InterstitialAd interstitial;
    private AdView mAdView;
    /**
     * Built once in onCreate and reused for the banner and for every interstitial load.
     */
    private AdRequest adRequest;
    /**
     * Non-cancelable progress dialog shown while an interstitial loads; only the ad callbacks or
     * onDestroy dismiss it.
     */
    private MaterialDialog dialog;

    /**
     * Holds the latest transaction only; each fragment helper overwrites it before committing.
     */
    private android.support.v4.app.FragmentTransaction fTrans;

    private Drawer result = null;
    private AccountHeader headerResult = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setLogoDescription("Новое добавленное");
        setSupportActionBar(toolbar);

        //AccountHeaderBuilder
        headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(true)
                .withHeaderBackground(R.drawable.header)
                .withSavedInstance(savedInstanceState)
                .build();

        //------------------------------------------------------
        //creating our drawer
        result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withHasStableIds(true)
                .withAccountHeader(headerResult)
                .addDrawerItems(new PrimaryDrawerItem().withName("Избранное").withIcon(ContextCompat.getDrawable(this, R.mipmap.baseline_star_black_36)).withIdentifier(2).withSelectable(false), new DividerDrawerItem(), new PrimaryDrawerItem().withName("Обновления").withIdentifier(6).withIcon(ContextCompat.getDrawable(this, R.mipmap.baseline_theaters_black_36)).withSelectable(false), new PrimaryDrawerItem().withName("Топ").withIdentifier(7).withIcon(ContextCompat.getDrawable(this, R.mipmap.baseline_theaters_black_36)).withSelectable(false),
                        new PrimaryDrawerItem().withName("Новинки").withIdentifier(8).withIcon(ContextCompat.getDrawable(this, R.mipmap.baseline_theaters_black_36)).withSelectable(false),
                        new PrimaryDrawerItem().withName("Поиск").withIcon(ContextCompat.getDrawable(this, R.mipmap.baseline_search_black_36)).withIdentifier(3).withSelectable(false),
                        new PrimaryDrawerItem().withName("Сериалы").withIcon(ContextCompat.getDrawable(this, R.mipmap.baseline_chrome_reader_mode_black_36)).withIdentifier(4).withSelectable(false),
                        new PrimaryDrawerItem().withName("Расписание новинок").withIcon(ContextCompat.getDrawable(this, R.mipmap.baseline_date_range_black_36)).withIdentifier(9).withSelectable(false),
                        new PrimaryDrawerItem().withName("Рассказать другу").withIcon(ContextCompat.getDrawable(this, R.mipmap.baseline_share_black_36)).withIdentifier(5).withSelectable(false), new DividerDrawerItem(), new PrimaryDrawerItem().withName("Оставить отзыв").withIdentifier(23).withIcon(ContextCompat.getDrawable(this, R.mipmap.baseline_question_answer_black_36)).withSelectable(false)
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {

                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Identifiers match the items added above: 2 favorites, 3 search, 4
                        // alphabet list, 5 share, 6, 7 and 8 the three listing fragments, 9 the
                        // coming-soon schedule, 23 feedback.
                        if (drawerItem != null) {
                            if (drawerItem.getIdentifier() == 0) {
                            } else if (drawerItem.getIdentifier() == 1) {
                            } else if (drawerItem.getIdentifier() == 2) {
                                openFavoriteFragment();
                            } else if (drawerItem.getIdentifier() == 3) {
                                openSearchActivity();
                            } else if (drawerItem.getIdentifier() == 4) {
                                openAlfabetFragment();
                            } else if (drawerItem.getIdentifier() == 5) {
                                shareToFriend();
                            } else if (drawerItem.getIdentifier() == 6) {
                                openFragment("update");
                            } else if (drawerItem.getIdentifier() == 7) {
                                openFragment("top");
                            } else if (drawerItem.getIdentifier() == 8) {
                                openFragment("new");
                            } else if (drawerItem.getIdentifier() == 9) {
                                openFragmentCommingSoon();
                            } else if (drawerItem.getIdentifier() == 23) {
                                sendFeedback();
                            }
                        }
                        // Returning false leaves the click unconsumed, so the drawer library
                        // applies its default handling after the action runs.
                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .withShowDrawerOnFirstLaunch(false)
                .build();

        // Selects the favorites item and fires its click, which runs openFavoriteFragment and
        // fills the empty container at startup.
        result.setSelection(2, true);

        dialog = new MaterialDialog.Builder(this)
                .title("Загрузка")
                .progress(true, 0)
                .cancelable(false)
                .progressIndeterminateStyle(true).build();

        // Инициализируем рекламу
        mAdView = (AdView) findViewById(R.id.adView);
        // The same request object is passed to the banner here and later to each interstitial.
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner becomes visible only once an ad has actually loaded.
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        // A tap anywhere in this layout starts the interstitial flow.
        RelativeLayout rlAds = (RelativeLayout) findViewById(R.id.rlAds);
        rlAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdInterstitial();
            }
        });

        // Runs on every creation of the activity, including recreation after a configuration
        // change.
        checkFeedBack();
    }

    /**
     * Maps a menu key to a ShowMainFragment title and sort key: "update" gives "new", "top" gives
     * "pop", "new" gives "newest".
     */
    private void openFragment(String str) {
        ShowMainFragment showMainFragment;
        // Any other key matches no case and leaves the screen unchanged; a null key throws from
        // the string switch.
        switch (str) {
            case "update":
                showMainFragment = ShowMainFragment.newInstance("Обновления", "new");
                fTrans = getSupportFragmentManager().beginTransaction();
                // Replace when the container already holds a fragment, otherwise add, so there is
                // at most one fragment in it.
                if (getSupportFragmentManager().findFragmentById(R.id.frgmCont) != null) {
                    fTrans.replace(R.id.frgmCont, showMainFragment);
                } else {
                    fTrans.add(R.id.frgmCont, showMainFragment);
            }
                // The commit is scheduled, not run at once, so the new fragment appears after the
                // current click handling returns.
                fTrans.commit();
                break;
            case "top":
                showMainFragment = ShowMainFragment.newInstance("Топ", "pop");
                fTrans = getSupportFragmentManager().beginTransaction();
                if (getSupportFragmentManager().findFragmentById(R.id.frgmCont) != null) {
                    fTrans.replace(R.id.frgmCont, showMainFragment);
                } else {
                    fTrans.add(R.id.frgmCont, showMainFragment);
            }
                fTrans.commit();
                break;
            case "new":
                showMainFragment = ShowMainFragment.newInstance("Новинки", "newest");
                fTrans = getSupportFragmentManager().beginTransaction();
                if (getSupportFragmentManager().findFragmentById(R.id.frgmCont) != null) {
                    fTrans.replace(R.id.frgmCont, showMainFragment);
                } else {
                    fTrans.add(R.id.frgmCont, showMainFragment);
            }
                fTrans.commit();
                break;
        }
    }

    /**
     * Shows the favorites fragment with the same add-or-replace logic; each call creates a new
     * fragment instance.
     */
    private void openFavoriteFragment() {
        FavoriteFragment favoriteFragment = new FavoriteFragment();
        fTrans = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().findFragmentById(R.id.frgmCont) != null) {
            fTrans.replace(R.id.frgmCont, favoriteFragment);
        } else {
            fTrans.add(R.id.frgmCont, favoriteFragment);
        }
        fTrans.commit();
    }

    private void openSearchActivity() {
        Intent intent = new Intent(MainActivity.this, SearchActivity.class);
        Bundle bundle = new Bundle();
        // The attached bundle is empty, so the search screen starts with no extras of its own.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Puts a new coming-soon fragment into the container, adding or replacing as in the other
     * helpers.
     */
    private void openFragmentCommingSoon() {
        CommingSoonFragment commingSoonFragment = new CommingSoonFragment();
        fTrans = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().findFragmentById(R.id.frgmCont) != null) {
            fTrans.replace(R.id.frgmCont, commingSoonFragment);
        } else {
            fTrans.add(R.id.frgmCont, commingSoonFragment);
        }
        fTrans.commit();
    }

    /**
     * Puts a new alphabet fragment into the container, adding or replacing as in the other
     * helpers.
     */
    private void openAlfabetFragment() {
        AlfabetFragment alfabetFragment = new AlfabetFragment();
        fTrans = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().findFragmentById(R.id.frgmCont) != null) {
            fTrans.replace(R.id.frgmCont, alfabetFragment);
        } else {
            fTrans.add(R.id.frgmCont, alfabetFragment);
        }
        fTrans.commit();
    }


    /**
     * Puts a new tabbed main fragment into the container, adding or replacing as in the other
     * helpers.
     */
    private void openMainFragments() {
        MainFragment mainFragment = new MainFragment();
        fTrans = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().findFragmentById(R.id.frgmCont) != null) {
            fTrans.replace(R.id.frgmCont, mainFragment);
        } else {
            fTrans.add(R.id.frgmCont, mainFragment);
        }
        fTrans.commit();
    }

    private void showMessage(String message) {
        // The snackbar is anchored to the fragment container and stays for the long duration.
        Snackbar.make(findViewById(R.id.frgmCont), message, Snackbar.LENGTH_LONG)
                .setActionTextColor(Color.WHITE)
                .setAction("Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    @Override
    public void onClick(View view, int position) {
        Intent intent = new Intent(MainActivity.this, SerialDetailsActivity.class);
        Bundle bundle = new Bundle();
        // Passes only the clicked entry's url; a position outside videosList throws
        // IndexOutOfBoundsException.
        bundle.putString("url", videosList.get(position).getUrl());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openLink(String appPackageName) {
        try {
            // Tries the store app's market scheme first.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // Falls back to the web store page when no installed app handles the market URI.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void showAdInterstitial() {
        // The dialog is shown before loading so the user sees progress; it cannot be dismissed by
        // back or outside taps.
        dialog.show();
        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId(getString(R.string.admob_want_more_interstitial_id));
        // Loading starts before the listener is attached, using the shared request object.
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // On load, the progress dialog is closed first and then the full-screen ad is
                // shown.
                if (interstitial.isLoaded()) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    interstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // On failure only the dialog is closed, so the tap ends with nothing shown.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-open progress dialog from outliving its activity window.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Schedules the rating prompt: on the first run it stores a due time three days ahead and
     * clears the rated flag; on later runs it shows the prompt once the current time is past the
     * stored due time and the flag is still false.
     */
    private void checkFeedBack() {
        // The same pattern formats and parses the stored due time, so the two must stay identical.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        final Calendar calendar = Calendar.getInstance();
        SharedPreferences myPrefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // An empty or missing due time means first run; nothing is shown on that launch.
        if (myPrefs.getString("strSetFeedBackDate", "").length() == 0) {
            SharedPreferences.Editor prefsEditor = myPrefs.edit();
            // Only the first run moves calendar forward; in the else branch calendar stays at the
            // current time for the comparison.
            calendar.add(Calendar.DATE, 3);
            prefsEditor.putString("strSetFeedBackDate", sdf.format(calendar.getTime()));
            prefsEditor.putBoolean("boolSetFeedBack", false);
            prefsEditor.apply();
        } else {
            final Calendar calendarCurrent = Calendar.getInstance();
            try {
                // A stored value that fails to parse lands in the ParseException handler, and no
                // prompt is shown.
                calendarCurrent.setTime(sdf.parse(myPrefs.getString("strSetFeedBackDate", "")));
                // Example: first launch stores now plus three days; launches before then show
                // nothing, later ones show the prompt until the user rates.
                if ((calendar.after(calendarCurrent)) && (myPrefs.getBoolean("boolSetFeedBack", false) == false)) {
                    new MaterialDialog.Builder(this)
                            .title("Оцените приложение")
                            .content("Спасибо, что пользуетесь нашим приложением. Пожалуйста, оцените приложение и оставьте свой отзыв. Это поможет нам стать лучше :)")
                            .icon(ContextCompat.getDrawable(MainActivity.this, R.mipmap.ic_launcher))
                            .positiveText("Оценить")
                            .negativeText("Позже")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Rating sets the flag through sendFeedback, which stops later
                                    // prompts.
                                    sendFeedback();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Calendar calendar1 = Calendar.getInstance();
                                    // Postponing pushes the due time four days past the moment
                                    // "Later" is tapped; the flag stays false, so the prompt
                                    // returns after that.
                                    calendar1.add(Calendar.DATE, 4);
                                    SharedPreferences myPrefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
                                    myPrefs.edit().putString("strSetFeedBackDate", sdf.format(calendar1.getTime())).apply();
                                }
                            }).show();

                }
            } catch (ParseException e) {
                // A parse failure is only logged, and the stored value stays as it is.
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the system chooser to share a plain-text invitation that includes the store link from
     * Constants.
     */
    private void shareToFriend() {
        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The store URL fills the single %s placeholder of the message text.
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("Я смотрю свои любимые сериалы в приложении SERIALSVAR. Присоединяйся и ты %s",
                Constants.GOOGLE_PLAY_URL));

        startActivity(Intent.createChooser(sendIntent, "Поделиться"));
    }

    /**
     * Marks the app as rated and opens its store page, using the same market-then-web fallback as
     * openLink.
     */
    private void sendFeedback() {
        final String appPackageName = getPackageName();
        SharedPreferences myPrefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        // The flag is saved before the store opens, so the prompt stops even if the user leaves
        // the store without rating.
        prefsEditor.putBoolean("boolSetFeedBack", true);
        prefsEditor.apply();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
