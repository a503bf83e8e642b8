package br.com.wellaren.lib_devmobility.classe;

import java.io.Serializable;

/**
 * A service item (category of car, of delivery) with the fare calculated for the request.
 */
public class CalculoServicoItem implements Serializable {

    public static final String EXTRA_KEY = CalculoServicoItem.class.getName();

    private long ServicoItemID;
    private String ServicoItemDesc;
    private double ValorTotal;

    public long getServicoItemID() {
        return ServicoItemID;
    }

    public String getServicoItemDesc() {
        return ServicoItemDesc;
    }

    public double getValorTotal() {
        return ValorTotal;
    }
}
