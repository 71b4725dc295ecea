/*
 * Supplies the two tabs of a books pager, books by him and books on him. getCount fixes the page
 * count at 2, and getItem builds a new fragment for each position. getPageTitle labels each tab
 * with a total read from the static ServiceActivity.bookMenuList, whose entry 0 feeds the first
 * tab and entry 1 the second.
 */
package com.welnotra.imameazam.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welnotra.imameazam.Activites.ServiceActivity;
import com.welnotra.imameazam.Fragments.BooksByHimFragment;
import com.welnotra.imameazam.Fragments.BooksOnHimFragment;
import com.welnotra.imameazam.R;

public class BooksPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;


    public BooksPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, that is 0 and 1; any other value
        // returns null.
        if(position == 0)
        {
            return new BooksByHimFragment();
        }else if(position == 1)
        {
            return new BooksOnHimFragment();
        }else
        {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                // The size check protects the index: with an empty list the first title ends in
                // "(0)".
                if(ServiceActivity.bookMenuList.size() > 0)
                {
                    return mContext.getString(R.string.label_books_by_him) + "(" + ServiceActivity.bookMenuList.get(0).getTotal()+")";
                }else
                {
                    return mContext.getString(R.string.label_books_by_him) + "(" + 0+")";
                }

            case 1:
                // Index 1 needs at least two entries; a list with a single entry of total 12 gives
                // "(12)" on tab 0 and "(0)" on tab 1.
                if(ServiceActivity.bookMenuList.size() > 1)
                {
                    return mContext.getString(R.string.label_books_on_him)+ "(" + ServiceActivity.bookMenuList.get(1).getTotal()+")";
                }else
                {
                    return mContext.getString(R.string.label_books_on_him)+ "(" + 0+")";
                }

        }
        // Positions other than 0 and 1 have no title.
        return null;
    }



    @Override
    public int getCount() {
        return 2;
    }

}
