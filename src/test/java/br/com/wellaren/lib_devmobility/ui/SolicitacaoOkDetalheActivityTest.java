/*
 * Checks how SolicitacaoOkDetalheActivity lays out a SolicitacaoCliente's fare. open merges each
 * test's fare fields with a fixed request and payment method, passes the object in the intent and
 * builds a new activity, replacing the previous one. shown counts only VISIBLE, so GONE and
 * INVISIBLE both read as hidden. The tests cover an itemized fare with zero rows hidden, an agreed
 * value or minimum fare replacing the parts, and adjustments with a subtotal and split payment.
 */
package br.com.wellaren.lib_devmobility.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.wellaren.Host;
import br.com.wellaren.lib_devmobility.R;
import br.com.wellaren.lib_devmobility.classe.SolicitacaoCliente;

@RunWith(RobolectricTestRunner.class)
public class SolicitacaoOkDetalheActivityTest {

    private Activity activity;

    private void open(String fare) {
        // Fields missing from the JSON keep Gson's defaults, zero or false, which the screen
        // treats as nothing to show.
        SolicitacaoCliente solicitacao = new Gson().fromJson("{" + fare + ", \"objSolicitacao\": {\"SolicitacaoID\": 1021,"
                + " \"DistanciaTotal\": 5400, \"TempoTotal\": 900}, \"objFormaPagamento\": {\"Descricao\": \"Cartão\"}}", SolicitacaoCliente.class);
        activity = Robolectric.buildActivity(SolicitacaoOkDetalheActivity.class, new Intent(Host.context(), SolicitacaoOkDetalheActivity.class)
                .putExtra(SolicitacaoCliente.EXTRA_KEY, solicitacao)).setup().get();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anItemizedFareShowsTheRowsAboveZeroAndTheTotal() {
        open("\"ValorBase\": 5, \"ValorTempo\": 3.2, \"ValorDistancia\": 10, \"Valor\": 18.2, \"ValorTotal\": 18.2");
        assertEquals("1021", text(R.id.solicitacao_ok_text_numero_viagem));
        // DistanciaTotal 5400 appears as 5.4 km and TempoTotal 900 as 15 min.
        assertEquals("5.4 km · 15 min", text(R.id.solicitacao_ok_text_distancia_e_tempo));
        assertEquals(true, shown(R.id.solicitacao_ok_layout_valor_preco_base));
        assertEquals("R$ 3.20", text(R.id.solicitacao_ok_text_valor_tempo));
        assertEquals(true, shown(R.id.solicitacao_ok_layout_valor_distancia));
        // None of these has a value above zero in this fare, so every one of these rows must be
        // hidden.
        for (int row : new int[]{R.id.solicitacao_ok_layout_valor_espera, R.id.solicitacao_ok_layout_valor_custo_fixo,
                R.id.solicitacao_ok_layout_valor_combinado, R.id.solicitacao_ok_layout_valor_tarifa_minima,
                R.id.solicitacao_ok_layout_valor_subtotal, R.id.solicitacao_ok_layout_valor_desconto,
                R.id.solicitacao_ok_text_valor_pagamento, R.id.solicitacao_ok_text_valor_cashback, R.id.solicitacao_ok_text_valor_gorjeta}) {
            assertEquals(false, shown(row));
        }
        assertEquals("Total: R$ 18.20", text(R.id.solicitacao_ok_text_valor_total));
        assertEquals("Cartão", text(R.id.solicitacao_ok_text_forma_pagamento));
    }

    @Test
    public void anAgreedValueOrTheMinimumFareReplacesTheComponents() {
        // With ValorCombinado true, the agreed value Valor 25 is shown, and the base fare and
        // subtotal rows are hidden even though ValorBase and a dynamic factor are set.
        open("\"ValorCombinado\": true, \"ValorBase\": 5, \"FatorTabelaDinamica\": 1.5, \"Valor\": 25");
        assertEquals(true, shown(R.id.solicitacao_ok_layout_valor_combinado));
        assertEquals("R$ 25.00", text(R.id.solicitacao_ok_text_valor_combinado));
        assertEquals(false, shown(R.id.solicitacao_ok_layout_valor_preco_base));
        assertEquals(false, shown(R.id.solicitacao_ok_layout_valor_subtotal));

        // With the minimum fare applied, its own value 8 replaces the components, and the
        // agreed-value row stays hidden.
        open("\"TarifaMinimaAplicada\": true, \"ValorBase\": 5, \"ValorTarifaMinima\": 8");
        assertEquals(false, shown(R.id.solicitacao_ok_layout_valor_combinado));
        assertEquals(true, shown(R.id.solicitacao_ok_layout_valor_tarifa_minima));
        assertEquals("R$ 8.00", text(R.id.solicitacao_ok_text_valor_tarifa_minima));
        assertEquals(false, shown(R.id.solicitacao_ok_layout_valor_preco_base));
    }

    @Test
    public void adjustmentsShowTheSubtotalAndAPartialBalanceSplitsThePayment() {
        open("\"ValorBase\": 20, \"FatorTabelaDinamica\": 1.5, \"SaldoPendente\": -2, \"ValorDesconto\": 4, \"ValorSubtotal\": 30,"
                + " \"Valor\": 30, \"SaldoParcial\": 10, \"DescricaoSaldoParcial\": \"Saldo\", \"ValorCashBack\": 1.5");
        assertEquals(true, shown(R.id.solicitacao_ok_layout_valor_subtotal));
        // The factor 1.5 appears in the dynamic-fare label; the pending balance of -2 keeps its
        // sign, and the discount of 4 is shown as negative.
        assertEquals("Tarifa dinâmica (1.5x)", text(R.id.solicitacao_ok_text_tarifa_dinamica));
        assertEquals("R$ -2.00", text(R.id.solicitacao_ok_text_valor_saldo_pendente));
        assertEquals("R$ -4.00", text(R.id.solicitacao_ok_text_valor_desconto));
        assertEquals("Cartão + Saldo", text(R.id.solicitacao_ok_text_forma_pagamento));
        // The card pays Valor 30 minus SaldoParcial 10, which is R$ 20.00, and the method label
        // joins both names.
        assertEquals("Cartão: R$ 20.00", text(R.id.solicitacao_ok_text_valor_pagamento));
        assertEquals("Saldo: R$ 10.00", text(R.id.solicitacao_ok_text_saldo_parcial));
        assertEquals("Cashback: R$ 1.50", text(R.id.solicitacao_ok_text_valor_cashback));
        assertEquals(false, shown(R.id.solicitacao_ok_text_valor_gorjeta));

        // Without a dynamic factor its row hides, while the discount row and a tip of 3 are still
        // shown.
        open("\"ValorBase\": 20, \"ValorDesconto\": 4, \"ValorGorjeta\": 3");
        assertEquals(false, shown(R.id.solicitacao_ok_layout_tarifa_dinamica));
        assertEquals(true, shown(R.id.solicitacao_ok_layout_valor_desconto));
        assertEquals("Gorjeta: R$ 3.00", text(R.id.solicitacao_ok_text_valor_gorjeta));
    }
}
