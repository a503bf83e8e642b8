/*
 * Shows a dialog where the user enters a discount coupon, checks it against the web service and
 * hands the resulting Promocao back to the target fragment through CupomDialogListener.
 * newInstance packs the current promotion, payment type id, city and state into the arguments, and
 * onCreate reads them back and casts the target fragment to the listener. The positive button is
 * rewired once the dialog is shown. An empty field reports null and closes the dialog. Otherwise
 * verificarCupom sends a GET tagged "CUPOM_VALIDAR", and cupomVolleyCallback either delivers the
 * promotion and closes or keeps the dialog open with a message. onDestroy cancels that tag and
 * closes any progress dialog still open.
 */
package br.com.wellaren.cluberlibrary.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.classe.Promocao;
import br.com.wellaren.cluberlibrary.network.ErrorMessage;
import br.com.wellaren.cluberlibrary.network.VolleyCallback;
import br.com.wellaren.cluberlibrary.network.VolleyController;
import br.com.wellaren.cluberlibrary.util.SharedPreferencesUtil;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CupomDialogFragment extends AppCompatDialogFragment {

    /**
     * Argument keys read back in onCreate; the promotion itself travels under Promocao.EXTRA_KEY
     * instead.
     */
    public static final String EXTRA_TIPO_PAGAMENTO_ID = "EXTRA_TIPO_PAGAMENTO_ID";
    public static final String EXTRA_CIDADE_DESC = "EXTRA_CIDADE_DESC";
    public static final String EXTRA_ESTADO_SIGLA = "EXTRA_ESTADO_SIGLA";

    private static final String TAG = "CupomDialogFragment";

    private Activity activity;

    private Promocao objPromocao;
    /**
     * Payment type, city and state are only passed on as request parameters in verificarCupom;
     * without arguments they stay 0 and null.
     */
    private long mTipoPagamentoID;
    private String mCidadeDesc;
    private String mEstadoSigla;
    /**
     * Holds the target fragment. Casting null does not throw, so this stays null when no target
     * fragment was set before showing.
     */
    private CupomDialogListener mListener;

    private ProgressDialog progressDialog;
    private SharedPreferences sharedPreferences;
    private EditText editCupom;
    private TextInputLayout textInputCupom;

    /**
     * Gets the validated promotion, or null when the user confirms an empty field to remove the
     * coupon.
     */
    public interface CupomDialogListener {
        void onDialogPositiveClick(Promocao objPromocao);
    }

    public static CupomDialogFragment newInstance(Promocao promocao, long tipoPagamentoID,
                                                  String cidadeDesc, String estadoSigla) {
        CupomDialogFragment fragment = new CupomDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(Promocao.EXTRA_KEY, promocao);
        args.putLong(EXTRA_TIPO_PAGAMENTO_ID, tipoPagamentoID);
        args.putString(EXTRA_CIDADE_DESC, cidadeDesc);
        args.putString(EXTRA_ESTADO_SIGLA, estadoSigla);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            objPromocao = (Promocao) getArguments().getSerializable(Promocao.EXTRA_KEY);
            mTipoPagamentoID = getArguments().getLong(EXTRA_TIPO_PAGAMENTO_ID);
            mCidadeDesc = getArguments().getString(EXTRA_CIDADE_DESC);
            mEstadoSigla = getArguments().getString(EXTRA_ESTADO_SIGLA);
        }

        activity = getActivity();
        // Source of the "USUARIO_ID" value sent with the coupon check.
        sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(activity.getApplicationContext());

        // Verifica se o Fragment implementa a Interface
        try {
            // A target that does not implement the interface fails here, and the exception is
            // rethrown with a clearer message.
            mListener = (CupomDialogListener) getTargetFragment();
        } catch (ClassCastException e) {
            // O Fragment não implementa a interface
            throw new ClassCastException("Calling Fragment must implement CupomDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Obtém o layout e infla ele
        View viewInflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_cupom, null);

        textInputCupom = (TextInputLayout) viewInflate.findViewById(R.id.cupom_textInput_cupom);
        editCupom = (EditText) viewInflate.findViewById(R.id.cupom_edit_cupom);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The positive button gets a null listener so that AlertDialog does not dismiss on click.
        // The real handler is attached in onShow, because getButton only returns the button once
        // the dialog is shown.
        builder.setView(viewInflate)
                .setPositiveButton(R.string.dialog_aplicar, null)
                .setNegativeButton(R.string.dialog_cancelar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Fecha o Dialog
                    }
                });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        limparErros();

                        String cupom = editCupom.getText().toString();

                        if (!TextUtils.isEmpty(cupom)) {
                            // The field is rewritten in upper case, so verificarCupom reads
                            // "PROMO10" when the user typed "promo10"; the cursor is then moved to
                            // the end of the text.
                            editCupom.setText(cupom.toUpperCase());
                            editCupom.setSelection(cupom.length());

                            // Valida o cupom no Web Service
                            verificarCupom();
                        } else {
                            // Retorna NULL para remover o Cupom
                            mListener.onDialogPositiveClick(null);

                            // Fecha o Dialog
                            dismiss();
                        }
                    }
                });
            }
        });

        // An existing coupon is pre-filled so it can be edited or cleared; clearing it and
        // confirming removes it through the null path above.
        if (objPromocao != null) {
            editCupom.setText(objPromocao.getCupom());
        } else {
            editCupom.requestFocus();
        }

        return dialog;
    }

    private void limparErros() {
        // Disabling error mode as well as clearing the text also drops the space reserved for the
        // error line.
        textInputCupom.setError(null);
        textInputCupom.setErrorEnabled(false);
    }

    private void verificarCupom() {
        // Exibe o progresso na tela
        progressDialog = ProgressDialog.show(activity, "", getString(R.string.msg_cupom_processando), true, false);

        String cupom = editCupom.getText().toString();
        // 0 when no user id is stored.
        long usuarioID = sharedPreferences.getLong("USUARIO_ID", 0L);

        // Cria a requisição para validar o cupom de desconto
        String url = getString(R.string.server_url_webservices) + "Promocao/ValidarCupom";
        // These five parameters go to VolleyController together with the GET method and the URL
        // built above.
        Map<String, String> params = new HashMap<>();
        params.put("cupom", cupom);
        params.put("clienteID", String.valueOf(usuarioID));
        params.put("tipoPagamentoID", String.valueOf(mTipoPagamentoID));
        params.put("cidade", mCidadeDesc);
        params.put("estado", mEstadoSigla);

        // Faz a requisição
        VolleyController.getInstance(activity).makeRequest(Request.Method.GET, url, params, cupomVolleyCallback, "CUPOM_VALIDAR");
    }

    private VolleyCallback cupomVolleyCallback = new VolleyCallback() {
        @Override
        public void onSuccess(JSONObject response) throws JSONException {
            Log.d(TAG, "cupomVolleyCallback: onSuccess: " + response.toString());

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // The presence of the "Promocao" key marks a valid coupon. Without it, a "msg" key is
            // expected; if that is missing too, getString throws the JSONException this method
            // declares.
            if (response.has("Promocao")) {
                // Dates inside Promocao are parsed from strings with no zone or fraction part, in
                // the pattern given here.
                Gson gsonPromocao = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create();
                Promocao promocao = gsonPromocao.fromJson(response.getString("Promocao"), Promocao.class);

                Toast.makeText(activity, R.string.msg_cupom_ok, Toast.LENGTH_LONG).show();

                // Envia o objeto para o Fragment chamador
                mListener.onDialogPositiveClick(promocao);

                // Fecha o Dialog
                dismiss();
            } else {
                // Exibe a mensagem
                textInputCupom.setError(response.getString("msg"));
            }
        }

        @Override
        public void onError(ErrorMessage errorMessage) {
            Log.d(TAG, "cupomVolleyCallback: onError: " + errorMessage);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Pega a mensagem de erro
            String msg = errorMessage.getMessage();
            // A blank error message falls back to a default text; msg is assumed to be non-null.
            if (msg.isEmpty()) {
                // Define uma mensagem padrão
                msg = activity.getString(R.string.msg_cupom_erro_default);
            }

            // Exibe o erro na tela
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancela a requisição caso não tenha sido finalizada
        VolleyController.getInstance(activity).cancelRequest("CUPOM_VALIDAR");
        // Sem o retorno da requisição, o progresso é fechado aqui
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
