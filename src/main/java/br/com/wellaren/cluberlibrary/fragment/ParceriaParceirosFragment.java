/*
 * Loads the partnerships for the stored user from the web service and shows them in a vertical
 * list. A tap opens ParceriaDetalheActivity, and an OK result from it reloads the list.
 * listarParcerias resets the views, shows the progress bar and sends a GET tagged
 * "PARCERIA_LISTAR". parceriasVolleyCallback hides the progress bar and then binds an adapter,
 * shows the empty message, or shows an error view whose retry calls listarParcerias again. The
 * error and empty views come from BaseFragment through setupErrorView, and onDestroy cancels the
 * pending request by its tag.
 */
package br.com.wellaren.cluberlibrary.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import br.com.wellaren.cluberlibrary.BaseFragment;
import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.adapter.ParceriaAdapter;
import br.com.wellaren.cluberlibrary.classe.Parceria;
import br.com.wellaren.cluberlibrary.generic.RecyclerViewListenerHack;
import br.com.wellaren.cluberlibrary.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.network.VolleyCallback;
import br.com.wellaren.cluberlibrary.network.VolleyController;
import br.com.wellaren.cluberlibrary.ui.ParceriaDetalheActivity;
import br.com.wellaren.cluberlibrary.util.SharedPreferencesUtil;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

public class ParceriaParceirosFragment extends BaseFragment {

    public static final String TAG = "ParceriaParceirosFragment";

    private Activity activity;

    private SharedPreferences sharedPreferences;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private ParceriaAdapter adapter;

    public static ParceriaParceirosFragment newInstance() {
        return new ParceriaParceirosFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parceria_parceiros, container, false);

        // Configura a ErrorView
        setupErrorView(view, R.id.error_view, R.id.view_data);

        activity = getActivity();
        // Source of the "USUARIO_ID" value sent with the list request.
        sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(activity.getApplicationContext());

        progressBar = (ProgressBar) view.findViewById(R.id.parceria_parceiros_progress);
        recyclerView = (RecyclerView) view.findViewById(R.id.parceria_parceiros_recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Tells RecyclerView that item changes do not change its own size, so it can skip a full
        // layout pass on updates.
        recyclerView.setHasFixedSize(true);

        // Busca a lista de parcerias
        listarParcerias();

        return view;
    }

    private void listarParcerias() {
        long usuarioID = sharedPreferences.getLong("USUARIO_ID", 0L);

        // Reseta a View e exibe o progresso
        hideErrorView();
        progressBar.setVisibility(View.VISIBLE);
        // Dropping the adapter hides stale rows while a reload, such as a retry or the return from
        // the detail screen, is running.
        recyclerView.setAdapter(null);

        // Monta a requisição para busca a lista de parcerias
        String url = getString(R.string.server_url_webservices) + "Parceria/ListaParceria";
        Map<String, String> params = new HashMap<>();
        // The client-provider type is always sent as 1; the user id falls back to 0 when none is
        // stored.
        params.put("tipoClientePrestadorID", String.valueOf(1));
        params.put("usuarioID", String.valueOf(usuarioID));

        // Faz a requisição
        VolleyController.getInstance(activity).makeRequest(Request.Method.GET, url, params, parceriasVolleyCallback, "PARCERIA_LISTAR");
    }

    private VolleyCallback parceriasVolleyCallback = new VolleyCallback() {
        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(JSONObject response) throws JSONException {
            Log.d(TAG, "parceriasVolleyCallback: onSuccess: " + response.toString());

            progressBar.setVisibility(View.GONE);

            // Configura a lista de parcerias
            JSONArray jsonArrayParcerias = response.getJSONArray("Parceria");
            // A TypeToken subclass keeps the generic element type, which Gson needs to build
            // Parceria objects and not untyped maps.
            Type listParceriaType = new TypeToken<ArrayList<Parceria>>(){}.getType();
            List<Parceria> parcerias = new Gson().fromJson(jsonArrayParcerias.toString(), listParceriaType);

            // Results are dropped if the fragment has no activity. An empty array gives an empty
            // list and takes the empty-message branch.
            if (activity != null && parcerias != null) {
                if (!parcerias.isEmpty()) {
                    // Exibe a lista
                    adapter = new ParceriaAdapter(activity, parcerias, listClickListener, null);
                    recyclerView.setAdapter(adapter);
                } else {
                    // Exibe uma mensagem de que não existem parceiros
                    showEmptyView(getString(R.string.msg_parceria_parceiros_listar_vazio));
                }
            }
        }

        @Override
        public void onError(ErrorMessage errorMessage) {
            Log.d(TAG, "parceriasVolleyCallback: onError: " + errorMessage);

            progressBar.setVisibility(View.GONE);

            // Pega a mensagem de erro
            String msg = errorMessage.getMessage();
            // A blank server message falls back to a default text; msg is assumed to be non-null.
            if (msg.isEmpty()) {
                // Define uma mensagem padrão
                msg = getString(R.string.msg_parceria_parceiros_listar_erro_default);
            }

            // Mostra a view de erro com a mensagem recebida
            showErrorView(msg, new ErrorView.RetryListener() {
                @Override
                public void onRetry() {
                    listarParcerias();
                }
            });
        }
    };

    /**
     * Raw listener type; the adapter passes the tapped Parceria as the third argument.
     */
    private RecyclerViewListenerHack.OnClickListener listClickListener = new RecyclerViewListenerHack.OnClickListener<Parceria>() {
        @Override
        public void onClickListener(View v, int position, Parceria objParceria) {
            // Nova Intent
            Intent it = new Intent(activity, ParceriaDetalheActivity.class);
            it.putExtra(Parceria.EXTRA_KEY, objParceria);
            // Request code 1000 is matched in onActivityResult.
            startActivityForResult(it, 1000);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for this request triggers a reload; a cancelled detail screen leaves
        // the list as it is.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // Atualiza a lista
            listarParcerias();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancela a requisição caso não tenha sido finalizada
        VolleyController.getInstance(activity).cancelRequest("PARCERIA_LISTAR");
    }

}
