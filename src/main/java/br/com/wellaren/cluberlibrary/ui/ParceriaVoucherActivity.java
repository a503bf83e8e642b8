/*
 * Runs a two-step partner voucher flow: scan a partner's QR code and check it with the server,
 * then type a total value and a number of liters, see the computed discount and post the movement.
 * Tapping scan starts a fresh movement, clears the screen and opens the barcode scanner.
 * onActivityResult passes the scanned text to verificarCodigo, and validarVolleyCallback reveals
 * the entry area on success. A text watcher on both inputs keeps objParceriaMovimento and the
 * summary labels in step with every edit. Confirm checks the inputs and posts the movement's
 * values. Both requests share progressDialog and are cancelled by tag in onDestroy.
 */
package br.com.wellaren.cluberlibrary.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import br.com.wellaren.cluberlibrary.BaseActivity;
import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.classe.Parceria;
import br.com.wellaren.cluberlibrary.classe.ParceriaMovimento;
import br.com.wellaren.cluberlibrary.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.network.VolleyCallback;
import br.com.wellaren.cluberlibrary.network.VolleyController;
import br.com.wellaren.cluberlibrary.util.AppUtil;
import br.com.wellaren.cluberlibrary.util.SharedPreferencesUtil;
import br.com.wellaren.cluberlibrary.view.NumericEditText;

