package br.com.wellaren.cluberlibrary.fragment;

import static br.com.wellaren.Host.await;
import static br.com.wellaren.Host.rows;
import static br.com.wellaren.Host.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.wellaren.Host;
import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.classe.Parceria;
import br.com.wellaren.cluberlibrary.ui.ParceriaDetalheActivity;
import br.com.wellaren.cluberlibrary.util.SharedPreferencesUtil;
import webapi.WebApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class ParceriaParceirosFragmentTest {

    private WebApiStandIn api;
    private AppCompatActivity activity;
    private View view;

    @After
    public void tearDown() {
        api.stop();
    }

    private List<View> open(long usuarioID) throws Exception {
        api = Host.start(usuarioID);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ParceriaParceirosFragment fragment = ParceriaParceirosFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        view = fragment.getView();
        return loaded();
    }

    private List<View> loaded() throws Exception {
        View progress = view.findViewById(R.id.parceria_parceiros_progress);
        await(() -> progress.getVisibility() == View.GONE);
        return rows(view.findViewById(R.id.parceria_parceiros_recyclerView));
    }

    @Test
    public void listsTheClientsPartnershipsAndATappedOneOpensItsDetailWhoseOkReloads() throws Exception {
        List<View> rows = open(1);
        assertEquals(2, rows.size());
        assertEquals("Posto Avenida", text(rows.get(0), R.id.item_parceiro_nome));
        assertEquals("Posto Central", text(rows.get(1), R.id.item_parceiro_nome));
        ImageView capa = rows.get(0).findViewById(R.id.item_parceiro_img);
        await(() -> capa.getDrawable() != null);

        rows.get(1).performClick();
        Intent detalhe = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParceriaDetalheActivity.class.getName(), detalhe.getComponent().getClassName());
        assertEquals(102, ((Parceria) detalhe.getSerializableExtra(Parceria.EXTRA_KEY)).getParceriaID());

        api.table("Parceria").remove(1);
        shadowOf(activity).receiveResult(detalhe, Activity.RESULT_OK, null);
        assertEquals(1, loaded().size());
    }

    @Test
    public void noPartnershipShowsTheEmptyMessageAndAFailedLoadTheErrorWithRetry() throws Exception {
        open(99);
        View errorView = view.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals("Cliente não encontrado", text(errorView, R.id.error_subtitle));

        SharedPreferencesUtil.getAppSharedPreferences(activity).edit().putLong("USUARIO_ID", 3).commit();
        errorView.findViewById(R.id.error_retry).performClick();
        loaded();
        assertEquals("Você ainda não tem parcerias.", text(errorView, R.id.error_subtitle));
        assertEquals(View.GONE, errorView.findViewById(R.id.error_retry).getVisibility());
    }
}
