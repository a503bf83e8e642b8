/*
 * Inflates the ad layout into itself. show then fills the text, loads the picture with Glide and
 * makes the view visible.
 */
package br.com.wellaren.lib_devmobility.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import br.com.wellaren.lib_devmobility.R;
import br.com.wellaren.lib_devmobility.classe.ModelAnuncios;

/**
 * The ad of the main screen: its picture and text.
 */
public class AnuncioView extends FrameLayout {

    private final TextView textView;
    private final ImageView imageView;

    public AnuncioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.anuncio_view_layout, this, true);
        textView = findViewById(R.id.anuncio_view_text);
        imageView = findViewById(R.id.anuncio_view_img);
    }

    /**
     * anuncio must not be null, and AnuncioService can broadcast a null ad, so callers must check
     * first. If the picture fails to load, background_image is shown instead.
     */
    public void show(ModelAnuncios anuncio) {
        textView.setText(anuncio.getAnuncioDesc());
        Glide.with(this).load(anuncio.getImagem()).error(R.drawable.background_image).into(imageView);
        setVisibility(VISIBLE);
    }
}
