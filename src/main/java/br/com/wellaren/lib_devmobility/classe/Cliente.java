package br.com.wellaren.lib_devmobility.classe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;

import java.util.HashMap;

import org.json.JSONObject;

import br.com.wellaren.lib_devmobility.AppConfig;
import br.com.wellaren.lib_devmobility.R;
import br.com.wellaren.lib_devmobility.network.ErrorMessage;
import br.com.wellaren.lib_devmobility.network.VolleyCallback;
import br.com.wellaren.lib_devmobility.network.VolleyController;
import br.com.wellaren.lib_devmobility.util.SharedPreferencesUtil;

/**
 * Dados principais do cliente (Cliente/DadosPrincipais): perfil, sessão e termos a aceitar.
 */
public class Cliente {

    /** What the sign-in and the main screen store of the client; logout clears them. */
    private static final String[] KEYS_CLIENTE = {"USUARIO_ID", "NOME", "EMAIL", "TELEFONE", "FOTO",
            "NOTA_MEDIA", "SALDO", "CIDADE_ID", "NIVEL_ID", "PAIS"};

    private long ClienteID;
    private String ClienteNome;
    private String Email;
    private String Celular;
    private String Foto;
    private double NotaMedia;
    private double Saldo;
    private long CidadeID;
    private long TipoNivelID;
    private String Pais;
    /** The device the server holds the client's session for. */
    private String FcmID;
    private long TermoUsoID;
    private String TermoUsoDesc;

    public String getClienteNome() {
        return ClienteNome;
    }

    public String getEmail() {
        return Email;
    }

    public String getCelular() {
        return Celular;
    }

    public String getFoto() {
        return Foto;
    }

    public double getNotaMedia() {
        return NotaMedia;
    }

    public double getSaldo() {
        return Saldo;
    }

    public long getCidadeID() {
        return CidadeID;
    }

    public long getTipoNivelID() {
        return TipoNivelID;
    }

    public String getPais() {
        return Pais;
    }

    /**
     * False when the server holds the client's session for another device than the one this
     * device stored at sign-in.
     */
    public boolean isSessaoValida(Context context) {
        String fcmID = SharedPreferencesUtil.getAppSharedPreferences(context).getString(SharedPreferencesUtil.KEY_FCM_ID, "");
        return TextUtils.isEmpty(FcmID) || TextUtils.isEmpty(fcmID) || FcmID.equals(fcmID);
    }

    /**
     * With terms to accept, shows them and sends the acceptance to the web API (showing them again
     * when it fails) and gives true; false otherwise.
     */
    public boolean verificarNovosTermos(final Activity activity) {
        if (TermoUsoID == 0) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.termos_uso_titulo)
                .setMessage(TermoUsoDesc)
                .setCancelable(false)
                .setPositiveButton(R.string.termos_uso_aceitar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        aceitarTermos(activity);
                    }
                })
                .show();
        return true;
    }

    private void aceitarTermos(final Activity activity) {
        String url = AppConfig.Defaults.getServerUrlWebservices() + "Cliente/AceitarTermos?clienteID=" + ClienteID;
        HashMap<String, String> params = new HashMap<>();
        params.put("termoUsoID", String.valueOf(TermoUsoID));
        VolleyController.getInstance(activity).makeRequest(Request.Method.POST, url, params, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onError(ErrorMessage error) {
                if (!activity.isFinishing()) {
                    verificarNovosTermos(activity);
                }
            }
        }, "Cliente", "TERMOS_ACEITAR");
    }

    /**
     * Clears the stored client, shows the message and closes the app's screens.
     */
    public static void logout(Activity activity, String mensagem) {
        SharedPreferences.Editor editor = SharedPreferencesUtil.getAppSharedPreferences(activity).edit();
        for (String key : KEYS_CLIENTE) {
            editor.remove(key);
        }
        editor.commit();
        if (!TextUtils.isEmpty(mensagem)) {
            Toast.makeText(activity.getApplicationContext(), mensagem, Toast.LENGTH_LONG).show();
        }
        activity.finishAffinity();
    }
}
