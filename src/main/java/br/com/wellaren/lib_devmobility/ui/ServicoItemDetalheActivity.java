package br.com.wellaren.lib_devmobility.ui;

import android.os.Bundle;

import br.com.wellaren.lib_devmobility.BaseActivity;

/**
 * Detalhe do item de serviço: only its title here.
 */
public class ServicoItemDetalheActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled(true, true);
    }
}
