/*
 * Drives NavigationActivity under Robolectric against the WebApiStandIn that Host.start returns
 * for a client id. It checks the drawer header and menu, which fragment fills content_frame, the
 * local broadcasts that refresh the screen, logout, terms, maintenance and the location-driven
 * city updates. Every test first calls start, which starts the api, stores the given preference
 * names as true, makes binding to GpsServiceBind return that service's binder, and runs the
 * activity through setup. The helpers idle the main looper before reading the content fragment or
 * after a broadcast, and run started services by hand, since Robolectric only records them.
 */
package br.com.wellaren.lib_devmobility.ui;

import static br.com.wellaren.Host.await;
import static br.com.wellaren.Host.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.wellaren.Host;
import br.com.wellaren.cluberlibrary.ui.CartaoCreditoListaActivity;
import br.com.wellaren.lib_devmobility.AppConfig;
import br.com.wellaren.lib_devmobility.R;
import br.com.wellaren.lib_devmobility.classe.Manutencao;
import br.com.wellaren.lib_devmobility.fragment.EntregaInsFragment;
import br.com.wellaren.lib_devmobility.fragment.ManutencaoFragment;
import br.com.wellaren.lib_devmobility.fragment.MapsFragment;
import br.com.wellaren.lib_devmobility.service.GpsServiceBind;
import br.com.wellaren.lib_devmobility.util.SharedPreferencesUtil;
import webapi.WebApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    /** The device's geocoder, which places every position in Pelotas/RS. */
    @Implements(Geocoder.class)
    public static class PelotasGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setSubAdminArea("Pelotas");
            address.setAdminArea("RS");
            return Collections.singletonList(address);
        }
    }

    private final Context app = Host.context();
    /**
     * The preferences the activity reads: tests set flags here before start, or change them and
     * then broadcast so the screen reads them again.
     */
    private final SharedPreferences prefs = SharedPreferencesUtil.getAppSharedPreferences(app);
    /**
     * Replaced by each call to start; tests that start more than once stop the previous instance
     * themselves, because tearDown only stops the one held here.
     */
    private WebApiStandIn api;
    /**
     * Kept so a test can drive the lifecycle by hand, as with pause and then resume.
     */
    private ActivityController<NavigationActivity> controller;
    private NavigationActivity activity;

    @After
    public void tearDown() {
        // Reset here because tests assign this static before starting the activity.
        AppConfig.Defaults.objManutencao = null;
        api.stop();
    }

    private NavigationActivity start(long cliente, String... settings) throws Exception {
        return start(new Intent(app, NavigationActivity.class), cliente, settings);
    }

    /**
     * Settings are written before the activity is built, so its setup already sees them; this
     * helper can only set flags to true.
     */
    private NavigationActivity start(Intent intent, long cliente, String... settings) throws Exception {
        api = Host.start(cliente);
        for (String setting : settings) {
            prefs.edit().putBoolean(setting, true).commit();
        }
        // When the activity binds to GpsServiceBind, Robolectric hands it this binder from a
        // created service; without it the binding never connects.
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, GpsServiceBind.class),
                Robolectric.buildService(GpsServiceBind.class).create().get().onBind(null));
        // setup() runs create, start, postCreate and resume, so the activity is visible and
        // interactive when returned.
        controller = Robolectric.buildActivity(NavigationActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    private String header(int id) {
        return ((TextView) ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(id)).getText().toString();
    }

    private Menu menu() {
        return ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    /**
     * The idle lets pending fragment transactions commit; otherwise the fragment shown could be
     * the one from before the last tap.
     */
    private Fragment content() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Calls the listener directly with the menu item, bypassing the drawer's row views; drawerRow
     * is used when the real row click matters.
     */
    private void tap(int itemId) {
        activity.onNavigationItemSelected(menu().findItem(itemId));
    }

    /** Runs the services the screen started, as Android would, and gives how many there were of the class. */
    private int runServices(Class<?> counted) throws Exception {
        int count = 0;
        Intent service;
        // Drains the started-service queue: each intent's class is created and given one start
        // command, and services started by those are queued and run in the same loop. Only an
        // exact class match is counted, so passing null runs everything and returns 0.
        while ((service = shadowOf((android.app.Application) app).getNextStartedService()) != null) {
            Class<? extends android.app.Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class);
            count += cls == counted ? 1 : 0;
            Robolectric.buildService(cls, service).create().startCommand(0, 1);
        }
        return count;
    }

    /** Runs the drawer's slide frame by frame, as the screen's drawing would. */
    private static void settle(DrawerLayout drawer) {
        // Thirty steps of 20 ms give the drawer 600 ms of looper time; computeScroll advances its
        // scroller each step, as drawing would.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private void broadcast(Intent intent) {
        // LocalBroadcastManager delivers through a main-looper handler, so the idle is what makes
        // the receivers run before the caller's assertions.
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject cliente(int index) {
        // Reads the api's stored row, to see what the screen sent. In these tests, row 0 is read
        // after start(1) and row 1 after start(2).
        return api.table("Cliente").get(index).getAsJsonObject();
    }

    @Test
    public void startShowsTheClientFromTheServerStoresItSendsTheVersionAndAsksForNotifications() throws Exception {
        start(1);
        // The client arrives asynchronously, so the header is polled until the name appears.
        await(() -> header(R.id.nav_header_nome).equals("Ana Souza"));
        assertEquals("4.8 ★", header(R.id.nav_header_nota));
        assertEquals("R$ 12.50", header(R.id.nav_header_saldo));
        ImageView nivel = activity.findViewById(R.id.nav_view).findViewById(R.id.nav_header_img_nivel);
        // getCreatedFromResId identifies which drawable resource the level image was set from.
        assertEquals(R.drawable.ic_nivelouro_24dp, shadowOf(nivel.getDrawable()).getCreatedFromResId());
        assertEquals("Ana Souza", prefs.getString("NOME", ""));
        assertEquals(3, prefs.getLong("NIVEL_ID", 0));
        // The version is sent after load, so the stored row is polled until it has the field.
        await(() -> cliente(0).has("versao"));
        assertEquals("3.3.1", cliente(0).get("versao").getAsString());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permita as notificações para acompanhar suas viagens.", message(dialog));
        // Accepting the dialog must both request POST_NOTIFICATIONS and store the flag that it was
        // asked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(prefs.getBoolean("POST_NOTIFICATIONS_PERMISSION_1ST", false));

        // Changing only preferences and then broadcasting shows that the header refresh reads the
        // stored values; NIVEL_ID 0 hides the level image.
        prefs.edit().putString("NOME", "Ana S.").putLong("NIVEL_ID", 0).commit();
        broadcast(new Intent("ACTION_ATUALIZAR_USUARIO"));
        assertEquals("Ana S.", header(R.id.nav_header_nome));
        assertEquals(View.GONE, nivel.getVisibility());
    }

    @Test
    public void anUnknownClientOrASessionOfAnotherDeviceLogsOut() throws Exception {
        start(99);
        // An unknown id must finish the activity with a toast and clear the stored USUARIO_ID.
        await(activity::isFinishing);
        assertEquals("Usuário não encontrado.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs.getLong("USUARIO_ID", 0));
        // Stopped here because the next start overwrites api and tearDown would stop only the last
        // one.
        api.stop();

        // Stored before the start, so client 3 is expected to be logged out with the other-device
        // message and its stored name cleared.
        prefs.edit().putString(SharedPreferencesUtil.KEY_FCM_ID, "dispositivo-carla").commit();
        start(3);
        await(activity::isFinishing);
        assertEquals("Sua conta foi conectada em outro dispositivo.", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getString("NOME", ""));
        api.stop();

        start(1);
        broadcast(new Intent("ACTION_LOGOUT").putExtra("EXTRA_MESSAGE", "Sessão encerrada."));
        // No await is needed: broadcast already idles the looper, so the logout receiver has run.
        assertTrue(activity.isFinishing());
        assertEquals("Sessão encerrada.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newTermsAreShownAndTheirAcceptanceSent() throws Exception {
        start(2);
        // The terms arrive asynchronously, so the test waits until the dialog has been shown.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message(dialog).startsWith("Termos de uso, versão 2"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting must store version 2 as the accepted one in client 2's row.
        await(() -> cliente(1).get("TermoUsoAceitoID").getAsLong() == 2);
    }

    @Test
    public void theBellShowsTheUnreadCountAndOpensTheAlerts() throws Exception {
        start(1);
        TextView indicador = activity.findViewById(R.id.menu_item_alerta_notificacao_indicador);
        // Before the count is fetched, the indicator is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, indicador.getVisibility());
        // The screen starts exactly one AlertaNotificacaoIndicadorService; running it fills the
        // indicator with the count 2.
        assertEquals(1, runServices(br.com.wellaren.lib_devmobility.service.AlertaNotificacaoIndicadorService.class));
        await(() -> indicador.getVisibility() == View.VISIBLE);
        assertEquals("2", indicador.getText().toString());

        // Setting the stored count to 0 and broadcasting hides the indicator again, so the refresh
        // reads the preference.
        prefs.edit().putInt("ALERTA_NOTIFICACAO_INDICADOR", 0).commit();
        broadcast(new Intent("ACTION_ALERTA_NOTIFICACAO_INDICADOR"));
        assertEquals(View.INVISIBLE, indicador.getVisibility());

        activity.findViewById(R.id.app_bar_navigation_alert).performClick();
        assertEquals(AlertaNotificacaoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMenuFollowsTheStoredSettings() throws Exception {
        // Only these two flags are true; the mapa and devolucao items stay hidden because their
        // flags are absent.
        start(1, "UTILIZA_ENTREGA", "UTILIZA_CONFIGURACAO_PARCERIAS");
        assertFalse(menu().findItem(R.id.nav_mapa).isVisible());
        assertTrue(menu().findItem(R.id.nav_parceria).isVisible());
        assertTrue(menu().findItem(R.id.nav_entrega).isVisible());
        assertFalse(menu().findItem(R.id.nav_devolucao).isVisible());
        // The saldo item is disabled and only displays the balance in its title, which is filled
        // asynchronously.
        assertFalse(menu().findItem(R.id.nav_saldo).isEnabled());
        await(() -> menu().findItem(R.id.nav_saldo).getTitle().toString().equals("Saldo: R$ 12.50"));

        prefs.edit().putBoolean("UTILIZA_MOBILIDADE", true).putBoolean("UTILIZA_ITENS_PERDIDOS", true).putBoolean("UTILIZA_AGENDAMENTO_APP", true)
                .putBoolean("PERMITE_VIAGEM_TERCEIRO", true).putBoolean("UTILIZA_CONFIGURACAO_PARCERIAS", false).commit();
        // The broadcast makes the menu follow the new flags, including hiding parceria after its
        // flag was set to false.
        broadcast(new Intent("ACTION_CONFIG_SISTEMA"));
        assertTrue(menu().findItem(R.id.nav_mapa).isVisible());
        assertTrue(menu().findItem(R.id.nav_devolucao).isVisible());
        assertFalse(menu().findItem(R.id.nav_parceria).isVisible());

        // Tapped in the drawer, both rows show the map, and the map's row is the one checked.
        for (int itemId : new int[] {R.id.nav_agendamento, R.id.nav_terceiro}) {
            // A real row click runs NavigationView's own selection handling, which tap would skip;
            // the checked state depends on it.
            drawerRow(activity.findViewById(R.id.nav_view), itemId).performClick();
            assertTrue(content() instanceof MapsFragment);
            assertTrue(menu().findItem(R.id.nav_mapa).isChecked());
            assertFalse(menu().findItem(itemId).isChecked());
        }
    }

    /**
     * Depth-first search of the view tree for the NavigationMenuItemView bound to itemId. It
     * returns the first match, or null when no such row has been created.
     */
    private static View drawerRow(View view, int itemId) {
        if (view instanceof NavigationMenuItemView && ((NavigationMenuItemView) view).getItemData().getItemId() == itemId) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = drawerRow(((ViewGroup) view).getChildAt(i), itemId);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void eachEntryOpensItsScreenAndBackLeavesTheDrawerThenTheMapMode() throws Exception {
        start(1, "UTILIZA_MOBILIDADE");
        assertTrue(content() instanceof MapsFragment);
        // The two arrays must stay parallel: each tapped entry's screen sits at the same index.
        int[] entries = {R.id.nav_historico, R.id.nav_entrega_pedidos, R.id.nav_venda, R.id.nav_parceria, R.id.nav_forma_pagamento,
                R.id.nav_config, R.id.nav_fale_conosco, R.id.nav_indicacao, R.id.nav_devolucao};
        Class<?>[] screens = {HistoricoActivity.class, EntregaPedidosTabActivity.class, VendaTabActivity.class, ParceriaTabActivity.class,
                CartaoCreditoListaActivity.class, ConfigActivity.class, FaleConoscoActivity.class, CampanhaIndicacaoActivity.class, DevolucaoTabActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(entries[i]);
            // getNextStartedActivity pops the queue, so each check sees only the activity started
            // by that tap.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // nav_entrega swaps the fragment instead of starting an activity.
        tap(R.id.nav_entrega);
        assertTrue(content() instanceof EntregaInsFragment);

        tap(R.id.nav_agendamento);
        MapsFragment maps = (MapsFragment) content();
        // After nav_agendamento, the map consumes a back press; after nav_terceiro the same
        // MapsFragment instance is reused and also consumes one.
        assertTrue(maps.callOnBack());
        tap(R.id.nav_terceiro);
        assertTrue(content() == maps && maps.callOnBack());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.app_bar_navigation_menu).performClick();
        // The drawer opens at END and needs animation frames before isDrawerOpen reports it.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        // Back presses are checked in order: the first closes the drawer, the second leaves the
        // activity running with the map having nothing left to handle, and the third finishes it.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        activity.onBackPressed();
        assertFalse(maps.callOnBack());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAnActiveRequestTheThirdPartyTripShowsTheMapAndTheFinishFirstMessage() throws Exception {
        // Stored before start, so the screen already sees a request in progress.
        prefs.edit().putLong("ATIVO_SOLICITACAO_ID", 55).commit();
        start(1, "UTILIZA_ENTREGA");
        assertTrue(content() instanceof EntregaInsFragment);
        tap(R.id.nav_terceiro);
        // Without UTILIZA_MOBILIDADE, the start content is the entrega fragment; nav_terceiro
        // still shows the map, but with the finish-first dialog and no mode for back to leave.
        assertEquals("Encerre a solicitação em andamento antes de iniciar outra.", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertFalse(((MapsFragment) content()).callOnBack());
    }

    @Test
    public void aFragmentChangeWhileTheScreenCantCommitRunsOnResume() throws Exception {
        start(1, "UTILIZA_MOBILIDADE");
        // While paused, the tap leaves the map in place; the change is applied once resume and
        // postResume have run.
        controller.pause();
        tap(R.id.nav_entrega);
        assertTrue(content() instanceof MapsFragment);
        controller.resume().postResume();
        assertTrue(content() instanceof EntregaInsFragment);
    }

    @Test
    public void maintenanceShowsItsMessageAndRefusesOtherFragmentsUntilCleared() throws Exception {
        // Set before start, so the first content is ManutencaoFragment, whose root view is the
        // TextView holding the message.
        AppConfig.Defaults.objManutencao = new Manutencao("Em manutenção até as 18h.");
        start(1, "UTILIZA_MOBILIDADE");
        assertTrue(content() instanceof ManutencaoFragment);
        assertEquals("Em manutenção até as 18h.", ((TextView) content().getView()).getText().toString());
        tap(R.id.nav_mapa);
        // During maintenance, menu taps are refused with a toast and the fragment stays.
        assertEquals("O sistema está em manutenção.", ShadowToast.getTextOfLatestToast());
        assertTrue(content() instanceof ManutencaoFragment);

        // The broadcast carries no data: the screen reads the static again, so clearing it
        // restores the map and setting a new one brings maintenance back.
        AppConfig.Defaults.objManutencao = null;
        broadcast(new Intent("ACTION_SISTEMA_EM_MANUTENCAO"));
        assertTrue(content() instanceof MapsFragment);
        AppConfig.Defaults.objManutencao = new Manutencao("De volta às 20h.");
        broadcast(new Intent("ACTION_SISTEMA_EM_MANUTENCAO"));
        assertTrue(content() instanceof ManutencaoFragment);
    }

    @Test
    @Config(shadows = PelotasGeocoder.class)
    public void theLocationBringsTheCitysBannerSendsTheCityAndShowsTheAdOnce() throws Exception {
        // Location permission and the ad flag are in place before start, so the screen can listen
        // for positions and show the ad.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        prefs.edit().putBoolean("EXIBE_ANUNCIO", true).commit();
        start(2);
        await(() -> prefs.getLong("CIDADE_ID", 0) == 2);
        // The stored city 2 comes from the server for client 2; the city config service is started
        // once for it.
        assertEquals(1, runServices(br.com.wellaren.lib_devmobility.service.ConfigMapsApiService.class));

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-31.7654);
        location.setLongitude(-52.3376);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // One second of looper time lets the location update be handled and the latitude stored as
        // a string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("-31.7654", prefs.getString("LATITUDE", ""));

        View banner = activity.findViewById(R.id.navigation_banner);
        await(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("Pelotas: viagens com 10% de desconto nesta semana.", ((TextView) activity.findViewById(R.id.navigation_banner_text)).getText().toString());
        activity.findViewById(R.id.navigation_banner_btn).performClick();
        assertEquals(View.GONE, banner.getVisibility());

        // The geocoded city replaces the stored one, is sent to client 2's row, and starts the
        // config service again, whose result sets TS_PLACES and GEOCODE_MAPA_NATIVO.
        await(() -> prefs.getLong("CIDADE_ID", 0) == 1);
        assertEquals(1, cliente(1).get("CidadeID").getAsLong());
        assertEquals(1, runServices(br.com.wellaren.lib_devmobility.service.ConfigMapsApiService.class));
        await(() -> prefs.getFloat("TS_PLACES", 0) == 1.5f);
        assertTrue(prefs.getBoolean("GEOCODE_MAPA_NATIVO", false));

        View anuncio = activity.findViewById(R.id.navigation_anuncio_view);
        await(() -> anuncio.getVisibility() == View.VISIBLE);
        TextView anuncioText = anuncio.findViewById(R.id.anuncio_view_text);
        assertEquals("Lavagem Brilho: 10% para passageiros", anuncioText.getText().toString());
        // Showing the ad also started an activity with the ad's link as its data.
        assertEquals("https://exemplo.com.br/lavagem-brilho", shadowOf(activity).getNextStartedActivity().getDataString());
        // Clearing the text and running AnuncioService again refills the ad, but no new activity
        // starts, so the link is opened only once.
        anuncioText.setText("");
        br.com.wellaren.lib_devmobility.service.AnuncioService.enqueueWorkMode(activity, 1, 1);
        runServices(null);
        await(() -> anuncioText.length() > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startedWithARequestIdItOpensTheRequestDetail() throws Exception {
        // The request id passed in the intent must be forwarded unchanged to
        // SolicitacaoDetalheActivity.
        start(new Intent(app, NavigationActivity.class).putExtra("EXTRA_SOLICITACAO_ID", 77L), 1);
        Intent detalhe = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolicitacaoDetalheActivity.class.getName(), detalhe.getComponent().getClassName());
        assertEquals(77L, detalhe.getLongExtra("EXTRA_SOLICITACAO_ID", 0));
    }
}
