/*
 * Lists favourite serials from the content provider's data table and opens a serial's page on tap.
 * A CursorLoader queries DATA_CONTENT_URI, and each onLoadFinished rebuilds favoriteList from the
 * JSON in the product_data column. The adapter was handed that same list instance, so the list is
 * refilled in place and then the adapter is notified. Click positions index the same list the
 * adapter draws from.
 */
package com.veldevan.var;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.veldevan.var.adapters.SerialsMoreAdapter;
import com.veldevan.var.db.MyContentProvider;
import com.veldevan.var.entities.SerialMore;
import com.veldevan.var.interfaces.Interface;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the favourites kept in the provider's data table. The loader follows the provider's
 * change notices, so a favourite added or removed shows at once.
 */
public class FavoriteFragment extends Fragment implements Interface.ItemClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    private SerialsMoreAdapter adapter;
    /**
     * The adapter holds this exact list, so it must be cleared and refilled, never reassigned.
     */
    private List<SerialMore> favoriteList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle("Избранное");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SerialsMoreAdapter(getActivity(), favoriteList);
        adapter.setClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // initLoader with a fixed id reuses a loader that already exists when the view is rebuilt.
        // It delivers that loader's last cursor again instead of starting a new query. Callbacks
        // come back to this fragment.
        getLoaderManager().initLoader(13, null, this);
        return view;
    }

    @Override
    public void onClick(View view, int position) {
        Intent intent = new Intent(getActivity(), SerialDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The position matches favoriteList because the adapter reads the same list.
        bundle.putString("link", favoriteList.get(position).getLink());
        bundle.putString("title", favoriteList.get(position).getTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The null projection, selection and sort order ask for every column of every row, in the
        // provider's default order.
        return new CursorLoader(getActivity(), MyContentProvider.DATA_CONTENT_URI, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Each row's product_data holds the SerialMore that SerialDetailsActivity stored.
        favoriteList.clear();
        Gson gson = new Gson();
        // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop is skipped and
        // the list stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Each row's JSON becomes one SerialMore. Rows are added in cursor order.
            favoriteList.add(gson.fromJson(cursor.getString(cursor.getColumnIndex("product_data")), SerialMore.class));
            cursor.moveToNext();
        }
        // The list was cleared first, so rows removed from the table disappear from the screen
        // too.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }
}
