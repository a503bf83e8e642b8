/*
 * Keeps the list, context, inflater and row listeners for the library's RecyclerView adapters.
 * Subclasses create and bind the rows, while this class counts items, adds and removes them with
 * the matching notify call, and sends row taps to the click listener.
 */
package br.com.wellaren.cluberlibrary.generic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of the library's list adapters: the list, its context and inflater, and the listeners that
 * the rows' taps go to.
 */
public abstract class GenericAdapter<T, VH extends GenericViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mList;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected RecyclerViewListenerHack.OnClickListener mOnClickListener;
    protected RecyclerViewListenerHack.OnLongClickListener mOnLongClickListener;

    public GenericAdapter(Context c, List<T> l) {
        this(c, l, null, null);
    }

    public GenericAdapter(Context c, List<T> l, RecyclerViewListenerHack.OnClickListener onClickListener,
                          RecyclerViewListenerHack.OnLongClickListener onLongClickListener) {
        mContext = c;
        // The list is kept by reference, so add and removeItem also change the list the caller
        // passed in.
        mList = l;
        mLayoutInflater = LayoutInflater.from(c);
        mOnClickListener = onClickListener;
        mOnLongClickListener = onLongClickListener;
    }

    @SuppressWarnings("unchecked")
    public void onClick(View view, int position) {
        // The range check drops taps at position -1, which a holder reports while its row is being
        // removed, and taps past the end of the list.
        if (mOnClickListener != null && position >= 0 && position < mList.size()) {
            mOnClickListener.onClickListener(view, position, mList.get(position));
        }
    }

    public void add(T item) {
        mList.add(item);
        notifyItemInserted(mList.size() - 1);
    }

    public void removeItem(int position) {
        // position must lie in 0..size-1, because List.remove throws otherwise.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
