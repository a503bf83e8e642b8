/*
 * Drives SaldoHistoricoActivity against the WebApiStandIn that Host.start returns for a user id.
 * open builds the screen and hands over to loaded, which waits for the progress view to become
 * GONE and runs 100 ms more of looper time. Only then does it read the RecyclerView's rows, so
 * posted list updates are in. The tests cover the default date range, reloading on a picked date,
 * invalid periods, a load cut off by a pause, the empty message, and paging with a failed page and
 * its retry.
 */
package br.com.wellaren.lib_devmobility.ui;

import static br.com.wellaren.Host.await;
import static br.com.wellaren.Host.rows;
import static br.com.wellaren.Host.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import br.com.wellaren.Host;
import br.com.wellaren.lib_devmobility.R;
import br.com.wellaren.lib_devmobility.util.AppUtil;
import webapi.WebApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class SaldoHistoricoActivityTest {

    private WebApiStandIn api;
    private Activity activity;

    @After
    public void tearDown() {
        api.stop();
    }

    private List<View> open(long usuarioID) throws Exception {
        api = Host.start(usuarioID);
        activity = Robolectric.buildActivity(SaldoHistoricoActivity.class).setup().get();
        return loaded();
    }

    private List<View> loaded() throws Exception {
        View progress = activity.findViewById(R.id.saldo_historico_progress);
        await(() -> progress.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return rows(activity.findViewById(R.id.saldo_historico_recyclerView));
    }

    private String errorText() {
        return text(activity.findViewById(R.id.error_view), R.id.error_subtitle);
    }

    /**
     * Expects the newest dialog to be a DatePickerDialog; a different dialog fails with a
     * ClassCastException. The month is 0-based, so a March date passes 2, and the idle lets the
     * reload the pick triggers begin.
     */
    private void pick(int field, LocalDate date) {
        activity.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingShowsTheLastSevenDaysAndADateChangeReloads() throws Exception {
        List<View> rows = open(1);
        LocalDate hoje = LocalDate.now();
        // Without a pick, the range runs from seven days ago to today, formatted by
        // AppUtil.formatDate.
        assertEquals(AppUtil.formatDate(java.sql.Date.valueOf(hoje.minusDays(7))), text(activity.getWindow().getDecorView(), R.id.saldo_historico_edit_filtro_data_inicio));
        assertEquals(AppUtil.formatDate(java.sql.Date.valueOf(hoje)), text(activity.getWindow().getDecorView(), R.id.saldo_historico_edit_filtro_data_fim));
        assertEquals("Valor (R$)", text(activity.getWindow().getDecorView(), R.id.saldo_historico_text_valor_label));
        assertEquals(3, rows.size());
        // For user 1, the first row is the entry from three days ago; values are shown with two
        // decimals, and negatives keep their sign.
        assertEquals(AppUtil.formatDate(java.sql.Date.valueOf(hoje.minusDays(3))), text(rows.get(0), R.id.item_saldo_historico_data));
        assertEquals("Cashback", text(rows.get(0), R.id.item_saldo_historico_descricao));
        assertEquals("3.00", text(rows.get(0), R.id.item_saldo_historico_valor));
        assertEquals("12.50", text(rows.get(0), R.id.item_saldo_historico_saldo));
        assertEquals("-18.50", text(rows.get(2), R.id.item_saldo_historico_valor));

        // Widening the start to 30 days back reloads, and one more entry appears.
        pick(R.id.saldo_historico_edit_filtro_data_inicio, hoje.minusDays(30));
        assertEquals(4, loaded().size());
        // A start after the end shows the period error instead of loading.
        pick(R.id.saldo_historico_edit_filtro_data_inicio, hoje.plusDays(1));
        assertEquals("Período inválido: informe a data inicial e a final, a inicial antes da final.", errorText());
        ((EditText) activity.findViewById(R.id.saldo_historico_edit_filtro_data_inicio)).setText("31/02/2026");
        pick(R.id.saldo_historico_edit_filtro_data_fim, hoje);
        assertEquals("Período inválido: informe a data inicial e a final, a inicial antes da final.", errorText());
        assertEquals(0, loaded().size());
    }

    @Test
    public void aPageCutOffByAPauseIsAskedAgainOnResume() throws Exception {
        api = Host.start(1);
        ActivityController<SaldoHistoricoActivity> controller;
        // the stand-in answers nothing while it is held, so the screen pauses before the page arrives
        synchronized (api) {
            controller = Robolectric.buildActivity(SaldoHistoricoActivity.class).setup().pause();
        }
        // Resuming must ask for the page again, since its first answer came after the pause.
        activity = controller.resume().get();
        assertEquals(3, loaded().size());
    }

    @Test
    public void noEntryShowsTheEmptyMessage() throws Exception {
        open(3);
        // With no entries for user 3, the error view shows the empty message.
        assertEquals("Nenhum lançamento neste período.", errorText());
    }

    @Test
    public void theLastEntryLoadsTheNextPageAndAFailedPageIsRetried() throws Exception {
        api = Host.start(2);
        // Sixty extra entries for client 2, dated two days ago with falling balances, are enough
        // to need more than one page.
        for (int i = 0; i < 60; i++) {
            JsonObject lancamento = new JsonObject();
            lancamento.addProperty("SaldoHistoricoID", 100 + i);
            lancamento.addProperty("ClienteID", 2);
            lancamento.addProperty("DataCadastro", LocalDate.now().minusDays(2) + "T10:00:00");
            lancamento.addProperty("Descricao", "Viagem " + i);
            lancamento.addProperty("Valor", -1.0);
            lancamento.addProperty("SaldoAtual", 80.0 - i);
            api.table("SaldoClienteHistorico").add(lancamento);
        }
        // The same object is kept so it can be removed, to make the next page fail, and then added
        // back.
        JsonObject cliente = api.table("Cliente").get(1).getAsJsonObject();
        activity = Robolectric.buildActivity(SaldoHistoricoActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.saldo_historico_recyclerView);
        await(() -> list.getAdapter() != null);
        // The first page holds 50 entries.
        assertEquals(50, list.getAdapter().getItemCount());

        api.table("Cliente").remove(cliente);
        // Scrolling to the last loaded row triggers the next page, which fails while the client is
        // missing.
        list.scrollToPosition(49);
        List<View> rows = rows(list);
        assertEquals("Recarga Pix", text(rows.get(0), R.id.item_saldo_historico_descricao));
        await(() -> activity.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        assertEquals("Cliente não encontrado", errorText());

        api.table("Cliente").add(cliente);
        activity.findViewById(R.id.error_view).findViewById(R.id.error_retry).performClick();
        // The retry loads the rest: 61 rows, one more than the 60 added, and the first one added,
        // Viagem 0, ends the list.
        await(() -> list.getAdapter().getItemCount() == 61);
        list.scrollToPosition(60);
        rows = rows(list);
        assertEquals("Viagem 0", text(rows.get(rows.size() - 1), R.id.item_saldo_historico_descricao));
    }
}
