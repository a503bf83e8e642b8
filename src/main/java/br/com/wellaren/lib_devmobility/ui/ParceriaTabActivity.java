/*
 * Hosts ParceriaParceirosFragment directly in the window's content area, with no layout of its
 * own.
 */
package br.com.wellaren.lib_devmobility.ui;

import android.os.Bundle;

import br.com.wellaren.cluberlibrary.fragment.ParceriaParceirosFragment;
import br.com.wellaren.lib_devmobility.BaseActivity;

/**
 * Parcerias: the client's partnerships (ParceriaParceirosFragment).
 */
public class ParceriaTabActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled(true, true);
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ParceriaParceirosFragment.newInstance())
                    .commit();
        }
    }
}
