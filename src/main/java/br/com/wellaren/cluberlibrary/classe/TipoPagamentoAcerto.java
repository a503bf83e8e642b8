package br.com.wellaren.cluberlibrary.classe;

/**
 * Tipo de pagamento (1: cartão de crédito) e se a funcionalidade está ativa.
 */
public class TipoPagamentoAcerto {

    private boolean Ativo;

    public boolean isAtivo() {
        return Ativo;
    }
}
