package br.com.wellaren.cluberlibrary.classe;

/**
 * Forma de pagamento listada para acerto (TipoPagamentoAcerto/FormaPagamento).
 */
public class FormaPagamentoAcerto extends FormaPagamento {
}
