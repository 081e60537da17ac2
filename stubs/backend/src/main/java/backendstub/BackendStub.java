/*
 * Serves the app's HTTP calls from seed.json parsed into memory: atender reads each body and,
 * under the instance lock so handlers never overlap, despachar matches routes in registration
 * order, decodes the wildcard segments, parses a JSON, form or multipart body and, on bearer
 * routes, maps the Authorization token through accesos to a user. Handlers return a JsonObject,
 * sent as 200 JSON, or a Resp with its own status and bytes, and change the seed objects in place.
 * token accepts a password or the one-time clave from loginSamlJWT; a token-signed contract needs
 * generarToken, then validarToken, before firmar.
 */
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Backend stand-in: a small working replacement of the company's REST backend that the app's APIService calls, with
 * only the endpoints the app's code calls. Its data is seed.json (on the classpath); the state lives in memory while
 * it runs. Answers use the app's envelope {codigoRespuesta, mensajeRespuesta, parametros} (1 = success). Codes and
 * signing tokens it "sends" go to an outbox: a log line and a file (system property backendstub.outbox, default
 * target/outbox.txt). PDFs and images it hands out are served from its own address.
 */
public class BackendStub {

    static final String LABORALES = "14a1df10-b573-11e9-897d-2bc46f8d1eb9";
    static final String COMUNICADOS = "14a2f080-b573-11e9-897d-2bc46f8d1eb9";
    static final String CONTRATOS = "d097c893-c2b8-11e9-9d0e-4342a26c2558";
    static final String FORMULARIOS = "1a19b5d3-f060-11e9-b842-f1e5bdb2049d";
    static final String HOLOGRAFICA = "3b80b6d3-c372-11e9-a5b6-55a282c72881";
    static final String HOLOGRAFICA_TOKEN = "801feac0-ff51-11e9-8e91-f32fe61ab573";
    static final String SIN_AUTENTICACION = "56200d90-90ab-11ea-bbbe-9fa1492e5ae3";

    private final Gson gson = new Gson();
    private final SecureRandom azar = new SecureRandom();
    private final String textoSemilla;
    private final JsonObject datos;
    private final List<Ruta> rutas = new ArrayList<>();
    // access token, refresh token, SAML token -> "subdominio:login"; security code and SAML clave by "subdominio:login"
    private final Map<String, String> accesos = new HashMap<>(), refrescos = new HashMap<>(), samlTokens = new HashMap<>();
    private final Map<String, String> codigos = new HashMap<>(), samlClaves = new HashMap<>();
    // signing token by "login|documentoLegalId"; validated ones
    private final Map<String, String> tokensFirma = new HashMap<>();
    private final Set<String> tokensValidados = new HashSet<>();
    private final Map<String, byte[]> imagenes = new HashMap<>(), archivos = new HashMap<>();
    private final List<String> outbox = new ArrayList<>();
    private HttpServer server;
    private ExecutorService hilos;
    private String base;
    private int secuencia;

    public static BackendStub start(String host, int port) throws IOException {
        BackendStub stub = new BackendStub();
        stub.server = HttpServer.create(new InetSocketAddress(host, port), 0);
        stub.hilos = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        stub.server.setExecutor(stub.hilos);
        stub.server.createContext("/", stub::atender);
        stub.server.start();
        stub.base = "http://" + host + ":" + stub.server.getAddress().getPort();
        return stub;
    }

