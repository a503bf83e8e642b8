/*
 * Checks the card list screen's loading, failure, empty, delete, pick and register flows under
 * Robolectric, against the API from Host.start. open builds the activity with an optional intent
 * and uses loaded to wait for the progress view to go, returning the recycler rows. errorView and
 * errorText read the shared error view. Retry begins at the TipoPagamentoAcerto check, and whether
 * that payment type is active decides if the add-card row appears. tearDown stops the API, so
 * every test must start it.
 */
package br.com.wellaren.cluberlibrary.ui;

import static br.com.wellaren.Host.await;
import static br.com.wellaren.Host.rows;
import static br.com.wellaren.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import br.com.wellaren.Host;
import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.classe.FormaPagamento;
import webapi.WebApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class CartaoCreditoListaActivityTest {

    private WebApiStandIn api;
    private Activity activity;

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * A null intent gives the plain listing mode, as opposed to the picking mode that
     * EXTRA_PARCERIA turns on.
     */
    private List<View> open(long usuarioID, Intent intent) throws Exception {
        api = Host.start(usuarioID);
        activity = Robolectric.buildActivity(CartaoCreditoListaActivity.class, intent).setup().get();
        return loaded();
    }

    private List<View> loaded() throws Exception {
        View progress = activity.findViewById(R.id.forma_pagamento_progress);
        // Each load ends with the progress view GONE, so callers repeat this call after any action
        // that reloads the list.
        await(() -> progress.getVisibility() == View.GONE);
        return rows(activity.findViewById(R.id.forma_pagamento_recyclerView));
    }

    private View errorView() {
        return activity.findViewById(R.id.error_view);
    }

    private String errorText() {
        return text(errorView(), R.id.error_subtitle);
    }

    @Test
    public void listsTheClientsCardsThenTheNewCardRow() throws Exception {
        List<View> rows = open(1, null);
        // Client 1 has two cards, credit then debit, followed by the add-card row, which makes
        // three rows.
        assertEquals(3, rows.size());
        assertEquals("**** **** **** 1111", text(rows.get(0), R.id.item_forma_pagamento_text_numero));
        assertEquals("Crédito", text(rows.get(0), R.id.item_forma_pagamento_text_tipo));
        assertEquals("Débito", text(rows.get(1), R.id.item_forma_pagamento_text_tipo));
        assertEquals("+ Adicionar cartão de crédito", text(rows.get(2), R.id.item_forma_pagamento_novo_text));
    }

    @Test
    public void withTheCreditTypeInactiveNoCardCanBeAdded() throws Exception {
        api = Host.start(3);
        // The row is edited in place before the activity is built, so the screen reads the
        // inactive credit type on its first load.
        api.table("TipoPagamentoAcerto").get(0).getAsJsonObject().addProperty("Ativo", false);
        activity = Robolectric.buildActivity(CartaoCreditoListaActivity.class).setup().get();
        loaded();
        assertEquals(View.VISIBLE, errorView().getVisibility());
        assertEquals("Nenhuma forma de pagamento cadastrada.", errorText());
        // An empty result is not treated as a failure, so the retry button stays hidden.
        assertEquals(View.GONE, errorView().findViewById(R.id.error_retry).getVisibility());

        // Moving the first card to client 3 gives a single row: the card itself, with no add-card
        // row while the credit type is inactive.
        api.table("CartaoCredito").get(0).getAsJsonObject().addProperty("ClienteID", 3);
        activity = Robolectric.buildActivity(CartaoCreditoListaActivity.class).setup().get();
        assertEquals(1, loaded().size());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetryStartsAgainFromTheTypeCheck() throws Exception {
        // User 99 has no client record, so the load fails, the data view is hidden and the error
        // view shows the server's message.
        open(99, null);
        assertEquals(View.VISIBLE, errorView().getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_data).getVisibility());
        assertEquals("Cliente não encontrado", errorText());

        // Removing the payment type row makes the retry fail at its first step, which shows that
        // retry starts over from the type check rather than from the cards.
        api.table("TipoPagamentoAcerto").remove(0);
        errorView().findViewById(R.id.error_retry).performClick();
        loaded();
        assertEquals("Tipo de pagamento não encontrado", errorText());
    }

    @Test
    public void deleteRemovesTheCardOnTheServerAndItsRowAndARefusalKeepsTheList() throws Exception {
        List<View> rows = open(1, null);
        // Deleting the second card, the debit one, reloads the list. Two rows remain, the credit
        // card and the add row, and the server table drops to two entries.
        rows.get(1).findViewById(R.id.item_forma_pagamento_btn_cartao_credito_excluir).performClick();
        rows = loaded();
        assertEquals(2, rows.size());
        assertEquals("**** **** **** 1111", text(rows.get(0), R.id.item_forma_pagamento_text_numero));
        assertEquals(2, api.table("CartaoCredito").size());

        // The first card is tied to a partnership, so the server refuses to delete it. The refusal
        // is shown as a toast, and neither the list nor the table changes.
        rows.get(0).findViewById(R.id.item_forma_pagamento_btn_cartao_credito_excluir).performClick();
        rows = loaded();
        assertEquals("Cartão vinculado a uma parceria", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows.size());
        assertEquals(2, api.table("CartaoCredito").size());
    }

    @Test
    public void theLastCardGoneShowsTheEmptyViewWhoseButtonRegistersACard() throws Exception {
        // Client 2 has a single card. Deleting it empties the list, and the error view becomes an
        // empty state whose button reads Adicionar cartão and opens card registration instead of
        // retrying.
        open(2, null).get(0).findViewById(R.id.item_forma_pagamento_btn_cartao_credito_excluir).performClick();
        await(() -> errorView().getVisibility() == View.VISIBLE);
        assertEquals("Nenhuma forma de pagamento cadastrada.", errorText());
        View button = errorView().findViewById(R.id.error_retry);
        assertEquals("Adicionar cartão", ((android.widget.TextView) button).getText().toString());
        button.performClick();
        assertEquals(CartaoCadastroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inPartnershipModeATappedCardIsTheResult() throws Exception {
        // EXTRA_PARCERIA switches the list into picking mode. Tapping a card finishes the screen
        // with RESULT_OK and the chosen FormaPagamento, here the debit card with ID 12.
        Intent intent = new Intent(Host.context(), CartaoCreditoListaActivity.class).putExtra(CartaoCreditoListaActivity.EXTRA_PARCERIA, true);
        open(1, intent).get(1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        FormaPagamento forma = (FormaPagamento) shadowOf(activity).getResultIntent().getSerializableExtra(FormaPagamento.EXTRA_KEY);
        assertEquals(12, forma.getCartaoCredito().getCartaoCreditoID());
    }

    @Test
    public void aRegisteredCardComesBackInTheReloadedList() throws Exception {
        // Row 2 is the add-card row. It starts CartaoCadastroActivity and asks for card type C.
        open(1, null).get(2).performClick();
        Intent cadastro = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartaoCadastroActivity.class.getName(), cadastro.getComponent().getClassName());
        assertEquals("C", cadastro.getStringExtra("EXTRA_TIPO_CARTAO"));

        Activity tela = Robolectric.buildActivity(CartaoCadastroActivity.class, cadastro).setup().get();
        // The first number fails the form's card number check, so a dialog reports the error and
        // the screen stays open.
        fill(tela, "4111 1111 1111 1112", "ANA SOUZA", "12", "2031", "123");
        tela.findViewById(R.id.cartao_cadastro_btn_salvar).performClick();
        assertEquals("Número de cartão inválido", Host.message(Host.awaitDialog()));
        assertEquals(false, tela.isFinishing());

        ((EditText) tela.findViewById(R.id.cartao_cadastro_edit_numero)).setText("5555 5555 5555 4444");
        tela.findViewById(R.id.cartao_cadastro_btn_salvar).performClick();
        // A valid number is saved on the server, and the form then finishes with RESULT_OK.
        await(tela::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());

        // Delivering that result to the list makes it reload. The new card appears as the third
        // row, ahead of the add-card row, for four rows in all.
        shadowOf(activity).receiveResult(cadastro, Activity.RESULT_OK, null);
        List<View> rows = loaded();
        assertEquals(4, rows.size());
        assertEquals("**** **** **** 4444", text(rows.get(2), R.id.item_forma_pagamento_text_numero));
    }

    /**
     * Fills the registration form's five fields in the order they appear on screen.
     */
    private static void fill(Activity tela, String numero, String nome, String mes, String ano, String cvv) {
        ((EditText) tela.findViewById(R.id.cartao_cadastro_edit_numero)).setText(numero);
        ((EditText) tela.findViewById(R.id.cartao_cadastro_edit_nome)).setText(nome);
        ((EditText) tela.findViewById(R.id.cartao_cadastro_edit_mes)).setText(mes);
        ((EditText) tela.findViewById(R.id.cartao_cadastro_edit_ano)).setText(ano);
        ((EditText) tela.findViewById(R.id.cartao_cadastro_edit_cvv)).setText(cvv);
    }
}
