/*
 * Opens a screen that sets no layout; its onCreate only calls BaseActivity's
 * setDisplayHomeAsUpEnabled with both flags set to true.
 */
package br.com.wellaren.lib_devmobility.ui;

import android.os.Bundle;

import br.com.wellaren.lib_devmobility.BaseActivity;

/**
 * Histórico de avaliações: only its title here.
 */
public class AvaliacaoHistoricoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled(true, true);
    }
}