    public static void main(String[] args) throws Exception {
        BackendStub stub = start(args.length > 0 ? args[0] : "127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("[backend-stub] listening on " + stub.url());
        Thread.currentThread().join();
    }

    public String url() {
        return base;
    }

    public void stop() {
        server.stop(0);
        hilos.shutdownNow();
    }

    /** Lines written to the outbox so far ("<login> codigo <code>", "<login> token <code>"). */
    public synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    private BackendStub() throws IOException {
        try (InputStream in = BackendStub.class.getResourceAsStream("/seed.json")) {
            textoSemilla = new String(in.readAllBytes(), UTF_8);
        }
        datos = JsonParser.parseString(textoSemilla).getAsJsonObject();
        for (JsonObject d : lista("documentos")) {
            if (!d.has("estadoProcesoId")) {
                // a detail of a process awaiting approval waits too; otherwise it is published
                d.addProperty("estadoProcesoId", n(proceso(d), "estadoProcesoId") == 2 ? 1 : 2);
            }
        }
        // session and account
        ruta("POST", "/login/oauth/token", false, this::token);
        ruta("GET", "/prod/smartboleta-suite/mobile/*", false, this::routeURL);
        ruta("GET", "/login/tipodocumentoidentidad/excluir/listarTipoDocumentoIdentidad", false,
                q -> ok(obj("tipoDocumentoIdentidad", datos.get("tiposDocumentoIdentidad"))));
        ruta("POST", "/api/mobile/usuarioGrupoEmpresarial/loginPorEmpresa", true, this::loginPorEmpresa);
        ruta("GET", "/saml/start/tenant", false, this::saml);
        ruta("GET", "/login/usuariogrupoempresarial/excluir/buscarPorLogin/jwt/*/*", false, this::loginSamlJWT);
        ruta("PUT", "/login/usuariogrupoempresarial/excluir/generar/codigoSeguridad", false, this::codigoSeguridad);
        ruta("PUT", "/login/usuariogrupoempresarial/excluir/nuevaContrasena", false, this::nuevaContrasena);
        ruta("PUT", "/login/usuariogrupoempresarial/cambiarContrasena", true, this::cambiarContrasena);
        ruta("POST", "/login/colaborador/excluir/guardarClave/", false, this::guardarClave);
        ruta("POST", "/documentolaboral/notificacion/crearToken", true, this::crearToken);
        ruta("POST", "/login/usuariogrupoempresarial/excluir/subir/foto", false, this::subirFoto);
        ruta("POST", "/login/usuariogrupoempresarial/obtenerImagen", true, this::obtenerImagen);
        // the employee's documents
        ruta("GET", "/api/mobile/legajoUsuario/obtener/categoria/*/*", true, this::categorias);
        ruta("GET", "/api/mobile/legajoUsuario/documentos/pendientes/categoria/*/*", true, this::categoriasPendientes);
        ruta("GET", "/api/mobile/legajoUsuario/categoria/documentosVisualizados/*/*/*", true, q -> documentos(q, false));
        ruta("GET", "/api/mobile/legajoUsuario/categoria/documentosPedientienes/*/*/*", true, q -> documentos(q, true));
        ruta("GET", "/api/mobile/tipoDocumentoFormato/documentoLaboral/tipoDocuementos/*/*/*/*", true, this::tiposDocumento);
        ruta("GET", "/api/mobile/legajoUsuario/documentolaboral/documentospendientes/*/*/*/*", true, this::documentosPorTipo);
        ruta("GET", "/documentolaboral/legajoUsuarioTipoDocumentoEmpresa/mostrarPdf/*/*/*/*/*/*", true, this::mostrarPdf);
        ruta("GET", "/documentolaboral/onboarding/listarFormularioVacio/*/*//*", true, this::formularios);
        ruta("GET", "/archivo/*", false, this::archivo);
        ruta("GET", "/imagen/**", false, this::imagen);
        // announcements, coupons, uploads
        ruta("GET", "/documentolaboral/anuncio/listar/*/*", true, this::anuncios);
        ruta("GET", "/documentolaboral/anuncio/excluir/obtener/*/*", false, this::ultimoAnuncio);
        ruta("GET", "/documentolaboral/cuponeraDetalle/colaborador/listarcuponesPorEmpresa/*/*", true, this::cupones);
        ruta("POST", "/documentolaboral/cuponeraDetalle/colaborador/solicitarCupon", true, this::solicitarCupon);
        ruta("GET", "/documentolaboral/solicitudProcesoCarga/listarTipoDocumentoPorUsuarioCargaUsuario/*/*", true, this::solicitudesCarga);
        ruta("POST", "/documentolaboral/procesoCargaLegajo/cargaDocumento", true, this::cargaDocumento);
        // approver
        ruta("GET", "/documentolaboral/aprobador/listaDocumentosPendientes/*/*/*", true, this::bandejaAprobador);
        ruta("POST", "/documentolaboral/aprobador/detalleDocumentoPendientes", true, this::detalleProceso);
        ruta("GET", "/documentolaboral/aprobador/verDocumento/*/*/*/*", true, this::verDocumento);
        ruta("POST", "/documentolaboral/aprobador/desencriptarDocumento", true, this::desencriptarDocumento);
        ruta("POST", "/documentolaboral/procesoEnvio/actualizar", true, q -> aprobar(q, LABORALES));
        ruta("POST", "/documentolaboral/comunicado/actualizar", true, q -> aprobar(q, COMUNICADOS));
        ruta("POST", "/documentolaboral/aprobador/rechazarDocumentos", true, this::rechazar);
        ruta("GET", "/documentolaboral/aprobador/contrato/listarBandejaDetalleProceso/*/*", true, this::detalleProcesoContrato);
        ruta("PUT", "/documentolaboral/aprobador/contrato/actualizarEstadoProceso", true, this::actualizarContrato);
        ruta("GET", "/documentolaboral/contratoProcesoEnvio/detalleProceso/obtenerPdf/*/*/*/*", true, q -> pdfDe(q.p[1]));
        // contracts of the employee
        ruta("POST", "/documentolaboral/colaboradorContrato/listarContratos", true, this::contratos);
        ruta("GET", "/documentolaboral/colaboradorContrato/obtenerDetalleContrato/*/*/*", true, this::detalleContrato);
        ruta("GET", "/documentolaboral/colaboradorContrato/mostrarPdf/*/*/*", true, this::pdfContrato);
        ruta("POST", "/documentolaboral/colaboradorContrato/generarToken", true, this::generarToken);
        ruta("POST", "/documentolaboral/colaboradorContrato/validarToken", true, this::validarToken);
        ruta("POST", "/documentolaboral/colaboradorContrato/firmarDocumento", true, q -> firmar(q, HOLOGRAFICA, HOLOGRAFICA_TOKEN));
        ruta("POST", "/documentolaboral/colaboradorContrato/guardarFirmaColaborador", true, q -> firmar(q, HOLOGRAFICA, HOLOGRAFICA_TOKEN));
        ruta("POST", "/documentolaboral/colaboradorContrato/firmarDocumentoSinAutenticacion", true, q -> firmar(q, SIN_AUTENTICACION));
        ruta("POST", "/documentolaboral/colaboradorContrato/comprobarEstadoDetalle", true, this::comprobarEstado);
    }

    // ---------------------------------------------------------------- session and account

    private Object token(Req q) {
        JsonObject b = q.b, u = null;
        String tipo = s(b, "grant_type"), clave = s(b, "password");
        if ("refresh_token".equals(tipo)) {
            u = porClave(refrescos.remove(String.valueOf(s(b, "refresh_token"))));
        } else if ("password".equals(tipo)) {
            String[] p = String.valueOf(s(b, "username")).split(":");
            if (p.length == 2) {
                u = usuario(p[0], p[1]);
                if (u != null && (clave == null || !clave.equals(s(u, "clave")))) u = null;
            } else if (p.length == 3 && p[2].equals("token")) {
                // SAML: dominio:documento:token with the one-time clave that loginSamlJWT gave
                u = usuario(p[0], p[1]);
                if (u != null && (clave == null || !clave.equals(samlClaves.remove(clave(u))))) u = null;
            }
        }
        if (u == null) return json(400, obj("error", "invalid_grant", "error_description", "Credenciales incorrectas"));
        String acceso = UUID.randomUUID().toString(), refresco = UUID.randomUUID().toString();
        accesos.put(acceso, clave(u));
        refrescos.put(refresco, clave(u));
        return obj("access_token", acceso, "token_type", "bearer", "refresh_token", refresco, "expires_in", 43199, "scope", "read write");
    }

    private Object routeURL(Req q) {
        List<JsonObject> us = filtrar("usuarios", u -> q.p[0].equals(s(u, "login")));
        if (us.isEmpty()) return sobre(0, "Documento no valido", new JsonObject());
        Map<String, JsonObject> porGrupo = new LinkedHashMap<>();
        for (JsonObject u : us) porGrupo.putIfAbsent(s(u, "grupo"), u);
        JsonArray empresas = new JsonArray(), usuarios = new JsonArray(), grupos = new JsonArray();
        for (JsonObject u : porGrupo.values()) {
            for (JsonElement e : grupo(u).getAsJsonArray("empresas")) {
                JsonObject o = e.getAsJsonObject();
                empresas.add(obj("id", s(o, "id"), "rutaLogotipoMobileS3", url(s(o, "rutaLogotipoMobileS3")),
                        "rutaBackgroundMobileS3", url(s(o, "rutaBackgroundMobileS3"))));
            }
            usuarios.add(usuarioResp(u));
            grupos.add(grupoResp(u));
        }
        JsonObject par = obj("listaEmpresas", empresas);
        if (porGrupo.size() == 1) {
            JsonObject u = us.get(0);
            par.add("usuarioGrupoEmpresarial", usuarios.get(0));
            par.add("grupoEmpresarial", grupos.get(0));
            par.addProperty("actualizaDatosClaveTemporal", b(grupo(u), "actualizaDatosClaveTemporal"));
        } else {
            par.add("listaUsuarioGrupoEmpresarial", usuarios);
            par.add("listaGrupoEmpresarial", grupos);
        }
        return ok(par);
    }

    private Object loginPorEmpresa(Req q) {
        JsonObject u = usuario(s(q.b, "subdominio"), s(q.b, "login"));
        return u == null ? falla("Usuario no encontrado") : ok(obj("usuarioGrupoEmpresarial", usuarioResp(u)));
    }

    /** The SAML sign-in service: given a document number, answers with the app's deep link carrying a one-time token. */
    private Object saml(Req q) {
        String doc = parametro(q.query, "documento");
        if (vacio(doc)) {
            return new Resp(200, "text/html;charset=UTF-8", ("<form method=\"get\"><label>Nro. Documento <input name=\"documento\"></label>"
                    + "<button>Ingresar</button></form>").getBytes(UTF_8));
        }
        JsonObject u = null;
        for (JsonObject x : filtrar("usuarios", x -> doc.equals(s(x, "login")) && b(x, "saml"))) u = x;
        if (u == null) return new Resp(404, "text/plain;charset=UTF-8", "Documento no habilitado para SAML".getBytes(UTF_8));
        String t = UUID.randomUUID().toString().replace("-", "");
        samlTokens.put(t, clave(u));
        String enlace = "smartboleta://saml/auth/" + doc + "/" + s(grupo(u), "subdominio") + "/" + t;
        Resp r = new Resp(302, "text/plain;charset=UTF-8", enlace.getBytes(UTF_8));
        r.ubicacion = enlace;
        return r;
    }

    private Object loginSamlJWT(Req q) {
        String k = samlTokens.get(q.p[0]);
        JsonObject u = porClave(k);
        if (u == null || !q.p[1].equals(s(grupo(u), "subdominio"))) return json(401, falla("Token SAML invalido"));
        samlTokens.remove(q.p[0]);
        String c = UUID.randomUUID().toString();
        samlClaves.put(k, c);
        return ok(obj("usuarioGrupoEmpresarial", usuarioResp(u), "clave", c));
    }

    private Object codigoSeguridad(Req q) {
        JsonObject u = usuario(s(q.b, "subdominio"), s(q.b, "login"));
        if (u == null || !u.getAsJsonArray("empresas").contains(q.b.get("empresaId"))) return falla("Usuario no encontrado");
        String c = String.format("%06d", azar.nextInt(1000000));
        codigos.put(clave(u), c);
        enviar(s(u, "login") + " codigo " + c);
        return sobre(1, "Código de seguridad enviado a " + s(u, "correoElectronico"), null);
    }

    private Object nuevaContrasena(Req q) {
        JsonObject u = usuario(s(q.b, "subdominio"), s(q.b, "login"));
        String c = u == null ? null : codigos.get(clave(u));
        if (c == null || !c.equals(s(q.b, "codigoSeguridad")) || vacio(s(q.b, "clave"))) return falla("Codigo invalido");
        codigos.remove(clave(u));
        u.addProperty("clave", s(q.b, "clave"));
        u.addProperty("esClaveTemporal", false);
        return ok(obj("usuario", obj("login", s(u, "login"), "grupoEmpresarialUrl", s(grupo(u), "url"))));
    }

    private Object cambiarContrasena(Req q) {
        JsonObject u = usuario(s(q.b, "subdominio"), s(q.b, "login"));
        if (u == null || vacio(s(q.b, "clave"))) return falla("No se pudo cambiar la contraseña");
        u.addProperty("clave", s(q.b, "clave"));
        return sobre(1, "Contraseña actualizada", null);
    }

    /** Replaces a temporary password and updates the contact data sent with it. */
    private Object guardarClave(Req q) {
        JsonObject u = usuario(s(q.b, "subDominio"), s(q.b, "login"));
        if (u == null || vacio(s(q.b, "clave"))) return falla("No se pudo guardar la contraseña");
        u.addProperty("clave", s(q.b, "clave"));
        u.addProperty("esClaveTemporal", false);
        String[][] campos = {{"correo", "correoElectronico"}, {"direccion", "direccion"}, {"numeroCelular", "numeroCelular"}};
        for (String[] c : campos) if (!vacio(s(q.b, c[0]))) u.addProperty(c[1], s(q.b, c[0]));
        return sobre(1, "Datos actualizados", null);
    }

    private Object crearToken(Req q) {
        if (vacio(s(q.b, "token"))) return falla("Token requerido");
        if (!q.u.has("dispositivos")) q.u.add("dispositivos", new JsonArray());
        JsonObject d = obj("token", s(q.b, "token"), "dispositivo", s(q.b, "dispositivo"));
        if (!q.u.getAsJsonArray("dispositivos").contains(d)) q.u.getAsJsonArray("dispositivos").add(d);
        return sobre(1, "Token registrado", null);
    }

    private Object subirFoto(Req q) {
        JsonObject u = usuario(s(q.b, "subdominio"), s(q.b, "login"));
        if (u == null || vacio(s(q.b, "rutaFotoUsuarioS3"))) return falla("Foto no recibida");
        String k = "fotos/" + s(u, "login") + "-" + (++secuencia) + ".jpg";
        imagenes.put(k, Base64.getMimeDecoder().decode(s(q.b, "rutaFotoUsuarioS3")));
        u.addProperty("rutaFotoUsuarioS3", k);
        return ok(obj("urlFoto", k));
    }

    private Object obtenerImagen(Req q) {
        String k = s(q.b, "rutaFotoUsuarioS3");
        return k != null && (imagenes.containsKey(k) || enSemilla(k)) ? ok(obj("imagenAmazonS3", url(k))) : falla("Imagen no encontrada");
    }

    // ---------------------------------------------------------------- documents of the employee

    private Object categorias(Req q) {
        JsonArray a = new JsonArray();
        for (JsonObject c : lista("categorias")) {
            List<JsonObject> f = filas(q.p[0], q.p[1], s(c, "id"));
            a.add(obj("categoriaDocumentoId", s(c, "id"), "categoriaDocumentoNombre", s(c, "nombre"), "cantidadDocumento", f.size(),
                    "cantidadDocumentoPendientes", f.stream().filter(this::pendiente).count()));
        }
        return ok(obj("categoriaDocumento", a));
    }

    private Object categoriasPendientes(Req q) {
        JsonArray a = new JsonArray();
        for (JsonObject c : lista("categorias")) {
            long n = filas(q.p[0], q.p[1], s(c, "id")).stream().filter(this::pendiente).count();
            if (n > 0) a.add(obj("categoriaDocumentoId", s(c, "id"), "categoriaDocumentoNombre", s(c, "nombre"), "cantidadDocumento", n));
        }
        return ok(obj("categoriasPendientes", a));
    }

    private Object documentos(Req q, boolean pendientes) {
        JsonArray a = new JsonArray();
        for (JsonObject f : filas(q.p[0], q.p[2], q.p[1])) if (pendiente(f) == pendientes) a.add(f);
        return ok(obj("tipoDocumentoFormato", a));
    }

    private Object tiposDocumento(Req q) {
        JsonArray a = new JsonArray();
        List<JsonObject> f = filas(q.p[0], q.p[2], q.p[1]);
        for (JsonObject t : filtrar("tiposDocumento", t -> q.p[1].equals(s(t, "categoriaId")))) {
            long n = f.stream().filter(x -> s(t, "id").equals(s(x, "tipoDocumentoFormatoFrecuenciaEmpresaId")) && segunEstado(x, q.p[3])).count();
            a.add(obj("id", s(t, "id"), "categoriaDocumentoId", q.p[1], "nombre", s(t, "nombre"),
                    "categoriaDocumentoNombre", s(buscar("categorias", q.p[1]), "nombre"), "cantidad", n));
        }
        return ok(obj("tipoDocumentoFormato", a));
    }

    private Object documentosPorTipo(Req q) {
        JsonArray a = new JsonArray();
        for (JsonObject f : filas(q.p[0], q.p[2], s(buscar("tiposDocumento", q.p[1]), "categoriaId"))) {
            if (q.p[1].equals(s(f, "tipoDocumentoFormatoFrecuenciaEmpresaId")) && segunEstado(f, q.p[3])) a.add(f);
        }
        return ok(obj("tipoDocumentoFormato", a));
    }

    /** Gives the PDF's address and marks the document viewed, so it leaves the pending lists. */
    private Object mostrarPdf(Req q) {
        JsonObject d = buscar("documentos", q.p[0]);
        if (d == null && buscar("formularios", q.p[0]) == null) return falla("Documento no encontrado");
        if (d != null && !proceso(d).has("tipoFirmaId")) d.addProperty("visualizacion", 1);
        return ok(obj("rutaEncriptadaPdf", base + "/archivo/" + q.p[0] + ".pdf"));
    }

    private Object formularios(Req q) {
        JsonArray a = new JsonArray();
        for (JsonObject f : filtrar("formularios", f -> q.p[0].equals(s(f, "empresaId")) && q.p[2].equals(s(f, "login")))) {
            a.add(obj("id", s(f, "id"), "nombre", s(f, "nombre"), "categoriaDocumentoId", FORMULARIOS,
                    "categoriaDocumentoNombre", s(buscar("categorias", FORMULARIOS), "nombre"), "llenado", b(f, "llenado"), "activo", b(f, "activo")));
        }
        return ok(obj("listaFormularioTotal", a));
    }

    /**
     * The employee's items of a category as rows of DocumentosReponse: the published details of the processes, or
     * the forms. A row is pending while visualizacion is 0 (not viewed, not signed, not filled).
     */
    private List<JsonObject> filas(String empresaId, String login, String categoriaId) {
        List<JsonObject> l = new ArrayList<>();
        String nombreCategoria = s(buscar("categorias", categoriaId), "nombre");
        if (FORMULARIOS.equals(categoriaId)) {
            for (JsonObject f : filtrar("formularios", f -> empresaId.equals(s(f, "empresaId")) && login.equals(s(f, "login")))) {
                l.add(obj("id", s(f, "id"), "detalleId", s(f, "id"), "empresaId", empresaId, "categoriaDocumentoId", categoriaId,
                        "categoriaDocumentoNombre", nombreCategoria, "procesoPeriodo", s(f, "fecha"),
                        "tipoDocumentoFormatoFrecuenciaEmpresaNombre", s(f, "nombre"), "usuarioLogin", login, "visualizacion", b(f, "llenado") ? 1 : 0));
            }
            return l;
        }
        for (JsonObject d : filtrar("documentos", d -> login.equals(s(d, "login")) && n(d, "estadoProcesoId") == 2)) {
            JsonObject p = proceso(d);
            if (!empresaId.equals(s(p, "empresaId")) || !categoriaId.equals(categoria(p))) continue;
            boolean contrato = p.has("tipoFirmaId");
            JsonObject u = persona(login);
            l.add(obj("id", s(d, "id"), "procesoId", s(p, "id"), "detalleId", s(d, "id"), "empresaId", empresaId,
                    "categoriaDocumentoId", categoriaId, "categoriaDocumentoNombre", nombreCategoria, "procesoAnio", s(p, "anio"),
                    "procesoPeriodo", periodo(p), "tipoDocumentoFormatoFrecuenciaEmpresaId", s(p, "tipoDocumentoId"),
                    "tipoDocumentoFormatoFrecuenciaEmpresaNombre", nombreDocumento(p), "usuarioLogin", login, "usuarioNombre", s(u, "nombres"),
                    "usuarioApellidos", s(u, "apellidos"), "usuarioSedeNombre", s(u, "sedeNombre"),
                    "visualizacion", (contrato ? b(d, "firmado") : n(d, "visualizacion") == 1) ? 1 : 0));
        }
        return l;
    }

    private boolean pendiente(JsonObject fila) {
        return n(fila, "visualizacion") == 0;
    }

    /** estado "0" = pending, "1" = viewed; any other value (the app sends the card position there) = all. */
    private boolean segunEstado(JsonObject fila, String estado) {
        return "0".equals(estado) ? pendiente(fila) : !"1".equals(estado) || !pendiente(fila);
    }

    // ---------------------------------------------------------------- files

    private Object archivo(Req q) {
        return pdfDe(q.p[0].replaceFirst("\\.pdf$", ""));
    }

    /** A PDF made from the item's own data: a detail, a form or a process (its generated document). */
    private Object pdfDe(String id) {
        List<String> l = new ArrayList<>();
        int paginas = 1;
        JsonObject d = buscar("documentos", id), f = buscar("formularios", id), p = d != null ? proceso(d) : buscar("procesos", id);
        if (p != null) {
            JsonObject e = empresa(s(p, "empresaId"));
            l.add(s(e, "razonSocial") + " - RUC " + s(e, "ruc"));
            l.add(nombreDocumento(p));
            l.add(p.has("tipoFirmaId") ? "Enviado el " + s(p, "fechaEnvio") : "Periodo: " + periodo(p));
            l.add(s(p, "descripcion"));
            paginas = Math.max(1, n(p, "paginas"));
        }
        if (d != null) {
            l.add("Colaborador: " + nombreCompleto(persona(s(d, "login"))) + " (" + s(d, "login") + ")");
            if (b(d, "firmado")) l.add("Firmado el " + s(d, "fechaFirma"));
        } else if (f != null) {
            JsonObject e = empresa(s(f, "empresaId"));
            l.addAll(List.of(s(e, "razonSocial") + " - RUC " + s(e, "ruc"), s(f, "nombre"),
                    "Colaborador: " + nombreCompleto(persona(s(f, "login"))) + " (" + s(f, "login") + ")",
                    b(f, "llenado") ? "Formulario completado" : "Formulario pendiente de llenado"));
        } else if (p == null) {
            return json(404, falla("Documento no encontrado"));
        }
        return new Resp(200, "application/pdf", pdf(l, paginas));
    }

    private Object imagen(Req q) {
        String k = q.p[0];
        if (!imagenes.containsKey(k) && enSemilla(k)) imagenes.put(k, png(k));
        byte[] i = imagenes.get(k);
        if (i == null) return json(404, falla("Imagen no encontrada"));
        return new Resp(200, i.length > 1 && i[1] == 'P' ? "image/png" : "image/jpeg", i);
    }

    // ---------------------------------------------------------------- announcements, coupons, uploads

    private Object anuncios(Req q) {
        JsonArray a = new JsonArray();
        List<JsonObject> l = filtrar("anuncios", x -> q.p[0].equals(s(x, "empresaId")) && q.p[1].equals(s(x, "estado")));
        l.sort((x, y) -> s(y, "fechaCreacion").compareTo(s(x, "fechaCreacion")));
        for (JsonObject x : l) a.add(anuncio(x));
        return ok(obj("anuncio", a));
    }

    private Object ultimoAnuncio(Req q) {
        JsonObject u = null;
        for (JsonObject x : filtrar("anuncios", x -> q.p[0].equals(s(x, "empresaId")) && n(x, "estado") == 1)) {
            if (u == null || s(x, "fechaCreacion").compareTo(s(u, "fechaCreacion")) > 0) u = x;
        }
        return ok(obj("anuncio", u == null ? null : anuncio(u)));
    }

    private JsonObject anuncio(JsonObject x) {
        JsonObject o = x.deepCopy();
        o.addProperty("rutaImagenAnuncioS3", url(s(x, "rutaImagenAnuncioS3")));
        o.addProperty("fotoAutor", url(s(x, "fotoAutor")));
        return o;
    }

    /** The company's coupons, each with the state of the employee's latest request for it. */
    private Object cupones(Req q) {
        JsonArray a = new JsonArray();
        for (JsonObject c : filtrar("cupones", c -> q.p[0].equals(s(c, "empresaId")))) {
            JsonObject sol = null;
            for (JsonObject x : filtrar("solicitudesCupon", x -> s(c, "id").equals(s(x, "cuponId")) && q.p[1].equals(s(x, "login")))) sol = x;
            a.add(obj("id", s(sol, "id"), "cuponDigitalId", s(c, "id"), "cuponDigitalTitulo", s(c, "titulo"), "cuponDigitalDescripcion", s(c, "descripcion"),
                    "cuponDigitalCondicion", s(c, "condicion"), "cuponDigitalRutaImagen", s(c, "rutaImagen"), "cuponDigitalRutaImagenS3", url(s(c, "rutaImagen")),
                    "estado", sol == null ? null : n(sol, "estado"), "fechaSolicitud", s(sol, "fechaSolicitud"),
                    "fechaConsumoCupon", s(sol, "fechaConsumoCupon"), "fechaAprobacion", s(sol, "fechaAprobacion")));
        }
        return ok(obj("cupones", a));
    }

    /**
     * Applies the limits the response flags name: no coupons configured, no entry date, one coupon a day, cuponesMes a
     * month, cuponesAnio a year (rejected requests don't count); otherwise records the request (estado 1).
     */
    private Object solicitarCupon(Req q) {
        JsonObject e = empresa(s(q.b, "empresaId")), c = buscar("cupones", s(q.b, "cuponDigitalId")), u = persona(s(q.b, "colaboradorId"));
        String fecha = s(q.b, "fechaConsumoCupon"), dia = fecha == null || fecha.length() < 10 ? null : fecha.substring(0, 10), login = s(u, "login");
        if (u == null || dia == null) return falla("Solicitud incompleta");
        List<JsonObject> vigentes = filtrar("solicitudesCupon", x -> login.equals(s(x, "login")) && n(x, "estado") != 3);
        JsonObject f = new JsonObject();
        if (e == null || c == null || !e.has("cuponesMes")) {
            f.addProperty("cuponesNoConfigurados", true);
            f.addProperty("mensaje", "La empresa no tiene cupones configurados.");
        } else if (vacio(s(u, "fechaIngreso"))) {
            f.addProperty("sinFechaDeIngreso", true);
            f.addProperty("mensaje", "No tiene fecha de ingreso registrada.");
        } else if (vigentes.stream().anyMatch(x -> dia.equals(s(x, "fechaConsumoCupon")))) {
            f.addProperty("cuponDiarioVencido", true);
            f.addProperty("mensaje", "Ya tiene un cupón para el " + dia + ".");
        } else if (vigentes.stream().filter(x -> s(x, "fechaConsumoCupon").startsWith(dia.substring(0, 7))).count() >= n(e, "cuponesMes")) {
            f.addProperty("cuponesMensualVencido", true);
            f.addProperty("mensaje", "Alcanzó el límite de " + n(e, "cuponesMes") + " cupones del mes.");
        } else if (vigentes.stream().filter(x -> s(x, "fechaConsumoCupon").startsWith(dia.substring(0, 4))).count() >= n(e, "cuponesAnio")) {
            f.addProperty("cuponAnioVencido", true);
            f.addProperty("mensaje", "Alcanzó el límite de " + n(e, "cuponesAnio") + " cupones del año.");
        } else {
            datos.getAsJsonArray("solicitudesCupon").add(obj("id", "sc-" + UUID.randomUUID(), "cuponId", s(c, "id"), "login", login, "estado", 1,
                    "fechaSolicitud", LocalDate.now().toString(), "fechaConsumoCupon", dia));
            f.addProperty("cuponDiarioVencido", false);
            f.addProperty("mensaje", "Solicitud enviada a su jefe directo.");
        }
        return ok(obj("cupon", f));
    }

    private Object solicitudesCarga(Req q) {
        JsonArray a = new JsonArray();
        for (JsonObject x : filtrar("solicitudesCarga", x -> q.p[0].equals(s(x, "empresaId")) && q.p[1].equals(s(x, "login")))) {
            JsonObject o = x.deepCopy(), analista = persona(s(x, "analistaLogin"));
            o.addProperty("usuarioAnalistaNombre", nombreCompleto(analista));
            o.addProperty("usuarioAnalistaCorreo", s(analista, "correoElectronico"));
            a.add(o);
        }
        return ok(obj("listaSolicitudCarga", a));
    }

    /** Stores the uploaded file and moves its request on to 3 (Documento Cargado). */
    private Object cargaDocumento(Req q) {
        JsonObject x = buscar("solicitudesCarga", s(q.b, "solicitudUsuarioId"));
        if (x == null || !s(x, "login").equals(s(q.b, "login")) || q.archivo == null || q.archivo.length == 0) return falla("Solicitud o archivo no válido");
        if (n(x, "estadoProcesoId") == 3 || n(x, "estadoProcesoId") == 4) return falla("La solicitud ya tiene un documento");
        archivos.put(s(x, "id"), q.archivo);
        x.addProperty("nombreArchivo", q.nombreArchivo);
        x.addProperty("fechaCarga", LocalDate.now().toString());
        x.addProperty("estadoProcesoId", 3);
        return sobre(1, "Documento cargado", null);
    }

    // ---------------------------------------------------------------- approver

    private Object bandejaAprobador(Req q) {
        JsonArray a = new JsonArray();
        for (JsonObject p : filtrar("procesos", p -> q.p[0].equals(s(p, "empresaId")) && q.p[1].equals(s(p, "aprobador")) && q.p[2].equals(s(p, "estadoProcesoId")))) {
            int total = detalles(s(p, "id")).size();
            a.add(obj("procesoId", s(p, "id"), "categoriaId", categoria(p), "categoriaDocumentoNombre", s(buscar("categorias", categoria(p)), "nombre"),
                    "empresaId", s(p, "empresaId"), "estadoProcesoId", n(p, "estadoProcesoId"), "estadoProcesoNombre", nombreEstadoProceso(n(p, "estadoProcesoId")),
                    "fechaRegistroStr", s(p, "fechaRegistro"), "periodoDescripcion", periodo(p), "tipoDocumentoId", s(p, "tipoDocumentoId"),
                    "tipoDocumentoNombre", nombreDocumento(p), "usuarioNombre", s(p, "autor"), "totalDocumentos", total, "totalDocumentosCargados", total,
                    "descripcion", s(p, "descripcion"), "rutaDocumentoGenerado", s(p, "rutaDocumentoGenerado")));
        }
        return ok(obj("bandejaPendienteAprobador", a));
    }

    /** The process's details, filtered by document number when one is given, one page of 'size'. */
    private Object detalleProceso(Req q) {
        String login = s(q.b, "usuarioLogin");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : detalles(s(q.b, "procesoId"))) if (vacio(login) || login.equals(s(d, "login"))) l.add(d);
        int size = n(q.b, "size") > 0 ? n(q.b, "size") : 10, desde = Math.max(0, n(q.b, "numeroPagina") - 1) * size;
        JsonArray a = new JsonArray();
        for (JsonObject d : l.subList(Math.min(desde, l.size()), Math.min(desde + size, l.size()))) a.add(filaDetalle(d));
        return ok(obj("detalleProcesos", a));
    }

