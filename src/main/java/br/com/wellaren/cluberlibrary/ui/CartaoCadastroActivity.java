/*
 * Collects the card number, the name on the card, the expiry month and year, and the CVV. The save
 * button posts them to the CartaoCredito endpoint with the card type handed in and the stored
 * client id. A progress dialog stays up until the callback answers: success closes the screen with
 * RESULT_OK, and a failure shows the server's message or a default one. onDestroy cancels the
 * pending request by its tag and closes the dialog.
 */
package br.com.wellaren.cluberlibrary.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import br.com.wellaren.cluberlibrary.BaseActivity;
import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.network.VolleyCallback;
import br.com.wellaren.cluberlibrary.network.VolleyController;
import br.com.wellaren.cluberlibrary.util.AppUtil;
import br.com.wellaren.cluberlibrary.util.SharedPreferencesUtil;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers a card of the type it is handed (EXTRA_TIPO_CARTAO) for the stored client. A saved
 * card closes the screen with RESULT_OK; a refused one shows the server's message.
 */
public class CartaoCadastroActivity extends BaseActivity {

    private static final String TAG = CartaoCadastroActivity.class.getSimpleName();

    /**
     * The intent extra key for the card type, which is sent as it is in the TipoCartao param.
     */
    public static final String EXTRA_TIPO_CARTAO = "EXTRA_TIPO_CARTAO";

    /**
     * Holds the screen itself so that the anonymous callback can use it as the context for dialogs
     * and for the controller.
     */
    private Activity activity;
    private SharedPreferences sharedPreferences;
    /**
     * Set by salvar and dismissed by either callback or by onDestroy; onDestroy checks for null
     * because saving may never have started.
     */
    private ProgressDialog progressDialog;
    private String tipoCartao;

    private EditText editNumero;
    private EditText editNome;
    private EditText editMes;
    private EditText editAno;
    private EditText editCvv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartao_cadastro);
        setDisplayHomeAsUpEnabled(true, true);

        activity = this;
        sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());
        // This is null when the caller gave no card type.
        tipoCartao = getIntent().getStringExtra(EXTRA_TIPO_CARTAO);

        editNumero = (EditText) findViewById(R.id.cartao_cadastro_edit_numero);
        editNome = (EditText) findViewById(R.id.cartao_cadastro_edit_nome);
        editMes = (EditText) findViewById(R.id.cartao_cadastro_edit_mes);
        editAno = (EditText) findViewById(R.id.cartao_cadastro_edit_ano);
        editCvv = (EditText) findViewById(R.id.cartao_cadastro_edit_cvv);

        findViewById(R.id.cartao_cadastro_btn_salvar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salvar();
            }
        });
    }

    private void salvar() {
        // The dialog is indeterminate and cannot be cancelled, so the user cannot tap save again
        // until an answer arrives.
        progressDialog = ProgressDialog.show(activity, "", getString(R.string.msg_cartao_cadastro_processando), true, false);

        Map<String, String> params = new HashMap<>();
        // The client id is read from USUARIO_ID and is 0 when none is stored. The card fields are
        // sent exactly as typed, with no check here.
        params.put("ClienteID", String.valueOf(sharedPreferences.getLong("USUARIO_ID", 0)));
        params.put("NumeroCartao", editNumero.getText().toString());
        params.put("NomeNoCartao", editNome.getText().toString());
        params.put("ValidadeMes", editMes.getText().toString());
        params.put("ValidadeAno", editAno.getText().toString());
        params.put("CvvCartao", editCvv.getText().toString());
        params.put("TipoCartao", tipoCartao);

        // The endpoint name is appended directly to the configured base URL.
        String url = getString(R.string.server_url_webservices) + "CartaoCredito";
        VolleyController.getInstance(activity).makeRequest(Request.Method.POST, url, params, salvarVolleyCallback, "CARTAO_CREDITO_SALVAR");
    }

    /**
     * Built together with the activity, before onCreate, so it exists for any request that salvar
     * starts.
     */
    private VolleyCallback salvarVolleyCallback = new VolleyCallback() {
        @Override
        public void onSuccess(JSONObject response) {
            Log.d(TAG, "salvarVolleyCallback: onSuccess: " + response);
            progressDialog.dismiss();
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(ErrorMessage errorMessage) {
            Log.d(TAG, "salvarVolleyCallback: onError: " + errorMessage);
            progressDialog.dismiss();
            String message = errorMessage.getMessage();
            // A network failure with no answer, or an answer with no msg, leaves the message
            // empty, and the default text is shown instead.
            AppUtil.showAlertDialogOK(activity, message.isEmpty() ? getString(R.string.msg_cartao_cadastro_erro_default) : message);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by the tag used in salvar keeps Volley from delivering the answer to a
        // finished screen, and dismissing the dialog keeps its window from leaking.
        VolleyController.getInstance(activity).cancelRequest("CARTAO_CREDITO_SALVAR");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
