/*
 * Shows the signed-in user's payment methods in a list where they can delete saved credit cards
 * and add a new one, and, when opened with EXTRA_PARCERIA, pick one to return to the caller.
 * Loading is a two-step chain. verificarTipoPagamento fetches the payment type setting, and its
 * success stores in flagCartaoCredito whether card registration is active and then calls
 * listarFormaPagamento. That callback builds the adapter and adds an add-card row only when the
 * flag is set. A failure in either request ends in one error view whose retry restarts the chain
 * from the first step, and onDestroy cancels every request tag.
 */
package br.com.wellaren.cluberlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.wellaren.cluberlibrary.BaseActivity;
import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.adapter.FormaPagamentoAcertoAdapter;
import br.com.wellaren.cluberlibrary.classe.FormaPagamentoAcerto;
import br.com.wellaren.cluberlibrary.classe.TipoPagamentoAcerto;
import br.com.wellaren.cluberlibrary.generic.GenericObject;
import br.com.wellaren.cluberlibrary.generic.RecyclerViewListenerHack;
import br.com.wellaren.cluberlibrary.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.network.VolleyCallback;
import br.com.wellaren.cluberlibrary.network.VolleyCallbackParams;
import br.com.wellaren.cluberlibrary.network.VolleyController;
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

public class CartaoCreditoListaActivity extends BaseActivity {

    public static final String TAG = CartaoCreditoListaActivity.class.getSimpleName();
    /**
     * Request code for the card registration screen; only a RESULT_OK answer under this code makes
     * onActivityResult reload the list.
     */
    public static final int REQUEST_CRUD = 1001;

    /**
     * Boolean intent extra read in onCreate; it defaults to false when the caller leaves it out,
     * which keeps the list in view-and-delete mode.
     */
    public static final String EXTRA_PARCERIA = "EXTRA_PARCERIA";

    /**
     * Key under which the queried type id travels in the extras map passed with the type request.
     */
    private static final String PARAM_TIPO_PAGAMENTO_ID = "PARAM_TIPO_PAGAMENTO_ID";

    private Activity activity;
    private SharedPreferences sharedPreferences;

    // Quando ativo, a forma de pagamento selecionada é devolvida como resultado
    private boolean flagParceria;
    // Verifica sé é possível cadastrar cartão de crédito
    private boolean flagCartaoCredito = false;

    private ProgressBar progressBar;