    private JsonObject filaDetalle(JsonObject d) {
        JsonObject u = persona(s(d, "login"));
        return obj("id", s(d, "id"), "usuarioNombreCompleto", nombreCompleto(u), "usuarioNumeroDocumentoIdentidad", s(d, "login"),
                "usuarioCorreoElectronico", s(u, "correoElectronico"), "estadoProcesoId", n(d, "estadoProcesoId"));
    }

    private Object verDocumento(Req q) {
        return buscar("documentos", q.p[2]) == null ? sobre(0, "Documento no encontrado", obj("rutaEncriptadaPdf", ""))
                : ok(obj("rutaEncriptadaPdf", base + "/archivo/" + q.p[2] + ".pdf"));
    }

    private Object desencriptarDocumento(Req q) {
        String ruta = s(q.b, "rutaDocumentoGenerado");
        List<JsonObject> l = filtrar("procesos", p -> ruta != null && ruta.equals(s(p, "rutaDocumentoGenerado")));
        return l.isEmpty() ? sobre(0, "Documento no encontrado", obj("rutaEncriptadaPdf", ""))
                : ok(obj("rutaEncriptadaPdf", base + "/archivo/" + s(l.get(0), "id") + ".pdf"));
    }

    /** Approves a process awaiting approval: its details are published to the employees; it keeps who approved it. */
    private Object aprobar(Req q, String categoria) {
        JsonObject p = buscar("procesos", s(q.b, "id"));
        if (p == null || n(p, "estadoProcesoId") != 2 || !categoria.equals(categoria(p))) return falla("El proceso no está pendiente de aprobación");
        p.addProperty("estadoProcesoId", n(q.b, "estadoProcesoId"));
        p.addProperty("aprobadoPor", s(q.b, "usuarioLogin"));
        p.addProperty("analistaNombre", s(q.b, "usuarioNombreAnalista"));
        p.addProperty("analistaCorreo", s(q.b, "usuarioCorreoElectronicoAnalista"));
        for (JsonObject d : detalles(s(p, "id"))) if (n(d, "estadoProcesoId") == 1) d.addProperty("estadoProcesoId", n(q.b, "estadoProcesoId") == 4 ? 2 : 3);
        return sobre(1, "Proceso actualizado", null);
    }

