package br.com.wellaren.lib_devmobility.generic;

/**
 * The library's list listeners (OnClickListener, OnLongClickListener), under lib_devmobility's
 * name.
 */
public class RecyclerViewListenerHack extends br.com.wellaren.cluberlibrary.generic.RecyclerViewListenerHack {
}
