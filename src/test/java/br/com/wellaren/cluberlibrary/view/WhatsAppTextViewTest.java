/*
 * Checks the WhatsApp contact view, which reads the number stored under
 * KEY_TELEFONE_CONTATO_WHATSAPP. With no number it hides itself, and a tap opens nothing. With a
 * number it shows the message followed by the number, and a tap asks for confirmation before
 * starting an activity whose data is a wa.me link. tapAndConfirm makes that tap, accepts the
 * dialog, idles the main looper so the start takes place, and returns the started intent's data
 * string.
 */
package br.com.wellaren.cluberlibrary.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.util.SharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppTextViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SharedPreferences prefs = SharedPreferencesUtil.getAppSharedPreferences(activity);

    private String tapAndConfirm(WhatsAppTextView view) {
        view.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Deseja abrir uma conversa no WhatsApp?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void hiddenWithoutANumber() {
        WhatsAppTextView view = new WhatsAppTextView(activity);
        view.show(R.string.whatsapp_fale_conosco);
        assertEquals(View.GONE, view.getVisibility());
        view.performClick();
        // No dialog is recorded, so the hidden view ignores the click.
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void showsTheStoredNumberAndOpensWaMeInInternationalForm() {
        prefs.edit().putString(SharedPreferencesUtil.KEY_TELEFONE_CONTATO_WHATSAPP, "(11) 98765-4321").commit();
        WhatsAppTextView view = new WhatsAppTextView(activity);
        view.show(R.string.whatsapp_fale_conosco);
        assertEquals(View.VISIBLE, view.getVisibility());
        TextView text = view.findViewById(R.id.whatsapp_bottom_view_text);
        assertEquals("Fale conosco pelo WhatsApp: (11) 98765-4321", text.getText().toString());
        // A local number gains +55 and loses its punctuation, so (11) 98765-4321 becomes
        // +5511987654321 in the link.
        assertEquals("https://wa.me/+5511987654321/", tapAndConfirm(view));

        // A number that already starts with +55 keeps its code without doubling it. Calling show
        // again picks up the new preference value.
        prefs.edit().putString(SharedPreferencesUtil.KEY_TELEFONE_CONTATO_WHATSAPP, "+55 51 3333-4444").commit();
        view.show(R.string.whatsapp_fale_conosco);
        assertEquals("https://wa.me/+555133334444/", tapAndConfirm(view));
    }
}