    /** Rejects the listed details, or without a list the whole process (estado 5). */
    private Object rechazar(Req q) {
        JsonObject p = buscar("procesos", s(q.b, "procesoId"));
        if (p == null || n(p, "estadoProcesoId") != 2) return falla("El proceso no está pendiente de aprobación");
        JsonArray ids = q.b.has("listaDetalleIdProceso") && q.b.get("listaDetalleIdProceso").isJsonArray() ? q.b.getAsJsonArray("listaDetalleIdProceso") : null;
        for (JsonObject d : detalles(s(p, "id"))) {
            if (n(d, "estadoProcesoId") == 1 && (ids == null || ids.contains(d.get("id")))) d.addProperty("estadoProcesoId", 3);
        }
        if (ids == null) p.addProperty("estadoProcesoId", 5);
        p.addProperty("motivoRechazo", s(q.b, "motivoRechazo"));
        return sobre(1, "Documentos rechazados", null);
    }

    private Object detalleProcesoContrato(Req q) {
        JsonObject p = buscar("procesos", q.p[0]);
        if (p == null) return json(404, falla("Proceso no encontrado"));
        JsonArray a = new JsonArray();
        for (JsonObject d : detalles(q.p[0])) {
            int e = n(d, "estadoProcesoId");
            JsonObject o = filaDetalle(d);
            o.addProperty("estadoProcesoNombre", d.has("estadoProcesoNombre") ? s(d, "estadoProcesoNombre") : e == 1 ? "Pendiente" : e == 2 ? "Aprobado" : "Rechazado");
            o.addProperty("estadoProcesoAprobadorId", e);
            o.addProperty("firmado", b(d, "firmado"));
            o.addProperty("checked", false);
            a.add(o);
        }
        return ok(obj("detalleProcesos", a));
    }

