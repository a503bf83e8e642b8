/*
 * Works out the values of one transaction: total, litres, price per litre, discount and amount
 * charged. Call setDadosParceria before setValores, because setValores reads TipoDesconto and
 * Desconto; without that call both stay 0 and no discount applies.
 */
package br.com.wellaren.cluberlibrary.classe;

public class ParceriaMovimento {

    private long ParceriaMovimentoID;
    private long ParceriaID;
    private double ValorTotal;
    private double ValorLitro;
    private double ValorDesconto;
    private double ValorCobrado;
    private long TipoDesconto;
    private double Desconto;
    private double Litragem;

    public long getParceriaMovimentoID() {
        return ParceriaMovimentoID;
    }

    public long getParceriaID() {
        return ParceriaID;
    }

    public double getValorTotal() {
        return ValorTotal;
    }

    public double getValorLitro() {
        return ValorLitro;
    }

    public double getValorDesconto() {
        return ValorDesconto;
    }

    public double getValorCobrado() {
        return ValorCobrado;
    }

    public double getLitragem() {
        return Litragem;
    }

    public long getTipoDesconto() {
        return TipoDesconto;
    }

    public double getDesconto() {
        return Desconto;
    }

    /**
     * Método para manipulação dos valores.
     * @param objParceria - Objeto que contém os dados referentes a PARCERIA
     */
    public void setDadosParceria(Parceria objParceria) {
        this.ParceriaID = objParceria.getParceriaID();

        // Reads the nested partner object, so it must be present on the Parceria.
        this.TipoDesconto = objParceria.getObjParceiroEndereco().getTipoDesconto();
        this.Desconto = objParceria.getObjParceiroEndereco().getDesconto();
    }

    /**
     * Método para manipulação dos valores.
     * @param ValorTotalCombustivel - valor total COMBUSTIVEL
     * @param Litros - litragem
     */
    public void setValores(Double ValorTotalCombustivel, Double Litros) {
        // NaN inputs become 0, so the later arithmetic never carries NaN forward.
        this.ValorTotal = ValorTotalCombustivel.isNaN()? 0 : ValorTotalCombustivel;
        this.Litragem = Litros.isNaN()? 0 : Litros;
        // Example: a total of 100 and 20 litres gives 5 per litre; if either value is zero or
        // negative the price is 0, which avoids dividing by zero.
        this.ValorLitro = this.ValorTotal > 0 && this.Litragem > 0? this.ValorTotal / this.Litragem : 0;

        // Example: with TipoDesconto 1 and Desconto 10, a total of 100 gives a discount of 10 and
        // a charge of 90.
        this.ValorDesconto = getValorDesconto(this.ValorTotal);
        this.ValorCobrado = this.ValorTotal - this.ValorDesconto;
        // Example: a fixed Desconto of 150 on a total of 100 gives -50, which is clamped to 0;
        // ValorDesconto itself keeps 150.
        if(this.ValorCobrado < 0) this.ValorCobrado = 0;
    }

    /**
     * This private overload takes the total as an argument, unlike the public no-argument getter
     * of the same name. Type 1 treats Desconto as a percentage, and any other type treats it as a
     * fixed amount.
     */
    private double getValorDesconto(double ValorTotal) {
        if(TipoDesconto == 1){
            return (ValorTotal * Desconto) / 100;
        }
        return Desconto;
    }
}
