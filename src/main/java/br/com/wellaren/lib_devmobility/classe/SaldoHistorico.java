package br.com.wellaren.lib_devmobility.classe;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

/**
 * Lançamento no saldo do cliente: data, descrição, valor e o saldo depois dele.
 */
public class SaldoHistorico {

    private long SaldoHistoricoID;
    private Date DataCadastro;
    private String Descricao;
    private double Valor;
    private double SaldoAtual;

    public long getSaldoHistoricoID() {
        return SaldoHistoricoID;
    }

    public Date getDataCadastro() {
        return DataCadastro;
    }

    public String getDescricao() {
        return Descricao;
    }

    public double getValor() {
        return Valor;
    }

    public double getSaldoAtual() {
        return SaldoAtual;
    }

    /**
     * The server's list (SaldoClienteHistorico), with its dates in the web API's format.
     */
    public static List<SaldoHistorico> decodeJsonList(String json) {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
                .fromJson(json, new TypeToken<List<SaldoHistorico>>() {}.getType());
    }
}
