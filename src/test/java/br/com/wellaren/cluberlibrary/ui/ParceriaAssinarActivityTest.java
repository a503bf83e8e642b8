/*
 * Exercises the subscribe screen in three modes under Robolectric: a new partnership for a
 * Parceiro, reactivation or payment of an existing Parceria, and a card change for an active one.
 * Fixtures come from the tables of the API started by Host.start. parceria shapes a table row the
 * way the list hands it on. open stores USUARIO_ID before building the activity, so the acting
 * client can differ from the one given to Host.start. pickAndConfirm walks through the card
 * picker, the confirm button and the result dialog, and returns the dialog's message.
 */
package br.com.wellaren.cluberlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.wellaren.Host;
import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.classe.FormaPagamento;
import br.com.wellaren.cluberlibrary.classe.Parceiro;
import br.com.wellaren.cluberlibrary.classe.Parceria;
import br.com.wellaren.cluberlibrary.util.SharedPreferencesUtil;
import webapi.WebApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class ParceriaAssinarActivityTest {

    private WebApiStandIn api;
    private Activity activity;

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Returns the live JSON object, so any edit to it changes the API's data.
     */
    private JsonObject row(String table, int index) {
        return api.table(table).get(index).getAsJsonObject();
    }

    /** A partnership as the list hands it on: with its partner and card number. */
    private Parceria parceria(int index, String numeroCartao) {
        // deepCopy keeps the fields added below out of the API's table.
        JsonObject json = row("Parceria", index).deepCopy();
        // Partner IDs are 1-based positions in the Parceiro table, so ID 1 maps to index 0.
        json.add("objParceiroEndereco", api.table("Parceiro").get((int) json.get("ParceiroID").getAsLong() - 1));
        json.addProperty("NumeroCartao", numeroCartao);
        return new Gson().fromJson(json, Parceria.class);
    }

    private void open(long usuarioID, Intent intent) throws Exception {
        // commit writes synchronously, so the activity sees this user as soon as it is created.
        SharedPreferencesUtil.getAppSharedPreferences(Host.context()).edit().putLong("USUARIO_ID", usuarioID).commit();
        activity = Robolectric.buildActivity(ParceriaAssinarActivity.class, intent).setup().get();
    }

    private Intent intent() {
        return new Intent(Host.context(), ParceriaAssinarActivity.class);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the card in the payment list, confirms and gives the dialog's message. */
    private String pickAndConfirm(int cartaoIndex) throws Exception {
        activity.findViewById(R.id.parceria_assinar_btn_forma_pagamento).performClick();
        Intent lista = shadowOf(activity).getNextStartedActivity();
        // The picker must be the card list in partnership mode, because only that mode returns the
        // tapped card as a result.
        assertEquals(CartaoCreditoListaActivity.class.getName(), lista.getComponent().getClassName());
        assertTrue(lista.getBooleanExtra(CartaoCreditoListaActivity.EXTRA_PARCERIA, false));
        JsonObject forma = new JsonObject();
        forma.add("objCartaoCredito", row("CartaoCredito", cartaoIndex));
        // Answers the picker the way the card list does, with the card at cartaoIndex wrapped
        // under objCartaoCredito.
        shadowOf(activity).receiveResult(lista, Activity.RESULT_OK,
                new Intent().putExtra(FormaPagamento.EXTRA_KEY, new Gson().fromJson(forma, FormaPagamento.class)));
        // The button then shows the masked number of the chosen card.
        assertEquals(row("CartaoCredito", cartaoIndex).get("NumeroCartao").getAsString(), text(R.id.parceria_assinar_btn_forma_pagamento));

        activity.findViewById(R.id.parceria_assinar_btn).performClick();
        AlertDialog dialog = Host.awaitDialog();
        String message = Host.message(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted. ShadowAlertDialog.reset
        // then clears the recorded dialogs, so a second pickAndConfirm in the same test starts
        // with none.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
        return message;
    }

    @Test
    public void subscribingCreatesThePartnershipAndClosesWithIt() throws Exception {
        // Client 2 subscribes to the first partner. The price shows as R$ 19.90, and no day field
        // appears for a new partnership.
        api = Host.start(2);
        Parceiro parceiro = new Gson().fromJson(row("Parceiro", 0), Parceiro.class);
        open(2, intent().putExtra(Parceiro.EXTRA_KEY, parceiro));
        assertEquals("Posto Avenida", text(R.id.parceria_assinar_text_nome));
        assertEquals("R$ 19.90", text(R.id.parceria_assinar_text_valor));
        assertEquals(View.GONE, activity.findViewById(R.id.parceria_assinar_text_data).getVisibility());

        // Confirming with no card chosen only shows a toast.
        activity.findViewById(R.id.parceria_assinar_btn).performClick();
        assertEquals("Selecione uma forma de pagamento.", ShadowToast.getTextOfLatestToast());

        // Picking the card at index 2 creates partnership 104 as active with that card's masked
        // number, and the table grows to four rows.
        assertEquals("Parceria criada com sucesso!", pickAndConfirm(2));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Parceria nova = (Parceria) shadowOf(activity).getResultIntent().getSerializableExtra(Parceria.EXTRA_KEY);
        assertEquals(104, nova.getParceriaID());
        assertEquals(1, nova.getStatusParceriaID());
        assertEquals("**** **** **** 4242", nova.getNumeroCartao());
        assertEquals(4, api.table("Parceria").size());
    }

    @Test
    public void aCancelledOneIsReactivatedAndAnotherStatusPaid() throws Exception {
        api = Host.start(1);
        // The second partnership is cancelled, so its day 15 and its current card are shown and
        // the button offers Reativar.
        open(1, intent().putExtra(Parceria.EXTRA_KEY, parceria(1, "**** **** **** 1111")));
        assertEquals("15", text(R.id.parceria_assinar_text_data));
        assertEquals("**** **** **** 1111", text(R.id.parceria_assinar_text_forma_pagamento_atual));
        assertEquals("Reativar", text(R.id.parceria_assinar_btn));
        // Reactivation sets the status to 1 and switches the partnership to card 12, the one
        // picked at index 1.
        assertEquals("Parceria reativada com sucesso!", pickAndConfirm(1));
        assertEquals(1, row("Parceria", 1).get("StatusParceriaID").getAsLong());
        assertEquals(12, row("Parceria", 1).get("CartaoCreditoID").getAsLong());

        // The third partnership is opened as client 2. Its status makes the button read Confirmar,
        // and confirming records a payment that also ends at status 1.
        open(2, intent().putExtra(Parceria.EXTRA_KEY, parceria(2, "**** **** **** 4242")));
        assertEquals("Confirmar", text(R.id.parceria_assinar_btn));
        assertEquals("Pagamento efetuado com sucesso!", pickAndConfirm(2));
        assertEquals(1, row("Parceria", 2).get("StatusParceriaID").getAsLong());
    }

    @Test
    public void anActiveOneChangesItsCardAndErrorsShowTheServersMessage() throws Exception {
        api = Host.start(1);
        open(1, intent().putExtra(Parceria.EXTRA_KEY, parceria(0, "**** **** **** 1111")));
        // The card at index 2 belongs to another client. The server's refusal text becomes the
        // dialog message, and the partnership keeps card 11.
        assertEquals("Cartão de outro cliente", pickAndConfirm(2));
        assertEquals(11, row("Parceria", 0).get("CartaoCreditoID").getAsLong());

        // A card of the same client replaces card 11 with card 12, and the screen closes.
        assertEquals("Forma de pagamento alterada com sucesso!", pickAndConfirm(1));
        assertEquals(12, row("Parceria", 0).get("CartaoCreditoID").getAsLong());
        assertTrue(activity.isFinishing());
    }
}
