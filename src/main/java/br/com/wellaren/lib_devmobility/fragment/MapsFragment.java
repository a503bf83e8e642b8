package br.com.wellaren.lib_devmobility.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.wellaren.lib_devmobility.BaseFragment;
import br.com.wellaren.lib_devmobility.R;
import br.com.wellaren.lib_devmobility.classe.ModelAnuncios;

/**
 * The main screen's map: the map itself is a renderer and is not part of this build, so the
 * fragment shows the mode it is in (the plain map, scheduling or a trip for a third party).
 */
public class MapsFragment extends BaseFragment {

    private static final String ARG_AGENDAMENTO = "ARG_AGENDAMENTO";
    private static final String ARG_VIAGEM_TERCEIRO = "ARG_VIAGEM_TERCEIRO";

    private boolean agendamento;
    private boolean viagemTerceiro;
    private TextView textModo;

    public static MapsFragment newInstance(ModelAnuncios anuncio) {
        return newInstance(anuncio, false, false);
    }

    public static MapsFragment newInstance(ModelAnuncios anuncio, boolean agendamento, boolean viagemTerceiro) {
        MapsFragment fragment = new MapsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ModelAnuncios.EXTRA_KEY, anuncio);
        args.putBoolean(ARG_AGENDAMENTO, agendamento);
        args.putBoolean(ARG_VIAGEM_TERCEIRO, viagemTerceiro);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        agendamento = getArguments().getBoolean(ARG_AGENDAMENTO);
        viagemTerceiro = getArguments().getBoolean(ARG_VIAGEM_TERCEIRO);
        textModo = new TextView(getContext());
        exibirModo();
        return textModo;
    }

    public void startViagemTerceiro(boolean start) {
        viagemTerceiro = start;
        agendamento = false;
        exibirModo();
    }

    public void startAgendamento(boolean start) {
        agendamento = start;
        viagemTerceiro = false;
        exibirModo();
    }

    /**
     * True while scheduling or a third-party trip is on: back then leaves that mode.
     */
    public boolean callOnBack() {
        return agendamento || viagemTerceiro;
    }

    public void onBackPressed() {
        agendamento = false;
        viagemTerceiro = false;
        exibirModo();
    }

    private void exibirModo() {
        if (textModo != null) {
            textModo.setText(agendamento ? R.string.maps_modo_agendamento
                    : viagemTerceiro ? R.string.maps_modo_viagem_terceiro : R.string.maps_modo_mapa);
        }
    }
}
