/*
 * Lists SaldoHistorico records for a date range, fetched page by page from the
 * SaldoClienteHistorico web service and appended as the user scrolls. The date fields, the scroll
 * listener, the retry button, onResume and onRestoreInstanceState all call listarSaldoHistorico,
 * and the mTasking flag lets it run only one request at a time. ultimoId is the paging cursor: 0
 * starts a fresh list with a new adapter, and any other value asks for the records after that ID.
 * The Volley callback clears the flag, then builds the adapter or appends to it. A pause cancels
 * the request, and the next resume repeats it.
 */
package br.com.wellaren.lib_devmobility.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;

import br.com.wellaren.lib_devmobility.AppConfig;
import br.com.wellaren.lib_devmobility.BaseActivity;
import br.com.wellaren.lib_devmobility.R;
import br.com.wellaren.lib_devmobility.adapter.SaldoHistoricoAdapter;
import br.com.wellaren.lib_devmobility.classe.SaldoHistorico;
import br.com.wellaren.lib_devmobility.network.ErrorMessage;
import br.com.wellaren.lib_devmobility.network.VolleyCallback;
import br.com.wellaren.lib_devmobility.network.VolleyController;
import br.com.wellaren.lib_devmobility.util.AppUtil;
import br.com.wellaren.lib_devmobility.util.LogUtil;
import br.com.wellaren.lib_devmobility.util.SharedPreferencesUtil;
import br.com.wellaren.lib_devmobility.view.DateEditText;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

public class SaldoHistoricoActivity extends BaseActivity {

    private static final String TAG = "SaldoHistoricoActivity";

    /**
     * Page size, sent as qtdRetorno, so each request asks for at most 50 records after ultimoId.
     */
    private static final int LIMIT_ITENS = 50;

    private Activity activity;

    private SharedPreferences sharedPreferences;

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private SaldoHistoricoAdapter adapter;

    private TextView labelItemValor;
    private TextView labelItemSaldo;

    private DateEditText editFiltroDataInicio;
    private DateEditText editFiltroDataFim;

    private long usuarioId;
    /**
     * Paging cursor sent as ultimoID: 0 means a first page, with the list reset and the dates
     * validated; otherwise it is the ID of the last record already shown.
     */
    private long ultimoId;

