/*
 * Shows a partner's name, photo and charged value, and lets the user pick a credit card to
 * subscribe, to reactivate a cancelled subscription or to change the card of an active one. The
 * partner and an optional existing Parceria arrive as serializable intent extras, and exibirDados
 * fills the screen from them. The card chosen in CartaoCreditoListaActivity comes back through
 * onActivityResult into objFormaPagamento. The submit button checks that a card is set, then sends
 * either a card-change POST or a create POST through the VolleyController singleton, each tagged
 * so onDestroy can cancel it. Each success callback sets RESULT_OK and finishes the activity once
 * the user confirms the alert.
 */
package br.com.wellaren.cluberlibrary.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.wellaren.cluberlibrary.BaseActivity;
import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.classe.FormaPagamento;
import br.com.wellaren.cluberlibrary.classe.Parceiro;
import br.com.wellaren.cluberlibrary.classe.Parceria;
import br.com.wellaren.cluberlibrary.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.network.VolleyCallback;
import br.com.wellaren.cluberlibrary.network.VolleyCallbackParams;
import br.com.wellaren.cluberlibrary.network.VolleyController;
import br.com.wellaren.cluberlibrary.util.AppUtil;
import br.com.wellaren.cluberlibrary.util.SharedPreferencesUtil;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity para exibir a tela que permite o usuário criar, reativar ou alterar a forma de pagamento
 * de uma parceria com um parceiro selecionado.
 */
