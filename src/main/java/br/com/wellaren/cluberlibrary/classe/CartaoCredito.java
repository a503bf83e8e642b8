package br.com.wellaren.cluberlibrary.classe;

import android.content.res.Resources;
import android.text.TextUtils;

import br.com.wellaren.cluberlibrary.R;

import java.io.Serializable;

/**
 * Classe utilizada para manipulação dos dados referente ao cartão de crédito.
 */
public class CartaoCredito implements Serializable{

    /**
     * Equals the fully qualified class name. It is not final.
     */
    public static String EXTRA_KEY = CartaoCredito.class.getName();

    private long CartaoCreditoID;//Long do campo da api relacionado ao cartão de crédito
    private String NumeroCartao;//String do número do cartão de crédito
    private String NomeNoCartao;//String do nome no cartão de crédito
    private String ValidadeMes;//String do mês de validade do cartão de crédito
    private String ValidadeAno;//String do ano de validade do cartão de crédito
    private String CvvCartao;//String do CVV do cartão de crédito
    private String TipoCartao;//String do tipo do cartão de crédito
    private boolean Padrao;//Boolean que indica se o cartão de crédito é o padrão



    public long getCartaoCreditoID() {
        return CartaoCreditoID;
    }

    public String getNumeroCartao() {
        return NumeroCartao;
    }

    public String getNomeNoCartao() {
        return NomeNoCartao;
    }

    public String getValidadeMes() {
        return ValidadeMes;
    }

    public String getValidadeAno() {
        return ValidadeAno;
    }

    public String getCvvCartao() {
        return CvvCartao;
    }

    public String getTipoCartao() {
        return TipoCartao;
    }

    @Override
    public String toString() {
        return "CartaoCredito{" +
                "CartaoCreditoID=" + CartaoCreditoID +
                // Only the last four digits and no security code, so a logged card exposes neither.
                ", NumeroCartao='" + (NumeroCartao == null ? null : "****" + NumeroCartao.substring(Math.max(0, NumeroCartao.length() - 4))) + '\'' +
                ", NomeNoCartao='" + NomeNoCartao + '\'' +
                ", ValidadeMes='" + ValidadeMes + '\'' +
                ", ValidadeAno='" + ValidadeAno + '\'' +
                ", CvvCartao='***'" +
                ", TipoCartao='" + TipoCartao + '\'' +
                ", Padrao=" + Padrao + '}';
    }

    /**
     * Returns "" for a null or empty type. "C" in any letter case gives the credit text. Any other
     * non-empty value gives the debit text.
     */
    public String getTipoCartaoText(Resources mResources) {
        if(TextUtils.isEmpty(TipoCartao))
            return "";
        return mResources.getString(TipoCartao.equalsIgnoreCase("C")? R.string.cartao_tipo_credito : R.string.cartao_tipo_debito);
    }
}
