/*
 * Checks how CartaoCredito, filled by Gson as it would be from the web API, names its card type
 * and how its text form hides card data.
 */
package br.com.wellaren.cluberlibrary.classe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the app's Resources, which getTipoCartaoText needs to look up the type
 * names.
 */
@RunWith(RobolectricTestRunner.class)
public class CartaoCreditoTest {

    private static String tipo(String json) {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        return new Gson().fromJson(json, CartaoCredito.class).getTipoCartaoText(resources);
    }

    @Test
    public void cardTypeText() {
        // No type, or an empty one, gives empty text. The letter matches in either case, so c and
        // C both give Crédito.
        assertEquals("", tipo("{}"));
        assertEquals("", tipo("{\"TipoCartao\":\"\"}"));
        assertEquals("Crédito", tipo("{\"TipoCartao\":\"c\"}"));
        assertEquals("Crédito", tipo("{\"TipoCartao\":\"C\"}"));
        assertEquals("Débito", tipo("{\"TipoCartao\":\"D\"}"));
    }

    @Test
    public void itsTextShowsNeitherTheWholeNumberNorTheSecurityCode() {
        String texto = new Gson().fromJson("{\"NumeroCartao\":\"4111111111111111\",\"CvvCartao\":\"987\"}", CartaoCredito.class).toString();
        // toString must show only the last four digits, masked as ****1111, and neither a longer
        // run of the number nor the security code.
        assertTrue(texto.contains("NumeroCartao='****1111'"));
        assertFalse(texto.contains("41111") || texto.contains("987"));
    }
}
