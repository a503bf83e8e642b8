package br.com.wellaren.lib_devmobility.classe;

import java.io.Serializable;
import java.util.Locale;

/**
 * A request (trip or delivery): its number, distance in metres and time in seconds.
 */
public class Solicitacao implements Serializable {

    private long SolicitacaoID;
    private double DistanciaTotal;
    private long TempoTotal;

    public long getSolicitacaoID() {
        return SolicitacaoID;
    }

    /** "850 m" below a kilometre, "12.3 km" from one. */
    public String getDistanciaTotalText() {
        return DistanciaTotal < 1000 ? String.format(Locale.getDefault(), "%.0f m", DistanciaTotal)
                : String.format(Locale.getDefault(), "%.1f km", DistanciaTotal / 1000);
    }

    /** "25 min" below an hour, "1 h 05 min" from one. */
    public String getTempoTotalText() {
        long minutos = Math.round(TempoTotal / 60.0);
        return minutos < 60 ? minutos + " min" : String.format(Locale.getDefault(), "%d h %02d min", minutos / 60, minutos % 60);
    }
}
