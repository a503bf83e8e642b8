/*
 * Shows a price breakdown for one ride request, read as a SolicitacaoCliente from the launching
 * Intent. onCreate stores that object and binds each row container and value label. It then calls
 * carregarDados, which works in two passes: it first decides which rows are visible from the
 * object's flags and amounts, then writes currency-formatted text into every label. carregarDados
 * reads only the fields assigned in onCreate, so it must run after them.
 */
package br.com.wellaren.lib_devmobility.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.wellaren.lib_devmobility.BaseActivity;
import br.com.wellaren.lib_devmobility.R;
import br.com.wellaren.lib_devmobility.classe.Solicitacao;
import br.com.wellaren.lib_devmobility.classe.SolicitacaoCliente;
import br.com.wellaren.lib_devmobility.util.AppUtil;

public class SolicitacaoOkDetalheActivity extends BaseActivity {

    public static final String TAG = "SolicitacaoOkDetalheActivity";

    private Activity activity;

    /**
     * Source of every value shown on screen. It is set once in onCreate, and carregarDados
     * dereferences it without a null check.
     */
    private SolicitacaoCliente objSolicitacaoCliente;

    /**
     * Row containers that are hidden or shown as a whole, so a label and its amount disappear
     * together.
     */
    private ViewGroup
            layoutValorCombinado,
            layoutValorTarifaMinima,
            layoutValorPrecoBase,
            layoutValorTempo,
            layoutValorDistancia,
            layoutValorRetiradaPassageiro,
            layoutValorRetornoPrestador,
            layoutValorCustoFixo,
            layoutValorParadaAdicional,
            layoutValorTotalFaixaCidade,
            layoutValorEspera,
            layoutValorSubtotal,
            layoutTarifaDinamica,
            layoutValorSaldoPendente,
            layoutValorDesconto,
            layoutValorRetornoPagamento;

