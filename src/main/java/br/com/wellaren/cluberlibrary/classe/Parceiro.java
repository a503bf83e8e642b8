/*
 * Carries one partner of a partnership between screens as a Serializable: its ids, name, photo and
 * cover, the amount charged, and a discount kind with its value. It has no constructor that takes
 * values and no setters, so its fields are filled only by means that write fields directly, such
 * as deserialization.
 */
package br.com.wellaren.cluberlibrary.classe;

import java.io.Serializable;

/**
 * Parceiro (posto, loja) de uma parceria: seus dados, o valor da assinatura e a regra de desconto
 * que ele concede.
 */
public class Parceiro implements Serializable {

    /**
     * The intent extra key is the full class name, which keeps it apart from the other classes'
     * keys.
     */
    public static final String EXTRA_KEY = Parceiro.class.getName();

    private long ParceiroID;
    private long TipoParceiroID;
    private String ParceiroNome;
    private String Foto;
    private String FotoCapa;
    private double ValorCobrado;
    private long TipoDesconto;
    private double Desconto;

    public long getParceiroID() {
        return ParceiroID;
    }

    public long getTipoParceiroID() {
        return TipoParceiroID;
    }

    public String getParceiroNome() {
        return ParceiroNome;
    }

    public String getFoto() {
        return Foto;
    }

    public String getFotoCapa() {
        return FotoCapa;
    }

    public double getValorCobrado() {
        return ValorCobrado;
    }

    public long getTipoDesconto() {
        return TipoDesconto;
    }

    public double getDesconto() {
        return Desconto;
    }
}
