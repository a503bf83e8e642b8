/*
 * Shows saved payment forms and extra rows, such as the "new card" entry, in one RecyclerView, and
 * picks each row's layout by the item's class. The given list is copied into a List<Object>, so
 * GenericObject rows can sit beside FormaPagamentoAcerto items and the caller's list is not
 * changed by add or removeItem. Taps on a row or on its delete button go from the holder to
 * GenericAdapter.onClick, which passes the tapped view, position and item to the listener.
 */
package br.com.wellaren.cluberlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.classe.CartaoCredito;
import br.com.wellaren.cluberlibrary.classe.FormaPagamentoAcerto;
import br.com.wellaren.cluberlibrary.generic.GenericAdapter;
import br.com.wellaren.cluberlibrary.generic.GenericObject;
import br.com.wellaren.cluberlibrary.generic.GenericViewHolder;
import br.com.wellaren.cluberlibrary.generic.RecyclerViewListenerHack;

import java.util.ArrayList;
import java.util.List;

/**
 * A row per payment form (card number, card type, delete button) and the GenericObject rows, such
 * as the "new card" entry. Taps reach the listener with the view that was tapped.
 */
public class FormaPagamentoAcertoAdapter extends GenericAdapter<Object, GenericViewHolder> {

    private static final int TYPE_FORMA_PAGAMENTO = 0;
    private static final int TYPE_GENERIC_OBJECT = 1;

    public FormaPagamentoAcertoAdapter(Context c, List<FormaPagamentoAcerto> l, RecyclerViewListenerHack.OnClickListener onClickListener, RecyclerViewListenerHack.OnLongClickListener onLongClickListener) {
        super(c, new ArrayList<Object>(l), onClickListener, onLongClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a GenericObject is taken as a payment form and is later cast to
        // FormaPagamentoAcerto, so the list may hold only these two kinds.
        return mList.get(position) instanceof GenericObject ? TYPE_GENERIC_OBJECT : TYPE_FORMA_PAGAMENTO;
    }

    @Override
    public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GENERIC_OBJECT) {
            return new GenericObjectViewHolder(mLayoutInflater.inflate(R.layout.item_forma_pagamento_novo, parent, false));
        }
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_forma_pagamento, parent, false));
    }

    @Override
    public void onBindViewHolder(GenericViewHolder holder, int position) {
        Object obj = mList.get(position);
        if (holder instanceof ViewHolder) {
            // The number and the type text both come from the card that the form carries, and the
            // type text is looked up through the app's resources.
            CartaoCredito cartaoCredito = ((FormaPagamentoAcerto) obj).getCartaoCredito();
            ((ViewHolder) holder).viewNumero.setText(cartaoCredito.getNumeroCartao());
            ((ViewHolder) holder).viewTipo.setText(cartaoCredito.getTipoCartaoText(mContext.getResources()));
        } else {
            ((GenericObjectViewHolder) holder).viewText.setText(((GenericObject) obj).getText());
        }
    }

    public class ViewHolder extends GenericViewHolder {
        private TextView viewNumero;
        private TextView viewTipo;

        public ViewHolder(View itemView) {
            super(itemView);
            viewNumero = (TextView) itemView.findViewById(R.id.item_forma_pagamento_text_numero);
            viewTipo = (TextView) itemView.findViewById(R.id.item_forma_pagamento_text_tipo);
            // The delete button and the whole row share the holder as listener, so the listener
            // tells them apart by the view it receives: the button versus the row's itemView.
            itemView.findViewById(R.id.item_forma_pagamento_btn_cartao_credito_excluir).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives -1 while the row is being removed, and
            // GenericAdapter.onClick drops such positions.
            FormaPagamentoAcertoAdapter.this.onClick(view, getAdapterPosition());
        }
    }

    public class GenericObjectViewHolder extends GenericViewHolder {
        private TextView viewText;

        public GenericObjectViewHolder(View itemView) {
            super(itemView);
            viewText = (TextView) itemView.findViewById(R.id.item_forma_pagamento_novo_text);
        }

        @Override
        public void onClick(View view) {
            FormaPagamentoAcertoAdapter.this.onClick(view, getAdapterPosition());
        }
    }
}
