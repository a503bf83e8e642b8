/*
 * Shows a tab strip over a ViewPager whose pages come from DevolucaoTabPagerAdapter, built on the
 * support fragment manager.
 */
package br.com.wellaren.lib_devmobility.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import br.com.wellaren.cluberlibrary.adapter.DevolucaoTabPagerAdapter;
import br.com.wellaren.lib_devmobility.BaseActivity;
import br.com.wellaren.lib_devmobility.R;

/**
 * Itens perdidos: the two tabs of DevolucaoTabPagerAdapter.
 */
public class DevolucaoTabActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first; otherwise the findViewById calls below find neither the
        // pager nor the tab layout.
        setContentView(R.layout.activity_devolucao_tab);
        setDisplayHomeAsUpEnabled(true, true);

        ViewPager viewPager = findViewById(R.id.devolucao_tab_viewPager);
        viewPager.setAdapter(new DevolucaoTabPagerAdapter(getSupportFragmentManager(), this));
        ((TabLayout) findViewById(R.id.devolucao_tab_tabLayout)).setupWithViewPager(viewPager);
    }
}
