package br.com.wellaren.cluberlibrary.generic;

import android.view.View;

/**
 * Listeners of a list row: the view that was tapped, the row's position and its item.
 */
public class RecyclerViewListenerHack {

    public interface OnClickListener<T> {
        void onClickListener(View view, int position, T object);
    }

    public interface OnLongClickListener<T> {
        void onLongClickListener(View view, int position, T object);
    }
}
