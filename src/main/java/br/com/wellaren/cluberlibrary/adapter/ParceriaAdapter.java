/*
 * Shows a list of Parceria in a RecyclerView, with one row per item holding the partner name and a
 * cover image. GenericAdapter supplies the list, context, inflater and listeners. Both
 * constructors call init, which builds one set of Glide options shared by every row. A row click
 * goes through ViewHolder.onClick to the outer adapter with the row's position.
 */
package br.com.wellaren.cluberlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.classe.Parceiro;
import br.com.wellaren.cluberlibrary.classe.Parceria;
import br.com.wellaren.cluberlibrary.generic.GenericAdapter;
import br.com.wellaren.cluberlibrary.generic.GenericViewHolder;
import br.com.wellaren.cluberlibrary.generic.RecyclerViewListenerHack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Adapter com o famoso ViewHolder
 */
public class ParceriaAdapter extends GenericAdapter<Parceria, ParceriaAdapter.ViewHolder>{

    private static final String TAG = ParceriaAdapter.class.getSimpleName();

    private RequestOptions requestOptions;

    public ParceriaAdapter(Context c, List<Parceria> l) {
        super(c, l);
        init(c);
    }

    public ParceriaAdapter(Context c, List<Parceria> l, RecyclerViewListenerHack.OnClickListener onClickListener, RecyclerViewListenerHack.OnLongClickListener onLongClickListener) {
        super(c, l, onClickListener, onLongClickListener);
        init(c);
    }

    private void init(Context context) {
        // The radius is read in pixels from a dimension resource once per adapter, not once per
        // bind.
        final int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.corner_radius);
        // The same drawable covers a failed load (error) and a null model (fallback); the image is
        // center-cropped and then given rounded corners.
        requestOptions = new RequestOptions()
                .error(R.drawable.background_image)
                .fallback(R.drawable.background_image)
                .centerCrop()
                .transform(
                        new CenterCrop(),
                        new RoundedCorners(cornerRadius)
                );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_parceiro, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Parceria obj = mList.get(i);

        // Each Parceria must carry this nested partner object, because its name and cover photo
        // are read from it with no null check.
        Parceiro objParceiroEndereco = obj.getObjParceiroEndereco();

        viewHolder.viewNome.setText(objParceiroEndereco.getParceiroNome());
        // Clearing the view first stops a recycled row from showing the previous item's picture
        // while the new one loads.
        viewHolder.viewImg.setImageDrawable(null);

        // A half-resolution thumbnail shows first, and RESOURCE disk caching stores the decoded,
        // transformed image rather than the original data.
        Glide.with(mContext)
                .load(objParceiroEndereco.getFotoCapa())
                .apply(requestOptions)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(viewHolder.viewImg);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so it must match what onBindViewHolder indexes.
        return mList.size();
    }

    /**
     * An inner, non-static class so that it can call the enclosing adapter's onClick.
     */
    public class ViewHolder extends GenericViewHolder {
        private TextView viewNome;
        private ImageView viewImg;
        public ViewHolder(View itemView) {
            super(itemView);
            viewNome = (TextView) itemView.findViewById(R.id.item_parceiro_nome);
            viewImg = (ImageView) itemView.findViewById(R.id.item_parceiro_img);
        }
        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was removed
            // before the click was handled.
            ParceriaAdapter.this.onClick(view, getAdapterPosition());
        }
    }
}
