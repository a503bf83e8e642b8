/*
 * Tests the voucher screen for a partnership: scan a partner's QR code, enter the fill-up total
 * and litres, see the discount worked out, and confirm it to the server. scan clicks the scan
 * button, answers the started barcode CaptureActivity with a SCAN_RESULT extra, and waits until
 * either the OK layout or the error text shows, since the code is checked asynchronously. type
 * fills the two inputs, and the computed fields follow from them.
 */
package br.com.wellaren.cluberlibrary.ui;

import static br.com.wellaren.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import br.com.wellaren.Host;
import br.com.wellaren.cluberlibrary.R;
import br.com.wellaren.cluberlibrary.classe.Parceria;
import webapi.WebApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class ParceriaVoucherActivityTest {

    private WebApiStandIn api;
    private Activity activity;

    @After
    public void tearDown() {
        api.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void scan(String code) throws Exception {
        activity.findViewById(R.id.parceria_voucher_btn_scan).performClick();
        Intent scanner = shadowOf(activity).getNextStartedActivity();
        // The scan must start the barcode scanner's CaptureActivity. The test then supplies the
        // result itself instead of scanning.
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scanner.getComponent().getClassName());
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        View ok = activity.findViewById(R.id.parceria_voucher_layout_ok);
        View erro = activity.findViewById(R.id.parceria_voucher_text_erro);
        await(() -> ok.getVisibility() == View.VISIBLE || erro.getVisibility() == View.VISIBLE);
    }

    private void type(String total, String litros) {
        ((EditText) activity.findViewById(R.id.parceria_voucher_edit_valor_total)).setText(total);
        ((EditText) activity.findViewById(R.id.parceria_voucher_edit_litragem)).setText(litros);
    }

    @Test
    public void aCheckedCodeGivesThePartnersDiscountAndConfirmingRecordsIt() throws Exception {
        api = Host.start(1);
        // Builds the partnership the way the list sends it, with its partner nested under
        // objParceiroEndereco. deepCopy leaves the table row untouched.
        JsonObject json = api.table("Parceria").get(0).getAsJsonObject().deepCopy();
        json.add("objParceiroEndereco", api.table("Parceiro").get(0));
        Parceria parceria = new Gson().fromJson(json, Parceria.class);
        activity = Robolectric.buildActivity(ParceriaVoucherActivity.class,
                new Intent(Host.context(), ParceriaVoucherActivity.class).putExtra(Parceria.EXTRA_KEY, parceria)).setup().get();

        // Code 2 belongs to a different partner, so the error text shows and the value layout
        // stays hidden.
        scan("2");
        assertEquals("Este QR Code não é do parceiro desta parceria", text(R.id.parceria_voucher_text_erro));
        assertEquals(View.GONE, activity.findViewById(R.id.parceria_voucher_layout_ok).getVisibility());

        scan("1");
        assertEquals("QR Code válido. Informe os valores do abastecimento.", text(R.id.parceria_voucher_text_ok));
        // Zero litres is refused with a toast asking for both values.
        type("200,00", "0");
        activity.findViewById(R.id.parceria_voucher_btn_confirmar).performClick();
        assertEquals("Informe o valor total e os litros.", ShadowToast.getTextOfLatestToast());

        type("200,00", "40");
        // Worked values: 200.00 over 40 litres gives 5.0000 per litre, and the partner's discount
        // of 10.00 is shown as negative, leaving 190.00 to pay.
        assertEquals("200.00", text(R.id.parceria_voucher_text_valor_total));
        assertEquals("5.0000", text(R.id.parceria_voucher_text_valor_litro));
        assertEquals("-10.00", text(R.id.parceria_voucher_text_valor_desconto));
        assertEquals("190.00", text(R.id.parceria_voucher_text_valor_pagar));

        activity.findViewById(R.id.parceria_voucher_btn_confirmar).performClick();
        // After success the total input is disabled and the confirm button hidden. The server has
        // stored 190.0 as ValorCobrado for partnership 101.
        assertEquals("Desconto registrado com sucesso!", Host.message(Host.awaitDialog()));
        assertFalse(activity.findViewById(R.id.parceria_voucher_edit_valor_total).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.parceria_voucher_btn_confirmar).getVisibility());
        JsonObject movimento = api.table("ParceriaMovimento").get(0).getAsJsonObject();
        assertEquals(101, movimento.get("ParceriaID").getAsLong());
        assertEquals(190.0, movimento.get("ValorCobrado").getAsDouble(), 0.001);
    }
}
