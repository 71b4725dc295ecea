/*
 * Builds one PersonalityFragment tab for each MenuDataModel entry. The entry's slug creates the
 * page, and its name and total form the tab title.
 */
package com.welnotra.imameazam.Adapters;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welnotra.imameazam.Fragments.PersonalityFragment;
import com.welnotra.imameazam.Models.MenuDataModel;

import java.util.List;

public class MultipleTabsPagerAdapter extends FragmentStatePagerAdapter {


    private List<MenuDataModel>  menuDataModelList;


    public MultipleTabsPagerAdapter(FragmentManager fm, List<MenuDataModel> menuDataModelList ) {
        super(fm);

        this.menuDataModelList=menuDataModelList;
    }




    @Override
    public String getPageTitle(int position) {
        //Generating title based on item position
        Log.e("LIST-SIZE",String.valueOf(menuDataModelList.size()));
        // An entry named "Poets" with total 12 gives "Poets(12)" followed by two spaces. The line
        // above logs the list size at error level on every title request.
        return menuDataModelList.get(position).getName() + "(" + menuDataModelList.get(position).getTotal() + ")  ";
    }

    @Override
    public int getCount() {
        // The tab count follows the list size each time the pager asks.
        return menuDataModelList.size();
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentStatePagerAdapter can drop and rebuild off-screen pages, so each call makes a
        // fresh fragment from the position and slug.
        return PersonalityFragment.newInstance(position, menuDataModelList.get(position).getSlug());
    }



}
