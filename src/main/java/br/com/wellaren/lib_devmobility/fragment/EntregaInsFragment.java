/*
 * Builds its view in code instead of inflating a layout: a single TextView with the delivery menu
 * title.
 */
package br.com.wellaren.lib_devmobility.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.wellaren.lib_devmobility.BaseFragment;
import br.com.wellaren.lib_devmobility.R;

/**
 * Nova entrega: only its title here.
 */
public class EntregaInsFragment extends BaseFragment {

    /**
     * Takes no arguments, so the fragment gets no Bundle and its view never depends on one.
     */
    public static EntregaInsFragment newInstance() {
        return new EntregaInsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setText(R.string.nav_menu_entrega);
        return view;
    }
}
