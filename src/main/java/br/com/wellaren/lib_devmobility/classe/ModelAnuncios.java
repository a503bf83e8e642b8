package br.com.wellaren.lib_devmobility.classe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

import br.com.wellaren.lib_devmobility.util.LogUtil;
import br.com.wellaren.lib_devmobility.view.AnuncioView;

/**
 * Anúncio exibido na tela principal, com o endereço da sua página.
 */
public class ModelAnuncios implements Serializable {

    public static final String EXTRA_KEY = ModelAnuncios.class.getName();

    private long AnuncioID;
    private String AnuncioDesc;
    private String Imagem;
    private String Link;

    public String getAnuncioDesc() {
        return AnuncioDesc;
    }

    public String getImagem() {
        return Imagem;
    }

    /**
     * Shows the ad in the view and, with open, opens its page too.
     */
    public void showViewAndOpenActivity(Activity activity, AnuncioView anuncioView, String tag, boolean open) {
        LogUtil.d(tag, "showViewAndOpenActivity: " + AnuncioID + " open=" + open);
        anuncioView.show(this);
        if (open && !TextUtils.isEmpty(Link)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Link)));
        }
    }
}