    /** Sets the listed pending details to estadoDetalleId (2 approved, 3 rejected); with none left pending the process is done. */
    private Object actualizarContrato(Req q) {
        JsonObject p = buscar("procesos", s(q.b, "id"));
        JsonArray ids = q.b.has("listaDetalleProcesoId") && q.b.get("listaDetalleProcesoId").isJsonArray() ? q.b.getAsJsonArray("listaDetalleProcesoId") : new JsonArray();
        int estado = n(q.b, "estadoDetalleId");
        if (p == null || n(p, "estadoProcesoId") != 2 || ids.isEmpty() || (estado != 2 && estado != 3)) return falla("No hay documentos para actualizar");
        boolean quedan = false;
        for (JsonObject d : detalles(s(p, "id"))) {
            if (n(d, "estadoProcesoId") == 1 && ids.contains(d.get("id"))) {
                d.addProperty("estadoProcesoId", estado);
                d.addProperty("estadoProcesoNombre", s(q.b, "estadoProcesoNombre"));
                if (estado == 3) d.addProperty("motivoRechazo", s(q.b, "motivoRechazo"));
            }
            quedan |= n(d, "estadoProcesoId") == 1;
        }
        if (!quedan) p.addProperty("estadoProcesoId", 4);
        return sobre(1, "Contratos actualizados", null);
    }

