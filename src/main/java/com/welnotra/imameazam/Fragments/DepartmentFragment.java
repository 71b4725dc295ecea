/*
 * Lists departments and opens the detail of the one the user taps. onCreateView inflates the
 * layout, and initViews prepares a vertical RecyclerView and asks the server for the department
 * menu. The adapter is created only when a successful reply carries at least one item. The
 * fragment registers itself as the adapter's click listener, and ondepartClick packs the tapped id
 * and name into arguments under the keys DepartmentDetail reads, then swaps a DepartmentDetail
 * into the department container.
 */
package com.welnotra.imameazam.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotra.imameazam.Adapters.DepartmentAdapter;
import com.welnotra.imameazam.BaseConnection.RetrofitInitialize;
import com.welnotra.imameazam.Callbacks.APICalls;
import com.welnotra.imameazam.Callbacks.departListener;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Models.DepartmentsModels.DepartmentResponse;
import com.welnotra.imameazam.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepartmentFragment extends Fragment implements departListener {

    private TextView label_depart;
    private RecyclerView depart_recyclerview;
    /**
     * Created anew on each successful non-empty reply, so it is null until the first menu arrives.
     */
    private DepartmentAdapter departmentAdapter;
    private View root_view;

    public DepartmentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root_view = inflater.inflate(R.layout.fragment_department, container, false);
        initViews();
        return root_view;
    }

    private void initViews() {
        label_depart = root_view.findViewById(R.id.label_depart);
        depart_recyclerview = root_view.findViewById(R.id.depart_recyclerview);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip measuring
        // itself again.
        depart_recyclerview.setHasFixedSize(true);
        // A vertical list, the LinearLayoutManager default.
        depart_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        setUpDepartments();
    }

    private void setUpDepartments() {
        // The call is asynchronous and Retrofit runs onResponse on the main thread later, so the
        // list stays empty until then.
        RetrofitInitialize
                .getApiClient()
                .create(APICalls.class)
                .getDepartments(Constants.api_key)
                .enqueue(new Callback<DepartmentResponse>() {
                    @Override
                    public void onResponse(Call<DepartmentResponse> call, Response<DepartmentResponse> response) {
                        if (response.isSuccessful()) {
                            // An empty menu shows the no-data toast and leaves the list without an
                            // adapter.
                            if (response.body().getMenu().size() > 0) {

                                departmentAdapter = new DepartmentAdapter(getContext(),
                                        response.body().getMenu());
                                depart_recyclerview.setAdapter(departmentAdapter);
                                // Set after the adapter is attached; taps come back through
                                // ondepartClick.
                                departmentAdapter.setItemClickListener(DepartmentFragment.this);
                            } else {
                                Toast.makeText(getContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Unlike the empty case, this toast shows the HTTP status message of
                            // the reply.
                            Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DepartmentResponse> call, Throwable t) {

                    }
                });
    }

    @Override
    public void ondepartClick(int departId, String departString) {
        // These keys must match the ones DepartmentDetail.onCreate reads; a missing id reads there
        // as 0.
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.DEPART_ID, departId);
        bundle.putString(Constants.DEPARTMENT_NAME, departString);

        DepartmentDetail detail = new DepartmentDetail();
        detail.setArguments(bundle);
        // replace removes the fragment now in department_container, and addToBackStack lets Back
        // return from the detail to this list.
        getFragmentManager().beginTransaction()
                .replace(R.id.department_container, detail)
                .addToBackStack(null)
                .commit();
    }
}