import com.android.volley.Request;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParceriaVoucherActivity extends BaseActivity
{
    private static final String TAG = ParceriaVoucherActivity.class.getSimpleName();

    /**
     * Kept so the anonymous listeners and callbacks can reach the activity, since "this" inside
     * them means the inner object.
     */
    private Activity activity;
    private SharedPreferences sharedPreferences;
    /**
     * Shared by both requests; each new show replaces the reference, and callbacks and onDestroy
     * dismiss whichever dialog is current.
     */
    private ProgressDialog progressDialog;

    /**
     * Partnership passed in through the intent extra; its ID goes into the QR check URL.
     */
    private Parceria objParceria;
    /**
     * Null until the first scan tap, and calcularValores writes zeros to the summary while it
     * stays null.
     */
    private ParceriaMovimento objParceriaMovimento;

    /**
     * Shown only after a successful QR check; it holds the success message and the value entry
     * area.
     */
    private ViewGroup layoutOK;
    private TextView textOk;
    private TextView textErro;

    /**
     * These wrappers carry the error markers that validar sets and limparErros clears.
     */
    private TextInputLayout textInputValorTotal;
    private TextInputLayout textInputLitragem;
    private NumericEditText editValorTotal;
    private NumericEditText editLitragem;

    private TextView textValorTotal;
    private TextView textValorLitro;
    private TextView textValorDesconto;
    private TextView textValorPagar;

    private Button btnScan;
    private Button btnConfirmar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parceria_voucher);

        activity = this;
        sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());

        Intent intent = getIntent();
        objParceria = (Parceria) intent.getSerializableExtra(Parceria.EXTRA_KEY);

        layoutOK = (ViewGroup) findViewById(R.id.parceria_voucher_layout_ok);
        textOk = (TextView) findViewById(R.id.parceria_voucher_text_ok);
        textErro = (TextView) findViewById(R.id.parceria_voucher_text_erro);

        textInputValorTotal = (TextInputLayout) findViewById(R.id.parceria_voucher_textInput_valor_total);
        textInputLitragem = (TextInputLayout) findViewById(R.id.parceria_voucher_textInput_litragem);
        editValorTotal = (NumericEditText) findViewById(R.id.parceria_voucher_edit_valor_total);
        editLitragem = (NumericEditText) findViewById(R.id.parceria_voucher_edit_litragem);

        textValorTotal = (TextView) findViewById(R.id.parceria_voucher_text_valor_total);
        textValorLitro = (TextView) findViewById(R.id.parceria_voucher_text_valor_litro);
        textValorDesconto = (TextView) findViewById(R.id.parceria_voucher_text_valor_desconto);
        textValorPagar = (TextView) findViewById(R.id.parceria_voucher_text_valor_pagar);

        btnScan = (Button) findViewById(R.id.parceria_voucher_btn_scan);
        btnConfirmar = (Button) findViewById(R.id.parceria_voucher_btn_confirmar);

        btnScan.setOnClickListener(btnScanClickListener);
        btnConfirmar.setOnClickListener(btnConfirmarClickListener);

        // Attached before resetViews runs, so the setText(null) calls there already fire
        // calcularValores.
        editValorTotal.addTextChangedListener(calcularTextWatcher);
        editLitragem.addTextChangedListener(calcularTextWatcher);

        // At this point objParceriaMovimento is still null, so the cleared fields leave every
        // summary label at zero.
        resetViews();
    }

    private View.OnClickListener btnScanClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Created before resetViews so that the watcher, fired by clearing the fields, writes
            // into this new object and not into the previous movement.
            objParceriaMovimento = new ParceriaMovimento();
            resetViews();

            // The scan result comes back through onActivityResult, not through this listener.
            IntentIntegrator integrator = new IntentIntegrator(activity);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setPrompt(getString(R.string.scan_text));
            integrator.setBarcodeImageEnabled(true);
            integrator.setOrientationLocked(false);
            integrator.initiateScan();
        }
    };

    /**
     * The movement is only posted when both inputs pass validar.
     */
    private View.OnClickListener btnConfirmarClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (validar())
            {
                confirmarDesconto();
            }
        }
    };

    /**
     * onTextChanged fires on every keystroke in either field, so the summary tracks typing live.
     */
    private TextWatcher calcularTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            calcularValores();
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    /**
     * Also undoes the lock that confirmarVolleyCallback puts on the inputs and the confirm button,
     * so a new scan starts a new, editable movement.
     */
    private void resetViews()
    {
        textOk.setText(null);
        textErro.setText(null);
        textErro.setVisibility(View.GONE);
        layoutOK.setVisibility(View.GONE);

        btnConfirmar.setVisibility(View.VISIBLE);

        editValorTotal.setEnabled(true);
        editLitragem.setEnabled(true);

        editValorTotal.setText(null);
        editLitragem.setText(null);
    }

    /**
     * Handles the QR check; the response body is only logged, and a successful status alone
     * unlocks value entry.
     */
    private VolleyCallback validarVolleyCallback = new VolleyCallback()
    {
        @Override
        public void onSuccess(JSONObject response) throws JSONException
        {
            Log.d(TAG, "validarVolleyCallback: onSuccess: " + response.toString());

            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }

            // Replaces the movement made on the scan tap with one loaded from the partnership. The
            // values are not recomputed here; that happens on the next edit, and both fields were
            // already cleared by the scan tap.
            objParceriaMovimento = new ParceriaMovimento();
            objParceriaMovimento.setDadosParceria(objParceria);

            textOk.setText(R.string.msg_parceria_voucher_ler_qrcode_ok_default);
            textErro.setText(null);
            textErro.setVisibility(View.GONE);
            layoutOK.setVisibility(View.VISIBLE);

            // Focus moves to the total so the user can start typing at once.
            editValorTotal.requestFocus();
        }

        @Override
        public void onError(ErrorMessage error)
        {
            Log.d(TAG, "validarVolleyCallback: onError: " + error);

            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }

            // An empty server message falls back to the default QR error text.
            String erro = error.getMessage();

            if (erro.isEmpty())
            {
                erro = activity.getString(R.string.msg_parceria_voucher_ler_qrcode_erro_default);
            }

            textOk.setText(null);
            textErro.setText(erro);
            textErro.setVisibility(View.VISIBLE);
            layoutOK.setVisibility(View.GONE);
        }
    };

    /**
     * Handles the movement post. On success the inputs are locked and confirm is hidden, so the
     * same movement cannot be sent twice until the next scan.
     */
    private VolleyCallback confirmarVolleyCallback = new VolleyCallback()
    {
        @Override
        public void onSuccess(JSONObject response) throws JSONException
        {
            Log.d(TAG, "confirmarVolleyCallback: onSuccess: " + response.toString());

            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }

            editValorTotal.clearFocus();
            editLitragem.clearFocus();

            editValorTotal.setEnabled(false);
            editLitragem.setEnabled(false);

            btnConfirmar.setVisibility(View.GONE);

            AppUtil.showAlertDialogOK(activity, R.string.msg_parceria_voucher_movimento_ok);
        }

        @Override
        public void onError(ErrorMessage error)
        {
            Log.d(TAG, "confirmarVolleyCallback: onError: " + error);

            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }

            String erro = error.getMessage();

            if (erro.isEmpty())
            {
                erro = activity.getString(R.string.msg_parceria_voucher_movimento_erro_default);
            }

            // On failure the inputs stay editable, so the user can correct them and confirm again.
            Toast.makeText(activity, erro, Toast.LENGTH_LONG).show();
        }
    };

    private void verificarCodigo(String code)
    {
        textOk.setText(null);
        textErro.setText(null);

        // Indeterminate and not cancelable, so only a callback or onDestroy removes it.
        progressDialog = ProgressDialog.show(activity, "", getString(R.string.msg_parceria_voucher_ler_qrcode_processando), true, false);

        String url = getString(R.string.server_url_webservices) + "Parceria/LerQRCode";
        // scanned content is encoded so it cannot add extra query parameters
        url += "?parceiroID=" + Uri.encode(code);
        url += "&parceriaID=" + objParceria.getParceriaID();

        // The body map is empty; this request sends its data only in the query string.
        Map<String, String> map = new HashMap<>();

        // The tag must match the one passed to cancelRequest in onDestroy.
        VolleyController.getInstance(activity).makeRequest(Request.Method.POST, url, map, validarVolleyCallback, "LER_QRCODE");
    }

    private boolean validar()
    {
        limparErros();

        // Both checks always run, so both fields are marked when both are bad, and one toast
        // covers them.
        boolean valido = true;
        String valorTotal = editValorTotal.getText().toString();
        String litragem = editLitragem.getText().toString();

        // The empty check catches a blank field. The numeric check rejects zero and negative
        // amounts, so text that parses to 0 also fails.
        if (valorTotal.isEmpty() || editValorTotal.getNumericValue() <= 0)
        {
            // A single space turns on the field's error state without showing any error text; the
            // toast gives the message.
            textInputValorTotal.setError(" ");
            valido = false;
        }

        if (litragem.isEmpty() || editLitragem.getNumericValue() <= 0)
        {
            textInputLitragem.setError(" ");
            valido = false;
        }

        if (!valido)
        {
            Toast.makeText(activity, R.string.msg_parceria_voucher_valores_vazio, Toast.LENGTH_LONG).show();
        }

        return valido;
    }

    private void limparErros()
    {
        textInputValorTotal.setError(null);
        textInputLitragem.setError(null);
    }

    /**
     * Sends the values stored by the last calcularValores run, not a fresh read of the fields. The
     * watcher runs on every edit, so they match what is on screen.
     */
    private void confirmarDesconto()
    {
        progressDialog = ProgressDialog.show(activity, "", getString(R.string.msg_parceria_voucher_movimento_processando), true, false);

        String url = getString(R.string.server_url_webservices) + "Parceria/CriarMovimento";

        Map<String, String> map = new HashMap<>();
        // Every value is sent as text through String.valueOf, so numbers reach the server in
        // Java's default string form.
        map.put("ParceriaID", String.valueOf(objParceriaMovimento.getParceriaID()));
        map.put("ValorTotal", String.valueOf(objParceriaMovimento.getValorTotal()));
        map.put("ValorLitro", String.valueOf(objParceriaMovimento.getValorLitro()));
        map.put("ValorDesconto", String.valueOf(objParceriaMovimento.getValorDesconto()));
        map.put("ValorCobrado", String.valueOf(objParceriaMovimento.getValorCobrado()));
        map.put("Litragem", String.valueOf(objParceriaMovimento.getLitragem()));
        map.put("TipoDesconto", String.valueOf(objParceriaMovimento.getTipoDesconto()));
        map.put("Desconto", String.valueOf(objParceriaMovimento.getDesconto()));

        VolleyController.getInstance(activity).makeRequest(Request.Method.POST, url, map, confirmarVolleyCallback, "PARCERIA_MOVIMENTO");
    }

    private void calcularValores()
    {
        double valorTotal = 0;
        double valorLitro = 0;
        double valorDesconto = 0;
        double valorCobrado = 0;

        if (objParceriaMovimento != null)
        {
            // Pushes both typed numbers into the movement, then reads back the derived amounts
            // that the movement computes.
            objParceriaMovimento.setValores(
                    editValorTotal.getNumericValue(),
                    editLitragem.getNumericValue());

            valorTotal = objParceriaMovimento.getValorTotal();
            valorLitro = objParceriaMovimento.getValorLitro();
            valorDesconto = objParceriaMovimento.getValorDesconto();
            valorCobrado = objParceriaMovimento.getValorCobrado();
        }

        textValorTotal.setText(getString(R.string.decimal_2, valorTotal));
        textValorLitro.setText(getString(R.string.decimal_4, valorLitro));
        // The discount is shown as a negative amount, so a discount of 5 is displayed as -5.
        textValorDesconto.setText(getString(R.string.decimal_2, valorDesconto * (-1)));
        textValorPagar.setText(getString(R.string.decimal_2, valorCobrado));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops any pending QR check or movement post, so no callback touches the views after the
        // activity is gone.
        VolleyController.getInstance(activity).cancelRequest("LER_QRCODE", "PARCERIA_MOVIMENTO");
        // A cancelled request's callback never runs, so its progress dialog is dismissed here.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Returns null when the request code does not belong to the scanner, and then the result
        // goes to the superclass.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (scanningResult != null)
        {
            // Null contents means the scan was cancelled. Nothing is sent, and the screen stays as
            // the scan tap left it: fields cleared and the entry area hidden.
            if (scanningResult.getContents() != null)
            {
                verificarCodigo(scanningResult.getContents());
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
