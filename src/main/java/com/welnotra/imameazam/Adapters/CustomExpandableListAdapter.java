/*
 * Backs an ExpandableListView whose groups are the strings in listTitle and whose children are the
 * MasterProduct lists that listItem maps each title to. Group and child lookups both go through
 * the title string, so a group's children are found by its title, not by its index. Each view
 * reuses convertView when one is given and sets the shared typeface and text size on every bind.
 * When the map is empty, every group reports no children and hides its arrow.
 */
package com.welnotra.imameazam.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.imameazam.GlobalCalls.CommonCalls;
import com.welnotra.imameazam.Models.MasterProduct;
import com.welnotra.imameazam.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> listTitle;
    private Map<String,List<MasterProduct>> listItem;
    /**
     * TextView.setTextSize reads this value in scaled pixels (sp).
     */
    private float textSize = 18;
    private ImageView ic_arrow;


    public CustomExpandableListAdapter(Context context, List<String> listTitle, Map<String,List<MasterProduct>> listItem)
    {
        this.mContext = context;
        this.listTitle = listTitle;
        this.listItem = listItem;
        Log.e("Size",String.valueOf(listItem.size()));
        // An empty map is swapped for a new empty HashMap; getChildrenCount and getGroupView both
        // branch on its size.
        if(listItem.size() == 0) {
            this.listItem = new HashMap<>();
        }

    }


    @Override
    public int getGroupCount() {
        // Both branches give the title count, so an empty list yields 0.
        if(listTitle.size() > 0)
            return listTitle.size();
        else
            return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // When the map is empty every group reports 0 children; otherwise the title at
        // groupPosition is the key for the child list.
        if(listItem.size() > 0)
        {
           return  this.listItem.get(this.listTitle.get(groupPosition)).size();
        }else
        {
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.listItem.get(this.listTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions and move when the data shifts, so stable ids are reported as false.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String listTitle1 = (String) getGroup(groupPosition);

        if(convertView == null)
        {

            LayoutInflater layoutInflater = LayoutInflater.from(this.mContext);
            // With a null root, the layout_ attributes on the root of list_group are not turned
            // into layout params.
            convertView = layoutInflater.inflate(R.layout.list_group,null);

        }

        TextView list_name = convertView.findViewById(R.id.list_title);
        list_name.setTypeface(CommonCalls.setTypeface(mContext,0));
        list_name.setTextSize(textSize);

        // TextUtils.isEmpty is true for null, so this sets the text for any non-null title, the
        // empty string included.
        if(!TextUtils.isEmpty(listTitle1) || listTitle1 != null)
        {
            list_name.setText(listTitle1);
        }

        ImageView ic_arrow1 = convertView.findViewById(R.id.ic_arrow);

        // With no children in any group, no group can expand, so the arrow is hidden.
        if(listItem.size() == 0)
        {
            ic_arrow1.setVisibility(View.GONE);
        }

        Log.e("Child-Count",""+listItem.size());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        MasterProduct masterProduct = (MasterProduct)getChild(groupPosition,childPosition);

        if(convertView == null)
        {

            LayoutInflater layoutInflater = LayoutInflater.from(this.mContext);
            convertView = layoutInflater.inflate(R.layout.expandable_list_item,null);

        }

        TextView tv_expandable_list_item = convertView.findViewById(R.id.expandable_list_item);
        tv_expandable_list_item.setTypeface(CommonCalls.setTypeface(mContext,0));
        tv_expandable_list_item.setTextSize(textSize);

        // The name is written only when it is non-empty.
        if(!TextUtils.isEmpty(masterProduct.getName()) && masterProduct !=null)
        {
            tv_expandable_list_item.setText(masterProduct.getName());
        }




        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list's child click listener fire for every child.
        return true;
    }
}
