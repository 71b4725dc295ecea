/*
 * Lists the bookmarks stored in the local database and lets the user open or delete them.
 * onCreateView opens a DBManager before initViews calls getBookMarks, which reads all rows and
 * binds them to a BookMarkAdapter. The adapter sends item clicks and delete clicks back to this
 * fragment through the two listener interfaces. A tap opens BookMarkDetailFragment with arguments
 * split out of the stored name. A confirmed delete removes the row and reloads the whole list.
 */
package com.welnotra.imameazam.Fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotra.imameazam.Adapters.BookMarkAdapter;
import com.welnotra.imameazam.Callbacks.ProductDeleteListener;
import com.welnotra.imameazam.Callbacks.ProductListener;
import com.welnotra.imameazam.Database.DBManager;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.Models.SqliteModel;
import com.welnotra.imameazam.R;

import java.util.List;

public class BookmarkFragment extends Fragment implements ProductListener, ProductDeleteListener {

    private View root_view;
    /**
     * Opened once per view creation, and every fetch and delete goes through it, so open must run
     * before initViews.
     */
    private DBManager dbManager;
    private BookMarkAdapter bookMarkAdapter;
    private RecyclerView bookmark_recyclerview;
    private TextView slidingTabs;

    public BookmarkFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.bookmark_screen, container, false);

        dbManager = new DBManager(getContext());
        // Opening comes before initViews because getBookMarks queries the database straight away.
        dbManager.open();

        initViews();
        return root_view;
    }

    private void initViews() {
        slidingTabs = root_view.findViewById(R.id.sliding_tabs);


        bookmark_recyclerview = root_view.findViewById(R.id.bookmark_recyclerview);
        bookmark_recyclerview.setHasFixedSize(true);
        bookmark_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        getBookMarks();
    }


    private void getBookMarks() {
        List<SqliteModel> models = dbManager.fetchProduct();
        // A null result shows the toast. An empty but non-null list still builds an adapter, which
        // simply shows no rows.
        if (models != null) {
            bookMarkAdapter = new BookMarkAdapter(getContext(), models);
            bookmark_recyclerview.setAdapter(bookMarkAdapter);
            // Each reload creates a new adapter, so both listeners are attached again every time.
            bookMarkAdapter.setItemClickListener(this);
            bookMarkAdapter.setItemDeleteClickListener(this);
        } else {
            Toast.makeText(getContext(), "No Bookmarked", Toast.LENGTH_SHORT).show();
        }
    }

    //ON ADAPTER ITEM LISTENER
    @Override
    public void onClick(int productId, String productName, String productSlug, String productUrl) {
        Bundle bundle = new Bundle();
        // The stored name must hold at least one comma. The part before the first comma becomes
        // BSERVICENAME and the next part becomes BNAME, so "books,Some Title" gives "books" and
        // "Some Title"; text after a second comma is dropped.
        String[] name = productName.split(",");
        bundle.putString("BSERVICENAME", name[0]);
        bundle.putString("BNAME", name[1]);
        bundle.putString("BSLUG", productSlug);

        BookMarkDetailFragment bookMarkDetailFragment = new BookMarkDetailFragment();
        bookMarkDetailFragment.setArguments(bundle);
        // addToBackStack lets Back return to this bookmark list from the detail screen.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, bookMarkDetailFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDeleteClick(final int pId) {
        Log.e("PID", String.valueOf(pId));
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Delete");
        // Not cancelable, so the dialog closes only through its Yes or No buttons.
        builder.setMessage("Are you sure you want to delete it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The row is deleted before getBookMarks refetches everything and builds a
                        // new adapter, so the list reflects the deletion.
                        dbManager.delete(pId);
                        getBookMarks();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        // Button colours are set in onShow because AlertDialog.getButton returns the buttons only
        // once the dialog has been shown.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(CommonCalls.getAttributeColor(getActivity(), R.attr.colorThemePrimary));

                alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(CommonCalls.getAttributeColor(getActivity(), R.attr.colorThemePrimary));
            }
        });
        alert.show();
    }


}
