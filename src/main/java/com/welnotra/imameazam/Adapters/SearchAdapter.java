/*
 * Shows search results as short snippets taken from each product's description, with the search
 * string in bold black when CommonCalls.istextUrdu judges it to be Urdu. For each row
 * onBindViewHolder strips HTML from the description, cuts a window around the first match or a
 * fixed prefix, then wraps the match in font markup and parses it again through Html.fromHtml.
 * newString and updatedString are adapter fields, not locals, so each bind overwrites them and a
 * bind can read what the previous one left. A tap sends the product at that position to the
 * listener set through setItemCickListener.
 */
package com.welnotra.imameazam.Adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotra.imameazam.Callbacks.searchListener;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.Models.SearchModels.SearchProductModel;
import com.welnotra.imameazam.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private List<SearchProductModel> productList;
    private Context context;
    private searchListener searchlistener;
    /**
     * Set only in the constructor, so every row highlights the same query.
     */
    private String searchString;
    private String newString;
    private String searchTextColor;
    private String updatedString;

    public SearchAdapter(Context context, List<SearchProductModel> productList, String searchString) {
        this.context = context;
        this.productList = productList;
        this.searchString = searchString;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Found under the id depart_name in the search item layout.
         */
        private TextView snippetText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            snippetText = itemView.findViewById(R.id.depart_name);
            snippetText.setTypeface(CommonCalls.setTypeface(context, 0));
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (searchlistener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                searchlistener.onSearchClick(productList.get(getAdapterPosition()));
            }
        }
    }

    @NonNull
    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAdapter.ViewHolder holder, int position) {

        // Markup is stripped before cutting the snippet, and the contains test below uses the same
        // stripped text, so a match that lies only inside tags takes the plain prefix.
        String description = Html.fromHtml(productList.get(position).getDesc()).toString();

        if (description.contains(searchString) && CommonCalls.istextUrdu(searchString)) {
            // Cleared before one of the branches below fills it for this row.
            newString = null;

            if (CommonCalls.istextUrdu(searchString)) {
                // Snippet of about ten characters around the first match
                int i1 = description.indexOf(searchString) - 10;
                int i2 = description.indexOf(searchString) + 10;

                if (i1 < 0 && i2 < 0) {
                    newString = description.substring(description.indexOf(searchString), description.lastIndexOf(searchString));
                } else if (i1 < 0 && i2 > 0) {
                    newString = description.substring(description.indexOf(searchString), Math.min(i2, description.length()));
                } else if (i1 > 0 && i2 < 0) {
                    newString = description.substring(i1, description.lastIndexOf(searchString));
                } else if (i1 >= 0 && i2 > 0) {
                    newString = description.substring(i1, Math.min(i2, description.length()));
                }
            }
        } else {
            // Prefix length steps down with the text: 25 characters give the first 20, 12 give 10,
            // 7 give 5, and under 5 the product name is shown instead.
            if (description.length() >= 20) {
                newString = description.substring(0, 20);
            } else if (description.length() >= 10) {
                newString = description.substring(0, 10);
            } else if (description.length() >= 5) {
                newString = description.substring(0, 5);
            } else {
                newString = productList.get(position).getName();
            }
        }

        // These logs run at error level on every bind.
        Log.e("newString", "--" + newString);
        Log.e("searchString", "--" + searchString);

        if (CommonCalls.istextUrdu(searchString)) {

            searchTextColor = "<font color='#000000'><b>" + searchString + "</b></font>";

            if (newString != null) {
                // replace takes the search string literally. When newString is null, updatedString
                // keeps whatever the earlier bind left in it.
                updatedString = newString.replace(searchString, searchTextColor);
            }

            // The dots mark the text as an excerpt, and the whole string is parsed again so the
            // font and b tags become styling.
            holder.snippetText.setText(Html.fromHtml("..." + updatedString + "..."));
        } else {
            Log.e("In-Roman1", "true");
            // Non-Urdu queries show the snippet without any highlighting.
            holder.snippetText.setText(Html.fromHtml("..." + newString + "..."));
        }
    }

    @Override
    public int getItemCount() {
        if (productList.size() > 0) {
            return productList.size();
        }
        return 0;
    }

    public void setItemCickListener(searchListener searchlistener) {
        this.searchlistener = searchlistener;
    }
}
