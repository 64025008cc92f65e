/*
 * Shows one level of a series' episode playlist, which the server delivers as a nested tree. A tap
 * either plays a leaf entry or opens another instance of this screen for a nested list. onCreate
 * reads serialId, secureMark, title and an optional index path from the intent, binds the views,
 * calls loadSerialsList and prepares a banner and a preloaded interstitial. On a leaf tap, onClick
 * records currentPosition and shows the interstitial if it is ready; its onAdClosed callback then
 * calls openPlayerActivity and requests the next ad. If no ad is ready, the player opens at once.
 */
package com.veldevan.var;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.veldevan.var.adapters.EpisodeListAdapter;
import com.veldevan.var.api.RestAPIBuilder;
import com.veldevan.var.entities.MainList;
import com.veldevan.var.entities.Playlist;
import com.veldevan.var.interfaces.Interface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChoiceEpisodeListActivity extends AppCompatActivity implements Interface.ItemClickListener {
    private static final String LOG_TAG = "ChoiceEpisodeActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private EpisodeListAdapter episodeListAdapter;
    private List<Playlist> playlistList = new ArrayList<>();
    /**
     * Passed unchanged to each nested screen, so every level fetches the same playlist file.
     */
    private String serialId, secureMark, title;
    private int[] sendPosition;

    /**
     * Index in playlistList of the last tapped leaf. It stays -1 until a leaf is tapped, and
     * openPlayerActivity does nothing while it is -1.
     */
    private int currentPosition = -1;

    // AD
    private InterstitialAd interstitial;
    private InterstitialAd interstitialBanner;
    private AdView mAdView;
    /**
     * Built for the banner and reused by showAdInterstitial.
     */
    private AdRequest adRequest;
    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_episode_list);
        // Must follow setContentView so the generated ChoiceEpisodeListActivity_ViewBinding finds
        // the views.
        ButterKnife.bind(this);

        serialId = getIntent().getStringExtra("serialId");
        secureMark = getIntent().getStringExtra("secureMark");
        title = getIntent().getStringExtra("title");
        // null when the extra is absent, which shows the whole top-level playlist. Otherwise the
        // indices lead from the top-level playlist down to the nested playlist that is shown.
        sendPosition = getIntent().getIntArrayExtra("position");

        toolbar.setTitle(title);
        toolbar.setSubtitle("Список серий");
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.ic_action_back));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.accent), PorterDuff.Mode.SRC_IN);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // adapter
        episodeListAdapter = new EpisodeListAdapter(this, playlistList);
        episodeListAdapter.setClickListener(this);
        recyclerView.setAdapter(episodeListAdapter);

        loadSerialsList();


        // MaterialDialog
        dialog = new MaterialDialog.Builder(this)
                .title("Загрузка")
                .progress(true, 0)
                .cancelable(false)
                .progressIndeterminateStyle(true)
                .build();

        // Banner
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        RelativeLayout rlAds = (RelativeLayout)findViewById(R.id.rlAds);
        rlAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdInterstitial();
            }
        });

        // InterstitialAd
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_want_more_interstitial_id));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openPlayerActivity();
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    /**
     * Starts PlayerActivity with the tapped entry's file as "videoUrl". Exceptions, such as an
     * index outside playlistList, are logged and the player does not open.
     */
    private void openPlayerActivity() {
        if (currentPosition != -1) {
            try {
                Intent intent = new Intent(this, PlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("videoUrl", playlistList.get(currentPosition).getFile());
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (Exception e) {
                Log.e(LOG_TAG, e.toString());
            }
        }
    }

    /**
     * Loads the next interstitial with a request that marks two devices, whose ids come from
     * string resources, as test devices.
     */
    private void requestNewInterstitial() {
        // ADS:
        AdRequest interstitialAdRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.admob_devaiceId_for_debug_lg))
                .addTestDevice(getString(R.string.admob_devaiceId_for_debug_oukitel))
                .build();
        interstitial.loadAd(interstitialAdRequest);
    }

    private void loadSerialsList() {
        progressBar.setVisibility(View.VISIBLE);
        // Example: secureMark "abc" and serialId "42" give "/playls2/abc/trans/42/list.xml ".
        String episodesListURL = "/playls2/" + secureMark + "/trans/" + serialId + "/list.xml ";
        Call<MainList> call = RestAPIBuilder.retrofitServiceJson(this).getEpisodesList(episodesListURL);
        call.enqueue(new retrofit2.Callback<MainList>() {
            @Override
            public void onResponse(Call<MainList> call, Response<MainList> response) {
                if (response.isSuccessful()) {
                    // Clearing first replaces the list's contents rather than appending to them.
                    playlistList.clear();
                    if (sendPosition != null) {
                        // Each index must be valid at its level, otherwise get() throws.
                        List<Playlist> nested = response.body().getPlaylist();
                        // Example: sendPosition {2, 0} takes top-level entry 2, then entry 0 of
                        // that entry's playlist, and shows entry 0's own playlist.
                        for (int position : sendPosition) {
                            nested = nested.get(position).getPlaylist();
                        }
                        playlistList.addAll(nested);
                    } else {
                        playlistList.addAll(response.body().getPlaylist());
                    }
                    episodeListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(ChoiceEpisodeListActivity.this, "Не удалось загрузить список", Toast.LENGTH_SHORT).show();
                }
                // Hidden on success and on an HTTP error alike; onFailure hides it too.
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<MainList> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(ChoiceEpisodeListActivity.this, "Не удалось загрузить список", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An entry whose own playlist is empty counts as a playable episode; any other entry is a
     * folder opened on a new screen. getPlaylist() must return a list, not null, for every entry.
     */
    @Override
    public void onClick(View view, int position) {
        currentPosition = position;
        if (playlistList.get(position).getPlaylist().size() == 0) {
            // If no interstitial has loaded yet, this tap skips the ad and opens the player
            // directly.
            if (interstitial.isLoaded()) {
                interstitial.show();
            } else {
                openPlayerActivity();
            }
        } else {
            Intent intent = new Intent(this, ChoiceEpisodeListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("serialId", serialId);
            bundle.putString("secureMark", secureMark);
            bundle.putString("title", title);
            // The child screen reloads the same playlist file and follows this screen's indices
            // and then position to the nested list.
            int[] path = sendPosition == null ? new int[1] : Arrays.copyOf(sendPosition, sendPosition.length + 1);
            // Example: with no path and position 3 the child gets {3}; with {3} and position 1 it
            // gets {3, 1}. new int[1] starts as {0}, and this line always overwrites its last
            // slot.
            path[path.length - 1] = position;
            bundle.putIntArray("position", path);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // закрываем диалог, если он открыт
        if(dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Assigns a new ad to the same interstitial field that onClick and requestNewInterstitial use,
     * and loads it with the banner's request. Both callbacks dismiss the blocking dialog, so it
     * closes whether the ad loads or fails.
     */
    private void showAdInterstitial() {
        dialog.show();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_want_more_interstitial_id));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    if(dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    interstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
