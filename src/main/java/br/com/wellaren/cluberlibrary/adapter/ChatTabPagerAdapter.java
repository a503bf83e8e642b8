/*
 * Feeds a ViewPager with two chat tabs. Each tab is a ChatFragment built from its position, used
 * as the chat type, plus the request id given to the constructor, and its title comes from string
 * resources. Both getItem and getPageTitle return null for positions outside 0 and 1.
 */
package br.com.wellaren.cluberlibrary.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.fragment.ChatFragment;

/**
 * Responsável por apresentar as abas da tela de chat
 */
public class ChatTabPagerAdapter extends FragmentPagerAdapter{

    /**
     * Public and not final, so it can be changed; raising it without adding cases makes getItem
     * and getPageTitle return null for the extra positions.
     */
    public static int FRAGMENT_COUNT = 2;

    /**
     * These values serve both as tab positions and as the chat type passed to
     * ChatFragment.newInstance.
     */
    private static final int CHATCLIENTEPRESTADOR = 0;
    private static final int CHATADMIN = 1;

    private Resources mResources;
    private long solicitacaoId = 0;

    public ChatTabPagerAdapter(FragmentManager fm, Context context, long solicitacaoId){
        super(fm);
        // Resources are kept so that titles can be resolved later without holding the Context.
        mResources = context.getResources();
        this.solicitacaoId = solicitacaoId;
    }

    @Override
    public Fragment getItem(int pos){
        switch(pos){
            case CHATCLIENTEPRESTADOR: return ChatFragment.newInstance(CHATCLIENTEPRESTADOR, solicitacaoId);
            case CHATADMIN: return ChatFragment.newInstance(CHATADMIN, solicitacaoId);
        }
        return null;
    }

    @Override
    public int getCount(){
        return FRAGMENT_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int pos){
        switch(pos){
            case CHATCLIENTEPRESTADOR: return mResources.getString(R.string.tab_item_chat_clienteprestador);
            case CHATADMIN: return mResources.getString(R.string.tab_item_chat_admin);
        }
        return null;
    }
}
