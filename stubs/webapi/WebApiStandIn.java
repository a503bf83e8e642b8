package webapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * STAND-IN for the app's web API, which can't be had here: a small working replacement on the
 * JDK's HTTP server, its data in memory, seeded from seed.json beside this file. It serves the
 * paths the app calls, with the app's parameters (query string for GET/DELETE, form body for
 * POST/PUT), and computes each answer from the request and its data; a broken rule or an unknown
 * id is answered with an HTTP error whose body is {"msg": "..."}.
 */
public final class WebApiStandIn {

    private static final Map<Long, String> STATUS_PARCERIA = Map.of(1L, "Ativa", 2L, "Aguardando pagamento",
            5L, "Cancelada", 6L, "Cancelada por falta de pagamento");

    private final HttpServer server;
    private final String basePath;
    private final JsonObject data;
    private final List<Route> routes = new ArrayList<>();

    /** Starts the stand-in on the port and path of the app's base URL, with fresh seed data. */
    public static WebApiStandIn start(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        return new WebApiStandIn(uri.getPort(), uri.getPath());
    }

    private WebApiStandIn(int port, String basePath) throws IOException {
        this.basePath = basePath;
        data = JsonParser.parseReader(new InputStreamReader(
                WebApiStandIn.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();

        // the balance entries of the seed are dated by how many days ago they were made
        for (JsonObject lancamento : where("SaldoClienteHistorico", s -> s.has("DiasAtras"))) {
            lancamento.addProperty("DataCadastro", LocalDate.now().minusDays(lancamento.remove("DiasAtras").getAsLong())
                    + "T" + lancamento.remove("Hora").getAsString());
        }

        route("GET", "TipoPagamentoAcerto/FormaPagamento", call -> {
            JsonObject cliente = cliente(call.id("usuarioID"));
            JsonArray formas = new JsonArray();
            for (JsonObject cartao : where("CartaoCredito", c -> id(c, "ClienteID") == id(cliente, "ClienteID"))) {
                JsonObject forma = new JsonObject();
                forma.addProperty("TipoPagamentoAcertoID", 1);
                forma.add("objCartaoCredito", cartao);
                formas.add(forma);
            }
            return wrap("FormaPagamento", formas);
        });
        route("GET", "TipoPagamentoAcerto/{id}", call ->
                wrap("TipoPagamentoAcerto", find("TipoPagamentoAcerto", call.pathId(1), "Tipo de pagamento não encontrado")));
        route("DELETE", "CartaoCredito/{id}", call -> {
            JsonObject cartao = find("CartaoCredito", call.pathId(1), "Cartão não encontrado");
            if (!where("Parceria", p -> id(p, "CartaoCreditoID") == id(cartao, "CartaoCreditoID") && valida(p)).isEmpty()) {
                throw new Refusal(409, "Cartão vinculado a uma parceria");
            }
            table("CartaoCredito").remove(cartao);
            return wrap("CartaoCreditoID", cartao.get("CartaoCreditoID"));
        });
        route("POST", "CartaoCredito", this::cadastrarCartao);
        route("GET", "Cliente/DadosPrincipais", call -> {
            JsonObject cliente = cliente(call.id("id")).deepCopy();
            List<JsonObject> termos = where("TermoUso", t -> id(t, "TermoUsoID") > id(cliente, "TermoUsoAceitoID"));
            cliente.addProperty("TermoUsoID", termos.isEmpty() ? 0 : id(termos.get(termos.size() - 1), "TermoUsoID"));
            cliente.add("TermoUsoDesc", termos.isEmpty() ? null : termos.get(termos.size() - 1).get("TermoUsoDesc"));
            return wrap("Cliente", cliente);
        });
        route("POST", "Cliente/AceitarTermos", call -> {
            JsonObject cliente = cliente(call.id("clienteID"));
            cliente.add("TermoUsoAceitoID", find("TermoUso", call.id("termoUsoID"), "Termo de uso não encontrado").get("TermoUsoID"));
            return wrap("ClienteID", cliente.get("ClienteID"));
        });
        route("POST", "Cliente/AtualizarVersao", call -> {
            JsonObject cliente = cliente(call.id("clienteID"));
            for (String campo : new String[]{"versao", "versaoDispositivo", "modeloDispositivo", "versionCodeLib", "versionNameLib"}) {
                cliente.addProperty(campo, call.text(campo));
            }
            return wrap("ClienteID", cliente.get("ClienteID"));
        });
        route("PUT", "Cliente/AtualizarCidade", call -> {
            JsonObject cliente = cliente(call.id("id"));
            List<JsonObject> cidades = where("Cidade", c -> c.get("CidadeDesc").getAsString().equalsIgnoreCase(call.text("CidadeDesc"))
                    && c.get("EstadoDesc").getAsString().equalsIgnoreCase(call.text("EstadoDesc")));
            if (cidades.isEmpty()) {
                throw new Refusal(404, "Cidade não atendida");
            }
            cliente.add("CidadeID", cidades.get(0).get("CidadeID"));
            return wrap("CidadeID", cliente.get("CidadeID"));
        });
        route("GET", "BannerNotificacao", call -> {
            cliente(call.id("usuarioID"));
            String cidade = call.params.getOrDefault("cidade", "");
            String estado = call.params.getOrDefault("estado", "");
            List<JsonObject> banners = where("BannerNotificacao", b -> id(b, "TipoEntidadeID") == call.id("tipoEntidadeID")
                    && (b.get("CidadeDesc").isJsonNull() || b.get("CidadeDesc").getAsString().equalsIgnoreCase(cidade)
                    && b.get("EstadoDesc").getAsString().equalsIgnoreCase(estado)));
            return wrap("BannerNotificacao", banners.isEmpty() ? null : banners.get(0));
        });
        route("GET", "ConfigMapsApi", call -> {
            find("Cidade", call.id("cidadeID"), "Cidade não encontrada");
            List<JsonObject> configs = where("ConfigMapsApi", c -> id(c, "CidadeID") == call.id("cidadeID"));
            JsonObject config = configs.isEmpty() ? new JsonObject() : configs.get(0).getAsJsonObject("Config");
            return wrap("ConfigMapsApi", config);
        });
        route("GET", "Anuncio", call -> {
            cliente(call.id("clienteID"));
            if (call.id("anuncioID") > 0) {
                return wrap("Anuncio", find("Anuncio", call.id("anuncioID"), "Anúncio não encontrado"));
            }
            List<JsonObject> anuncios = where("Anuncio", a -> id(a, "Modo") == call.id("modo"));
            return wrap("Anuncio", anuncios.isEmpty() ? null : anuncios.get(0));
        });
        route("GET", "AlertaNotificacao/Indicador", call -> {
            JsonObject cliente = cliente(call.id("clienteID"));
            int naoLidos = where("AlertaNotificacao", a -> id(a, "ClienteID") == id(cliente, "ClienteID") && !a.get("Lido").getAsBoolean()).size();
            return wrap("Indicador", new Gson().toJsonTree(naoLidos));
        });
        route("GET", "SaldoClienteHistorico", this::saldoHistorico);
        route("GET", "Promocao/ValidarCupom", this::validarCupom);
        route("GET", "Parceria/ListaParceria", call -> {
            JsonObject cliente = cliente(call.id("usuarioID"));
            JsonArray parcerias = new JsonArray();
            for (JsonObject parceria : where("Parceria", p -> id(p, "ClienteID") == id(cliente, "ClienteID")
                    && id(p, "TipoClientePrestadorID") == call.id("tipoClientePrestadorID"))) {
                parcerias.add(comParceiro(parceria));
            }
            return wrap("Parceria", parcerias);
        });
        route("POST", "Parceria/CriarParceria", this::criarParceria);
        route("POST", "Parceria/AlterarCartao", call -> {
            JsonObject parceria = find("Parceria", call.id("parceriaID"), "Parceria não encontrada");
            if (id(parceria, "StatusParceriaID") != 1) {
                throw new Refusal(400, "Só uma parceria ativa pode ter o cartão alterado");
            }
            parceria.addProperty("CartaoCreditoID", cartaoDoCliente(call.id("cartaoCreditoID"), id(parceria, "ClienteID")));
            return wrap("Parceria", comParceiro(parceria));
        });
        route("POST", "Parceria/LerQRCode", call -> {
            JsonObject parceria = find("Parceria", call.id("parceriaID"), "Parceria não encontrada");
            if (!call.text("parceiroID").trim().equals(String.valueOf(id(parceria, "ParceiroID")))) {
                throw new Refusal(400, "Este QR Code não é do parceiro desta parceria");
            }
            if (!valida(parceria)) {
                throw new Refusal(400, "Esta parceria não está válida");
            }
            return wrap("Parceria", comParceiro(parceria));
        });
        route("POST", "Parceria/CriarMovimento", call -> {
            JsonObject parceria = find("Parceria", call.id("ParceriaID"), "Parceria não encontrada");
            if (!valida(parceria)) {
                throw new Refusal(400, "Esta parceria não está válida");
            }
            JsonObject movimento = new JsonObject();
            movimento.addProperty("ParceriaMovimentoID", nextId("ParceriaMovimento"));
            movimento.add("ParceriaID", parceria.get("ParceriaID"));
            for (String campo : new String[]{"ValorTotal", "ValorLitro", "ValorDesconto", "ValorCobrado", "Litragem", "TipoDesconto", "Desconto"}) {
                movimento.addProperty(campo, call.decimal(campo));
            }
            if (call.decimal("ValorTotal") <= 0 || call.decimal("Litragem") <= 0) {
                throw new Refusal(400, "Informe o valor total e os litros");
            }
            table("ParceriaMovimento").add(movimento);
            return wrap("ParceriaMovimento", movimento);
        });

        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(basePath, this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The rows of one table of the data, to be read or changed in place. */
    public JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    //region rules

    private JsonElement cadastrarCartao(Call call) {
        JsonObject cliente = cliente(call.id("ClienteID"));
        String numero = call.text("NumeroCartao").replaceAll("[\\s.-]", "");
        if (!numero.matches("\\d{13,19}") || !luhn(numero)) {
            throw new Refusal(400, "Número de cartão inválido");
        }
        String nome = call.text("NomeNoCartao").trim();
        if (nome.isEmpty()) {
            throw new Refusal(400, "Informe o nome impresso no cartão");
        }
        int mes = call.number("ValidadeMes");
        int ano = call.number("ValidadeAno");
        ano = ano < 100 ? 2000 + ano : ano;
        if (mes < 1 || mes > 12) {
            throw new Refusal(400, "Mês de validade inválido");
        }
        if (YearMonth.of(ano, mes).isBefore(YearMonth.now())) {
            throw new Refusal(400, "Cartão vencido");
        }
        if (!call.text("CvvCartao").matches("\\d{3,4}")) {
            throw new Refusal(400, "CVV inválido");
        }
        String tipo = call.text("TipoCartao").toUpperCase();
        if (!tipo.equals("C") && !tipo.equals("D")) {
            throw new Refusal(400, "Tipo de cartão inválido");
        }
        JsonObject cartao = new JsonObject();
        cartao.addProperty("CartaoCreditoID", nextId("CartaoCredito"));
        cartao.add("ClienteID", cliente.get("ClienteID"));
        cartao.addProperty("NumeroCartao", "**** **** **** " + numero.substring(numero.length() - 4));
        cartao.addProperty("NomeNoCartao", nome.toUpperCase());
        cartao.addProperty("ValidadeMes", String.format("%02d", mes));
        cartao.addProperty("ValidadeAno", String.valueOf(ano));
        cartao.addProperty("TipoCartao", tipo);
        cartao.addProperty("Padrao", where("CartaoCredito", c -> id(c, "ClienteID") == id(cliente, "ClienteID")).isEmpty());
        table("CartaoCredito").add(cartao);
        return wrap("CartaoCredito", cartao);
    }

    /** The client's entries between the two dates, newest first, at most qtdRetorno, after ultimoID when it isn't 0. */
    private JsonElement saldoHistorico(Call call) {
        JsonObject cliente = cliente(call.id("clienteID"));
        String inicio = call.date("dataInicio");
        String fim = call.date("dataFim") + "T99";
        List<JsonObject> lancamentos = where("SaldoClienteHistorico", s -> id(s, "ClienteID") == id(cliente, "ClienteID")
                && s.get("DataCadastro").getAsString().compareTo(inicio) >= 0 && s.get("DataCadastro").getAsString().compareTo(fim) <= 0);
        lancamentos.sort(Comparator.comparing((JsonObject s) -> s.get("DataCadastro").getAsString())
                .thenComparing(s -> id(s, "SaldoHistoricoID")).reversed());
        int desde = 0;
        if (call.id("ultimoID") != 0) {
            List<JsonObject> ultimo = where("SaldoClienteHistorico", s -> id(s, "SaldoHistoricoID") == call.id("ultimoID"));
            if (ultimo.isEmpty()) {
                throw new Refusal(404, "Lançamento não encontrado");
            }
            desde = lancamentos.indexOf(ultimo.get(0)) + 1;
        }
        JsonArray pagina = new JsonArray();
        lancamentos.subList(Math.min(desde, lancamentos.size()), Math.min(desde + call.number("qtdRetorno"), lancamentos.size())).forEach(pagina::add);
        return wrap("SaldoHistorico", pagina);
    }

    /** {"Promocao": …} for a coupon valid for that client, payment type, city and day, else {"msg": why}. */
    private JsonElement validarCupom(Call call) {
        JsonObject cliente = cliente(call.id("clienteID"));
        long tipoPagamentoID = call.id("tipoPagamentoID");
        String cupom = call.text("cupom").trim();
        List<JsonObject> promocoes = where("Promocao", p -> p.get("Cupom").getAsString().equalsIgnoreCase(cupom));
        if (promocoes.isEmpty()) {
            return wrap("msg", new Gson().toJsonTree("Cupom não encontrado"));
        }
        JsonObject promocao = promocoes.get(0);
        String agora = LocalDateTime.now().toString();
        String motivo = null;
        if (agora.compareTo(promocao.get("DataInicio").getAsString()) < 0) {
            motivo = "Este cupom ainda não está valendo";
        } else if (agora.compareTo(promocao.get("DataFim").getAsString()) > 0) {
            motivo = "Este cupom expirou";
        } else if (id(promocao, "ClienteID") != 0 && id(promocao, "ClienteID") != id(cliente, "ClienteID")) {
            motivo = "Este cupom não está disponível para você";
        } else if (id(promocao, "TipoPagamentoID") != 0 && id(promocao, "TipoPagamentoID") != tipoPagamentoID) {
            motivo = "Este cupom não vale para esta forma de pagamento";
        } else if (!promocao.get("CidadeDesc").isJsonNull() && (!promocao.get("CidadeDesc").getAsString().equalsIgnoreCase(call.text("cidade"))
                || !promocao.get("EstadoSigla").getAsString().equalsIgnoreCase(call.text("estado")))) {
            motivo = "Este cupom não vale nesta cidade";
        }
        return motivo == null ? wrap("Promocao", promocao) : wrap("msg", new Gson().toJsonTree(motivo));
    }

    /** New, paid (ParceriaID of another status) or reactivated (a cancelled ParceriaID). */
    private JsonElement criarParceria(Call call) {
        JsonObject cliente = cliente(call.id("ClienteID"));
        long clienteID = id(cliente, "ClienteID");
        long cartaoID = cartaoDoCliente(call.id("CartaoCreditoID"), clienteID);
        JsonObject parceiro = find("Parceiro", call.id("ParceiroID"), "Parceiro não encontrado");
        if (id(parceiro, "TipoParceiroID") != call.id("TipoParceiroID")) {
            throw new Refusal(400, "Tipo de parceiro não confere");
        }
        JsonObject parceria;
        if (call.params.containsKey("ParceriaID")) {
            parceria = find("Parceria", call.id("ParceriaID"), "Parceria não encontrada");
            if (id(parceria, "ClienteID") != clienteID || id(parceria, "ParceiroID") != id(parceiro, "ParceiroID")) {
                throw new Refusal(400, "Parceria de outro cliente ou parceiro");
            }
            if (id(parceria, "StatusParceriaID") == 1) {
                throw new Refusal(409, "Esta parceria já está ativa");
            }
        } else {
            if (!where("Parceria", p -> id(p, "ClienteID") == clienteID && id(p, "ParceiroID") == id(parceiro, "ParceiroID") && valida(p)).isEmpty()) {
                throw new Refusal(409, "Você já tem uma parceria com este parceiro");
            }
            parceria = new JsonObject();
            parceria.addProperty("ParceriaID", nextId("Parceria"));
            parceria.addProperty("TipoClientePrestadorID", call.id("TipoClientePrestadorID"));
            parceria.addProperty("ClienteID", clienteID);
            parceria.add("ParceiroID", parceiro.get("ParceiroID"));
            parceria.add("TipoParceiroID", parceiro.get("TipoParceiroID"));
            parceria.addProperty("DiaVencimento", Math.min(LocalDate.now().getDayOfMonth(), 28));
            table("Parceria").add(parceria);
        }
        parceria.addProperty("CartaoCreditoID", cartaoID);
        parceria.addProperty("StatusParceriaID", 1);
        parceria.addProperty("Ativo", true);
        return wrap("Parceria", comParceiro(parceria));
    }

    /** The partnership as the app reads it: its partner, card number and status text. */
    private JsonObject comParceiro(JsonObject parceria) {
        JsonObject answer = parceria.deepCopy();
        answer.add("objParceiroEndereco", find("Parceiro", id(parceria, "ParceiroID"), "Parceiro não encontrado"));
        List<JsonObject> cartoes = where("CartaoCredito", c -> id(c, "CartaoCreditoID") == id(parceria, "CartaoCreditoID"));
        answer.add("NumeroCartao", cartoes.isEmpty() ? null : cartoes.get(0).get("NumeroCartao"));
        answer.addProperty("StatusParceriaDesc", STATUS_PARCERIA.getOrDefault(id(parceria, "StatusParceriaID"), ""));
        return answer;
    }

    /** Status 1 (active) and 5/6 (cancelled, still valid to the end of the paid period). */
    private static boolean valida(JsonObject parceria) {
        long status = id(parceria, "StatusParceriaID");
        return status == 1 || status == 5 || status == 6;
    }

    private long cartaoDoCliente(long cartaoID, long clienteID) {
        if (id(find("CartaoCredito", cartaoID, "Cartão não encontrado"), "ClienteID") != clienteID) {
            throw new Refusal(400, "Cartão de outro cliente");
        }
        return cartaoID;
    }

    private static boolean luhn(String numero) {
        int sum = 0;
        for (int i = 0; i < numero.length(); i++) {
            int digit = numero.charAt(numero.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    //endregion

    //region data

    private JsonObject cliente(long clienteID) {
        return find("Cliente", clienteID, "Cliente não encontrado");
    }

    /** The row whose id (the table's name + "ID") is the given one, else a 404 with the message. */
    private JsonObject find(String table, long id, String notFound) {
        List<JsonObject> rows = where(table, row -> id(row, table + "ID") == id);
        if (rows.isEmpty()) {
            throw new Refusal(404, notFound);
        }
        return rows.get(0);
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (filter.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private long nextId(String table) {
        long max = 0;
        for (JsonObject row : where(table, row -> true)) {
            max = Math.max(max, id(row, table + "ID"));
        }
        return max + 1;
    }

    private static long id(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }

    //endregion

    //region http

    private interface Answer {
        JsonElement answer(Call call);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Answer answer;

        Route(String method, String pattern, Answer answer) {
            this.method = method;
            this.segments = pattern.split("/");
            this.answer = answer;
        }

        boolean matches(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return false;
            }
            for (int i = 0; i < path.length; i++) {
                if (!segments[i].startsWith("{") && !segments[i].equalsIgnoreCase(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    /** A broken rule or an unknown id: the HTTP status and the message of the answer. */
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static final class Call {
        final String[] path;
        final Map<String, String> params;

        Call(String[] path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        String text(String name) {
            String value = params.get(name);
            if (value == null) {
                throw new Refusal(400, "Parâmetro ausente: " + name);
            }
            return value;
        }

        int number(String name) {
            return (int) parse(name, text(name));
        }

        String date(String name) {
            try {
                return LocalDate.parse(text(name)).toString();
            } catch (java.time.format.DateTimeParseException e) {
                throw new Refusal(400, "Data inválida para " + name);
            }
        }

        double decimal(String name) {
            try {
                return Double.parseDouble(text(name));
            } catch (NumberFormatException e) {
                throw new Refusal(400, "Valor inválido para " + name);
            }
        }

        long id(String name) {
            return parse(name, text(name));
        }

        long pathId(int index) {
            return parse("id", path[index]);
        }

        private static long parse(String name, String value) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new Refusal(400, "Valor inválido para " + name + ": " + value);
            }
        }
    }

    private void route(String method, String pattern, Answer answer) {
        routes.add(new Route(method, pattern, answer));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().substring(basePath.length());
            String[] segments = path.split("/");
            Map<String, String> params = new HashMap<>();
            form(exchange.getRequestURI().getRawQuery(), params);
            form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            Route route = routes.stream().filter(r -> r.matches(method, segments)).findFirst()
                    .orElseThrow(() -> new Refusal(404, "Caminho desconhecido: " + method + " " + path));
            synchronized (this) {
                answer = route.answer.answer(new Call(segments, params));
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = wrap("msg", new Gson().toJsonTree(refusal.getMessage()));
        } catch (RuntimeException e) {
            status = 500;
            answer = wrap("msg", new Gson().toJsonTree(String.valueOf(e)));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void form(String encoded, Map<String, String> params) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
    }

    //endregion
}
