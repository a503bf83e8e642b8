/*
 * Builds a single TextView in code that holds the maintenance message stored in
 * AppConfig.Defaults.
 */
package br.com.wellaren.lib_devmobility.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.wellaren.lib_devmobility.AppConfig;
import br.com.wellaren.lib_devmobility.BaseFragment;

/**
 * Shows the maintenance message (AppConfig.Defaults.objManutencao).
 */
public class ManutencaoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        // With no message stored, the TextView stays empty. The message is read once, so a later
        // change shows only when the view is created again.
        if (AppConfig.Defaults.objManutencao != null) {
            view.setText(AppConfig.Defaults.objManutencao.getMensagem());
        }
        return view;
    }
}
