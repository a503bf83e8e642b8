package br.com.wellaren.cluberlibrary.classe;

import java.io.Serializable;
import java.util.Date;

/**
 * Promoção aplicada por cupom de desconto, como o Web Service a devolve ao validar o cupom.
 */
public class Promocao implements Serializable {

    public static final String EXTRA_KEY = Promocao.class.getName();

    private long PromocaoID;
    private String Cupom;
    private String PromocaoDesc;
    private long TipoDesconto;
    private double Desconto;
    private Date DataInicio;
    private Date DataFim;

    public String getCupom() {
        return Cupom;
    }
}
