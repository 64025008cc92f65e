/*
 * Shows one of the site's serial lists page by page. newInstance stores the title and the list
 * type as arguments. onCreate reads them back, putting the title into the action bar subtitle and
 * keeping the type for every request. onCreateView attaches an endless scroll listener whose
 * onLoadMore calls loadPage with the page number it reports. Page 0 is requested only while the
 * list is empty. Each successful reply is appended to videoMainList, which the adapter shares, so
 * pages appear in the order their replies arrive. Taps open SerialDetailsActivity with the item's
 * link and title.
 */
package com.veldevan.var;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.veldevan.var.adapters.ShowMainFragmentAdapter;
import com.veldevan.var.api.RestAPIBuilder;
import com.veldevan.var.entities.VideoMain;
import com.veldevan.var.entities.VideoMainList;
import com.veldevan.var.interfaces.Interface;
import com.veldevan.var.utils.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One of the site's lists ("new", "pop" or "newest"), page by page: the next page is appended as
 * the list nears its end.
 */
public class ShowMainFragment extends Fragment implements Interface.ItemClickListener {

    private ShowMainFragmentAdapter adapter;
    private List<VideoMain> videoMainList = new ArrayList<>();
    private String type;

    /**
     * Values go in the arguments bundle rather than in fields because the framework recreates
     * fragments with their arguments.
     */
    public static ShowMainFragment newInstance(String title, String type) {
        ShowMainFragment fragment = new ShowMainFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getArguments().getString("title");
        // The type stays fixed for the fragment's life and is sent with every page request.
        type = getArguments().getString("type");
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle(title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_main, container, false);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new ShowMainFragmentAdapter(getActivity(), videoMainList);
        adapter.setClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // The listener reports which page to fetch next. Fetching and appending it is left to
        // loadPage.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadPage(page);
            }
        });

        // Pages are appended, so requesting page 0 again after the view is rebuilt would show the
        // first page twice.
        if (videoMainList.isEmpty()) {
            loadPage(0);
        }
        return view;
    }

    /**
     * Pages count from 0; the page goes in the form fields and the list type in "mode".
     */
    private void loadPage(int page) {
        Map<String, String> fields = new HashMap<>();
        // The page number is sent as text: page 2 becomes "2".
        fields.put("page", String.valueOf(page));
        Call<VideoMainList> call = RestAPIBuilder.retrofitServiceHtml(getActivity()).getVideoList(type, fields);
        call.enqueue(new retrofit2.Callback<VideoMainList>() {
            @Override
            public void onResponse(Call<VideoMainList> call, Response<VideoMainList> response) {
                if (response.isSuccessful()) {
                    // Appended, not replaced, so earlier pages stay above the new one.
                    videoMainList.addAll(response.body().getList());
                    adapter.notifyDataSetChanged();
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<VideoMainList> call, Throwable t) {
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

    @Override
    public void onClick(View view, int position) {
        Intent intent = new Intent(getActivity(), SerialDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The position indexes videoMainList, the same list the adapter draws from.
        bundle.putString("link", videoMainList.get(position).getLink());
        bundle.putString("title", videoMainList.get(position).getTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
