/*
 * Shows a serial's page, fetched as HTML through retrofitServiceHtml using the "link" extra. The
 * title from the intent fills the toolbar while the page loads. On success the page is stored in
 * serialInfo and tagged with the link. The views and the recommendations list are then filled,
 * both buttons are enabled, and the favourite label is set from a provider query. serialInfo stays
 * null until then, and openEpisodes, favoriteUri and toggleFavorite all read it. Favourites are
 * provider rows addressed by serial id appended to DATA_CONTENT_URI. The product_data JSON written
 * here is what FavoriteFragment reads back.
 */
package com.veldevan.var;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.veldevan.var.adapters.SerialsMoreAdapter;
import com.veldevan.var.api.RestAPIBuilder;
import com.veldevan.var.db.MyContentProvider;
import com.veldevan.var.entities.SerialInfo;
import com.veldevan.var.entities.SerialMore;
import com.veldevan.var.interfaces.Interface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A serial's page, fetched from the site by the "link" extra: its data, its recommendations, the
 * way to its episodes and the favourite toggle.
 */
public class SerialDetailsActivity extends AppCompatActivity implements Interface.ItemClickListener {
    private static final String LOG_TAG = "SerialDetailsActivity";

    private Toolbar toolbar;
    private ProgressBar progressBar;
    private ImageView poster;
    private TextView txtTitle, txtOriginalTitle, txtGenre, txtDescription;
    private Button btnWatch, btnFavorite;
    private SerialsMoreAdapter adapter;
    private List<SerialMore> serialMoreList = new ArrayList<>();
    /**
     * The page address from the intent. It is also set on serialInfo so that a saved favourite
     * records it.
     */
    private String link;
    /**
     * Null until the first successful response. Every method that reads it is reached only through
     * the buttons enabled in showSerialInfo.
     */
    private SerialInfo serialInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serial_details);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        poster = (ImageView) findViewById(R.id.img);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtOriginalTitle = (TextView) findViewById(R.id.txtOriginalTitle);
        txtGenre = (TextView) findViewById(R.id.txtGenre);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        btnWatch = (Button) findViewById(R.id.btnWatch);
        btnFavorite = (Button) findViewById(R.id.btnFavorite);

        link = getIntent().getStringExtra("link");

        // Gives the toolbar a title while the page loads. showSerialInfo later replaces it with
        // the parsed title.
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.ic_action_back));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Tints the spinner with the accent colour. SRC_IN keeps the drawable's shape and replaces
        // its colour.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.accent), PorterDuff.Mode.SRC_IN);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list leaves scrolling to its parent rather than scrolling
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new SerialsMoreAdapter(this, serialMoreList);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        // Both buttons stay disabled in the layout until the page has loaded.
        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEpisodes();
            }
        });
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavorite();
            }
        });

        loadSerialInfo();
    }

    private void loadSerialInfo() {
        // Shown here and hidden again in both callbacks, whatever the outcome.
        progressBar.setVisibility(View.VISIBLE);
        Call<SerialInfo> call = RestAPIBuilder.retrofitServiceHtml(this).getSerialInfo(link);
        call.enqueue(new retrofit2.Callback<SerialInfo>() {
            @Override
            public void onResponse(Call<SerialInfo> call, Response<SerialInfo> response) {
                if (response.isSuccessful()) {
                    serialInfo = response.body();
                    // Stores the link on the parsed object so that the favourite row and its JSON
                    // carry the address used to load the page.
                    serialInfo.setLink(link);
                    showSerialInfo();
                } else {
                    Toast.makeText(SerialDetailsActivity.this, "Не удалось загрузить сериал", Toast.LENGTH_SHORT).show();
                }
                // Hidden after both a parsed page and an error status.
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<SerialInfo> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(SerialDetailsActivity.this, "Не удалось загрузить сериал", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showSerialInfo() {
        toolbar.setTitle(serialInfo.getTitle());
        // As in the adapters, a poster that can't be loaded (an empty address throws) is only logged.
        try {
            Picasso.with(this).load(serialInfo.getImage())
                    .error(R.drawable.noimagefound)
                    .placeholder(R.drawable.loading)
                    .into(poster);
        } catch (Exception e) {
            Log.d(LOG_TAG, e.toString());
        }
        txtTitle.setText(serialInfo.getTitle());
        txtOriginalTitle.setText(serialInfo.getOriginalTitle());
        txtGenre.setText(serialInfo.getJanr());
        txtDescription.setText(serialInfo.getDescription());
        // Clear then addAll keeps the list instance the adapter holds.
        serialMoreList.clear();
        serialMoreList.addAll(serialInfo.getSerialMores());
        adapter.notifyDataSetChanged();
        btnWatch.setEnabled(true);
        btnFavorite.setEnabled(true);
        // The label comes from a provider query made here, so it reflects rows saved in earlier
        // visits.
        showFavoriteState(isFavorite());
    }

    private void openEpisodes() {
        // A blocked serial only gets a toast, and the episode list is not opened.
        if (serialInfo.isBlocked()) {
            Toast.makeText(this, "Сериал заблокирован", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ChoiceEpisodeListActivity.class);
        Bundle bundle = new Bundle();
        // The episode chooser receives the serial id, the secure mark and the title as extras.
        bundle.putString("serialId", serialInfo.getSerialId());
        bundle.putString("secureMark", serialInfo.getSecureMark());
        bundle.putString("title", serialInfo.getTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private Uri favoriteUri() {
        // Example: serial id "123" gives DATA_CONTENT_URI with "/123" appended, the address of
        // that one favourite row.
        return Uri.withAppendedPath(MyContentProvider.DATA_CONTENT_URI, serialInfo.getSerialId());
    }

    private boolean isFavorite() {
        Cursor cursor = getContentResolver().query(favoriteUri(), null, null, null, null);
        // A favourite is any query that returns at least one row. A null cursor counts as not a
        // favourite.
        boolean favorite = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return favorite;
    }

    private void toggleFavorite() {
        // The state is read again from the provider on each tap, not from the button label, so the
        // toggle follows the stored rows.
        boolean favorite = isFavorite();
        if (favorite) {
            getContentResolver().delete(favoriteUri(), null, null);
        } else {
            // The favourites list shows what product_data holds: the title, poster and link.
            SerialMore serialMore = new SerialMore();
            serialMore.setTitle(serialInfo.getTitle());
            serialMore.setImage(serialInfo.getImage());
            serialMore.setLink(serialInfo.getLink());
            ContentValues values = new ContentValues();
            // The id column holds the same serial id that favoriteUri appends, which lets
            // isFavorite and delete find this row.
            values.put("id", serialInfo.getSerialId());
            values.put("url", serialInfo.getLink());
            values.put("product_data", new Gson().toJson(serialMore));
            getContentResolver().insert(MyContentProvider.DATA_CONTENT_URI, values);
        }
        // The label is set to the new state directly, without querying the provider again.
        showFavoriteState(!favorite);
    }

    private void showFavoriteState(boolean favorite) {
        btnFavorite.setText(favorite ? "Убрать из избранного" : "В избранное");
    }

    @Override
    public void onClick(View view, int position) {
        // Recommendation taps open another SerialDetailsActivity on top of this one, so Back
        // returns to this page.
        Intent intent = new Intent(this, SerialDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("link", serialMoreList.get(position).getLink());
        bundle.putString("title", serialMoreList.get(position).getTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
