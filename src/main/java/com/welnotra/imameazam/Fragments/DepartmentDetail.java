/*
 * Shows one department's name and HTML description. onCreate reads the id and name from the
 * fragment arguments, then onCreateView inflates the layout and initViews binds the two text views
 * and starts an asynchronous request for that id. The name is shown only once a successful reply
 * comes back, and the description only when its HTML holds visible text; otherwise a short no-data
 * toast appears. The id and name must be set in onCreate before initViews runs, since both the
 * request and the reply read them.
 */
package com.welnotra.imameazam.Fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welnotra.imameazam.BaseConnection.RetrofitInitialize;
import com.welnotra.imameazam.Callbacks.APICalls;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.GlobalCalls.Constants;
import com.welnotra.imameazam.Models.DepartmentDetailModels.DepartmentScholar;
import com.welnotra.imameazam.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepartmentDetail extends Fragment {

    /**
     * Sent with the request as the department to fetch.
     */
    private int departId;
    /**
     * Put into the header once the request succeeds; the reply itself is not used for the name.
     */
    private String departName;
    private View root_view;
    private TextView t_depart_name;
    private HtmlTextView t_depart_desc;


    public DepartmentDetail() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys Constants.DEPART_ID and DEPARTMENT_NAME must match those written by
        // DepartmentFragment.ondepartClick; without arguments, departId stays 0 and departName
        // null.
        if (getArguments() != null) {
            departId = getArguments().getInt(Constants.DEPART_ID);
            departName = getArguments().getString(Constants.DEPARTMENT_NAME);


        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment system adds the returned view to the
        // container itself.
        root_view = inflater.inflate(R.layout.department_detail, container, false);
        initViews();
        return root_view;
    }

    private void initViews() {
        t_depart_name = root_view.findViewById(R.id.t_depart_name);
        t_depart_desc = root_view.findViewById(R.id.t_depart_desc);

        // Both views get the typeface that CommonCalls.setTypeface returns for argument 0.
        t_depart_name.setTypeface(CommonCalls.setTypeface(getContext(), 0));

        t_depart_desc.setTypeface(CommonCalls.setTypeface(getContext(), 0));
        // Called last so the reply finds both views already bound.
        getDepartmentDetails();
    }

    private void getDepartmentDetails() {
        // Asks for the "departments" detail of departId with the API key; the callback runs later,
        // after onCreateView has returned.
        RetrofitInitialize
                .getApiClient()
                .create(APICalls.class)
                .getDepartmentsDetail("departments", departId, Constants.api_key)
                .enqueue(new Callback<DepartmentScholar>() {
                    @Override
                    public void onResponse(Call<DepartmentScholar> call, Response<DepartmentScholar> response) {
                        // An answer that arrives after the user has left finds no context and is
                        // dropped.
                        if (getContext() == null) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            t_depart_name.setText(departName);
                            if (response.body().getScholar().getDetail() != null) {
                                // The HTML is parsed and turned into plain text only to test for
                                // visible content: a description made only of tags, such as
                                // "<p></p>", becomes empty and is reported as no data instead of
                                // showing a blank view.
                                if (!TextUtils.isEmpty(Html.fromHtml(response.body().getScholar().getDetail().getDesc()).toString())) {

                                    // The raw HTML, not the parsed text, goes to HtmlTextView,
                                    // which does its own rendering.
                                    t_depart_desc.setHtml(String.valueOf(response.body().getScholar().getDetail().getDesc()));
                                } else {
                                    Toast.makeText(getContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // A status outside 2xx gets the same no-data toast as an empty
                            // description.
                            Toast.makeText(getContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DepartmentScholar> call, Throwable t) {

                    }
                });
    }
}
