/*
 * Lists departments by name and turns a tap on a row into a call to the registered departListener.
 * onBindViewHolder only sets the name. ViewHolder.onClick reads the tapped entry again by adapter
 * position and converts its product id string to an int. It passes that int with the name, or
 * shows a no-data toast when the id is empty. The list is kept by reference from the constructor.
 */
package com.welnotra.imameazam.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotra.imameazam.Callbacks.departListener;
import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.Models.DepartmentsModels.DepartmentData;
import com.welnotra.imameazam.R;

import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.ViewHolder> {

    private Context context;
    private List<DepartmentData> departmentDataList;
    private departListener departlistener;

    public DepartmentAdapter(Context context, List<DepartmentData> departmentDataList) {
        this.context = context;
        this.departmentDataList = departmentDataList;
    }

    @NonNull
    @Override
    public DepartmentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params and leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.depart_item_layout,parent,false);
        return new DepartmentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DepartmentAdapter.ViewHolder holder, int position) {

        holder.depart_name.setText(departmentDataList.get(position).getName());
    }

    @Override
    public int getItemCount() {

        // Both branches return the list size, so an empty list yields 0.
        if(departmentDataList.size() > 0)
            return departmentDataList.size();
        else
            return 0;
    }

    // Sets the listener for department clicks
    public void setItemClickListener(departListener departlistener)
    {
        this.departlistener = departlistener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView depart_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            depart_name = itemView.findViewById(R.id.depart_name);
            depart_name.setTypeface(CommonCalls.setTypeface(context,0));

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // The tap does nothing when no listener is set or the holder has no current position.
            if(departlistener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
            {
                // An id of "42" leads to ondepartClick(42, name); a null or empty id shows the
                // no_data toast instead.
                if(!TextUtils.isEmpty(departmentDataList.get(getAdapterPosition()).getProductId()))
                {
                    departlistener.ondepartClick( Integer.parseInt( departmentDataList.get(getAdapterPosition()).getProductId()),departmentDataList.get(getAdapterPosition()).getName());
                }else
                {
                    Toast.makeText(context, R.string.no_data,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
