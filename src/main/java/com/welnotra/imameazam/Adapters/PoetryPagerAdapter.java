/*
 * Provides two fixed pager pages, Manzoomat then Manaqib. Each tab title adds a total taken from
 * the static ServiceActivity.poetryMenuList when that list has an entry for the page. The list is
 * read on every title request, so titles reflect its contents whenever the pager asks.
 */
package com.welnotra.imameazam.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welnotra.imameazam.Activites.ServiceActivity;
import com.welnotra.imameazam.Fragments.ManaqibFragment;
import com.welnotra.imameazam.Fragments.ManzoomatFragment;
import com.welnotra.imameazam.R;

public class PoetryPagerAdapter extends FragmentPagerAdapter {


    private final Context mContext;

    public PoetryPagerAdapter(Context c, FragmentManager fm) {
        super(fm);
        mContext = c;
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {

        // Positions other than 0 and 1 return null. getCount of 2 keeps the pager from asking for
        // them.
        if (position == 0) {
            return new ManzoomatFragment();
        } else if (position == 1) {
            return new ManaqibFragment();
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:


                // Entry 0 belongs to page 0 and entry 1 to page 1. The size checks keep get from
                // reading past the end. With a single entry, page 0 shows label_manzoomat plus
                // "(total)" and page 1 shows just label_manaqib.
                if (ServiceActivity.poetryMenuList.size()>0) {
                    return mContext.getString(R.string.label_manzoomat) + "(" + ServiceActivity.poetryMenuList.get(0).getTotal() + ")";
                } else {
                    return mContext.getString(R.string.label_manzoomat);
                }
            case 1:
                if (ServiceActivity.poetryMenuList.size()>1) {
                    return mContext.getString(R.string.label_manaqib) + "(" + ServiceActivity.poetryMenuList.get(1).getTotal() + ")";
                } else {
                    return mContext.getString(R.string.label_manaqib);
                }
            default:
                return null;
        }
    }

}
