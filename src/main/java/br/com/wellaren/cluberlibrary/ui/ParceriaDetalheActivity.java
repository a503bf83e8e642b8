package br.com.wellaren.cluberlibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.BaseActivity;
import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.classe.Parceria;

/**
 * Detalhe de uma parceria: the partner, the status the server sends and the card. It hands the
 * partnership on to ParceriaAssinarActivity (reactivate, pay, change the card) and, while it is in
 * force, to ParceriaVoucherActivity. A change made there is answered to the list with RESULT_OK.
 */
public class ParceriaDetalheActivity extends BaseActivity {

    private static final int REQUEST_ASSINAR = 1;

    private Parceria objParceria;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parceria_detalhe);
        setDisplayHomeAsUpEnabled(true, true);

        objParceria = (Parceria) getIntent().getSerializableExtra(Parceria.EXTRA_KEY);

        ((TextView) findViewById(R.id.parceria_detalhe_text_nome)).setText(objParceria.getObjParceiroEndereco().getParceiroNome());
        ((TextView) findViewById(R.id.parceria_detalhe_text_status)).setText(objParceria.getStatusParceriaDesc());
        ((TextView) findViewById(R.id.parceria_detalhe_text_cartao)).setText(objParceria.getNumeroCartao());

        findViewById(R.id.parceria_detalhe_btn_assinar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ParceriaDetalheActivity.this, ParceriaAssinarActivity.class);
                intent.putExtra(Parceria.EXTRA_KEY, objParceria);
                startActivityForResult(intent, REQUEST_ASSINAR);
            }
        });

        View btnVoucher = findViewById(R.id.parceria_detalhe_btn_voucher);
        btnVoucher.setVisibility(objParceria.isValido() && !objParceria.isCancelado() ? View.VISIBLE : View.GONE);
        btnVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ParceriaDetalheActivity.this, ParceriaVoucherActivity.class);
                intent.putExtra(Parceria.EXTRA_KEY, objParceria);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A card change answers RESULT_OK without data; the list reloads either way.
        if (requestCode == REQUEST_ASSINAR && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
