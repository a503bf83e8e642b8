/*
 * Holds a client's request with its fare as plain values that are only read back through getters.
 * No amount is computed from another, and only two getters adapt a value, one for the dynamic
 * factor and one for the discount. Being Serializable, it can be put whole into a Bundle or Intent
 * under EXTRA_KEY.
 */
package br.com.wellaren.lib_devmobility.classe;

import java.io.Serializable;

/**
 * A request of the client with its fare: the amounts that make it up, the flags that say how it
 * was priced, the request itself and its payment form.
 */
public class SolicitacaoCliente implements Serializable {

    /**
     * The class's fully qualified name, which no other class's EXTRA_KEY can equal.
     */
    public static final String EXTRA_KEY = SolicitacaoCliente.class.getName();

    /**
     * Flags as received; no code here derives them from the amounts.
     */
    private boolean ValorCombinado;
    private boolean TarifaMinimaAplicada;
    /** The dynamic fare factor; 0 where none applies. */
    private double FatorTabelaDinamica;
    private String DescricaoSaldoParcial;
    /**
     * Amounts are kept exactly as set: the class neither checks that they add up to ValorTotal nor
     * rounds them.
     */
    private double Valor;
    private double ValorTotal;
    private double ValorSubtotal;
    private double ValorTarifaMinima;
    private double ValorBase;
    private double ValorTempo;
    private double ValorDistancia;
    private double ValorRetiradaPassageiro;
    private double ValorRetornoPrestador;
    private double CustoFixo;
    private double ValorParadaAdicional;
    private double ValorTotalFaixaPrecoCidade;
    private double ValorEspera;
    private double ValorRetornoPagamento;
    private double SaldoPendente;
    private double SaldoParcial;
    private double ValorDesconto;
    private double ValorCashBack;
    private double ValorGorjeta;
    /**
     * The request and the payment form are nested objects and are null when they were never set.
     */
    private Solicitacao objSolicitacao;
    private FormaPagamento objFormaPagamento;

    public boolean isValorCombinado() {
        return ValorCombinado;
    }

    public boolean isTarifaMinimaAplicada() {
        return TarifaMinimaAplicada;
    }

    /**
     * The dynamic fare factor, 1 where none applies.
     */
    public double getFatorTabelaDinamicaAux() {
        // Any factor of zero or below is read as 1, so multiplying by it leaves a value unchanged:
        // 0 gives 1, -2 gives 1, and 1.3 gives 1.3.
        return FatorTabelaDinamica > 0 ? FatorTabelaDinamica : 1;
    }

    public String getDescricaoSaldoParcial() {
        return DescricaoSaldoParcial;
    }

    public double getValor() {
        return Valor;
    }

    public double getValorTotal() {
        return ValorTotal;
    }

    public double getValorSubtotal() {
        return ValorSubtotal;
    }

    public double getValorTarifaMinima() {
        return ValorTarifaMinima;
    }

    public double getValorBase() {
        return ValorBase;
    }

    public double getValorTempo() {
        return ValorTempo;
    }

    public double getValorDistancia() {
        return ValorDistancia;
    }

    public double getValorRetiradaPassageiro() {
        return ValorRetiradaPassageiro;
    }

    public double getValorRetornoPrestador() {
        return ValorRetornoPrestador;
    }

    public double getCustoFixo() {
        return CustoFixo;
    }

    public double getValorParadaAdicional() {
        return ValorParadaAdicional;
    }

    public double getValorTotalFaixaPrecoCidade() {
        return ValorTotalFaixaPrecoCidade;
    }

    public double getValorEspera() {
        return ValorEspera;
    }

    public double getValorRetornoPagamento() {
        return ValorRetornoPagamento;
    }

    public double getSaldoPendente() {
        return SaldoPendente;
    }

    public double getSaldoParcial() {
        return SaldoParcial;
    }

    public double getValorDesconto() {
        return ValorDesconto;
    }

    public double getValorCashBack() {
        return ValorCashBack;
    }

    public double getValorGorjeta() {
        return ValorGorjeta;
    }

    /**
     * The discount as it is subtracted from the fare.
     */
    public double getValorDescontoNegativo() {
        // Only flips the sign: a discount of 5.0 gives -5.0, so it can be added to the other
        // amounts like them.
        return -ValorDesconto;
    }

    public Solicitacao getObjSolicitacao() {
        return objSolicitacao;
    }

    public FormaPagamento getObjFormaPagamento() {
        return objFormaPagamento;
    }
}
