/*
 * Shows the contact layout and fills its WhatsAppTextView with the fale-conosco WhatsApp string
 * resource.
 */
package br.com.wellaren.lib_devmobility.ui;

import android.os.Bundle;

import br.com.wellaren.cluberlibrary.view.WhatsAppTextView;
import br.com.wellaren.lib_devmobility.BaseActivity;
import br.com.wellaren.lib_devmobility.R;

/**
 * Fale conosco: the WhatsApp contact bar.
 */
public class FaleConoscoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookup below, which would otherwise get null and fail when show is
        // called on it.
        setContentView(R.layout.activity_fale_conosco);
        setDisplayHomeAsUpEnabled(true, true);
        ((WhatsAppTextView) findViewById(R.id.fale_conosco_whatsapp)).show(R.string.whatsapp_fale_conosco);
    }
}
