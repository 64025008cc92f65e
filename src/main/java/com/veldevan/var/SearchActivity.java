/*
 * Runs a live search. Every edit to the field is trimmed and passed to search, which sends an
 * autocomplete request. A reply whose query still matches the field replaces the list. Titles live
 * in suggestions' list, which the ArrayAdapter shows. The matching page addresses live in links at
 * the same indexes. showSuggestions clears and refills both lists together, and a tap at position
 * n opens links[n] under title n.
 */
package com.veldevan.var;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.veldevan.var.api.RestAPIBuilder;
import com.veldevan.var.entities.Autocomplete;
import com.veldevan.var.entities.Suggestions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Asks the site's autocomplete for each typed query and lists the suggested titles; a tap opens
 * that serial's page.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * Kept so that each reply can be checked against the text currently in the field.
     */
    private EditText searchField;
    // The adapter shows suggestions' own "valu" list, so it is refilled in place.
    private Suggestions suggestions = new Suggestions();
    /**
     * Runs parallel to the titles: index i here is the page address of title i.
     */
    private List<String> links = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Поиск");
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.ic_action_back));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, suggestions.getValu());
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, SerialDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Both lists share their indexes, so position picks the matching address and
                // title.
                bundle.putString("link", links.get(position));
                bundle.putString("title", suggestions.getValu().get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        searchField = (EditText) findViewById(R.id.searchField);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a request. Trimming makes "abc " and "abc" the same query, and
                // a field of only spaces counts as empty.
                search(s.toString().trim());
            }
        });
    }

    private void showSuggestions(Autocomplete autocomplete) {
        // Both lists are emptied before refilling so their indexes stay aligned. With a null
        // autocomplete, the list is simply left empty.
        suggestions.clear();
        links.clear();
        if (autocomplete != null) {
            suggestions.getValu().addAll(autocomplete.getSuggestions().getValu());
            links.addAll(autocomplete.getData());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty query asks nothing and empties the list. An answer to a query that is no longer in
     * the field is dropped.
     */
    private void search(final String query) {
        if (query.length() == 0) {
            showSuggestions(null);
            return;
        }
        Call<Autocomplete> call = RestAPIBuilder.retrofitServiceJson(this).getSearchList(query);
        call.enqueue(new retrofit2.Callback<Autocomplete>() {
            @Override
            public void onResponse(Call<Autocomplete> call, Response<Autocomplete> response) {
                // Example: typing "a" and then "ab" sends two requests. If the reply for "a"
                // arrives while the field reads "ab", it is ignored and the "ab" reply decides the
                // list.
                if (!query.equals(searchField.getText().toString().trim())) {
                    return;
                }
                if (response.isSuccessful()) {
                    showSuggestions(response.body());
                } else {
                    Toast.makeText(SearchActivity.this, "Не удалось выполнить поиск", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Autocomplete> call, Throwable t) {
                Toast.makeText(SearchActivity.this, "Не удалось выполнить поиск", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
