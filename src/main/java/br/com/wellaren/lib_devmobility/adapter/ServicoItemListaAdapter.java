package br.com.wellaren.lib_devmobility.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import br.com.wellaren.cluberlibrary.generic.GenericAdapter;
import br.com.wellaren.cluberlibrary.generic.GenericViewHolder;
import br.com.wellaren.lib_devmobility.R;
import br.com.wellaren.lib_devmobility.classe.CalculoServicoItem;
import br.com.wellaren.lib_devmobility.generic.RecyclerViewListenerHack;

/**
 * A row per calculated service item (name and fare), the selected one marked. A tap makes the
 * tapped item the selection; while the listener runs, getPreviousSelectedItem gives the one that
 * was selected before it. The three flags (horizontal list, destination informed, scheduled
 * request) change nothing in these rows.
 */
public class ServicoItemListaAdapter extends GenericAdapter<CalculoServicoItem, ServicoItemListaAdapter.ViewHolder> {

    private CalculoServicoItem selectedItem;
    private CalculoServicoItem previousSelectedItem;

    public ServicoItemListaAdapter(Context c, List<CalculoServicoItem> l, RecyclerViewListenerHack.OnClickListener onClickListener,
                                   RecyclerViewListenerHack.OnLongClickListener onLongClickListener, boolean horizontal,
                                   boolean flagDestino, boolean flagAgendada) {
        super(c, l, onClickListener, onLongClickListener);
    }

    /** Marks the list's item with the id of the given one (none for null). */
    public void selectItem(CalculoServicoItem item) {
        selectedItem = null;
        for (CalculoServicoItem obj : mList) {
            if (item != null && obj.getServicoItemID() == item.getServicoItemID()) {
                selectedItem = obj;
            }
        }
        notifyDataSetChanged();
    }

    public CalculoServicoItem getPreviousSelectedItem() {
        return previousSelectedItem;
    }

    @Override
    public void onClick(View view, int position) {
        if (position >= 0 && position < mList.size()) {
            previousSelectedItem = selectedItem;
            selectedItem = mList.get(position);
            notifyDataSetChanged();
        }
        super.onClick(view, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_servico_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CalculoServicoItem obj = mList.get(position);
        holder.viewNome.setText(obj.getServicoItemDesc());
        holder.viewValor.setText(mContext.getString(R.string.valor, mContext.getString(R.string.moeda), obj.getValorTotal()));
        holder.itemView.setActivated(obj == selectedItem);
    }

    public class ViewHolder extends GenericViewHolder {
        private final TextView viewNome;
        private final TextView viewValor;

        public ViewHolder(View itemView) {
            super(itemView);
            viewNome = itemView.findViewById(R.id.item_servico_item_nome);
            viewValor = itemView.findViewById(R.id.item_servico_item_valor);
        }

        @Override
        public void onClick(View view) {
            ServicoItemListaAdapter.this.onClick(view, getAdapterPosition());
        }
    }
}