    // ---------------------------------------------------------------- contracts of the employee

    /** tabSeleccionado "tab2" = contracts to sign; any other tab = signed ones. */
    private Object contratos(Req q) {
        boolean porFirmar = "tab2".equals(s(q.b, "tabSeleccionado"));
        JsonArray a = new JsonArray();
        for (JsonObject d : filtrar("documentos", d -> String.valueOf(s(q.b, "usuarioLogin")).equals(s(d, "login")) && n(d, "estadoProcesoId") == 2)) {
            JsonObject p = proceso(d);
            if (!p.has("tipoFirmaId") || !String.valueOf(s(q.b, "empresaId")).equals(s(p, "empresaId")) || b(d, "firmado") == porFirmar) continue;
            a.add(obj("id", s(d, "id"), "contratoProcesoEnvioId", s(p, "id"), "documentoLegalId", s(p, "documentoLegalId"),
                    "documentoLegalNombre", s(p, "documentoLegalNombre"), "tipoDocumentoNombre", s(buscar("tiposDocumento", s(p, "tipoDocumentoId")), "nombre"),
                    "procesoEnvioFechaEnvio", s(p, "fechaEnvio"), "procesoEnvioFechaLimiteFirma", s(p, "fechaLimiteFirma"),
                    "estadoProcesoId", b(d, "firmado") ? 2 : 1, "estadoProcesoNombre", b(d, "firmado") ? "Firmado" : "Pendiente de firma",
                    "activo", true, "tipoFirmaId", s(p, "tipoFirmaId")));
        }
        return ok(obj("detalleContratos", a));
    }

    private Object detalleContrato(Req q) {
        JsonObject d = buscar("documentos", q.p[1]), p = d == null ? null : proceso(d);
        if (p == null || !p.has("tipoFirmaId")) return json(404, falla("Contrato no encontrado"));
        return ok(obj("contratoDetalleProcesoEnvio", obj("id", s(d, "id"), "contratoProcesoEnvioId", s(p, "id"), "documentoLegalId", s(p, "documentoLegalId"),
                "documentoLegalNombre", s(p, "documentoLegalNombre"), "tipoFirmaId", s(p, "tipoFirmaId"), "tieneAnexo", b(p, "tieneAnexo"), "firmado", b(d, "firmado"))));
    }

    private Object pdfContrato(Req q) {
        return buscar("documentos", q.p[1]) == null ? falla("Contrato no encontrado") : ok(obj("rutaEncriptadaPdf", base + "/archivo/" + q.p[1] + ".pdf"));
    }

    private Object generarToken(Req q) {
        JsonObject u = usuario(s(q.b, "subDominio"), s(q.b, "usuarioLogin"));
        if (u == null || vacio(s(q.b, "documentoLegalId"))) return falla("No se pudo generar el token");
        String c = String.format("%06d", azar.nextInt(1000000)), k = s(u, "login") + "|" + s(q.b, "documentoLegalId");
        tokensFirma.put(k, c);
        tokensValidados.remove(k);
        enviar(s(u, "login") + " token " + c);
        return sobre(1, "Token enviado a " + s(u, "correoElectronico"), null);
    }

    private Object validarToken(Req q) {
        String k = s(q.b, "usuarioLogin") + "|" + s(q.b, "documentoLegalId"), c = tokensFirma.get(k);
        if (c == null || !c.equals(s(q.b, "token"))) return falla("Token invalido");
        tokensFirma.remove(k);
        tokensValidados.add(k);
        return sobre(1, "Token valido", null);
    }

