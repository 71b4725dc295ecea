/*
 * Shows a two-column grid of featured items handed in through the arguments and opens a detail
 * view for the tapped one. onCreate reads the parcelable list under "featured_list", onCreateView
 * builds the grid with an adapter over it and registers the fragment for clicks, and onClick puts
 * a ProductDetailFragment into featurefragment_layout. The host activity must implement
 * OnFragmentInteractionListener, which onAttach checks before any view is made.
 */
package com.welnotra.imameazam.Fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotra.imameazam.Adapters.FeaturedAdapter;
import com.welnotra.imameazam.Callbacks.FeatureListener;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Models.FeatureProduct;
import com.welnotra.imameazam.R;

import java.util.List;

public class FeaturedFragment extends Fragment implements FeatureListener {

    /**
     * Holds the host activity between onAttach and onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Stays null when no arguments were given, and is then passed to the adapter as null.
     */
    private List<FeatureProduct> featureProducts;
    private FeaturedAdapter adapter;
    private RecyclerView recyclerView;

    public FeaturedFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Empties the container of any views it already holds before this layout is inflated.
        if (container != null) {
            container.removeAllViews();
        }

        View view = inflater.inflate(R.layout.fragment_featured, container, false);
        recyclerView = view.findViewById(R.id.featured_recycler_view);
        adapter = new FeaturedAdapter(getActivity(), featureProducts);
        // Two columns.
        GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);


        return view;
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // Only a list stored under "featured_list" is read.
            featureProducts = getArguments().getParcelableArrayList("featured_list");
        }
    }


    /**
     * Forwards a URI to the host while attached; after onDetach clears the listener it does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, before any view exists, when the host does not implement the
        // interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching.
        mListener = null;
    }

    @Override
    public void onClick(View view, FeatureProduct featureProduct) {


        Constants.back_stack = true;
        // Adds 1 to the shared counter, while the paged product lists reset it to 3.
        Constants.back_stack_counter += 1;
        Bundle bundle = new Bundle();
        // Sends fixed service and slug strings with the item as a parcel under
        // "FeatureProductObject" and "adaptercall" 4.
        bundle.putString("servicename", "FeatureFragment");
        bundle.putString("productslug", "FeatureFragmentSlug");
        bundle.putParcelable("FeatureProductObject", featureProduct);
        bundle.putInt("adaptercall", 4);
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(bundle);
        // Uses the activity's fragment manager; without addToBackStack the switch is not recorded
        // on the back stack.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.featurefragment_layout, productDetailFragment)
                .commit();

    }


    /**
     * The host activity implements this to receive the URIs that onButtonPressed forwards.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
