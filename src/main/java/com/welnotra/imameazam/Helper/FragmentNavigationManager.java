/*
 * Keeps one lazily created NavigationManager bound to a ProductActivity. Each getmInstance call
 * creates the instance on first use and then points it at the given activity's support fragment
 * manager, so the activity passed in most recently wins.
 */
package com.welnotra.imameazam.Helper;

import androidx.fragment.app.FragmentManager;

import com.welnotra.imameazam.Activites.ProductActivity;
import com.welnotra.imameazam.Interface.NavigationManager;

public class FragmentNavigationManager implements NavigationManager {

    public static FragmentNavigationManager mInstance;
    private FragmentManager mFragmentManager;
    private ProductActivity productActivity;
    /**
     * configure runs on every call, not only on creation, and replaces the fragment manager taken
     * from any earlier activity.
     */
    public static FragmentNavigationManager getmInstance(ProductActivity activity){

        if (mInstance == null){
            mInstance = new FragmentNavigationManager();
        }
        mInstance.configure(activity);
        return mInstance;
    }

    public void configure(ProductActivity activity) {

        mFragmentManager = activity.getSupportFragmentManager();



    }


    @Override
    public void showFragment(String fragmentTitle) {


    }
}
