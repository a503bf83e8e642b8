/*
 * Drives the partnerships list fragment end to end under Robolectric, against the API that
 * Host.start returns, and reads that API's tables to check what each screen sent. open hosts the
 * fragment in a plain AppCompatActivity. loaded waits for the progress view to go and returns the
 * list rows. detail clicks a row and builds the detail activity from the intent that row started.
 * Each test must call open first, because tearDown calls stop on the api field, which open sets.
 */
package br.com.wellaren.cluberlibrary.fragment;

import static br.com.wellaren.Host.await;
import static br.com.wellaren.Host.rows;
import static br.com.wellaren.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.wellaren.Host;
import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.classe.FormaPagamento;
import br.com.wellaren.cluberlibrary.ui.ParceriaAssinarActivity;
import br.com.wellaren.cluberlibrary.ui.ParceriaDetalheActivity;
import br.com.wellaren.cluberlibrary.ui.ParceriaVoucherActivity;
import br.com.wellaren.cluberlibrary.util.SharedPreferencesUtil;
import webapi.WebApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class ParceriaParceirosFragmentTest {

    /**
     * Set by open through Host.start. Tests read and edit its named tables in place, both to seed
     * data and to check what the screens sent.
     */
    private WebApiStandIn api;
    private AppCompatActivity activity;
    private View view;
    /**
     * Keeps the intent the fragment last started for a detail screen, so that the detail's result
     * can later be delivered back against that same request.
     */
    private Intent detalheIntent;

    @After
    public void tearDown() {
        api.stop();
    }

    private List<View> open(long usuarioID) throws Exception {
        api = Host.start(usuarioID);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ParceriaParceirosFragment fragment = ParceriaParceirosFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView already returns its view on
        // the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        view = fragment.getView();
        return loaded();
    }

    private List<View> loaded() throws Exception {
        View progress = view.findViewById(R.id.parceria_parceiros_progress);
        // A load counts as finished only when the progress view is GONE. await polls until then,
        // so callers can run this again after any action that reloads the list.
        await(() -> progress.getVisibility() == View.GONE);
        return rows(view.findViewById(R.id.parceria_parceiros_recyclerView));
    }

    /** Taps the row and opens the detail it asks for. */
    private Activity detail(View row) {
        row.performClick();
        // Robolectric records started activities instead of launching them, so the next recorded
        // one must be the detail screen.
        detalheIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParceriaDetalheActivity.class.getName(), detalheIntent.getComponent().getClassName());
        // The detail is built by hand from that recorded intent, so it shows the partnership of
        // the tapped row.
        return Robolectric.buildActivity(ParceriaDetalheActivity.class, detalheIntent).setup().get();
    }

    @Test
    public void listsTheClientsPartnershipsWhoseDetailHandsOnToTheVoucherAndToReactivationThatReloads() throws Exception {
        // Client 1 has two partnerships, listed with Avenida before Central.
        List<View> rows = open(1);
        assertEquals(2, rows.size());
        assertEquals("Posto Avenida", text(rows.get(0), R.id.item_parceiro_nome));
        assertEquals("Posto Central", text(rows.get(1), R.id.item_parceiro_nome));
        ImageView capa = rows.get(0).findViewById(R.id.item_parceiro_img);
        // The cover image arrives asynchronously, so the test waits for a drawable before leaving
        // the list.
        await(() -> capa.getDrawable() != null);

        Activity detalhe = detail(rows.get(0));
        View screen = detalhe.findViewById(android.R.id.content);
        assertEquals("Posto Avenida", text(screen, R.id.parceria_detalhe_text_nome));
        // The first partnership is active, and it shows its card masked down to the last four
        // digits.
        assertEquals("Ativa", text(screen, R.id.parceria_detalhe_text_status));
        assertEquals("**** **** **** 1111", text(screen, R.id.parceria_detalhe_text_cartao));
        detalhe.findViewById(R.id.parceria_detalhe_btn_voucher).performClick();
        Activity voucher = Robolectric.buildActivity(ParceriaVoucherActivity.class, shadowOf(detalhe).getNextStartedActivity()).setup().get();
        voucher.findViewById(R.id.parceria_voucher_btn_scan).performClick();
        // Answers the scanner request with a fake result carrying code 1, which the voucher screen
        // accepts for this partner and then shows its OK layout.
        shadowOf(voucher).receiveResult(shadowOf(voucher).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "1"));
        await(() -> voucher.findViewById(R.id.parceria_voucher_layout_ok).getVisibility() == View.VISIBLE);
        ((EditText) voucher.findViewById(R.id.parceria_voucher_edit_valor_total)).setText("100,00");
        ((EditText) voucher.findViewById(R.id.parceria_voucher_edit_litragem)).setText("20");
        voucher.findViewById(R.id.parceria_voucher_btn_confirmar).performClick();
        // Confirming posts exactly one movement. Its ParceriaID of 101 ties it to the first row's
        // partnership.
        await(() -> api.table("ParceriaMovimento").size() == 1);
        assertEquals(101, api.table("ParceriaMovimento").get(0).getAsJsonObject().get("ParceriaID").getAsLong());

        detalhe = detail(rows.get(1));
        // The second partnership is not active, so no voucher button is offered, and the subscribe
        // button leads on to reactivation.
        assertEquals(View.GONE, detalhe.findViewById(R.id.parceria_detalhe_btn_voucher).getVisibility());
        detalhe.findViewById(R.id.parceria_detalhe_btn_assinar).performClick();
        Intent assinarIntent = shadowOf(detalhe).getNextStartedActivity();
        Activity assinar = Robolectric.buildActivity(ParceriaAssinarActivity.class, assinarIntent).setup().get();
        assinar.findViewById(R.id.parceria_assinar_btn_forma_pagamento).performClick();
        JsonObject forma = new JsonObject();
        // Builds what the card list would return: the first stored card, nested under
        // objCartaoCredito, which is the JSON shape FormaPagamento expects.
        forma.add("objCartaoCredito", api.table("CartaoCredito").get(0));
        shadowOf(assinar).receiveResult(shadowOf(assinar).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(FormaPagamento.EXTRA_KEY, new Gson().fromJson(forma, FormaPagamento.class)));
        assinar.findViewById(R.id.parceria_assinar_btn).performClick();
        // Accepting the success dialog makes the subscribe screen finish with its result.
        Host.awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The subscribe result is handed back to the detail by hand, against the intent that
        // started it, and the detail then finishes as well.
        shadowOf(detalhe).receiveResult(assinarIntent, shadowOf(assinar).getResultCode(), shadowOf(assinar).getResultIntent());
        assertTrue(detalhe.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(detalhe).getResultCode());
        // Passing the detail's OK result to the host activity reaches the fragment, which reloads.
        // loaded then waits for that reload to finish.
        shadowOf(activity).receiveResult(detalheIntent, Activity.RESULT_OK, shadowOf(detalhe).getResultIntent());
        rows = loaded();
        // On the server the second partnership now has status 1, and the detail opened from its
        // reloaded row offers the voucher button.
        assertEquals(1, api.table("Parceria").get(1).getAsJsonObject().get("StatusParceriaID").getAsLong());
        assertEquals(View.VISIBLE, detail(rows.get(1)).findViewById(R.id.parceria_detalhe_btn_voucher).getVisibility());
    }

    @Test
    public void noPartnershipShowsTheEmptyMessageAndAFailedLoadTheErrorWithRetry() throws Exception {
        // User 99 has no client record, so the load fails and the error view shows the server's
        // message.
        open(99);
        View errorView = view.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals("Cliente não encontrado", text(errorView, R.id.error_subtitle));

        // Switching the stored user to 3, a client without partnerships, lets the retry succeed
        // with an empty list.
        SharedPreferencesUtil.getAppSharedPreferences(activity).edit().putLong("USUARIO_ID", 3).commit();
        errorView.findViewById(R.id.error_retry).performClick();
        loaded();
        assertEquals("Você ainda não tem parcerias.", text(errorView, R.id.error_subtitle));
        // For an empty list the retry button is hidden, which is the opposite of the failure case.
        assertEquals(View.GONE, errorView.findViewById(R.id.error_retry).getVisibility());
    }
}
