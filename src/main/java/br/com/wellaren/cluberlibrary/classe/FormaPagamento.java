package br.com.wellaren.cluberlibrary.classe;

import java.io.Serializable;

/**
 * Forma de pagamento do cliente; a de cartão traz o cartão de crédito.
 */
public class FormaPagamento implements Serializable {

    /**
     * Also the key of FormaPagamentoAcerto, so a payment form picked in the list reaches any
     * screen that reads a FormaPagamento.
     */
    public static final String EXTRA_KEY = FormaPagamento.class.getName();

    private CartaoCredito objCartaoCredito;

    public CartaoCredito getCartaoCredito() {
        return objCartaoCredito;
    }
}
