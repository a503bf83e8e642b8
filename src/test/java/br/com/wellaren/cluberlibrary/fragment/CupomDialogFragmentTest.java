/*
 * Drives CupomDialogFragment against the test web API under Robolectric. Each test signs in a
 * client, shows the dialog from a real activity with a caller fragment as its target, types a
 * code, presses the positive button and waits for the outcome. The assertions pin down several
 * things: the field error texts for rejected codes, the toasts for accepted codes and failed
 * requests, the uppercasing of the typed code and what the listener receives.
 */
package br.com.wellaren.cluberlibrary.fragment;

import static br.com.wellaren.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import br.com.wellaren.Host;
import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.classe.Promocao;
import webapi.WebApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class CupomDialogFragmentTest {

    /** The caller: a fragment that implements the listener, as the program's caller hands it in. */
    public static class Caller extends Fragment implements CupomDialogFragment.CupomDialogListener {
        /**
         * Collects every promotion the dialog hands back, null included, so tests can count the
         * calls as well as check them.
         */
        final List<Promocao> received = new ArrayList<>();

        @Override
        public void onDialogPositiveClick(Promocao objPromocao) {
            received.add(objPromocao);
        }
    }

    /**
     * Started inside show for each test and stopped in tearDown after it.
     */
    private WebApiStandIn api;
    private final Caller caller = new Caller();
    private CupomDialogFragment dialogFragment;

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * The activity is fully set up, and the caller is committed with commitNow so it is attached
     * before it becomes the dialog's target. The final idle runs pending main-thread work, so
     * getDialog returns the dialog already shown.
     */
    private AlertDialog show(long usuarioID, Promocao promocao) throws Exception {
        api = Host.start(usuarioID);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        dialogFragment = CupomDialogFragment.newInstance(promocao, 1, "Pelotas", "RS");
        dialogFragment.setTargetFragment(caller, 0);
        dialogFragment.show(activity.getSupportFragmentManager(), "cupom");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) dialogFragment.getDialog();
    }

    /**
     * The toast count is read before the click so a new toast can be told apart from older ones.
     * The wait ends on whichever outcome comes first: the dialog dismissed, a field error set or a
     * new toast.
     */
    private void apply(AlertDialog dialog, String cupom) throws Exception {
        ((EditText) dialog.findViewById(R.id.cupom_edit_cupom)).setText(cupom);
        int toasts = ShadowToast.shownToastCount();
        TextInputLayout input = dialog.findViewById(R.id.cupom_textInput_cupom);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !dialog.isShowing() || input.getError() != null || ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void aValidCodeReachesTheListenerAndAnInvalidOneShowsWhy() throws Exception {
        // With client 2, the typed code is shown uppercased. VERAO2025 is rejected as expired and
        // ANA20 as not available to this client, and both keep the dialog open with no listener
        // call. PELOTAS5 then closes the dialog, shows a toast and reaches the listener.
        AlertDialog dialog = show(2, null);
        apply(dialog, "verao2025");
        assertEquals("VERAO2025", ((EditText) dialog.findViewById(R.id.cupom_edit_cupom)).getText().toString());
        assertEquals("Este cupom expirou", ((TextInputLayout) dialog.findViewById(R.id.cupom_textInput_cupom)).getError().toString());
        apply(dialog, "ANA20");
        assertEquals("Este cupom não está disponível para você", ((TextInputLayout) dialog.findViewById(R.id.cupom_textInput_cupom)).getError().toString());
        assertTrue(dialog.isShowing());
        assertTrue(caller.received.isEmpty());

        apply(dialog, "pelotas5");
        assertFalse(dialog.isShowing());
        assertEquals("Cupom aplicado!", ShadowToast.getTextOfLatestToast());
        assertEquals("PELOTAS5", caller.received.get(0).getCupom());
    }

    @Test
    public void aFailedRequestShowsItsMessageOrTheDefault() throws Exception {
        // Client 99 makes the request fail with the server's message, which is shown as a toast.
        // With the web API stopped, the request fails without a message and the default text
        // appears instead. The dialog stays open in both cases.
        AlertDialog dialog = show(99, null);
        apply(dialog, "BEMVINDO10");
        assertEquals("Cliente não encontrado", ShadowToast.getTextOfLatestToast());
        api.stop();
        apply(dialog, "BEMVINDO10");
        assertEquals("Não foi possível validar o cupom.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anExistingPromotionComesPrefilledAndAnEmptyFieldRemovesIt() throws Exception {
        // An existing promotion prefills the field. Submitting the field empty closes the dialog
        // and calls the listener exactly once, with null.
        Promocao promocao = new Gson().fromJson("{\"Cupom\":\"BEMVINDO10\"}", Promocao.class);
        AlertDialog dialog = show(1, promocao);
        assertEquals("BEMVINDO10", ((EditText) dialog.findViewById(R.id.cupom_edit_cupom)).getText().toString());
        apply(dialog, "");
        assertFalse(dialog.isShowing());
        assertEquals(1, caller.received.size());
        assertNull(caller.received.get(0));
    }
}
