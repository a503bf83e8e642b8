/*
 * Binds a list of SaldoHistorico entries to rows of item_saldo_historico. Each ViewHolder looks up
 * its four TextViews once, onBindViewHolder fills them from the entry at the position, and a tap
 * goes back to the adapter's onClick with the row's position. Appending through addAll sends the
 * matching insert notification.
 */
package br.com.wellaren.lib_devmobility.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import br.com.wellaren.cluberlibrary.generic.GenericAdapter;
import br.com.wellaren.cluberlibrary.generic.GenericViewHolder;
import br.com.wellaren.lib_devmobility.R;
import br.com.wellaren.lib_devmobility.classe.SaldoHistorico;
import br.com.wellaren.lib_devmobility.util.AppUtil;

/**
 * A row per balance entry: date, description, amount and the balance after it.
 */
public class SaldoHistoricoAdapter extends GenericAdapter<SaldoHistorico, SaldoHistoricoAdapter.ViewHolder> {

    public SaldoHistoricoAdapter(Context c, List<SaldoHistorico> l) {
        super(c, l);
    }

    /**
     * Gives the adapter's own list field, so changing it directly sends no notification and the
     * rows show the change only after the next notify call.
     */
    public List<SaldoHistorico> getList() {
        return mList;
    }

    public void addAll(List<SaldoHistorico> list) {
        // The old size is the first new position: with 20 rows and 10 added, rows 20 to 29 are
        // reported as inserted.
        int inicio = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(inicio, list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_saldo_historico, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SaldoHistorico obj = mList.get(position);
        holder.viewData.setText(AppUtil.formatDate(obj.getDataCadastro()));
        holder.viewDescricao.setText(obj.getDescricao());
        holder.viewValor.setText(mContext.getString(R.string.decimal_2, obj.getValor()));
        holder.viewSaldo.setText(mContext.getString(R.string.decimal_2, obj.getSaldoAtual()));
    }

    public class ViewHolder extends GenericViewHolder {
        private final TextView viewData;
        private final TextView viewDescricao;
        private final TextView viewValor;
        private final TextView viewSaldo;

        public ViewHolder(View itemView) {
            super(itemView);
            viewData = itemView.findViewById(R.id.item_saldo_historico_data);
            viewDescricao = itemView.findViewById(R.id.item_saldo_historico_descricao);
            viewValor = itemView.findViewById(R.id.item_saldo_historico_valor);
            viewSaldo = itemView.findViewById(R.id.item_saldo_historico_saldo);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and it is passed on as it is.
            SaldoHistoricoAdapter.this.onClick(view, getAdapterPosition());
        }
    }
}
