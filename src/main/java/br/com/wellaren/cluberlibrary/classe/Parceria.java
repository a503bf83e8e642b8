/*
 * Holds a partnership record that is read only through getters, with no setters. The two status
 * checks are derived from StatusParceriaID alone. The nested partner object supplies the name and
 * image for ParceriaAdapter and the discount settings for ParceriaMovimento.
 */
package br.com.wellaren.cluberlibrary.classe;

import java.io.Serializable;

public class Parceria implements Serializable{

    /**
     * Uses the fully qualified class name as the key.
     */
    public static final String EXTRA_KEY = Parceria.class.getName();
    public static final String EXTRA_PARCERIA_ID = "EXTRA_PARCERIA_ID";

    private long ParceriaID;
    private long TipoClientePrestadorID;
    private long ClienteID;
    private long CartaoCreditoID;
    private long PrestadorID;
    private long TipoParceiroID;
    private long StatusParceriaID;
    private boolean Ativo;
    private long ParceiroID;
    private int DiaVencimento;
    private String TipoParceiroDesc;
    private String StatusParceriaDesc;
    private String NumeroCartao;
    private Parceiro objParceiroEndereco;

    public long getParceriaID() {
        return ParceriaID;
    }

    public long getTipoClientePrestadorID() {
        return TipoClientePrestadorID;
    }

    public long getClienteID() {
        return ClienteID;
    }

    public long getCartaoCreditoID() {
        return CartaoCreditoID;
    }

    public long getPrestadorID() {
        return PrestadorID;
    }

    public long getTipoParceiroID() {
        return TipoParceiroID;
    }

    public long getStatusParceriaID() {
        return StatusParceriaID;
    }

    public boolean isAtivo() {
        return Ativo;
    }

    public long getParceiroID() {
        return ParceiroID;
    }

    public int getDiaVencimento() {
        return DiaVencimento;
    }

    public String getTipoParceiroDesc() {
        return TipoParceiroDesc;
    }

    public String getStatusParceriaDesc() {
        return StatusParceriaDesc;
    }

    public String getNumeroCartao() {
        return NumeroCartao;
    }

    public Parceiro getObjParceiroEndereco() {
        return objParceiroEndereco;
    }

    /**
     * True for status 1, 5 or 6; isCancelado is true for 5 and 6 only, so every cancelled record
     * is also valid, while a status of 1 is valid but not cancelled.
     */
    public boolean isValido() {
        return StatusParceriaID == 1 || StatusParceriaID == 5 || StatusParceriaID == 6;
    }

    public boolean isCancelado() {
        return StatusParceriaID == 5 || StatusParceriaID == 6;
    }
}
