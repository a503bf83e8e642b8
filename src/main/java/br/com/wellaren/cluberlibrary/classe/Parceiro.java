package br.com.wellaren.cluberlibrary.classe;

import java.io.Serializable;

/**
 * Parceiro (posto, loja) de uma parceria, com a regra de desconto que ele concede.
 */
public class Parceiro implements Serializable {

    private long TipoDesconto;
    private double Desconto;

    public long getTipoDesconto() {
        return TipoDesconto;
    }

    public double getDesconto() {
        return Desconto;
    }
}