    /**
     * Records the signature (the "firma" image, when sent, also becomes the employee's holographic signature) and marks
     * the contract signed. Only for the given signature types; a token type needs its token validated first.
     */
    private Object firmar(Req q, String... tipos) {
        JsonObject d = buscar("documentos", s(q.b, "detalleProcesoId")), p = d == null ? null : proceso(d);
        if (p == null || !Arrays.asList(tipos).contains(s(p, "tipoFirmaId")) || n(d, "estadoProcesoId") != 2) return falla("No se puede firmar este documento");
        String k = s(d, "login") + "|" + s(p, "documentoLegalId");
        if (!b(d, "firmado") && HOLOGRAFICA_TOKEN.equals(s(p, "tipoFirmaId")) && !tokensValidados.contains(k)) return falla("Debe validar el token");
        if (!vacio(s(q.b, "firma"))) {
            String ruta = "firmas/" + s(d, "id") + ".png";
            imagenes.put(ruta, Base64.getMimeDecoder().decode(s(q.b, "firma")));
            d.addProperty("rutaFirma", ruta);
            persona(s(d, "login")).addProperty("rutaFirmaHolograficaS3", ruta);
        }
        if (!b(d, "firmado")) {
            d.addProperty("firmado", true);
            d.addProperty("fechaFirma", LocalDate.now().toString());
        }
        return ok(obj("contratoProcesoEnvioId", s(p, "id"), "detalleProcesoId", s(d, "id"), "empresaId", s(p, "empresaId"),
                "usuarioLogin", s(d, "login"), "documentoLegalId", s(p, "documentoLegalId")));
    }

    private Object comprobarEstado(Req q) {
        JsonObject d = buscar("documentos", s(q.b, "detalleProcesoId"));
        return d == null ? falla("Contrato no encontrado") : ok(obj("documentoFirmado", b(d, "firmado")));
    }

    // ---------------------------------------------------------------- data helpers

