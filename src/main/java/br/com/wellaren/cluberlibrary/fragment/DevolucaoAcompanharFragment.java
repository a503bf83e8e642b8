/*
 * Fills the tab of lost items to follow up with a single TextView showing the tab's title, built
 * in code with no layout file.
 */
package br.com.wellaren.cluberlibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.wellaren.cluberlibrary.R;

/**
 * Itens perdidos a acompanhar: only its title here.
 */
public class DevolucaoAcompanharFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is made on each onCreateView call, and it holds no state to save or restore.
        TextView view = new TextView(getContext());
        view.setText(R.string.tab_item_devolucao_acompanhar);
        return view;
    }
}