    private RecyclerView recyclerView;
    private FormaPagamentoAcertoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forma_pagamento);

        setDisplayHomeAsUpEnabled(true, true);
        setupErrorView(R.id.error_view, R.id.view_data);

        activity = this;

        // Recupera SharedPreferences
        sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(activity.getApplicationContext());

        flagParceria = getIntent().getBooleanExtra(EXTRA_PARCERIA, false);

        progressBar = (ProgressBar) findViewById(R.id.forma_pagamento_progress);
        recyclerView = (RecyclerView) findViewById(R.id.forma_pagamento_recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        // Starts the load chain; the list itself is requested only after the type check answers.
        verificarDados();
    }

    /**
     * Verifica os dados que serão utilizados
     */
    private void verificarDados() {
        verificarTipoPagamento(1); // 1: Cartão de Crédito
    }

    /**
     * Consulta Formas de Pagamento
     */
    private void listarFormaPagamento() {
        // Falls back to 0 when no user id has been stored, and the request is still sent with that
        // value.
        long usuarioID = sharedPreferences.getLong("USUARIO_ID", 0);

        String url = getString(R.string.server_url_webservices) + "TipoPagamentoAcerto/FormaPagamento";
        url += "?tipoClientePrestador=1";
        url += "&usuarioID=" + usuarioID;
        Map<String, String> params = new HashMap<>();

        // Clears any earlier error or empty message and drops the current adapter, so old rows do
        // not stay visible while the new request runs.
        hideErrorView();
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(null);

        // The tag lets onDestroy cancel this request; params is empty because the query values are
        // already in the URL.
        VolleyController.getInstance(activity).makeRequest(Request.Method.GET, url, params, formaPagamentoVolleyCallback, "FORMA_PAGAMENTO_LISTAR");
    }

    /**
     * Retorno da Consulta de Formas de Pagamento
     */
    private VolleyCallback formaPagamentoVolleyCallback = new VolleyCallback() {
        @Override
        public void onSuccess(JSONObject jsonObject) throws JSONException {
            Log.d(TAG, "formaPagamentoVolleyCallback: onSuccess: " + jsonObject.toString());

            progressBar.setVisibility(View.GONE);

            // Parses the "FormaPagamento" array into a list with Gson; if the key is absent,
            // getJSONArray throws the JSONException this method declares.
            JSONArray jsonArray = jsonObject.getJSONArray("FormaPagamento");
            Type type = new TypeToken<ArrayList<FormaPagamentoAcerto>>(){}.getType();
            List<FormaPagamentoAcerto> formaPagamentoAcertos = new Gson().fromJson(jsonArray.toString(), type);

            if(activity != null && formaPagamentoAcertos != null) {
                if(!formaPagamentoAcertos.isEmpty()) {
                    // The adapter is rebuilt on every load, and the same listener handles taps on
                    // both the payment rows and the add-card row.
                    adapter = new FormaPagamentoAcertoAdapter(activity, formaPagamentoAcertos, listClickListener, null);
                    recyclerView.setAdapter(adapter);
                    if(flagCartaoCredito) {
                        // The add-card row is added after the payment rows, so it is last; for
                        // example, two cards give three rows.
                        adapter.add(new GenericObject(GenericObject.GenericObjectID.NEW_CARTAO_CREDITO, getString(R.string.forma_pagamento_listar_btn_ins_cartao_credito)));
                    }
                } else {
                    // An empty response leaves the list with no adapter, and showEmptyView still
                    // offers adding a card when the flag is set.
                    showEmptyView();
                }
            }
        }

        @Override
        public void onError(ErrorMessage errorMessage) {
            Log.d(TAG, "formaPagamentoVolleyCallback: onError: " + errorMessage);
            progressBar.setVisibility(View.GONE);

            // Uses the server's message when it has text, otherwise the local default.
            String message = (errorMessage.getMessage().isEmpty() ? getString(R.string.msg_cartao_credito_listar_erro_default) : errorMessage.getMessage());
            showErrorView(message, new ErrorView.RetryListener() {
                @Override
                public void onRetry() {
                    // Retry restarts from the type check rather than only the list, so
                    // flagCartaoCredito is refreshed as well.
                    verificarTipoPagamento(1);
                }
            });
        }
    };

    /**
     * Verifica algumas configurações do TipoPagamentoAcerto, entre elas se a funcionalidade está ativa.
     */
    private void verificarTipoPagamento(long tipoPagamentoID) {
        // The id is added as a path segment, so 1 gives ".../TipoPagamentoAcerto/1".
        String url = getString(R.string.server_url_webservices) + "TipoPagamentoAcerto/" + tipoPagamentoID;
        Map<String, String> params = new HashMap<>();
        Map<String, Object> extras = new HashMap<>();
        extras.put(PARAM_TIPO_PAGAMENTO_ID, tipoPagamentoID);

        hideErrorView();
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(null);

        VolleyController.getInstance(activity).makeRequest(Request.Method.GET, url, params, tipoPagamentoVolleyCallback, extras, "TIPO_PAGAMENTO_CONSULTAR");
    }

    private VolleyCallbackParams tipoPagamentoVolleyCallback = new VolleyCallbackParams() {
        @Override
        public void onSuccess(JSONObject jsonObject, Map<String, Object> extras) throws JSONException {
            Log.d(TAG, "tipoPagamentoVolleyCallback: onSuccess: " + jsonObject.toString());

            // Reads "TipoPagamentoAcerto" as a JSON string and parses it into the model.
            TipoPagamentoAcerto tipoPagamentoAcerto = new Gson().fromJson(jsonObject.getString("TipoPagamentoAcerto"), TipoPagamentoAcerto.class);

            if(activity != null) {
                // A missing or null object counts as inactive, so the add-card row and the
                // empty-view button stay hidden.
                boolean isAtivo = (tipoPagamentoAcerto != null && tipoPagamentoAcerto.isAtivo());
                flagCartaoCredito = isAtivo;
                // The flag must be set before this call, because the list callback reads it when
                // it builds the rows.
                listarFormaPagamento();
            }
        }

        @Override
        public void onError(ErrorMessage errorMessage, Map<String, Object> extras) {
            Log.d(TAG, "tipoPagamentoVolleyCallback: onError: " + errorMessage);
            // Tratamento do erro é feito no método onError do formaPagamentoVolleyCallback
            formaPagamentoVolleyCallback.onError(errorMessage);
        }
    };

    /**
     * Excluir cartão de crédito
     */
    private void excluirCartaoCredito(long cartaoCreditoID, int position) {
        String url = getString(R.string.server_url_webservices) + "CartaoCredito/" + cartaoCreditoID;
        Map<String, String> params = new HashMap<>();
        Map<String, Object> extras = new HashMap<>();
        // The adapter position of the tapped row goes with the request, so the success callback
        // can remove that row without a reload.
        extras.put("position", position);

        progressBar.setVisibility(View.VISIBLE);
        // Unlike the list loads, this neither resets the error view nor clears the adapter, so the
        // rows stay on screen while the delete runs.
        VolleyController.getInstance(activity).makeRequest(Request.Method.DELETE, url, params, excluirVolleyCallback, extras, "CARTAO_CREDITO_EXCLUIR");
    }

    /**
     * Retorno da Exclusão do cartão de crédito
     */
    private VolleyCallbackParams excluirVolleyCallback = new VolleyCallbackParams() {
        @Override
        public void onSuccess(JSONObject jsonObject, Map<String, Object> extras) throws JSONException {
            Log.d(TAG, "excluirVolleyCallback: onSuccess: " + jsonObject.toString());
            progressBar.setVisibility(View.GONE);

            // Removing the last card shows the empty view, which includes the add button when
            // flagCartaoCredito is true (the "new card" row is then the only one left).
            adapter.removeItem((int) extras.get("position"));
            // Worked case: with the flag on and one card, the adapter holds two rows, and removing
            // the card leaves 1, which is <= 1. With the flag off, one card becomes 0 rows, and 0
            // <= 0.
            if (adapter.getItemCount() <= (flagCartaoCredito ? 1 : 0)) {
                showEmptyView();
            }
        }

        @Override
        public void onError(ErrorMessage errorMessage, Map<String, Object> extras) {
            Log.d(TAG, "excluirVolleyCallback: onError: " + errorMessage);
            progressBar.setVisibility(View.GONE);

            String message = (errorMessage.getMessage().isEmpty() ? getString(R.string.msg_cartao_excluir_erro_default) : errorMessage.getMessage());
            // A failed delete only shows a toast and leaves the list as it was.
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Listener da lista
     */
    private RecyclerViewListenerHack.OnClickListener listClickListener = new RecyclerViewListenerHack.OnClickListener<Object>() {
        @Override
        public void onClickListener(View view, int position, Object object) {
            int id = view.getId();

            if(object instanceof FormaPagamentoAcerto) {
                // The delete button's view id is checked before the plain row tap, so pressing it
                // never returns the item to the caller.
                if(id == R.id.item_forma_pagamento_btn_cartao_credito_excluir) {
                    // Excluir cartão
                    excluirCartaoCredito(((FormaPagamentoAcerto) object).getCartaoCredito().getCartaoCreditoID(), position);
                } else if(flagParceria) {
                    // Without flagParceria, a tap elsewhere on a payment row does nothing.
                    Intent intent = new Intent();
                    // The selected payment method goes back under FormaPagamentoAcerto.EXTRA_KEY,
                    // and the screen closes.
                    intent.putExtra(FormaPagamentoAcerto.EXTRA_KEY, (FormaPagamentoAcerto) object);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else if(((GenericObject) object).getId() == GenericObject.GenericObjectID.NEW_CARTAO_CREDITO) {
                startActivityCadastroCartao("C");
            }
        }
    };

    /**
     * Mostra tela de visualização quando a lista de cartões de crédito estiver vazia.
     *
     * Existe um comportamento para quando a funcionalidade de cartão de crédito estiver ativa daí haverá um botão para ele
     * efetuar o cadastro de um novo cartão
     */
    private void showEmptyView() {
        // Uses the same flag as the add-card row, so the empty view and the list offer adding a
        // card under the same condition.
        if(flagCartaoCredito) {
            // Mostra a mesma mensagem da empty view só que agora com o botão para que possa efetuar o cadastro do cartão de crédito
            showEmptyView(getString(R.string.msg_cartao_credito_listar_vazio), getString(R.string.forma_pagamento_listar_btn_vazio), new ErrorView.RetryListener() {
                @Override
                public void onRetry() {
                    startActivityCadastroCartao("C");
                }
            });
        } else {
            // Mostra mensagem padrão de empty view
            showEmptyView(getString(R.string.msg_cartao_credito_listar_vazio));
        }
    }

    /**
     * Inicia o CartaoCadastroActivity
     */
    private void startActivityCadastroCartao(String tipoCartao) {
        // tipoCartao is sent as CartaoCadastroActivity.EXTRA_TIPO_CARTAO, and both callers pass
        // "C".
        startActivityForResult(new Intent(activity, CartaoCadastroActivity.class).putExtra(CartaoCadastroActivity.EXTRA_TIPO_CARTAO, tipoCartao), REQUEST_CRUD);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels with the same three tags used when the requests were made, which covers every
        // request this screen starts.
        VolleyController.getInstance(activity).cancelRequest("FORMA_PAGAMENTO_LISTAR", "TIPO_PAGAMENTO_CONSULTAR", "CARTAO_CREDITO_EXCLUIR");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CRUD && resultCode == RESULT_OK) {
            // Reloads only the list and reuses flagCartaoCredito from the earlier type check.
            listarFormaPagamento();
        }
    }
}