    /**
     * Blocks overlapping requests. It must be cleared on success, on error, when validation
     * fails and when a pause cancels the request, or no further loads start.
     */
    private boolean mTasking = false;
    /**
     * Set only when a page comes back empty, which stops the scroll listener from asking for more;
     * a first-page request clears it.
     */
    private boolean mAllItemsLoaded = false;
    /**
     * True when a pause cancelled a request before its answer; onResume asks for that page again.
     */
    private boolean mInterrompido = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saldo_historico);
        setupErrorView(R.id.error_view, R.id.view_data);

        activity = this;

        sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());

        progressBar = (ProgressBar) findViewById(R.id.saldo_historico_progress);
        recyclerView = (RecyclerView) findViewById(R.id.saldo_historico_recyclerView);

        labelItemValor = (TextView) findViewById(R.id.saldo_historico_text_valor_label);
        labelItemSaldo = (TextView) findViewById(R.id.saldo_historico_text_saldo_label);

        editFiltroDataInicio = (DateEditText) findViewById(R.id.saldo_historico_edit_filtro_data_inicio);
        editFiltroDataFim = (DateEditText) findViewById(R.id.saldo_historico_edit_filtro_data_fim);

        editFiltroDataInicio.setOnDateSelectedListener(editFiltroDateSelectedListener);
        editFiltroDataFim.setOnDateSelectedListener(editFiltroDateSelectedListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);

        // Falls back to 0 when no ID is stored, and the request is still sent with clienteID 0.
        usuarioId = sharedPreferences.getLong("USUARIO_ID", 0);

        carregarTela(savedInstanceState);
    }

    private void carregarTela(Bundle savedInstanceState) {
    	labelItemValor.setText(getString(R.string.saldo_historico_item_valor, getString(R.string.moeda)));
        labelItemSaldo.setText(getString(R.string.saldo_historico_item_saldo, getString(R.string.moeda)));

        mTasking = false;

        // On a fresh start the range defaults to the last seven days and the first page loads
        // here; after recreation, onRestoreInstanceState loads it instead.
        if (savedInstanceState == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -7); // 1 semana antes

            editFiltroDataInicio.setText(AppUtil.formatDate(calendar.getTime()));
            editFiltroDataFim.setText(AppUtil.formatDate(new Date()));

            listarSaldoHistorico();
        }
    }

    private void listarSaldoHistorico() {
        if (!mTasking) {
            mTasking = true;
            // Drops any request still queued under the same tag pair, so only one answer reaches
            // the callback.
            VolleyController.getInstance(activity).cancelRequest(TAG, "SALDO_HISTORICO");

            hideErrorView();

            // First page: detaching the old adapter makes onSuccess build a new one instead of
            // appending to old rows. The spinner is shown only here, not for later pages.
            if (ultimoId == 0) {
                mAllItemsLoaded = false;
                adapter = null;
                recyclerView.setAdapter(null);

                if (!validar()) {
                    // eh para listar o historico do saldo
                    // porem, a validacao esta informando que o periodo eh invalido
                    // por isso, foi exibdo uma mensagem para o usuario e vamos entao sair
                    mTasking = false;
                    return;
                }

                progressBar.setVisibility(View.VISIBLE);
            }

            // Both dates are parsed from the on-screen format and re-formatted for the web
            // service. For later pages validar is skipped, so the fields are used as they stand.
            String dataInicioS = AppUtil.formatDateWeb(AppUtil.parseDate(editFiltroDataInicio.getText().toString()));
            String dataFimS = AppUtil.formatDateWeb(AppUtil.parseDate(editFiltroDataFim.getText().toString()));

            String url = AppConfig.Defaults.getServerUrlWebservices() + "SaldoClienteHistorico";

            Map<String, String> params = new HashMap<>();
            params.put("clienteID", String.valueOf(usuarioId));
            params.put("dataInicio", dataInicioS);
            params.put("dataFim", dataFimS);
            params.put("qtdRetorno", String.valueOf(LIMIT_ITENS));
            params.put("ultimoID", String.valueOf(ultimoId));

            VolleyController.getInstance(activity)
                    .makeRequest(Request.Method.GET,
                            url,
                            params,
                            saldoHistoricoVolleyCallback,
                            TAG,
                            "SALDO_HISTORICO");
        }
    }

    /**
     * Accepts the range when both fields parse and the start is not after the end, so start equal
     * to end is valid. A start on the 11th with an end on the 10th fails and shows the empty view
     * with the invalid-period message.
     */
    private boolean validar() {
        Date dataInicio = AppUtil.parseDate(editFiltroDataInicio.getText().toString());
        Date dataFim = AppUtil.parseDate(editFiltroDataFim.getText().toString());

        boolean bFormulario;
        String msg;
        if (dataInicio != null && dataFim != null && !dataInicio.after(dataFim)) {
            bFormulario = true;
            msg = null;
        } else {
            msg = getString(R.string.msg_saldo_historico_periodo_invalido);
            bFormulario = false;
        }

        if (!TextUtils.isEmpty(msg)) {
            showEmptyView(msg);
        }

        return bFormulario;
    }

    private DateEditText.OnDateSelectedListener editFiltroDateSelectedListener = new DateEditText.OnDateSelectedListener() {
        @Override
        public void onDateSelectedListener(View v, Date date) {
            // Any date change restarts from the first page. While a request is running, the call
            // returns without doing anything.
            ultimoId = 0;
            listarSaldoHistorico();
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (adapter != null) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                List<SaldoHistorico> list = adapter.getList();
                // Fires once the last row is fully visible. With 50 rows,
                // findLastCompletelyVisibleItemPosition returns 49, and 49 + 1 equals the size, so
                // ultimoId becomes row 49's ID.
                if (list != null && list.size() == linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1) {
                    if (!mTasking && !mAllItemsLoaded) {
                        ultimoId = list.get(list.size() -1).getSaldoHistoricoID();
                        listarSaldoHistorico();
                    }
                }
            }
        }
    };
    
    private VolleyCallback saldoHistoricoVolleyCallback = new VolleyCallback() {
        @Override
        public void onSuccess(JSONObject result) throws JSONException {
            progressBar.setVisibility(View.GONE);
            // Cleared before parsing, so a JSONException from a missing SaldoHistorico key still
            // lets later loads start.
            mTasking = false;

            String json = result.getString("SaldoHistorico");
            List<SaldoHistorico> list = SaldoHistorico.decodeJsonList(json);
            if (activity != null && list != null) {

                // Only an empty page marks the end; after a short page, the next scroll to the
                // bottom asks again.
                mAllItemsLoaded = (list.size() == 0);

                // The adapter is null after a first-page request, so the page becomes a new
                // adapter; later pages are appended.
                if (adapter == null || adapter.getList() == null) {
                    adapter = new SaldoHistoricoAdapter(activity, list);
                    recyclerView.setAdapter(adapter);

                    // The empty message appears only for a first page; an empty later page just
                    // stops paging.
                    if (list.isEmpty()) {
                        showEmptyView(getString(R.string.msg_saldo_historico_listar_vazio));
                    }
                }
                else if (!list.isEmpty()) {
                    adapter.addAll(list);
                }
            }
        }

        @Override
        public void onError(final ErrorMessage error) {
            LogUtil.d(TAG, "saldoHistoricoVolleyCallback: onError: " + error);

            progressBar.setVisibility(View.GONE);
            mTasking = false;

            showErrorView(error, getString(R.string.msg_saldo_historico_listar_erro_default), new ErrorView.RetryListener() {
                @Override
                public void onRetry() {
                    // Retries with the current ultimoId, so a failed later page is requested again
                    // rather than the first page.
                    listarSaldoHistorico();
                }
            });
        }
    };

    @Override
    protected void onPause_onDestroy() {
        // Cancels the pending request so its callback does not touch the screen after pause or
        // destroy. No callback then clears the busy flag, so it is cleared here.
        VolleyController.getInstance(activity).cancelRequest(TAG, "SALDO_HISTORICO");
        mInterrompido = mTasking;
        mTasking = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mInterrompido) {
            mInterrompido = false;
            listarSaldoHistorico();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after super has restored the view hierarchy, so the request uses whatever dates the
        // fields then hold. ultimoId is 0 in the new instance, so the first page loads.
        listarSaldoHistorico();
    }
}