    /**
     * Value labels. Cashback, tip, payment value and partial balance are toggled directly on the
     * label instead of through a container.
     */
    private TextView
            textDistanciaTempo,
            textFormaPagamento,
            textValorTotal,
            textValorGorjeta,
            textValorPagamento,
            textSaldoParcial,
            textNumeroViagem,
            textValorCombinado,
            textValorTarifaMinima,
            textValorPrecoBase,
            textValorTempo,
            textValorDistancia,
            textValorRetiradaPassageiro,
            textValorRetornoPrestador,
            textValorCustoFixo,
            textValorParadaAdicional,
            textValorTotalFaixaCidade,
            textValorRetornoPagamento,
            textValorEspera,
            textValorSubtotal,
            textTarifaDinamica,
            textValorSaldoPendente,
            textValorDesconto,
            textValorCashBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solicitacao_ok_detalhe);

        setDisplayHomeAsUpEnabled(true, true);

        activity = this;

        // The caller must put a Serializable SolicitacaoCliente under
        // SolicitacaoCliente.EXTRA_KEY. If the extra is missing, getSerializableExtra returns null
        // and carregarDados fails with a NullPointerException on its first access.
        objSolicitacaoCliente = (SolicitacaoCliente) getIntent().getSerializableExtra(SolicitacaoCliente.EXTRA_KEY);

        // The lookups must follow setContentView. Each id must exist in
        // activity_solicitacao_ok_detalhe, or the field stays null and the later setVisibility or
        // setText throws.
        layoutValorCombinado = findViewById(R.id.solicitacao_ok_layout_valor_combinado);
        layoutValorTarifaMinima = findViewById(R.id.solicitacao_ok_layout_valor_tarifa_minima);
        layoutValorPrecoBase = findViewById(R.id.solicitacao_ok_layout_valor_preco_base);
        layoutValorTempo = findViewById(R.id.solicitacao_ok_layout_valor_tempo);
        layoutValorDistancia = findViewById(R.id.solicitacao_ok_layout_valor_distancia);
        layoutValorRetiradaPassageiro = findViewById(R.id.solicitacao_ok_layout_valor_retirada_passageiro);
        layoutValorRetornoPrestador = findViewById(R.id.solicitacao_ok_layout_valor_retorno_prestador);
        layoutValorCustoFixo = findViewById(R.id.solicitacao_ok_layout_valor_custo_fixo);
        layoutValorParadaAdicional = findViewById(R.id.solicitacao_ok_layout_valor_parada_adicional);
        layoutValorTotalFaixaCidade = findViewById(R.id.solicitacao_ok_layout_valor_total_faixa_cidade);
        layoutValorRetornoPagamento = findViewById(R.id.solicitacao_ok_layout_valor_retorno_pagamento);
        layoutValorEspera = findViewById(R.id.solicitacao_ok_layout_valor_espera);
        layoutValorSubtotal = findViewById(R.id.solicitacao_ok_layout_valor_subtotal);
        layoutTarifaDinamica = findViewById(R.id.solicitacao_ok_layout_tarifa_dinamica);
        layoutValorSaldoPendente = findViewById(R.id.solicitacao_ok_layout_valor_saldo_pendente);
        layoutValorDesconto = findViewById(R.id.solicitacao_ok_layout_valor_desconto);

        textDistanciaTempo = findViewById(R.id.solicitacao_ok_text_distancia_e_tempo);
        textFormaPagamento = findViewById(R.id.solicitacao_ok_text_forma_pagamento);
        textNumeroViagem = findViewById(R.id.solicitacao_ok_text_numero_viagem);
        textValorCombinado = findViewById(R.id.solicitacao_ok_text_valor_combinado);
        textValorTarifaMinima = findViewById(R.id.solicitacao_ok_text_valor_tarifa_minima);
        textValorPrecoBase = findViewById(R.id.solicitacao_ok_text_valor_preco_base);
        textValorTempo = findViewById(R.id.solicitacao_ok_text_valor_tempo);
        textValorDistancia = findViewById(R.id.solicitacao_ok_text_valor_distancia);
        textValorRetiradaPassageiro = findViewById(R.id.solicitacao_ok_text_valor_retirada_passageiro);
        textValorRetornoPrestador = findViewById(R.id.solicitacao_ok_text_valor_retorno_prestador);
        textValorCustoFixo = findViewById(R.id.solicitacao_ok_text_valor_custo_fixo);
        textValorParadaAdicional = findViewById(R.id.solicitacao_ok_text_valor_parada_adicional);
        textValorTotalFaixaCidade = findViewById(R.id.solicitacao_ok_text_valor_total_faixa_cidade);
        textValorRetornoPagamento = findViewById(R.id.solicitacao_ok_text_valor_retorno_pagamento);
        textValorTotal = findViewById(R.id.solicitacao_ok_text_valor_total);
        textValorEspera = findViewById(R.id.solicitacao_ok_text_valor_espera);
        textValorSubtotal = findViewById(R.id.solicitacao_ok_text_valor_subtotal);
        textTarifaDinamica = findViewById(R.id.solicitacao_ok_text_tarifa_dinamica);
        textValorSaldoPendente = findViewById(R.id.solicitacao_ok_text_valor_saldo_pendente);
        textValorDesconto = findViewById(R.id.solicitacao_ok_text_valor_desconto);
        textValorCashBack = findViewById(R.id.solicitacao_ok_text_valor_cashback);
        textValorGorjeta = findViewById(R.id.solicitacao_ok_text_valor_gorjeta);
        textSaldoParcial = findViewById(R.id.solicitacao_ok_text_saldo_parcial);
        textValorPagamento = findViewById(R.id.solicitacao_ok_text_valor_pagamento);

        // Called last because it reads every view field and objSolicitacaoCliente assigned above.
        carregarDados();
    }

    /**
     * Sets row visibility first and fills text afterwards. Every label is filled whether or not
     * its row is shown, so hidden rows still carry correct text.
     */
    private void carregarDados() {
        // A fixed agreed price or an applied minimum fare replaces the itemized components, so all
        // nine component rows are hidden. If both flags are true, the agreed-price row wins and
        // the minimum-fare row stays hidden.
        if (objSolicitacaoCliente.isValorCombinado() || objSolicitacaoCliente.isTarifaMinimaAplicada()) {
            layoutValorPrecoBase.setVisibility(View.GONE);
            layoutValorTempo.setVisibility(View.GONE);
            layoutValorDistancia.setVisibility(View.GONE);
            layoutValorRetiradaPassageiro.setVisibility(View.GONE);
            layoutValorRetornoPrestador.setVisibility(View.GONE);
            layoutValorCustoFixo.setVisibility(View.GONE);
            layoutValorParadaAdicional.setVisibility(View.GONE);
            layoutValorTotalFaixaCidade.setVisibility(View.GONE);
            layoutValorEspera.setVisibility(View.GONE);

            if (objSolicitacaoCliente.isValorCombinado()) {
                layoutValorCombinado.setVisibility(View.VISIBLE);
                layoutValorTarifaMinima.setVisibility(View.GONE);
            }
            else {
                layoutValorCombinado.setVisibility(View.GONE);
                layoutValorTarifaMinima.setVisibility(View.VISIBLE);
            }
        }
        else {
            // In the itemized case, each component row appears only when its amount is strictly
            // positive. For example, getValorTempo() of 0 hides the time row, while 12.5 shows it.
            layoutValorCombinado.setVisibility(View.GONE);
            layoutValorTarifaMinima.setVisibility(View.GONE);

            layoutValorPrecoBase.setVisibility(objSolicitacaoCliente.getValorBase() > 0 ? View.VISIBLE : View.GONE);
            layoutValorTempo.setVisibility(objSolicitacaoCliente.getValorTempo() > 0 ? View.VISIBLE : View.GONE);
            layoutValorDistancia.setVisibility(objSolicitacaoCliente.getValorDistancia() > 0 ? View.VISIBLE : View.GONE);
            layoutValorRetiradaPassageiro.setVisibility(objSolicitacaoCliente.getValorRetiradaPassageiro() > 0 ? View.VISIBLE : View.GONE);
            layoutValorRetornoPrestador.setVisibility(objSolicitacaoCliente.getValorRetornoPrestador() > 0 ? View.VISIBLE : View.GONE);
            layoutValorCustoFixo.setVisibility(objSolicitacaoCliente.getCustoFixo() > 0 ? View.VISIBLE : View.GONE);
            layoutValorParadaAdicional.setVisibility(objSolicitacaoCliente.getValorParadaAdicional() > 0 ? View.VISIBLE : View.GONE);
            layoutValorTotalFaixaCidade.setVisibility(objSolicitacaoCliente.getValorTotalFaixaPrecoCidade() > 0 ? View.VISIBLE : View.GONE);
            layoutValorEspera.setVisibility(objSolicitacaoCliente.getValorEspera() > 0 ? View.VISIBLE : View.GONE);
        }

        // Decided apart from the branch above, so this row can appear alongside an agreed price or
        // a minimum fare.
        layoutValorRetornoPagamento.setVisibility(objSolicitacaoCliente.getValorRetornoPagamento() > 0 ? View.VISIBLE : View.GONE);


        // These four rows start hidden and are reopened only by the check below, so the default is
        // that no subtotal or adjustment rows are shown.
        layoutValorSubtotal.setVisibility(View.GONE);
        layoutTarifaDinamica.setVisibility(View.GONE);
        layoutValorSaldoPendente.setVisibility(View.GONE);
        layoutValorDesconto.setVisibility(View.GONE);

        // The subtotal appears only without an agreed price and when at least one adjustment
        // exists: a dynamic factor other than 1, a non-zero pending balance of either sign, or a
        // positive discount. For example, factor 1.2 with balance 0 and discount 0 shows the
        // subtotal and dynamic-fare rows only. A minimum-fare request can still reach this block.
        if (!objSolicitacaoCliente.isValorCombinado() && (objSolicitacaoCliente.getFatorTabelaDinamicaAux() != 1 || objSolicitacaoCliente.getSaldoPendente() != 0 || objSolicitacaoCliente.getValorDesconto() > 0)) {
            layoutValorSubtotal.setVisibility(View.VISIBLE);

            // An exact comparison with 1, so a factor such as 1.0001 still shows the dynamic-fare
            // row.
            if (objSolicitacaoCliente.getFatorTabelaDinamicaAux() != 1 && !objSolicitacaoCliente.isValorCombinado()) layoutTarifaDinamica.setVisibility(View.VISIBLE);

            // Uses != 0, so a negative pending balance also gets a row.
            if (objSolicitacaoCliente.getSaldoPendente() != 0 && !objSolicitacaoCliente.isValorCombinado()) layoutValorSaldoPendente.setVisibility(View.VISIBLE);

            // Only a strictly positive discount shows the row. A zero or negative discount keeps
            // it hidden even when the subtotal is shown.
            if (objSolicitacaoCliente.getValorDesconto() > 0) layoutValorDesconto.setVisibility(View.VISIBLE);
        }

        // Distance, time and the request number come from this nested object rather than from
        // objSolicitacaoCliente itself.
        final Solicitacao objSolicitacao = objSolicitacaoCliente.getObjSolicitacao();

        textDistanciaTempo.setText(getString(R.string.solicitacao_ok_distancia_e_tempo, objSolicitacao.getDistanciaTotalText(), objSolicitacao.getTempoTotalText()));
        // The default label is the payment method alone; it is replaced below when a partial
        // balance covers part of the price.
        textFormaPagamento.setText(objSolicitacaoCliente.getObjFormaPagamento().getDescricao());

        // For a split payment, the main method pays getValor() minus getSaldoParcial(). For
        // example, a value of 30.00 with a partial balance of 10.00 shows 20.00 beside the method
        // and 10.00 beside the balance description. Without a partial balance, these two labels
        // are not touched here and keep their visibility from the layout.
        if (objSolicitacaoCliente.getSaldoParcial() > 0) {
            textFormaPagamento.setText(objSolicitacaoCliente.getObjFormaPagamento().getDescricao() + " + " + objSolicitacaoCliente.getDescricaoSaldoParcial());
            textValorPagamento.setVisibility(View.VISIBLE);
            textSaldoParcial.setVisibility(View.VISIBLE);
            textValorPagamento.setText(getString(R.string.solicitacao_ok_valor_forma_pagamento_2, objSolicitacaoCliente.getObjFormaPagamento().getDescricao(), getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValor() - objSolicitacaoCliente.getSaldoParcial())));
            textSaldoParcial.setText(getString(R.string.solicitacao_ok_valor_forma_pagamento_2, objSolicitacaoCliente.getDescricaoSaldoParcial(), getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getSaldoParcial())));
        }

        // String.valueOf is needed here: passing the raw number to setText would be read as a
        // string resource id.
        textNumeroViagem.setText(String.valueOf(objSolicitacao.getSolicitacaoID()));
        // Each amount is formatted through the valor resource with the moeda symbol as its first
        // argument and the amount as its second.
        textValorCombinado.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValor()));
        textValorTarifaMinima.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorTarifaMinima()));
        textValorPrecoBase.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorBase()));
        textValorTempo.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorTempo()));
        textValorDistancia.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorDistancia()));
        textValorRetiradaPassageiro.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorRetiradaPassageiro()));
        textValorRetornoPrestador.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorRetornoPrestador()));
        textValorCustoFixo.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getCustoFixo()));
        textValorParadaAdicional.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorParadaAdicional()));
        textValorTotalFaixaCidade.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorTotalFaixaPrecoCidade()));
        textValorRetornoPagamento.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorRetornoPagamento()));
        textValorEspera.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorEspera()));

        textValorDesconto.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorDesconto()));
        textValorSaldoPendente.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getSaldoPendente()));
        // The total goes through a second resource, solicitacao_ok_valor_total_2, which wraps the
        // already formatted currency string.
        textValorTotal.setText(getString(R.string.solicitacao_ok_valor_total_2, getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorTotal())));

        textValorSubtotal.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorSubtotal()));
        // Shows the dynamic factor itself, formatted by AppUtil.formatDecimal, rather than a
        // currency amount.
        textTarifaDinamica.setText(getString(R.string.fator_tarifa_dinamica, AppUtil.formatDecimal(objSolicitacaoCliente.getFatorTabelaDinamicaAux(), 0, 2)));
        textValorSaldoPendente.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getSaldoPendente()));
        // Written after the discount text set earlier, so this is the text the discount row keeps:
        // the amount from getValorDescontoNegativo.
        textValorDesconto.setText(getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorDescontoNegativo()));

        // Cashback and tip each set their visibility in both branches, so a zero or negative
        // amount always hides the label.
        if (objSolicitacaoCliente.getValorCashBack() > 0) {
            textValorCashBack.setVisibility(View.VISIBLE);
            textValorCashBack.setText(getString(R.string.solicitacao_ok_valor_cashback_2, getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorCashBack())));
        } else {
            textValorCashBack.setVisibility(View.GONE);
        }

        if (objSolicitacaoCliente.getValorGorjeta() > 0) {
            textValorGorjeta.setVisibility(View.VISIBLE);
            textValorGorjeta.setText(getString(R.string.solicitacao_ok_valor_gorjeta_2, getString(R.string.valor, getString(R.string.moeda), objSolicitacaoCliente.getValorGorjeta())));
        } else {
            textValorGorjeta.setVisibility(View.GONE);
        }
    }
}
