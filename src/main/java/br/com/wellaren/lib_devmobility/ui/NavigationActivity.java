/*
 * Runs the app's main screen: a side drawer whose items either swap a fragment into content_frame
 * or start another activity, plus a header showing the user's name, rating, level and balance read
 * from shared preferences. On creation it binds the GPS service and polls it once a second until a
 * location arrives, then stores the coordinates, reverse-geocodes them to request a city banner
 * and update the user's city on the server, and enqueues the ad service. Local broadcasts drive
 * later refreshes of user data, menu visibility, ads, logout, the alert badge and maintenance
 * mode. The user query writes profile fields to preferences before the header is redrawn and the
 * app version is reported. Fragment swaps that arrive while a transaction cannot be committed are
 * stored through BaseActivity's pending-transaction helpers and replayed in onPostResume.
 */
package br.com.wellaren.lib_devmobility.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.wellaren.cluberlibrary.ui.CartaoCreditoListaActivity;
import br.com.wellaren.lib_devmobility.AppConfig;
import br.com.wellaren.lib_devmobility.BaseActivity;
import br.com.wellaren.lib_devmobility.BaseFragment;
import br.com.wellaren.lib_devmobility.R;
import br.com.wellaren.lib_devmobility.classe.Cliente;
import br.com.wellaren.lib_devmobility.classe.ModelAnuncios;
import br.com.wellaren.lib_devmobility.fragment.EntregaInsFragment;
import br.com.wellaren.lib_devmobility.fragment.ManutencaoFragment;
import br.com.wellaren.lib_devmobility.fragment.MapsFragment;
import br.com.wellaren.lib_devmobility.location.Geocode;
import br.com.wellaren.lib_devmobility.location.GeocodeRequest;
import br.com.wellaren.lib_devmobility.location.GeocodeSearch;
import br.com.wellaren.lib_devmobility.network.ErrorMessage;
import br.com.wellaren.lib_devmobility.network.VolleyCallback;
import br.com.wellaren.lib_devmobility.network.VolleyController;
import br.com.wellaren.lib_devmobility.service.AlertaNotificacaoIndicadorService;
import br.com.wellaren.lib_devmobility.service.AnuncioService;
import br.com.wellaren.lib_devmobility.service.ConfigMapsApiService;
import br.com.wellaren.lib_devmobility.service.GpsServiceBind;
import br.com.wellaren.lib_devmobility.util.AppUtil;
import br.com.wellaren.lib_devmobility.util.LogUtil;
import br.com.wellaren.lib_devmobility.util.PermissionUtil;
import br.com.wellaren.lib_devmobility.util.SharedPreferencesUtil;
import br.com.wellaren.lib_devmobility.view.AnuncioView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tela que contem o menu de navegação do app (gaveta lateral)
 * Através deste menu tem acesso à tela de mapas, configurações, etc
 */
