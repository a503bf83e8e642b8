package br.com.wellaren.cluberlibrary.generic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that hands its taps to onClick; the adapter's holders pass them on to the adapter.
 */
public abstract class GenericViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public GenericViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }
}
