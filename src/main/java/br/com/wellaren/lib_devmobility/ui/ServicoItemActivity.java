/*
 * Displays CalculoServicoItem entries received through the starting Intent and preselects the one
 * passed under CalculoServicoItem.EXTRA_KEY. A tap on an item that does not match the adapter's
 * previously selected item stores it as the activity result. A tap on the matching item opens
 * ServicoItemDetalheActivity instead. The two Intent flags go to the adapter, and
 * EXTRA_FLAG_DESTINO is also forwarded to the detail screen.
 */
package br.com.wellaren.lib_devmobility.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.wellaren.lib_devmobility.BaseActivity;
import br.com.wellaren.lib_devmobility.R;
import br.com.wellaren.lib_devmobility.adapter.ServicoItemListaAdapter;
import br.com.wellaren.lib_devmobility.classe.CalculoServicoItem;
import br.com.wellaren.lib_devmobility.generic.RecyclerViewListenerHack;

import java.util.List;

public class ServicoItemActivity extends BaseActivity {

    public static final String TAG = "ServicoItemActivity";

    public static final String EXTRA_LIST_CALCULO_SERVICO_ITEM = "EXTRA_LIST_CALCULO_SERVICO_ITEM";

    private Activity activity;
    private List<CalculoServicoItem> listCalculoServicoItem;
    private CalculoServicoItem objCalculoServicoItem;

    private RecyclerView recyclerView;
    private ServicoItemListaAdapter adapter;

    private boolean flagDestino;
    private boolean flagAgendada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servico_item);
        setDisplayHomeAsUpEnabled(true, true);

        activity = this;

        listCalculoServicoItem = (List<CalculoServicoItem>) getIntent().getSerializableExtra(EXTRA_LIST_CALCULO_SERVICO_ITEM);
        objCalculoServicoItem = (CalculoServicoItem) getIntent().getSerializableExtra(CalculoServicoItem.EXTRA_KEY);
        // When absent, EXTRA_FLAG_DESTINO defaults to true and EXTRA_FLAG_AGENDADA to false.
        flagDestino = getIntent().getBooleanExtra("EXTRA_FLAG_DESTINO", true);
        flagAgendada = getIntent().getBooleanExtra("EXTRA_FLAG_AGENDADA", false);

        recyclerView = (RecyclerView) findViewById(R.id.servico_item_recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        exibirDados();
    }

    private void exibirDados() {
        // Without the list extra no adapter is set and the list stays blank.
        if (listCalculoServicoItem != null) {
            adapter = new ServicoItemListaAdapter(activity, listCalculoServicoItem, listClickListener,null , false, flagDestino, flagAgendada);
            adapter.selectItem(objCalculoServicoItem);
            recyclerView.setAdapter(adapter);
        }
    }

    private RecyclerViewListenerHack.OnClickListener listClickListener = new RecyclerViewListenerHack.OnClickListener<Object>() {
        @Override
        public void onClickListener(View v, int position, Object object) {
            final CalculoServicoItem obj = (CalculoServicoItem) object;

            // um segundo clique no item ja selecionado abre o detalhe
            CalculoServicoItem servicoItem = adapter.getPreviousSelectedItem();
            // Items are matched by ID rather than by reference, so a copy carried through the
            // Intent still counts as the same item.
            if (servicoItem != null && servicoItem.getServicoItemID() == obj.getServicoItemID()) {
                Intent intent = new Intent(activity, ServicoItemDetalheActivity.class);
                intent.putExtra(CalculoServicoItem.EXTRA_KEY, obj);
                intent.putExtra("EXTRA_FLAG_DESTINO", flagDestino);
                startActivity(intent);
            } else {
                // The result reaches the caller only when this activity finishes, and the screen
                // stays open here. Each later pick overwrites the stored result.
                setResult(RESULT_OK, new Intent().putExtra(CalculoServicoItem.EXTRA_KEY, obj));
            }
        }
    };
}
