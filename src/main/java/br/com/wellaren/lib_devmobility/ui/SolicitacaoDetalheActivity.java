/*
 * Opens a screen that sets no layout; its onCreate only calls BaseActivity's
 * setDisplayHomeAsUpEnabled with both flags set to true.
 */
package br.com.wellaren.lib_devmobility.ui;

import android.os.Bundle;

import br.com.wellaren.lib_devmobility.BaseActivity;

/**
 * Detalhe da solicitação: only its title here.
 */
public class SolicitacaoDetalheActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled(true, true);
    }
}
