package br.com.wellaren.lib_devmobility.classe;

import java.io.Serializable;

/**
 * Aviso de sistema em manutenção, com a mensagem exibida ao usuário.
 */
public class Manutencao implements Serializable {

    private String Mensagem;

    public Manutencao(String mensagem) {
        this.Mensagem = mensagem;
    }

    public String getMensagem() {
        return Mensagem;
    }
}
