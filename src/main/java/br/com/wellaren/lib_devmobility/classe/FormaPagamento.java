package br.com.wellaren.lib_devmobility.classe;

/**
 * The library's FormaPagamento with the description lib_devmobility's screens show.
 */
public class FormaPagamento extends br.com.wellaren.cluberlibrary.classe.FormaPagamento {

    private String Descricao;

    public String getDescricao() {
        return Descricao;
    }
}
