/*
 * Opens a screen with no layout of its own; onCreate only calls BaseActivity's
 * setDisplayHomeAsUpEnabled with both flags true.
 */
package br.com.wellaren.lib_devmobility.ui;

import android.os.Bundle;

import br.com.wellaren.lib_devmobility.BaseActivity;

/**
 * Configurações: only its title here.
 */
public class ConfigActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled(true, true);
    }
}
