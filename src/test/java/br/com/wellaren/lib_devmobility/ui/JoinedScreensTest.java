/*
 * Checks three screens opened from the drawer in one Robolectric test. ParceriaTabActivity must
 * hold a ParceriaParceirosFragment as its first fragment, and DevolucaoTabActivity's TabLayout
 * must have exactly two tabs with fixed labels in order. FaleConoscoActivity must show its bottom
 * contact bar, with the stored number in its text, when that number is already in the app
 * preferences before the screen is built.
 */
package br.com.wellaren.lib_devmobility.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import br.com.wellaren.Host;
import br.com.wellaren.cluberlibrary.fragment.ParceriaParceirosFragment;
import br.com.wellaren.lib_devmobility.R;
import br.com.wellaren.lib_devmobility.util.SharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class JoinedScreensTest {

    @Test
    public void theDrawersJoinedScreensShowTheLibrarysParts() {
        ParceriaTabActivity parcerias = Robolectric.buildActivity(ParceriaTabActivity.class).setup().get();
        // Runs the work queued on the main looper, so any fragment transaction the activity posted
        // is committed before the fragment list is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(parcerias.getSupportFragmentManager().getFragments().get(0) instanceof ParceriaParceirosFragment);

        TabLayout tabs = Robolectric.buildActivity(DevolucaoTabActivity.class).setup().get().findViewById(R.id.devolucao_tab_tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Acompanhar", tabs.getTabAt(0).getText().toString());
        assertEquals("Histórico", tabs.getTabAt(1).getText().toString());

        // commit() writes synchronously, so the number is stored before FaleConoscoActivity is
        // created and reads it.
        SharedPreferencesUtil.getAppSharedPreferences(Host.context()).edit()
                .putString(SharedPreferencesUtil.KEY_TELEFONE_CONTATO_WHATSAPP, "(53) 3222-1000").commit();
        Activity faleConosco = Robolectric.buildActivity(FaleConoscoActivity.class).setup().get();
        View bar = faleConosco.findViewById(R.id.fale_conosco_whatsapp);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Fale conosco pelo WhatsApp: (53) 3222-1000", Host.text(bar, R.id.whatsapp_bottom_view_text));
    }
}
