/*
 * Shows the series list the server returns for one alphabet entry and opens SerialDetailsActivity
 * for the tapped series. onCreate reads the "character" and "s_character" extras, binds the views,
 * wires the adapter to alfabetSerialList and calls loadSerialsList, whose Retrofit callback fills
 * that list later. A banner ad loads at start. Tapping the ad area calls showAdInterstitial, which
 * blocks the screen with a loading dialog until an interstitial loads or fails. onDestroy closes
 * that dialog if it is still open.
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
import com.veldevan.var.adapters.AlfabetSerialAdapter;
import com.veldevan.var.api.RestAPIBuilder;
import com.veldevan.var.entities.AlfabetSerial;
import com.veldevan.var.interfaces.Interface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AlfabetSerialsActivity extends AppCompatActivity implements Interface.ItemClickListener {
    private static final String LOG_TAG = "AlfabetSerialsActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private AlfabetSerialAdapter adapter;
    /**
     * Shared with the adapter by reference; the network callback appends into it and then notifies
     * the adapter.
     */
    private List<AlfabetSerial> alfabetSerialList = new ArrayList<>();

    /**
     * Sent to getAlfabetSerials. It comes from the "s_character" extra set by AlfabetFragment and
     * is null if that extra is absent.
     */
    private String searchCharacter;

    // AD
    private InterstitialAd interstitial;
    private AdView mAdView;
    /**
     * Built for the banner and reused for every interstitial that showAdInterstitial loads.
     */
    private AdRequest adRequest;
    /**
     * Built in onCreate, so onDestroy and showAdInterstitial depend on onCreate having finished.
     */
    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alfabet_serials);
        // Must follow setContentView, because the generated AlfabetSerialsActivity_ViewBinding
        // looks up toolbar, progressBar and recyclerView in the inflated layout.
        ButterKnife.bind(this);

        toolbar.setTitle(getIntent().getStringExtra("character"));
        toolbar.setSubtitle("Список сериалов");
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.ic_action_back));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        searchCharacter = getIntent().getStringExtra("s_character");

        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.accent), PorterDuff.Mode.SRC_IN);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // adapter
        adapter = new AlfabetSerialAdapter(this, alfabetSerialList);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        // The request is asynchronous, so the dialog and ads below are set up before any result
        // arrives.
        loadSerialsList();



        // MaterialDialog
        dialog = new MaterialDialog.Builder(this)
                .title("Загрузка...")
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
                // The banner is revealed only after a successful load; on failure its visibility
                // stays as the layout set it.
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
    }

    /**
     * Appends the server's list for searchCharacter without clearing first. It runs once per
     * onCreate, so the list starts empty. The progress bar is hidden on every outcome. A non-2xx
     * response or a network failure only shows a toast and leaves the list unchanged.
     */
    private void loadSerialsList() {
        progressBar.setVisibility(View.VISIBLE);

        Call<ArrayList<AlfabetSerial>> call = RestAPIBuilder.retrofitServiceJsonChecker(this).getAlfabetSerials(searchCharacter);
        call.enqueue(new retrofit2.Callback<ArrayList<AlfabetSerial>>() {
            @Override
            public void onResponse(Call<ArrayList<AlfabetSerial>> call, Response<ArrayList<AlfabetSerial>> response) {
                if (response.isSuccessful()) {
                    // Callbacks run on the main thread, so the list and adapter can be updated
                    // directly.
                    alfabetSerialList.addAll(response.body());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(AlfabetSerialsActivity.this, "Не удалось загрузить список", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<ArrayList<AlfabetSerial>> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(AlfabetSerialsActivity.this, "Не удалось загрузить список", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Passes link, title and serialId of the tapped series to SerialDetailsActivity. Any
     * exception, for example from a position outside the list, is logged and the tap does nothing.
     */
    @Override
    public void onClick(View view, int position) {
        try {
            Intent intent = new Intent(this, SerialDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("link", alfabetSerialList.get(position).getLink());
            bundle.putString("title", alfabetSerialList.get(position).getTitle());
            bundle.putString("serialId", alfabetSerialList.get(position).getSerialId());
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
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
     * Each call creates a new InterstitialAd and loads it with the banner's request. Both listener
     * callbacks dismiss the blocking dialog, so it closes whether the ad loads or fails; a loaded
     * ad is then shown.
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
