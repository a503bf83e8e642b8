/*
 * Checks the amounts ParceriaMovimento computes from a partnership's discount, with the
 * partnership built by Gson as from the web API, and also the status flags of Parceria.
 */
package br.com.wellaren.cluberlibrary.classe;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class ParceriaMovimentoTest {

    /**
     * TipoDesconto and Desconto sit in the nested objParceiroEndereco object. After
     * setDadosParceria, the movement reports the partnership id 7.
     */
    private static ParceriaMovimento movimento(long tipoDesconto, double desconto) {
        Parceria parceria = new Gson().fromJson("{\"ParceriaID\":7,\"objParceiroEndereco\":{\"TipoDesconto\":"
                + tipoDesconto + ",\"Desconto\":" + desconto + "}}", Parceria.class);
        ParceriaMovimento movimento = new ParceriaMovimento();
        movimento.setDadosParceria(parceria);
        return movimento;
    }

    @Test
    public void percentageDiscountFromThePartner() {
        ParceriaMovimento movimento = movimento(1, 10);
        // Type 1 is a percentage. A total of 200 for 40 litres gives 200 / 40 = 5 per litre, a
        // discount of 10% of 200 = 20, and 200 − 20 = 180 charged.
        movimento.setValores(200.0, 40.0);
        assertEquals(7, movimento.getParceriaID());
        assertEquals(5.0, movimento.getValorLitro(), 0.0001);
        assertEquals(20.0, movimento.getValorDesconto(), 0.0001);
        assertEquals(180.0, movimento.getValorCobrado(), 0.0001);
    }

    @Test
    public void fixedDiscountIsClampedAtZeroAndNaNCountsAsZero() {
        // Type 2 is a fixed amount: 30 off a total of 20 would be −10, so the charged value is
        // clamped to 0. NaN litres count as 0, and the litre price is then 0.
        ParceriaMovimento movimento = movimento(2, 30);
        movimento.setValores(20.0, Double.NaN);
        assertEquals(0.0, movimento.getLitragem(), 0);
        assertEquals(0.0, movimento.getValorLitro(), 0);
        assertEquals(30.0, movimento.getValorDesconto(), 0.0001);
        assertEquals(0.0, movimento.getValorCobrado(), 0);

        // A NaN total likewise becomes 0, and 0 over 10 litres gives 0 per litre.
        movimento.setValores(Double.NaN, 10.0);
        assertEquals(0.0, movimento.getValorTotal(), 0);
        assertEquals(0.0, movimento.getValorLitro(), 0);
    }

    @Test
    public void partnershipStatus() {
        Gson gson = new Gson();
        // Status 1 counts as valid, status 6 as both valid and cancelled, and status 2 as neither.
        Parceria ativa = gson.fromJson("{\"StatusParceriaID\":1}", Parceria.class);
        Parceria cancelada = gson.fromJson("{\"StatusParceriaID\":6}", Parceria.class);
        Parceria pendente = gson.fromJson("{\"StatusParceriaID\":2}", Parceria.class);
        assertEquals(true, ativa.isValido());
        assertEquals(false, ativa.isCancelado());
        assertEquals(true, cancelada.isValido());
        assertEquals(true, cancelada.isCancelado());
        assertEquals(false, pendente.isValido());
        assertEquals(false, pendente.isCancelado());
    }
}