public class NavigationActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Used as the log tag and as the Volley request tag, so onPause_onDestroy can cancel this
     * screen's requests by it; also passed to the ad view and geocode calls.
     */
    public static final String TAG = "NavigationActivity";

    /**
     * Bundle key for showBanner; onCreate restores it under the same key that onSaveInstanceState
     * writes.
     */
    private static final String STATE_SHOW_BANNER = "STATE_SHOW_BANNER";
    /**
     * Key under which displaySelectedScreen stores the menu item id in the pending-transaction
     * bundle, read back in onPostResume.
     */
    private static final String EXTRA_NAV_ITEM_ID = "EXTRA_NAV_ITEM_ID";

    /**
     * Holds this activity; it is assigned first in onCreate because the receiver registrations and
     * listeners use it as their Context.
     */
    private Activity activity;
    /**
     * Reloaded in dadosUsuario and exibirMenu; atualizarCidadeVolleyCallback also reloads it if it
     * is null.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Set only in onServiceConnected; runnableGps reads the last location from it.
     */
    private GpsServiceBind mService;
    /**
     * Starts as bindService's return value rather than waiting for the connection, so
     * doUnbindService releases a binding even if onServiceConnected never ran.
     */
    private boolean mBound = false;
    /**
     * Created only once the service connects, so onDestroy checks it for null before removing
     * callbacks.
     */
    private Handler mHandler;
    /**
     * Polling interval in seconds, multiplied by 1000 for postDelayed: 1 gives a 1000 ms delay
     * between location checks.
     */
    private int mSecondsRefresh = 1;

    /**
     * True until the first ad broadcast is handled; it is saved in the instance state, so a
     * recreated screen passes false and only the ad view is updated.
     */
    private boolean showAnuncioActivity = true;
    /**
     * Cleared when the user closes the banner; geocodeCallback only requests a banner while it is
     * true, and it survives recreation through the saved state.
     */
    private boolean showBanner = true;

    private boolean mainFragmentActive;

    /**
     * Last ad model received by mAnuncioReceiver, null until then; it is handed to MapsFragment
     * and to the payment screen.
     */
    private ModelAnuncios objModelAnuncios;

    private NavigationView mNavigationView;
    private ViewGroup cardBanner;
    private TextView textBanner;
    private ImageButton btnBanner;
    private AnuncioView anuncioView;

    private TextView textPerfilNome;
    private TextView textPerfilNota;
    private TextView textPerfilSaldo;
    private ImageView imgPerfil;
    private ImageView imgNivel;

    private ImageButton btnAlertas;
    private ImageView imgAlertaNotificacaoIndicador;
    private TextView viewAlertaNotificacaoIndicador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        // Must be set before the broadcast registrations below, which call
        // activity.getApplicationContext().
        activity = this;
        sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());

        // BIND_AUTO_CREATE starts the GPS service if needed. The binding is released in onDestroy
        // through doUnbindService, whether or not the service has connected by then.
        mBound = bindService(new Intent(this, GpsServiceBind.class), mConnection, Context.BIND_AUTO_CREATE);

        //DRAWER-MENU
        mNavigationView = findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);
        // Passing null removes the tint, so drawer icons keep their own colors.
        mNavigationView.setItemIconTintList(null);

        cardBanner = findViewById(R.id.navigation_banner);
        textBanner = findViewById(R.id.navigation_banner_text);
        btnBanner = findViewById(R.id.navigation_banner_btn);
        anuncioView = findViewById(R.id.navigation_anuncio_view);
        btnAlertas = findViewById(R.id.app_bar_navigation_alert);

        // Closing the banner card and opening the alert screen are handled by listener fields
        // declared further down.
        btnBanner.setOnClickListener(btnBannerClickListener);
        btnAlertas.setOnClickListener(btnAlertasClickListener);

        //ACTIONS BROADCAST
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_ATUALIZAR_USUARIO");
        // Each of the six receivers registered here with the application's LocalBroadcastManager
        // is unregistered in onDestroy; each receiver checks the action again before acting.
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mAtualizarReceiver, filter);
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mConfigSistemaReceiver, new IntentFilter("ACTION_CONFIG_SISTEMA"));
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mAnuncioReceiver, new IntentFilter("ACTION_ANUNCIO_GET"));
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mLogoutReceiver, new IntentFilter("ACTION_LOGOUT"));
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mAlertaNotificacaoReceiver, new IntentFilter("ACTION_ALERTA_NOTIFICACAO_INDICADOR"));
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(mManutencaoReceiver, new IntentFilter("ACTION_SISTEMA_EM_MANUTENCAO"));

        // Runs on every creation, recreation included: under maintenance it shows
        // ManutencaoFragment, otherwise it leaves a restored ManutencaoFragment by showing the
        // main screen.
        verificarManutencao();

        // Restores the two flags under the keys written in onSaveInstanceState; on first creation
        // both keep their default of true.
        if (savedInstanceState != null) {
            showAnuncioActivity = savedInstanceState.getBoolean("STATE_SHOW_ANUNCIO_ACTIVITY");
            showBanner = savedInstanceState.getBoolean(STATE_SHOW_BANNER);
        }

        // The ad view starts hidden; only objModelAnuncios.showViewAndOpenActivity gets it
        // afterwards.
        anuncioView.setVisibility(View.GONE);

        // prepararMenuHeader has to run before dadosUsuario, which writes into the header views it
        // looks up.
        prepararMenuHeader();
        exibirMenu();
        dadosUsuario();

        // On recreation the fragment manager restores the previous fragment, so these requests and
        // the initial screen run only on the first creation.
        if (savedInstanceState == null) {
            configMapsApi();
            consultarUsuario();
            verificarSolicitacaoDetalhe();
            // Under maintenance verificarManutencao above has already shown its screen.
            if (AppConfig.Defaults.objManutencao == null)
                exibirTelaPrincipal();
        }

        // The toolbar's menu button opens the drawer from the END edge, the same edge every
        // closeDrawer call in this class uses.
        findViewById(R.id.app_bar_navigation_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(GravityCompat.END);
            }
        });
    }

    /**
     * Picks the first fragment from the feature flags: the map if UTILIZA_MOBILIDADE is set,
     * otherwise delivery if UTILIZA_ENTREGA is set; with neither, no fragment is placed in
     * content_frame.
     */
    private void exibirTelaPrincipal() {
        boolean usa_mapa = sharedPreferences.getBoolean("UTILIZA_MOBILIDADE", false);
        boolean usa_entrega = sharedPreferences.getBoolean("UTILIZA_ENTREGA", false);

        if (usa_mapa) {
            displaySelectedScreen(R.id.nav_mapa);
        } else if (usa_entrega) {
            displaySelectedScreen(R.id.nav_entrega);
        }
    }

    /**
     * Passes the message on to Cliente.logout; broadcasts, a 404 on the user query and an invalid
     * session all end here.
     */
    private void logout(String mensagem) {
        Cliente.logout(activity, mensagem);
    }

    /**
     * The profile views come from the first header view of the drawer; tapping the rating opens
     * the rating history screen.
     */
    private void prepararMenuHeader() {
        View headerLayout = mNavigationView.getHeaderView(0);
        textPerfilNome = headerLayout.findViewById(R.id.nav_header_nome);
        textPerfilNota = headerLayout.findViewById(R.id.nav_header_nota);
        textPerfilSaldo = headerLayout.findViewById(R.id.nav_header_saldo);
        imgPerfil = headerLayout.findViewById(R.id.nav_header_imageView);
        imgNivel = headerLayout.findViewById(R.id.nav_header_img_nivel);
        textPerfilNota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(activity, AvaliacaoHistoricoActivity.class);
                startActivity(it);
            }
        });
    }

    //region [BROADCAST]

    private BroadcastReceiver mAtualizarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes the header from preferences whenever another component announces changed
            // user data.
            LogUtil.d(TAG, "mAtualizarReceiver: " + intent.getAction());
            if (intent.getAction().equals("ACTION_ATUALIZAR_USUARIO"))
                dadosUsuario();
        }
    };

    private BroadcastReceiver mConfigSistemaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A system-config broadcast re-reads the feature flags so menu items appear or
            // disappear without restarting the screen.
            LogUtil.d(TAG, "mConfigSistemaReceiver: " + intent.getAction());
            if (intent.getAction().equals("ACTION_CONFIG_SISTEMA"))
                exibirMenu();
        }
    };

    private BroadcastReceiver mAnuncioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "mAnuncioReceiver: " + intent.getAction());
            if (intent.getAction().equals("ACTION_ANUNCIO_GET")) {
                // The model may be null when the extra is missing; showAnuncioActivity is cleared
                // in either case, so only the first broadcast can open the ad activity and later
                // ones only update the view.
                objModelAnuncios = (ModelAnuncios) intent.getSerializableExtra(ModelAnuncios.EXTRA_KEY);
                if (objModelAnuncios != null)
                    objModelAnuncios.showViewAndOpenActivity(activity, anuncioView, TAG, showAnuncioActivity);
                showAnuncioActivity = false;
            }
        }
    };

    private BroadcastReceiver mLogoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The logout message comes from EXTRA_MESSAGE and may be null if the sender left it
            // out.
            LogUtil.d(TAG, "mLogoutReceiver: " + intent.getAction());
            if (intent.getAction().equals("ACTION_LOGOUT"))
                logout(intent.getStringExtra("EXTRA_MESSAGE"));
        }
    };

    private BroadcastReceiver mAlertaNotificacaoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws the badge from the count already stored in preferences; no request is made
            // here.
            LogUtil.d(TAG, "mAlertaNotificacaoReceiver: " + intent.getAction());
            if (intent.getAction().equals("ACTION_ALERTA_NOTIFICACAO_INDICADOR"))
                atualizarIndicadorAlerta();
        }
    };

    private BroadcastReceiver mManutencaoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "mManutencaoReceiver: " + intent.getAction());
            if (intent.getAction().equals("ACTION_SISTEMA_EM_MANUTENCAO")) {
                // A broadcast with EXTRA_ERRO set is ignored, so a failed maintenance check does
                // not change the screen.
                boolean erro = intent.getBooleanExtra("EXTRA_ERRO", false);
                if (!erro) {
                    verificarManutencao();
                }
            }
        }
    };

    //endregion

    private void dadosUsuario() {
        String nome;
        float nota;
        String foto;
        double saldo;
        long nivel_id;

        // Preferences are fetched again so values committed elsewhere, such as by
        // usuarioVolleyCallback, are picked up.
        sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());
        nome = sharedPreferences.getString("NOME", "");
        nota = sharedPreferences.getFloat("NOTA_MEDIA", 0);
        foto = sharedPreferences.getString("FOTO", "");
        // The balance is stored as a float and widened to double for the currency format strings.
        saldo = sharedPreferences.getFloat("SALDO", 0);
        nivel_id = sharedPreferences.getLong("NIVEL_ID", 0);

        textPerfilNome.setText(nome);
        textPerfilNota.setText(getString(R.string.nota, nota));
        textPerfilSaldo.setText(getString(R.string.valor, getString(R.string.moeda), saldo));
        // Level ids 1 to 4 select an icon and tooltip; any other value, including the default 0,
        // clears both.
        if (nivel_id == 1) {
            imgNivel.setImageResource(R.drawable.ic_nivelbronze_24dp);
            TooltipCompat.setTooltipText(imgNivel, getString(R.string.tooltip_nivel_bronze));
        } else if (nivel_id == 2) {
            imgNivel.setImageResource(R.drawable.ic_nivelprata_24dp);
            TooltipCompat.setTooltipText(imgNivel, getString(R.string.tooltip_nivel_prata));
        } else if (nivel_id == 3) {
            imgNivel.setImageResource(R.drawable.ic_nivelouro_24dp);
            TooltipCompat.setTooltipText(imgNivel, getString(R.string.tooltip_nivel_ouro));
        } else if (nivel_id == 4) {
            imgNivel.setImageResource(R.drawable.ic_niveldiamante_24dp);
            TooltipCompat.setTooltipText(imgNivel, getString(R.string.tooltip_nivel_diamante));
        } else {
            imgNivel.setImageDrawable(null);
            TooltipCompat.setTooltipText(imgNivel, null);
        }
        // Visibility follows the drawable just set: for nivel_id 0 the drawable is null, so the
        // icon is GONE.
        imgNivel.setVisibility(imgNivel.getDrawable() == null ? View.GONE : View.VISIBLE);

        // An empty photo URL skips loading, leaving whatever image imgPerfil already shows;
        // RESOURCE caches only the decoded result on disk.
        if (!foto.isEmpty()) {
            Glide.with(this)
                    .load(foto)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imgPerfil);
        }

        // The balance also appears as the title of the disabled nav_saldo item, using the same
        // formatting as the header.
        mNavigationView.getMenu().findItem(R.id.nav_saldo).setTitle(getString(R.string.nav_menu_saldo, getString(R.string.valor, getString(R.string.moeda), saldo)));
    }

    //region [EVENTOS DE CLICK]

    private void displaySelectedScreen(int itemId) {
        // Entry point for startup, maintenance and replayed transactions; these pass false, so
        // they are never blocked by the maintenance check.
        displaySelectedScreen(itemId, false);
    }

    /**
     * Maps a drawer item to a fragment or an activity; pendingTransaction is true only for items
     * picked in the drawer.
     */
    private void displaySelectedScreen(int itemId, boolean pendingTransaction) {
        BaseFragment fragment = null;
        Intent it;

        //OPÇÕES MENU
        if (itemId == R.id.nav_mapa) {
            // A new MapsFragment always gets the current ad model, which may still be null.
            fragment = MapsFragment.newInstance(objModelAnuncios);
        } else if (itemId == R.id.nav_terceiro) {
            MapsFragment mapsFragment = getMapsFragment();
            // An ATIVO_SOLICITACAO_ID of 0 means no active request: an existing MapsFragment is
            // told to start the third-party trip in place, otherwise a new one is created with
            // that flag and the item id is rewritten to nav_mapa so the map item is checked.
            if (sharedPreferences.getLong("ATIVO_SOLICITACAO_ID", 0L) == 0) {
                if (mapsFragment != null) {
                    mapsFragment.startViagemTerceiro(true);
                } else {
                    fragment = MapsFragment.newInstance(objModelAnuncios, false, true);
                    itemId = R.id.nav_mapa;
                }
            } else {
                // With an active request the map is shown without the trip flag and the user is
                // told to finish the current request first.
                fragment = MapsFragment.newInstance(objModelAnuncios, false, false);
                itemId = R.id.nav_mapa;
                AppUtil.showAlertDialogOK(activity, getString(R.string.msg_encerrar_solicitacao_ativa));
            }
        } else if (itemId == R.id.nav_agendamento) {
            // Same pattern as the third-party trip, without the active-request check: reuse the
            // shown map, or build one whose first flag starts scheduling.
            MapsFragment mapsFragment = getMapsFragment();
            if (mapsFragment != null) {
                mapsFragment.startAgendamento(true);
            } else {
                fragment = MapsFragment.newInstance(objModelAnuncios, true, false);
                itemId = R.id.nav_mapa;
            }
        } else if (itemId == R.id.nav_devolucao) {
            // Items that start an activity leave fragment null, so no transaction happens and only
            // the drawer is closed.
            it = new Intent(activity, DevolucaoTabActivity.class);
            startActivity(it);
        } else if (itemId == R.id.nav_historico) {
            it = new Intent(activity, HistoricoActivity.class);
            startActivity(it);
        } else if (itemId == R.id.nav_entrega) {
            fragment = EntregaInsFragment.newInstance();
        } else if (itemId == R.id.nav_entrega_pedidos) {
            it = new Intent(activity, EntregaPedidosTabActivity.class);
            startActivity(it);
        }
        //OUTRAS ACTIVITYS
        else if (itemId == R.id.nav_venda) {
            startActivity(new Intent(activity, VendaTabActivity.class));
        } else if (itemId == R.id.nav_parceria) {
            startActivity(new Intent(activity, ParceriaTabActivity.class));
        } else if (itemId == R.id.nav_forma_pagamento) {
            it = new Intent(activity, CartaoCreditoListaActivity.class);
            // The payment list is opened with EXTRA_PIX set and the current ad model attached.
            it.putExtra("EXTRA_PIX", true);
            it.putExtra(ModelAnuncios.EXTRA_KEY, objModelAnuncios);
            startActivity(it);
        } else if (itemId == R.id.nav_config) {
            startActivity(new Intent(activity, ConfigActivity.class));
        } else if (itemId == R.id.nav_fale_conosco) {
            startActivity(new Intent(activity, FaleConoscoActivity.class));
        } else if (itemId == R.id.nav_indicacao) {
            startActivity(new Intent(activity, CampanhaIndicacaoActivity.class));
        }
        //MANUTENÇÃO
        else if (itemId == R.id.nav_manutencao) {
            // The maintenance fragment is chosen by verificarManutencao, not by the user, since it
            // is reached through the single-argument overload.
            fragment = new ManutencaoFragment();
        }

        //SE FRAGMENT = ATUALIZA LAYOUT
        if (fragment != null) {
            // A drawer choice while ManutencaoFragment is shown only raises a toast, so users
            // cannot leave the maintenance screen through the menu.
            if (pendingTransaction && isManutencao()) {
                Toast.makeText(activity, R.string.msg_manutencao_outros_fragments, Toast.LENGTH_LONG).show();
            } else {
                // When isTransactionSafe returns false, for example while the activity is paused,
                // the item id is stored instead and onPostResume calls this method again with it.
                if (isTransactionSafe()) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.commit();
                    // Clearing the pending flag after a commit keeps onPostResume from replaying
                    // an already shown screen.
                    clearTransactionPending();
                    // Uses the possibly rewritten id, so a third-party trip or scheduling request
                    // marks nav_mapa as checked.
                    mNavigationView.setCheckedItem(itemId);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(EXTRA_NAV_ITEM_ID, itemId);
                    setTransactionPending(true, bundle);
                }
            }
        }

        // Runs for every item, including those that only start an activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
    }

    /**
     * True when any fragment currently in the support fragment manager is a ManutencaoFragment.
     */
    private boolean isManutencao() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof ManutencaoFragment) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Marks the call as a drawer choice so the maintenance check applies; returning true shows
        // the item as selected.
        displaySelectedScreen(item.getItemId(), true);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
        return true;
    }

    private View.OnClickListener btnBannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing hides and empties the card and clears showBanner, so later geocode results
            // in this session and after recreation do not request a banner.
            cardBanner.setVisibility(View.GONE);
            textBanner.setText(null);
            showBanner = false;
        }
    };

    private View.OnClickListener btnAlertasClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the same screen as the alert action in the options menu.
            Intent it = new Intent(activity, AlertaNotificacaoActivity.class);
            startActivity(it);
        }
    };
    //endregion

    //region [AÇÕES REQUEST - RESPONSE]

    private void consultarUsuario() {
        // A missing USUARIO_ID is sent as "0"; the request tag lets onPause_onDestroy cancel it.
        long usuario_id = sharedPreferences.getLong("USUARIO_ID", 0);
        Map<String, String> params;

        String url = AppConfig.Defaults.getServerUrlWebservices() + "Cliente/DadosPrincipais";
        params = new HashMap<>();
        params.put("id", String.valueOf(usuario_id));

        VolleyController.getInstance(activity).makeRequest(Request.Method.GET, url, params, usuarioVolleyCallback, TAG, "USUARIO_VERIFICAR");
    }

    private VolleyCallback usuarioVolleyCallback = new VolleyCallback() {
        @Override
        public void onSuccess(JSONObject result) throws JSONException {
            Gson gson = new Gson();
            // The user comes from the "Cliente" field, which is read as a JSON string and then
            // parsed with Gson.
            Cliente objUsuario = gson.fromJson(result.getString("Cliente"), Cliente.class);
            // An invalid session logs out and returns before any preference is written.
            if (!objUsuario.isSessaoValida(
                    getApplicationContext())) {
                logout(getString(R.string.msg_usuario_conectou_outro_dispositivo));
                return;
            }

            // commit writes synchronously, so the dadosUsuario call right after reads the new
            // values.
            SharedPreferences.Editor spEditor = sharedPreferences.edit();
            spEditor.putString("NOME", objUsuario.getClienteNome());
            spEditor.putString("EMAIL", objUsuario.getEmail());
            spEditor.putString("TELEFONE", objUsuario.getCelular());
            spEditor.putString("FOTO", objUsuario.getFoto());
            spEditor.putFloat("NOTA_MEDIA", (float) objUsuario.getNotaMedia());
            spEditor.putFloat("SALDO", (float) objUsuario.getSaldo());
            spEditor.putLong("CIDADE_ID", objUsuario.getCidadeID());
            spEditor.putLong("NIVEL_ID", objUsuario.getTipoNivelID());
            spEditor.putString("PAIS", objUsuario.getPais());
            spEditor.commit();

            dadosUsuario();
            updateVersao();
            //NÃO ESTÁ EM ATENDIMENTO = USUARIO ACEITA TERMOS
            if (sharedPreferences.getLong("ATIVO_SOLICITACAO_ID", 0) == 0) {
                if (!objUsuario.verificarNovosTermos(activity))
                    permissionNotification();
            } else {
                permissionNotification();
            }
        }

        @Override
        public void onError(ErrorMessage error) {
            LogUtil.d(TAG, "usuarioVolleyCallback: onError: " + error);
            // Only a 404 logs the user out; every other error is just logged.
            if (error.getCode() == HttpURLConnection.HTTP_NOT_FOUND)
                logout(getString(R.string.msg_usuario_not_found));
        }
    };

    /**
     * Without a geocode only the entity and user ids are sent; with one, the city and state names
     * are added.
     */
    private void consultarBanner(Geocode geocode) {
        long usuario_id = sharedPreferences.getLong("USUARIO_ID", 0);
        Map<String, String> params;

        String url = AppConfig.Defaults.getServerUrlWebservices() + "BannerNotificacao";
        params = new HashMap<>();
        params.put("tipoEntidadeID", String.valueOf(1));
        params.put("usuarioID", String.valueOf(usuario_id));
        if (geocode != null) {
            params.put("cidade", geocode.getCity());
            params.put("estado", geocode.getState());
        }
        VolleyController.getInstance(activity).makeRequest(Request.Method.GET, url, params, bannerVolleyCallback, TAG, "BANNER_CONSULTAR");
    }

    private VolleyCallback bannerVolleyCallback = new VolleyCallback() {
        @Override
        public void onSuccess(JSONObject response) throws JSONException {
            // A missing or null BannerNotificacao field leaves the card as it was.
            if (!response.isNull("BannerNotificacao")) {
                JSONObject objJSON = response.getJSONObject("BannerNotificacao");
                textBanner.setText(objJSON.getString("BannerNotificacaoDesc"));
                cardBanner.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onError(ErrorMessage error) {
            LogUtil.d(TAG, "bannerVolleyCallback: onError: " + error);
        }
    };

    /**
     * Both handlers are empty, so requests using this callback leave the screen unchanged whether
     * they succeed or fail.
     */
    private VolleyCallback vazioVolleyCallback = new VolleyCallback() {
        @Override
        public void onSuccess(JSONObject response) throws JSONException {
        }

        @Override
        public void onError(ErrorMessage error) {
        }
    };

    private void consultarAnuncio() {
        try {
            // The EXIBE_ANUNCIO preference falls back to AppConfig's default; any exception from
            // enqueuing the work is printed and does not reach the caller.
            if (sharedPreferences.getBoolean("EXIBE_ANUNCIO", AppConfig.Defaults.EXIBE_ANUNCIO)) {
                AnuncioService.enqueueWorkMode(activity, 1, 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region [GEOCODE]

    private GeocodeRequest.GeocodeCallback geocodeCallback = new GeocodeRequest.GeocodeCallback() {
        @Override
        public void onSuccess(Geocode geocode, Map<String, Object> format) {
            // A null activity skips both requests.
            if (activity != null) {
                if (showBanner) {
                    consultarBanner(geocode);
                }
                atualizarCidade(geocode);
            }
        }

        @Override
        public void onError(Exception exception, Map<String, Object> format) {
            // Errors and not-found results are routed to onSuccess with a null geocode, so the
            // banner is still requested without a city and atualizarCidade does nothing.
            onSuccess(null, format);
        }

        @Override
        public void notFound(Map<String, Object> format) {
            onSuccess(null, format);
        }
    };

    private void getGeocode(double latitude, double longitude) {
        // Reverse geocoding starts from the coordinates; results arrive in geocodeCallback.
        GeocodeSearch geocodeSearch = GeocodeSearch.withLatLng(new LatLng(latitude, longitude));
        GeocodeRequest.getGeocode(activity, TAG, geocodeSearch, geocodeCallback, null, false, true);
    }

    //endregion

    private void verificarSolicitacaoDetalhe() {
        // An EXTRA_SOLICITACAO_ID greater than 0 in the launching intent opens that request's
        // detail screen; a missing extra reads as 0 and does nothing.
        long solicitacao_id = getIntent().getLongExtra("EXTRA_SOLICITACAO_ID", 0);
        if (solicitacao_id > 0) {
            Intent it = new Intent(activity, SolicitacaoDetalheActivity.class);
            it.putExtra("EXTRA_SOLICITACAO_ID", solicitacao_id);
            startActivity(it);
        }
    }

    private void updateVersao() {
        long usuario_id = sharedPreferences.getLong("USUARIO_ID", 0);
        // The user id goes in the query string, and the app, device and library version fields go
        // in the params of a POST tagged USUARIO_ALTERAR.
        String url = AppConfig.Defaults.getServerUrlWebservices() + "Cliente/AtualizarVersao?clienteID=" + usuario_id;
        Map<String, String> params = new HashMap<>();
        params.put("versao", AppUtil.getAppVersion());
        params.put("versaoDispositivo", AppUtil.getAndroidVersion());
        params.put("modeloDispositivo", AppUtil.getDeviceName());
        params.put("versionCodeLib", String.valueOf(215));
        params.put("versionNameLib", "7.5.2");
        VolleyController.getInstance(activity).makeRequest(Request.Method.POST, url, params, vazioVolleyCallback, TAG, "USUARIO_ALTERAR");
    }

    //region [MENU] (ESCONDER/VISIBILIDADE)

    private void exibirMenu() {
        // Every flag except two defaults to false when absent, hiding its items; the sales and
        // partnership flags fall back to AppConfig defaults.
        boolean usa_mapa = sharedPreferences.getBoolean("UTILIZA_MOBILIDADE", false);
        mNavigationView.getMenu().findItem(R.id.nav_mapa).setVisible(usa_mapa);
        mNavigationView.getMenu().findItem(R.id.nav_historico).setVisible(usa_mapa);

        boolean usa_agendador = sharedPreferences.getBoolean("UTILIZA_AGENDAMENTO_APP", false);
        mNavigationView.getMenu().findItem(R.id.nav_agendamento).setVisible(usa_agendador);

        boolean usa_entrega = sharedPreferences.getBoolean("UTILIZA_ENTREGA", false);
        mNavigationView.getMenu().findItem(R.id.nav_entrega).setVisible(usa_entrega);
        mNavigationView.getMenu().findItem(R.id.nav_entrega_pedidos).setVisible(usa_entrega);

        boolean usa_servicos = sharedPreferences.getBoolean("UTILIZA_SERVICO_VENDA", AppConfig.Defaults.UTILIZA_SERVICO_VENDA);
        boolean usa_parcerias = sharedPreferences.getBoolean("UTILIZA_CONFIGURACAO_PARCERIAS", AppConfig.Defaults.UTILIZA_CONFIGURACAO_PARCERIAS);

        mNavigationView.getMenu().findItem(R.id.nav_venda).setVisible(usa_servicos);
        mNavigationView.getMenu().findItem(R.id.nav_parceria).setVisible(usa_parcerias);

        boolean indicacao = sharedPreferences.getBoolean("UTILIZA_INDICACAO", false);
        mNavigationView.getMenu().findItem(R.id.nav_indicacao).setVisible(indicacao);

        boolean utiliza_viagem_terceiro = sharedPreferences.getBoolean("PERMITE_VIAGEM_TERCEIRO", false);
        mNavigationView.getMenu().findItem(R.id.nav_terceiro).setVisible(utiliza_viagem_terceiro);

        // The lost-items entry is only adjusted when the map is enabled; otherwise it keeps the
        // visibility set in the menu resource.
        if (usa_mapa) {
            boolean itens_perdidos = sharedPreferences.getBoolean("UTILIZA_ITENS_PERDIDOS", false);
            mNavigationView.getMenu().findItem(R.id.nav_devolucao).setVisible(itens_perdidos);
        }

        sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());
        double saldo = sharedPreferences.getFloat("SALDO", 0);
        mNavigationView.getMenu().findItem(R.id.nav_saldo).setTitle(getString(R.string.nav_menu_saldo, getString(R.string.valor, getString(R.string.moeda), saldo)));
        // Disabling the balance item keeps it as a display line that cannot be selected.
        mNavigationView.getMenu().findItem(R.id.nav_saldo).setEnabled(false);
    }

    //endregion

    //region [ALERTA-NOTIFICAÇÃO/CRIAR-MENU]
    public void criarMenuAux(final Menu menu) {
        // Clicks on the custom action view are forwarded through performIdentifierAction, so they
        // reach onOptionsItemSelected like a normal item click.
        final MenuItem item = menu.findItem(R.id.menu_navigation_alerta_notificacao);
        item.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.performIdentifierAction(item.getItemId(), 0);
            }
        });

        imgAlertaNotificacaoIndicador = item.getActionView().findViewById(R.id.menu_item_alerta_notificacao_img);
        viewAlertaNotificacaoIndicador = item.getActionView().findViewById(R.id.menu_item_alerta_notificacao_indicador);

        // After the first layout the badge's minimum width is set to its height, so a one-digit
        // count is drawn at least as wide as it is tall; the listener then removes itself.
        viewAlertaNotificacaoIndicador.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewAlertaNotificacaoIndicador.setMinWidth(viewAlertaNotificacaoIndicador.getHeight());
                viewAlertaNotificacaoIndicador.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Shows the cached count at once, then enqueues the service that refreshes it; the
        // receiver redraws the badge when its broadcast arrives.
        atualizarIndicadorAlerta();
        consultarIndicadorAlerta();
    }

    private void atualizarIndicadorAlerta() {
        // The badge views exist only after the options menu is created, and the receiver can fire
        // before that, hence the null check.
        if (viewAlertaNotificacaoIndicador != null) {
            int notificacao = sharedPreferences.getInt("ALERTA_NOTIFICACAO_INDICADOR", 0);

            viewAlertaNotificacaoIndicador.setText(String.valueOf(notificacao));
            // A count of 3 shows "3" beside the filled bell; 0 switches to the empty bell and
            // makes the badge INVISIBLE, which keeps its space in the layout.
            if (notificacao > 0) {
                imgAlertaNotificacaoIndicador.setImageResource(R.drawable.menu_ic_notifications_24dp);
                viewAlertaNotificacaoIndicador.setVisibility(View.VISIBLE);
            } else {
                imgAlertaNotificacaoIndicador.setImageResource(R.drawable.menu_ic_notifications_none_24dp);
                viewAlertaNotificacaoIndicador.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void consultarIndicadorAlerta() {
        try {
            Intent itService = new Intent(activity, AlertaNotificacaoIndicadorService.class);
            // Any exception from enqueuing is printed and the badge keeps its cached count.
            AlertaNotificacaoIndicadorService.enqueueWork(getApplicationContext(), itService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    private void atualizarCidade(Geocode geocode) {
        // A null geocode, produced by geocoding errors or not-found results, sends nothing.
        if (geocode != null) {
            long usuario_id = sharedPreferences.getLong("USUARIO_ID", 0);
            String url = AppConfig.Defaults.getServerUrlWebservices() + "Cliente/AtualizarCidade?id=" + usuario_id;
            Map<String, String> params;
            params = new HashMap<>();
            params.put("CidadeDesc", geocode.getCity());
            params.put("EstadoDesc", geocode.getState());
            VolleyController.getInstance(activity)
                    .makeRequest(Request.Method.PUT, url, params, atualizarCidadeVolleyCallback, TAG, "USUARIO_ATUALIZAR_CIDADE");
        }
    }

    private VolleyCallback atualizarCidadeVolleyCallback = new VolleyCallback() {
        @Override
        public void onSuccess(JSONObject response) throws JSONException {
            // optLong yields 0 when CidadeID is absent, which is then compared and stored like any
            // other id.
            long cidadeId = response.optLong("CidadeID");

            if (sharedPreferences == null)
                sharedPreferences = SharedPreferencesUtil.getAppSharedPreferences(getApplicationContext());
            // A changed city restarts the maps configuration service before the new id is stored:
            // stored 5 and received 7 calls configMapsApi, then saves 7.
            if (cidadeId != sharedPreferences.getLong("CIDADE_ID", 0L))
                configMapsApi();

            sharedPreferences.edit().putLong("CIDADE_ID", cidadeId).commit();
        }

        @Override
        public void onError(ErrorMessage error) {
            LogUtil.d(TAG, "atualizarCidadeVolleyCallback: onError: " + error);
        }
    };

    private void configMapsApi() {
        // Started with startService on first creation and whenever the server reports a different
        // city.
        Intent it = new Intent(this, ConfigMapsApiService.class);
        startService(it);
    }

    //region [GPS]

    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            // The binder is cast to the service's own binder type to reach the service instance;
            // polling starts after the first interval.
            GpsServiceBind.GpsServiceBinder binder = (GpsServiceBind.GpsServiceBinder) service;
            mService = binder.getService();
            mBound = true;
            mHandler = new Handler();
            mHandler.postDelayed(runnableGps, mSecondsRefresh * 1000);
        }

        public void onServiceDisconnected(ComponentName arg0) {
            // The binding stays: Android reconnects it when the service runs again, and
            // doUnbindService still has to release it.
        }
    };

    private Runnable runnableGps = new Runnable() {
        @Override
        public void run() {
            // Retries every interval until the service has a location; then it saves the
            // coordinates as strings, geocodes them, requests ads and stops, so this happens once
            // per connection.
            if (mService != null && mService.getLocation() != null) {
                Location location = mService.getLocation();

                SharedPreferences.Editor spEditor = sharedPreferences.edit();
                spEditor.putString("LATITUDE", String.valueOf(location.getLatitude()));
                spEditor.putString("LONGITUDE", String.valueOf(location.getLongitude()));
                spEditor.commit();
                getGeocode(location.getLatitude(), location.getLongitude());
                consultarAnuncio();

                mHandler.removeCallbacks(runnableGps);
            } else {
                mHandler.postDelayed(this, mSecondsRefresh * 1000);
            }
        }
    };

    private void doUnbindService() {
        // Any exception from unbindService is printed; mBound is reset either way, so later calls
        // do nothing.
        if (mBound) {
            try {
                unbindService(mConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBound = false;
        }
    }

    //endregion

    private MapsFragment getMapsFragment() {
        // Returns the first MapsFragment in the fragment manager, or null when the map is not
        // shown.
        MapsFragment mapsFragment = null;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof MapsFragment) {
                mapsFragment = (MapsFragment) fragment;
                break;
            }
        }
        return mapsFragment;
    }

    public void permissionNotification() {
        // Runs only on Android 13 and later, where notifications need a runtime permission, and
        // only while it is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                boolean show_1st = sharedPreferences.getBoolean("POST_NOTIFICATIONS_PERMISSION_1ST", false);
                // The dialog appears when the system asks for a rationale or when the prompt was
                // never accepted: after the first tap sets the flag, a permanent denial gives no
                // rationale and no dialog.
                boolean show = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS) || !show_1st;
                if (show) {
                    // The dialog cannot be dismissed by tapping outside; its only button requests
                    // the permission and records that the prompt was shown.
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.msg_dialog_post_notifications_permission_title)
                            .setMessage(R.string.msg_dialog_post_notifications_permission_message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.dialog_post_notifications_permission, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtil.validate(activity, 9, new String[]{Manifest.permission.POST_NOTIFICATIONS});
                                    if (!sharedPreferences.getBoolean("POST_NOTIFICATIONS_PERMISSION_1ST", false))
                                        sharedPreferences.edit().putBoolean("POST_NOTIFICATIONS_PERMISSION_1ST", true).commit();
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * A null AppConfig.Defaults.objManutencao means no maintenance: an existing maintenance screen
     * is replaced by the main screen; otherwise the maintenance fragment is shown.
     */
    private void verificarManutencao() {
        if (AppConfig.Defaults.objManutencao == null) {
            if (isManutencao()) {
                exibirTelaPrincipal();
            }
        } else {
            displaySelectedScreen(R.id.nav_manutencao);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then goes to the map when its callOnBack returns true,
        // and only then falls back to the default behavior.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            MapsFragment fragment = getMapsFragment();
            if (fragment != null && fragment.callOnBack()) {
                fragment.onBackPressed();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location polling before the service is unbound, then releases the six
        // receivers registered in onCreate.
        if (mHandler != null)
            mHandler.removeCallbacks(runnableGps);

        doUnbindService();

        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(mAtualizarReceiver);
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(mConfigSistemaReceiver);
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(mAnuncioReceiver);
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(mLogoutReceiver);
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(mAlertaNotificacaoReceiver);
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(mManutencaoReceiver);
    }

    @Override
    protected void onPause_onDestroy() {
        // Cancels the four requests this screen tags with TAG; the geocode and ad work are not
        // among them.
        VolleyController.getInstance(getApplicationContext()).cancelRequest(TAG, "USUARIO_VERIFICAR", "USUARIO_ALTERAR", "USUARIO_ATUALIZAR_CIDADE", "BANNER_CONSULTAR");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the two flags under the keys onCreate reads back.
        outState.putBoolean("STATE_SHOW_ANUNCIO_ACTIVITY", showAnuncioActivity);
        outState.putBoolean(STATE_SHOW_BANNER, showBanner);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Replays a fragment swap that could not be committed earlier; a stored item id of 0 means
        // nothing to show, so the flag is just cleared.
        if (isTransactionPending()) {
            Bundle bundle = getTransactionPendingBundle();
            int itemId = bundle.getInt(EXTRA_NAV_ITEM_ID, 0);
            if (itemId > 0) {
                displaySelectedScreen(itemId);
            } else {
                clearTransactionPending();
            }
        }
    }

    //region [MENU]

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_navigation, menu);
        // Hooks up the alert badge each time the options menu is created.
        criarMenuAux(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Handles the alert item, including clicks forwarded from its custom action view by
        // criarMenuAux.
        if (id == R.id.menu_navigation_alerta_notificacao) {
            Intent it = new Intent(activity, AlertaNotificacaoActivity.class);
            startActivity(it);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent it = new Intent();
        it.putExtra("REQUEST_ENDERECO", 1001);
    }

    //endregion
}
