/*
 * Checks ServicoItemActivity's selection from an intent carrying a list of CalculoServicoItem, the
 * selected item and EXTRA_FLAG_DESTINO. A tap on an unselected row sets it as the OK result
 * without finishing and moves the activated mark. A tap on the selected row opens
 * ServicoItemDetalheActivity with that item and the same flag.
 */
package br.com.wellaren.lib_devmobility.ui;

import static br.com.wellaren.Host.rows;
import static br.com.wellaren.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.wellaren.Host;
import br.com.wellaren.lib_devmobility.R;
import br.com.wellaren.lib_devmobility.classe.CalculoServicoItem;

@RunWith(RobolectricTestRunner.class)
public class ServicoItemActivityTest {

    /**
     * Built through Gson so that only the id, description and total are set.
     */
    private static CalculoServicoItem item(long id, String nome, double valor) {
        return new Gson().fromJson("{\"ServicoItemID\": " + id + ", \"ServicoItemDesc\": \"" + nome + "\", \"ValorTotal\": " + valor + "}",
                CalculoServicoItem.class);
    }

    @Test
    public void aTapSelectsTheItemAsTheResultAndASecondTapOpensItsDetail() {
        // An ArrayList is used because the extra must be Serializable.
        ArrayList<CalculoServicoItem> itens = new ArrayList<>(Arrays.asList(item(1, "Econômico", 18.5), item(2, "Conforto", 24), item(3, "Moto", 9.9)));
        Intent intent = new Intent(Host.context(), ServicoItemActivity.class)
                .putExtra(ServicoItemActivity.EXTRA_LIST_CALCULO_SERVICO_ITEM, itens)
                .putExtra(CalculoServicoItem.EXTRA_KEY, item(2, "Conforto", 24))
                .putExtra("EXTRA_FLAG_DESTINO", false);
        Activity activity = Robolectric.buildActivity(ServicoItemActivity.class, intent).setup().get();
        List<View> rows = rows(activity.findViewById(R.id.servico_item_recyclerView));
        assertEquals(3, rows.size());
        assertEquals("Econômico", text(rows.get(0), R.id.item_servico_item_nome));
        // A total of 9.9 is shown with two decimals, as "R$ 9.90".
        assertEquals("R$ 9.90", text(rows.get(2), R.id.item_servico_item_valor));
        assertTrue(rows.get(1).isActivated());
        assertFalse(rows.get(0).isActivated());

        rows.get(0).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, ((CalculoServicoItem) shadowOf(activity).getResultIntent().getSerializableExtra(CalculoServicoItem.EXTRA_KEY)).getServicoItemID());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Rows are read again because the selection change rebinds the list.
        rows = rows(activity.findViewById(R.id.servico_item_recyclerView));
        assertTrue(rows.get(0).isActivated());
        assertFalse(rows.get(1).isActivated());

        rows.get(0).performClick();
        Intent detalhe = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServicoItemDetalheActivity.class.getName(), detalhe.getComponent().getClassName());
        assertEquals(1, ((CalculoServicoItem) detalhe.getSerializableExtra(CalculoServicoItem.EXTRA_KEY)).getServicoItemID());
        assertFalse(detalhe.getBooleanExtra("EXTRA_FLAG_DESTINO", true));
    }
}
