/*
 * Fetches the release schedule once from the app's JSON service and shows it as a two-line list of
 * title and date. The rows list belongs to the fragment, not to the view. Each onCreateView binds
 * a new SimpleAdapter to that same list and sends a request only when it is empty. The Retrofit
 * callback runs on the main thread and appends one map per entry. The keys "title" and "date"
 * match the adapter's from array, so a new key must be added to both places.
 */
package com.veldevan.var;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.veldevan.var.api.RestAPIBuilder;
import com.veldevan.var.entities.CommingSoon;
import com.veldevan.var.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The release schedule from the JSON service: each upcoming release's title and date.
 */
public class CommingSoonFragment extends Fragment {

    /**
     * Each map holds keys "title" and "date", which the adapter binds to text1 and text2. The list
     * outlives the view, so rows already fetched show again when the view is rebuilt.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is an AppCompatActivity. The subtitle is set only when that
        // activity has a support action bar.
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle("Расписание новинок");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comming_soon, container, false);
        adapter = new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "date"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) view.findViewById(R.id.list)).setAdapter(adapter);
        // onResponse appends rather than replaces, so a second request after the view is rebuilt
        // would list every release twice.
        if (rows.isEmpty()) {
            loadCommingSoonList();
        }
        return view;
    }

    private void loadCommingSoonList() {
        Call<ArrayList<CommingSoon>> call = RestAPIBuilder.retrofitServiceJsonChecker(getActivity()).getCommingSoonList(Constants.COMMING_SOON_SERIALS_URL);
        call.enqueue(new retrofit2.Callback<ArrayList<CommingSoon>>() {
            @Override
            public void onResponse(Call<ArrayList<CommingSoon>> call, Response<ArrayList<CommingSoon>> response) {
                if (response.isSuccessful()) {
                    // A reply of three entries adds three rows after any rows already there.
                    for (CommingSoon commingSoon : response.body()) {
                        Map<String, String> row = new HashMap<>();
                        row.put("title", commingSoon.getTitle());
                        row.put("date", commingSoon.getDate());
                        rows.add(row);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CommingSoon>> call, Throwable t) {
                showError();
            }
        });
    }

    private void showError() {
        // Once the fragment is detached, getActivity gives no context, so the toast is skipped.
        if (isAdded()) {
            Toast.makeText(getActivity(), "Не удалось загрузить список", Toast.LENGTH_SHORT).show();
        }
    }
}