public class ParceriaAssinarActivity extends BaseActivity {
    private static final String TAG = "ParceriaAssinarActivity";
    /**
     * This is a key in the extras map that is handed to Volley and echoed back to
     * criarParceriaVolleyCallback, not an Intent extra.
     */
    private static final String EXTRA_REATIVAR = "EXTRA_REATIVAR";
    /**
     * This is the request code for the card picker, matched in onActivityResult.
     */
    public static final int REQUEST_TIPO_PAGAMENTO = 1001;
    /**
     * It holds this activity, set in onCreate, so the anonymous listeners and callbacks can use it
     * as a Context.
     */
    private Activity activity;
    private SharedPreferences sharedPreferences;
    private TextView textNome;
    private TextView textValor;
    private TextView labelData;
    private TextView textData;
    private TextView labelFormaPagamentoAtual;
    private TextView textFormaPagamentoAtual;
    private ImageView imgParceiro;
    private Button btnFormaPagamento;
    private Button btnAssinar;
    /**
     * exibirDados replaces it with the partner of objParceria when a Parceria was passed, so the
     * intent's Parceiro extra is read only when objParceria is null.
     */
    private Parceiro objParceiro;
    /**
     * A null value means a brand-new subscription; after a successful creation it is replaced by
     * the Parceria the server returned.
     */
    private Parceria objParceria;
    /**
     * It stays null until a card is picked, and validar blocks both requests while it or its card
     * is null.
     */
    private FormaPagamento objFormaPagamento;
    /**
     * One dialog is shared by both requests; each submit reassigns it, and the callbacks and
     * onDestroy dismiss it.
     */
    private ProgressDialog progressDialog;
    private View.OnClickListener btnFormaPagamentoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, CartaoCreditoListaActivity.class);
            // The extra opens the card list in its partnership mode, and the selection returns
            // under REQUEST_TIPO_PAGAMENTO.
            intent.putExtra(CartaoCreditoListaActivity.EXTRA_PARCERIA, true);
            startActivityForResult(intent, REQUEST_TIPO_PAGAMENTO);
        }
    };
    private View.OnClickListener btnAssinarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // validar shows its own toast when it fails, so a failed check just does nothing here.
            if (validar()) {
                // Status 1: parceria ativa, apenas altera o cartão
                if (objParceria != null && objParceria.getStatusParceriaID() == 1L) {
                    alterarPagamento();
                } else {
                    // This branch runs with no Parceria, or with one whose status is not 1,
                    // including cancelled ones; in that case criarParceria includes its
                    // ParceriaID.
                    criarParceria();
                }
            }
        }
    };
    private VolleyCallbackParams criarParceriaVolleyCallback = new VolleyCallbackParams() {
        @Override
        public void onSuccess(JSONObject response, Map<String, Object> extras) throws JSONException {
            Log.d(TAG, "criarParceriaVolleyCallback: onSuccess: " + response.toString());
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // The pattern has a literal T, no time zone and no fractional seconds, and must match
            // the date fields inside the returned Parceria.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            // getString throws JSONException if the key is missing, and that exception leaves
            // through onSuccess's throws clause before any result is set.
            String jsonParceria = response.getString("Parceria");
            objParceria = gson.fromJson(jsonParceria, Parceria.class);
            Intent intent = new Intent();
            intent.putExtra(Parceria.EXTRA_KEY, objParceria);
            // The caller receives the server's Parceria in the result Intent under
            // Parceria.EXTRA_KEY.
            setResult(RESULT_OK, intent);

            // Both unboxing casts rely on criarParceria always putting these two keys into extras.
            long parceriaID = (Long) extras.get(Parceria.EXTRA_PARCERIA_ID);
            boolean isReativar = (Boolean) extras.get(EXTRA_REATIVAR);
            int messageID;
            // Reactivation takes priority. Otherwise an existing Parceria, say ParceriaID 42 that
            // is neither active nor cancelled, sends 42 and gets the payment message, while a new
            // subscription sends 0 and gets the creation message.
            if (isReativar) {
                messageID = R.string.msg_parceria_reativar_ok;
            } else if (parceriaID > 0) {
                messageID = R.string.msg_parceria_efetuar_pagamento_ok;
            } else {
                messageID = R.string.msg_parceria_criar_ok;
            }
            DialogInterface.OnClickListener dialogInterfaceOnClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The activity closes only when the user taps OK on the success alert.
                    finish();
                }
            };
            AppUtil.showAlertDialogOK(activity, messageID, dialogInterfaceOnClickListener);
        }

        @Override
        public void onError(ErrorMessage message, Map<String, Object> extras) {
            Log.d(TAG, "criarParceriaVolleyCallback: onError: " + message);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            String mensagemDefault = message.getMessage();
            // An empty server message falls back to the generic creation error text.
            if (mensagemDefault.isEmpty()) {
                mensagemDefault = getString(R.string.msg_parceria_criar_erro_default);
            }
            AppUtil.showAlertDialogOK(activity, mensagemDefault);
        }
    };
    private VolleyCallback alterarPagamentoVolleyCallback = new VolleyCallback() {

        @Override
        public void onSuccess(JSONObject response) throws JSONException {
            Log.d(TAG, "alterarPagamentoVolleyCallback: onSuccess: " + response.toString());
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Unlike creation, no data Intent is returned, so the caller gets only RESULT_OK.
            setResult(RESULT_OK);
            AppUtil.showAlertDialogOK(activity, R.string.msg_parceria_alterar_forma_pagamento_ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
        }

        @Override
        public void onError(ErrorMessage message) {
            Log.d(TAG, "alterarPagamentoVolleyCallback: onError: " + message);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            String mensagemDefault = message.getMessage();
            if (mensagemDefault.isEmpty()) {
                // A card-change failure reuses the same default text as a failed creation.
                mensagemDefault = getString(R.string.msg_parceria_criar_erro_default);
            }
            AppUtil.showAlertDialogOK(activity, mensagemDefault);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parceria_assinar);
        // BaseActivity receives the ids of the error view and the data view; carregarDados hides
        // the error view before rendering.
        setupErrorView(R.id.error_view, R.id.view_data);

        this.activity = this;

        // Dados do usuário
        sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(activity.getApplicationContext());

        Intent intent = getIntent();
        // getSerializableExtra returns null for an absent extra, so objParceria is null for a new
        // subscription.
        objParceiro = (Parceiro) intent.getSerializableExtra(Parceiro.EXTRA_KEY);
        objParceria = (Parceria) intent.getSerializableExtra(Parceria.EXTRA_KEY);

        textNome = (TextView) findViewById(R.id.parceria_assinar_text_nome);
        textValor = (TextView) findViewById(R.id.parceria_assinar_text_valor);
        labelData = (TextView) findViewById(R.id.parceria_assinar_label_data);
        textData = (TextView) findViewById(R.id.parceria_assinar_text_data);
        labelFormaPagamentoAtual = (TextView) findViewById(R.id.parceria_assinar_label_forma_pagamento_atual);
        textFormaPagamentoAtual = (TextView) findViewById(R.id.parceria_assinar_text_forma_pagamento_atual);
        imgParceiro = (ImageView) findViewById(R.id.parceria_assinar_img);
        btnFormaPagamento = (Button) findViewById(R.id.parceria_assinar_btn_forma_pagamento);
        btnAssinar = (Button) findViewById(R.id.parceria_assinar_btn);

        btnFormaPagamento.setOnClickListener(btnFormaPagamentoClickListener);
        btnAssinar.setOnClickListener(btnAssinarClickListener);

        carregarDados();
    }

    /**
     * Nothing is fetched here: the error view is hidden and the screen is drawn from the intent
     * data.
     */
    private void carregarDados() {
        hideErrorView();
        exibirDados();
    }

    private void exibirDados() {
        // With no Parceria, the due-day and current-card rows are hidden and the button reads as a
        // new subscription.
        if (objParceria == null) {
            labelData.setVisibility(View.GONE);
            textData.setVisibility(View.GONE);
            textData.setText(null);
            labelFormaPagamentoAtual.setVisibility(View.GONE);
            textFormaPagamentoAtual.setText(null);
            btnAssinar.setText(R.string.parceria_assinar_btn);
        } else {
            // The partner embedded in the Parceria overrides any Parceiro extra, so the photo,
            // name and value below come from it.
            objParceiro = objParceria.getObjParceiroEndereco();

            labelData.setVisibility(View.VISIBLE);
            textData.setVisibility(View.VISIBLE);
            // The due day is shown as a plain number.
            textData.setText(String.valueOf(objParceria.getDiaVencimento()));
            labelFormaPagamentoAtual.setVisibility(View.VISIBLE);
            textFormaPagamentoAtual.setText(objParceria.getNumeroCartao());

            // A cancelled Parceria gets the reactivate label; any other status gets the change
            // label.
            if (objParceria.isCancelado()) {
                btnAssinar.setText(R.string.parceria_assinar_btn_reativar);
            } else {
                btnAssinar.setText(R.string.parceria_assinar_btn_alterar);
            }
        }

        // Glide first shows a half-size thumbnail, caches the decoded resource on disk and shows
        // ic_profile until the photo loads.
        Glide.with(activity)
                .load(objParceiro.getFoto())
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.ic_profile)
                .into(imgParceiro);
        textNome.setText(objParceiro.getParceiroNome());
        // The valor format string receives the currency string and the partner's charged value.
        textValor.setText(getString(R.string.valor, getString(R.string.moeda), objParceiro.getValorCobrado()));
    }

    private void exibirFormaPagamento() {
        Resources resources = getResources();
        String text;
        Drawable drawableLeft;

        // With no card chosen, the button shows the default prompt and no left icon; the dropdown
        // arrow on the right is set in both cases.
        if (objFormaPagamento == null || objFormaPagamento.getCartaoCredito() == null) {
            text = getString(R.string.parceria_assinar_btn_forma_pagamento);
            drawableLeft = null;
        } else {
            text = objFormaPagamento.getCartaoCredito().getNumeroCartao();
            drawableLeft = ResourcesCompat.getDrawable(resources, R.drawable.ic_credit_card, null);
        }

        btnFormaPagamento.setText(text);
        // The drawables are given in the order left, top, right, bottom.
        btnFormaPagamento.setCompoundDrawablesWithIntrinsicBounds(
                drawableLeft,
                null,
                ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_drop_down_black_24dp, null),
                null);
    }

    /**
     * Only the payment card is checked; it returns false and shows a long toast when none is
     * selected.
     */
    private boolean validar() {
        // Mensagem de erro
        String mensagem = null;
        boolean valido = true;
        if (objFormaPagamento == null || objFormaPagamento.getCartaoCredito() == null) {
            mensagem = getString(R.string.msg_maps_forma_pagamento_nao_selecionado);
            valido = false;
        }

        // Exibe mensagem caso exista
        if (!TextUtils.isEmpty(mensagem)) {
            Toast.makeText(activity, mensagem, Toast.LENGTH_LONG).show();
        }

        return valido;
    }

    private void criarParceria() {
        // The dialog is indeterminate and not cancelable, so the user cannot leave it until a
        // callback or onDestroy dismisses it.
        progressDialog = ProgressDialog.show(activity, "",
                getString(R.string.msg_parceria_criar_processando), true, false);

        // The user id defaults to 0 when USUARIO_ID is not stored.
        long usuarioID = sharedPreferences.getLong("USUARIO_ID", 0);
        String serverURLWebservices = getString(R.string.server_url_webservices);
        String url = serverURLWebservices + "Parceria/CriarParceria";
        Map<String, String> params = new HashMap<>();
        boolean reativar = false;
        long parceriaID = 0;
        // Only an existing Parceria sends ParceriaID, and reactivation is flagged when that
        // Parceria is cancelled.
        if (objParceria != null) {
            reativar = objParceria.isCancelado();
            parceriaID = objParceria.getParceriaID();
            params.put("ParceriaID", String.valueOf(parceriaID));
        }
        // TipoClientePrestadorID is always sent as the constant 1.
        params.put("TipoClientePrestadorID", String.valueOf(1));
        params.put("ClienteID", String.valueOf(usuarioID));
        params.put("CartaoCreditoID", String.valueOf(objFormaPagamento.getCartaoCredito().getCartaoCreditoID()));
        params.put("TipoParceiroID", String.valueOf(objParceiro.getTipoParceiroID()));
        params.put("ParceiroID", String.valueOf(objParceiro.getParceiroID()));

        // These values come back unchanged in the callback's extras and decide which success
        // message is shown.
        Map<String, Object> extras = new HashMap<>();
        extras.put(Parceria.EXTRA_PARCERIA_ID, parceriaID);
        extras.put(EXTRA_REATIVAR, reativar);

        VolleyController volleyController = VolleyController.getInstance(activity);
        // The PARCERIA_CRIAR tag is the one onDestroy cancels.
        volleyController.makeRequest(Request.Method.POST, url, params, criarParceriaVolleyCallback, extras, "PARCERIA_CRIAR");
    }

    private void alterarPagamento() {
        progressDialog = ProgressDialog.show(activity, "",
                getString(R.string.msg_parceria_criar_processando), true, false);

        String serverURLWebservices = getString(R.string.server_url_webservices);
        // The ids travel in the query string with an empty body; parceriaID 42 and card 7 give the
        // suffix Parceria/AlterarCartao?parceriaID=42&cartaoCreditoID=7.
        String url = serverURLWebservices + "Parceria/AlterarCartao";
        url += "?parceriaID=" + objParceria.getParceriaID();
        url += "&cartaoCreditoID=" + objFormaPagamento.getCartaoCredito().getCartaoCreditoID();
        Map<String, String> params = new HashMap<>();

        VolleyController volleyController = VolleyController.getInstance(activity);
        volleyController.makeRequest(Request.Method.POST, url, params, alterarPagamentoVolleyCallback, "PARCERIA_ALTERAR");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted card pick updates the choice; a cancelled picker leaves the previous
        // card in place.
        if (requestCode == REQUEST_TIPO_PAGAMENTO && resultCode == RESULT_OK) {
            objFormaPagamento = (FormaPagamento) data.getSerializableExtra(FormaPagamento.EXTRA_KEY);
            exibirFormaPagamento();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton is looked up again because no reference to it is kept in a field.
        VolleyController volleyController = VolleyController.getInstance(activity);
        // Both requests of this screen are cancelled here, so no callback dismisses the progress.
        volleyController.cancelRequest("PARCERIA_CRIAR", "PARCERIA_ALTERAR");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
