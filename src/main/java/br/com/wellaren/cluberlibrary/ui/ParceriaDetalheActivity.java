package br.com.wellaren.cluberlibrary.ui;

import android.os.Bundle;

import br.com.wellaren.cluberlibrary.BaseActivity;

/**
 * Detalhe de uma parceria: only its title here.
 */
public class ParceriaDetalheActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled(true, true);
    }
}
