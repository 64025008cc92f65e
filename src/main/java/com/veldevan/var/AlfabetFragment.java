/*
 * Lists alphabet entries read from the content provider at ALFABET_CONTENT_URI and opens
 * AlfabetSerialsActivity for the tapped entry. onCreateView builds the RecyclerView around an
 * adapter that wraps alfabetList, then starts loader 12 on the host activity's loader manager.
 * onLoadFinished refills that same list from the cursor and notifies the adapter, and onClick
 * reads the tapped entry from it by position, so list and adapter must stay in step.
 */
package com.veldevan.var;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

import com.veldevan.var.adapters.AlfabetAdapter;
import com.veldevan.var.db.MyContentProvider;
import com.veldevan.var.entities.Alfabet;
import com.veldevan.var.interfaces.Interface;

import java.util.ArrayList;

public class AlfabetFragment extends Fragment implements Interface.ItemClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    private AlfabetAdapter adapter;
    private RecyclerView mRecyclerView;
    private final Uri ALFABET_URI = MyContentProvider.ALFABET_CONTENT_URI;
    /**
     * Shared with the adapter by reference. onLoadFinished changes it in place, so the adapter
     * sees new rows once notified.
     */
    private ArrayList<Alfabet> alfabetList = new ArrayList<>();


    public static AlfabetFragment newInstance(String param1, String param2) {
        AlfabetFragment fragment = new AlfabetFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an AppCompatActivity, or this cast throws.
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle("Сериалы по алфавиту");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_alfabet, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        adapter = new AlfabetAdapter(getActivity(), alfabetList);
        adapter.setClickListener(this);
        mRecyclerView.setAdapter(adapter);


        // Loader
        Loader<Cursor> loader = getActivity().getSupportLoaderManager().getLoader(12);
        // Loader 12 belongs to the activity's loader manager and can outlive this fragment's view.
        // If it already exists, restartLoader runs a fresh query with this fragment as callbacks;
        // otherwise initLoader creates it.
        if (loader != null) {
            getActivity().getSupportLoaderManager().restartLoader(12, null, this);
        } else {
            getActivity().getSupportLoaderManager().initLoader(12, null, this);
        }


        return view;
    }

    @Override
    public void onClick(View view, int position) {
        Intent intent = new Intent(getActivity(), AlfabetSerialsActivity.class);
        Bundle bundle = new Bundle();
        // AlfabetSerialsActivity reads both extras: "character" becomes its toolbar title and
        // "s_character" is the key sent to the server.
        bundle.putString("character", alfabetList.get(position).getCharacter());
        bundle.putString("s_character", alfabetList.get(position).getSearchCharacter());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Every column and row is queried, with no selection or sort order.
        return new CursorLoader(getActivity(), ALFABET_URI, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor leaves the entries already shown in place.
        if (cursor != null && cursor.getCount() > 0) {
            // Clearing first keeps a reload, such as after restartLoader, from appending
            // duplicates.
            alfabetList.clear();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Alfabet alfabet = new Alfabet();
                alfabet.setId(cursor.getInt(cursor.getColumnIndex("id")));
                alfabet.setCharacter(cursor.getString(cursor.getColumnIndex("character")));
                alfabet.setSearchCharacter(cursor.getString(cursor.getColumnIndex("s_character")));
                alfabet.setSerialsCount(cursor.getString(cursor.getColumnIndex("s_count")));
                alfabetList.add(alfabet);
                cursor.moveToNext();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows are copied into Alfabet objects, so no cursor reference is held that would need
     * releasing here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }
}