    private List<JsonObject> lista(String k) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : datos.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }

    private List<JsonObject> filtrar(String k, Predicate<JsonObject> f) {
        List<JsonObject> l = lista(k);
        l.removeIf(f.negate());
        return l;
    }

    private JsonObject buscar(String k, String id) {
        for (JsonObject o : lista(k)) if (s(o, "id").equals(id)) return o;
        return null;
    }

    private JsonObject empresa(String id) {
        for (JsonObject g : lista("grupos")) for (JsonElement e : g.getAsJsonArray("empresas")) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject grupo(JsonObject u) {
        return buscar("grupos", s(u, "grupo"));
    }

    private JsonObject usuario(String subdominio, String login) {
        for (JsonObject u : lista("usuarios")) if (s(u, "login").equals(login) && s(grupo(u), "subdominio").equals(subdominio)) return u;
        return null;
    }

    private JsonObject persona(String login) {
        for (JsonObject u : lista("usuarios")) if (s(u, "login").equals(login)) return u;
        return null;
    }

    private String clave(JsonObject u) {
        return s(grupo(u), "subdominio") + ":" + s(u, "login");
    }

    private JsonObject porClave(String k) {
        return k == null ? null : usuario(k.substring(0, k.indexOf(':')), k.substring(k.indexOf(':') + 1));
    }

    private JsonObject proceso(JsonObject d) {
        return buscar("procesos", s(d, "procesoId"));
    }

    private List<JsonObject> detalles(String procesoId) {
        return filtrar("documentos", d -> s(d, "procesoId").equals(procesoId));
    }

    private String categoria(JsonObject p) {
        return s(buscar("tiposDocumento", s(p, "tipoDocumentoId")), "categoriaId");
    }

    private String nombreDocumento(JsonObject p) {
        return p.has("documentoLegalNombre") ? s(p, "documentoLegalNombre") : p.has("titulo") ? s(p, "titulo")
                : s(buscar("tiposDocumento", s(p, "tipoDocumentoId")), "nombre");
    }

    private static String periodo(JsonObject p) {
        return p.has("periodo") ? s(p, "periodo") + " " + s(p, "anio") : s(p, "fechaEnvio");
    }

    private static String nombreEstadoProceso(int e) {
        return e == 2 ? "Pendiente de aprobación" : e == 4 ? "Aprobado" : e == 5 ? "Rechazado" : "Registrado";
    }

    private static String nombreCompleto(JsonObject u) {
        return u == null ? null : s(u, "nombres") + " " + s(u, "apellidos");
    }

    /** The user as GrupoPorLoginResponse and LoginSamlResponse read it (both spellings of the group id and companies). */
    private JsonObject usuarioResp(JsonObject u) {
        JsonObject g = grupo(u), o = new JsonObject();
        for (String k : new String[]{"login", "nombres", "correoElectronico", "numeroCelular", "sedeNombre", "direccion", "codigo",
                "fechaIngreso", "rutaFotoUsuarioS3", "rutaFirmaHolograficaS3"}) {
            if (u.has(k)) o.add(k, u.get(k));
        }
        JsonArray es = new JsonArray();
        for (JsonElement id : u.getAsJsonArray("empresas")) {
            JsonObject e = empresa(id.getAsString());
            es.add(obj("id", s(e, "id"), "razonSocial", s(e, "razonSocial"), "ruc", s(e, "ruc")));
        }
        JsonObject e0 = empresa(u.getAsJsonArray("empresas").get(0).getAsString());
        // clave only tells whether the user has a password yet
        return merge(o, obj("nombreCompleto", nombreCompleto(u), "clave", vacio(s(u, "clave")) ? null : "********", "subdominio", s(g, "subdominio"),
                "grupoEmpresarialId", s(g, "id"), "grupoempresarialId", s(g, "id"), "grupoEmpresarialUrl", s(g, "url"),
                "esAprobador", b(u, "esAprobador"), "esClaveTemporal", b(u, "esClaveTemporal"), "empresas", es, "empresa", es,
                "rutaLogotipoMobileS3", url(s(e0, "rutaLogotipoMobileS3")), "rutaBackgroundMobileS3", url(s(e0, "rutaBackgroundMobileS3")),
                "rutaImagenPrincipalS3", url(s(e0, "rutaBackgroundMobileS3"))));
    }

    /** The group as the app reads it; accesoSaml and the SAML label follow the user's way of signing in. */
    private JsonObject grupoResp(JsonObject u) {
        JsonObject g = grupo(u);
        return obj("id", s(g, "id"), "url", s(g, "url"), "subdominio", s(g, "subdominio"), "nombreCampoDocumentoIdentidad", s(g, "nombreCampoDocumentoIdentidad"),
                "politicaClave", g.get("politicaClave"), "accesoSaml", b(u, "saml") ? 1 : 0,
                "jwtCampoDocumentoIdentidad", b(u, "saml") ? s(g, "nombreCampoDocumentoIdentidad") : null);
    }

    private String url(String clave) {
        return clave == null ? null : base + "/imagen/" + clave;
    }

    private boolean enSemilla(String clave) {
        return textoSemilla.contains("\"" + clave + "\"");
    }

    private void enviar(String linea) {
        outbox.add(linea);
        System.out.println("[backend-stub] outbox: " + linea);
        try {
            Path f = Paths.get(System.getProperty("backendstub.outbox", "target/outbox.txt")).toAbsolutePath();
            Files.createDirectories(f.getParent());
            Files.writeString(f, linea + "\n", UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int n(JsonObject o, String k) {
        String v = s(o, k);
        return vacio(v) ? 0 : (int) Double.parseDouble(v);
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static boolean vacio(String v) {
        return v == null || v.trim().isEmpty();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonObject merge(JsonObject a, JsonObject b) {
        for (Map.Entry<String, JsonElement> e : b.entrySet()) a.add(e.getKey(), e.getValue());
        return a;
    }

    private static JsonObject sobre(int codigo, String mensaje, JsonObject parametros) {
        JsonObject o = obj("codigoRespuesta", codigo, "mensajeRespuesta", mensaje);
        if (parametros != null) o.add("parametros", parametros);
        return o;
    }

    private static JsonObject ok(JsonObject parametros) {
        return sobre(1, "Operación exitosa", parametros);
    }

    private static JsonObject falla(String mensaje) {
        return sobre(0, mensaje, null);
    }

    // ---------------------------------------------------------------- HTTP

    private interface Manejador {
        Object atender(Req q) throws Exception;
    }

    private static final class Ruta {
        String metodo;
        Pattern patron;
        boolean bearer;
        Manejador m;
    }

    private static final class Req {
        String[] p;
        String query;
        JsonObject b = new JsonObject();
        JsonObject u;
        byte[] archivo;
        String nombreArchivo;
    }

    private static final class Resp {
        final int estado;
        final String tipo;
        final byte[] cuerpo;
        String ubicacion;

        Resp(int estado, String tipo, byte[] cuerpo) {
            this.estado = estado;
            this.tipo = tipo;
            this.cuerpo = cuerpo;
        }
    }

    /** "*" is one path segment, "**" the rest of the path. */
    private void ruta(String metodo, String patron, boolean bearer, Manejador m) {
        Ruta r = new Ruta();
        r.metodo = metodo;
        r.patron = Pattern.compile(patron.replace("**", "(.+)").replace("*", "([^/]*)"));
        r.bearer = bearer;
        r.m = m;
        rutas.add(r);
    }

    private Resp json(int estado, JsonObject o) {
        return new Resp(estado, "application/json;charset=UTF-8", gson.toJson(o).getBytes(UTF_8));
    }

    private void atender(HttpExchange ex) throws IOException {
        Resp r;
        try {
            byte[] cuerpo = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                r = despachar(ex, cuerpo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = json(500, falla("Error interno: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", r.tipo);
        if (r.ubicacion != null) ex.getResponseHeaders().set("Location", r.ubicacion);
        ex.sendResponseHeaders(r.estado, r.cuerpo.length == 0 ? -1 : r.cuerpo.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.cuerpo);
        }
    }

    private Resp despachar(HttpExchange ex, byte[] cuerpo) throws Exception {
        String camino = ex.getRequestURI().getRawPath();
        boolean otroMetodo = false;
        for (Ruta r : rutas) {
            Matcher m = r.patron.matcher(camino);
            if (!m.matches()) continue;
            if (!r.metodo.equals(ex.getRequestMethod())) {
                otroMetodo = true;
                continue;
            }
            Req q = new Req();
            q.p = new String[m.groupCount()];
            for (int i = 0; i < q.p.length; i++) q.p[i] = decodificar(m.group(i + 1));
            q.query = ex.getRequestURI().getRawQuery();
            leerCuerpo(q, ex.getRequestHeaders().getFirst("Content-Type"), cuerpo);
            if (r.bearer) {
                String a = ex.getRequestHeaders().getFirst("Authorization");
                q.u = a != null && a.startsWith("Bearer ") ? porClave(accesos.get(a.substring(7).trim())) : null;
                if (q.u == null) return json(401, sobre(401, "Token invalido o ausente", null));
            }
            Object o = r.m.atender(q);
            return o instanceof Resp ? (Resp) o : json(200, (JsonObject) o);
        }
        return json(otroMetodo ? 405 : 404, falla("No encontrado"));
    }

    private static void leerCuerpo(Req q, String tipo, byte[] cuerpo) {
        if (tipo != null && tipo.startsWith("multipart/")) {
            multipart(q, tipo, cuerpo);
            return;
        }
        String t = new String(cuerpo, UTF_8).trim();
        if (t.startsWith("{")) {
            q.b = JsonParser.parseString(t).getAsJsonObject();
        } else if (!t.isEmpty()) {
            for (String par : t.split("&")) {
                int i = par.indexOf('=');
                if (i > 0) q.b.addProperty(URLDecoder.decode(par.substring(0, i), UTF_8), URLDecoder.decode(par.substring(i + 1), UTF_8));
            }
        }
    }

    /** Text parts go to the body by name; the part with a filename is the file. */
    private static void multipart(Req q, String tipo, byte[] c) {
        byte[] limite = ("--" + tipo.substring(tipo.indexOf("boundary=") + 9).replace("\"", "")).getBytes(ISO_8859_1);
        byte[] separador = new byte[limite.length + 2];
        separador[0] = '\r';
        separador[1] = '\n';
        System.arraycopy(limite, 0, separador, 2, limite.length);
        int i = indice(c, limite, 0);
        while (i >= 0 && i + limite.length + 2 <= c.length && c[i + limite.length] != '-') {
            int cabecera = i + limite.length + 2, finCabecera = indice(c, "\r\n\r\n".getBytes(ISO_8859_1), cabecera);
            if (finCabecera < 0) return;
            String cab = new String(c, cabecera, finCabecera - cabecera, UTF_8);
            int inicio = finCabecera + 4, fin = indice(c, separador, inicio);
            if (fin < 0) return;
            byte[] valor = Arrays.copyOfRange(c, inicio, fin);
            String nombre = atributo(cab, "name"), archivo = atributo(cab, "filename");
            if (archivo != null) {
                q.archivo = valor;
                q.nombreArchivo = archivo;
            } else if (nombre != null) {
                q.b.addProperty(nombre, new String(valor, UTF_8));
            }
            i = fin + 2;
        }
    }

    private static String atributo(String cabecera, String k) {
        Matcher m = Pattern.compile("[; ]" + k + "=\"([^\"]*)\"").matcher(cabecera);
        return m.find() ? m.group(1) : null;
    }

    private static int indice(byte[] c, byte[] buscado, int desde) {
        for (int i = Math.max(0, desde); i <= c.length - buscado.length; i++) {
            int j = 0;
            while (j < buscado.length && c[i + j] == buscado[j]) j++;
            if (j == buscado.length) return i;
        }
        return -1;
    }

    private static String decodificar(String v) {
        return URLDecoder.decode(v.replace("+", "%2B"), UTF_8);
    }

    private static String parametro(String query, String k) {
        if (query != null) {
            for (String par : query.split("&")) if (par.startsWith(k + "=")) return URLDecoder.decode(par.substring(k.length() + 1), UTF_8);
        }
        return null;
    }

    // ---------------------------------------------------------------- PDF and PNG

    /** A minimal valid PDF: one /Type /Page object per page (each with the lines and its page number) and one /Type /Pages. */
    static byte[] pdf(List<String> lineas, int paginas) {
        List<String> objetos = new ArrayList<>();
        StringBuilder hijos = new StringBuilder();
        for (int i = 0; i < paginas; i++) hijos.append(4 + 2 * i).append(" 0 R ");
        objetos.add("<< /Type /Catalog /Pages 2 0 R >>");
        objetos.add("<< /Type /Pages /Kids [" + hijos.toString().trim() + "] /Count " + paginas + " >>");
        objetos.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int i = 0; i < paginas; i++) {
            StringBuilder t = new StringBuilder("BT /F1 14 Tf 72 740 Td 22 TL");
            for (String l : lineas) {
                if (l != null) t.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
            }
            t.append(" (Pagina ").append(i + 1).append(" de ").append(paginas).append(") Tj ET");
            objetos.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objetos.add("<< /Length " + t.toString().getBytes(ISO_8859_1).length + " >>\nstream\n" + t + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] posiciones = new int[objetos.size()];
        for (int i = 0; i < objetos.size(); i++) {
            posiciones[i] = pdf.toString().getBytes(ISO_8859_1).length;
            pdf.append(i + 1).append(" 0 obj\n").append(objetos.get(i)).append("\nendobj\n");
        }
        int xref = pdf.toString().getBytes(ISO_8859_1).length;
        pdf.append("xref\n0 ").append(objetos.size() + 1).append("\n0000000000 65535 f \n");
        for (int p : posiciones) pdf.append(String.format("%010d 00000 n \n", p));
        pdf.append("trailer\n<< /Size ").append(objetos.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(ISO_8859_1);
    }

    /** A small plain PNG, its colour taken from the image's key. */
    private static byte[] png(String clave) {
        BufferedImage i = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) i.setRGB(x, y, clave.hashCode() & 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(i, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
