/*
 * Feeds a ViewPager with two return tabs, one to follow a return and one for history. Each tab
 * gets a fresh fragment and a title from string resources, and out-of-range positions get null.
 */
package br.com.wellaren.cluberlibrary.adapter;

import android.content.Context;
import android.content.res.Resources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.fragment.DevolucaoAcompanharFragment;
import br.com.wellaren.cluberlibrary.fragment.DevolucaoHistoricoFragment;

public class DevolucaoTabPagerAdapter extends FragmentPagerAdapter {

    private static final int ACOMPANHAR = 0;
    private static final int HISTORICO = 1;

    /**
     * Final, so the tab count is fixed at two, matching the two cases below.
     */
    public static final int FRAGMENT_COUNT = 2;

    private Resources mResources;

    public DevolucaoTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mResources = context.getResources();
    }

    @Override
    public Fragment getItem(int position) {
        switch(position){
            // FragmentPagerAdapter calls getItem only when it has no fragment stored for that
            // position, so a new instance here is created once, not on every swipe.
            case ACOMPANHAR: return new DevolucaoAcompanharFragment();
            case HISTORICO: return new DevolucaoHistoricoFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return FRAGMENT_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case ACOMPANHAR: return mResources.getString(R.string.tab_item_devolucao_acompanhar);
            case HISTORICO: return mResources.getString(R.string.tab_item_devolucao_historico);
        }
        return null;
    }
}
