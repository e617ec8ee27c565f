/*
 * Tests ConfigMapperService and ConfigServerConnector against a local JDK HttpServer that replies
 * with the status and body fields and records the path, query and Authorization header of the last
 * request. Each test sets those fields before calling, then asserts on both the mapped result and
 * what was sent. The server is rebuilt for every test, so changed fields don't leak between tests.
 */
package net.brileno.config.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.brileno.config.bean.ConfigDetails;
import net.brileno.config.bean.PropertySource;
import net.brileno.config.exception.ConfigServerConnectorException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ConfigMapperServiceTest {

    /**
     * Holds two property sources in order, with null version and state, so mapping has to accept
     * nulls.
     */
    private static final String BODY = "{\"name\":\"billing\",\"profiles\":[\"dev\"],\"label\":\"main\",\"version\":null,\"state\":null,"
            + "\"propertySources\":[{\"name\":\"billing-dev.properties\",\"source\":{\"greeting\":\"hello dev\",\"color\":\"blue\"}},"
            + "{\"name\":\"billing.properties\",\"source\":{\"greeting\":\"hello\"}}]}";

    private HttpServer server;
    private String url;
    private int status = 200;
    private String body = BODY;
    private String path, query, authorization;

    @BeforeEach
    void startServer() throws Exception {
        // Port 0 lets the OS pick a free port; url is built from the bound port after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getQuery();
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // An empty body is sent with length -1, which HttpServer treats as no body; 0 would
            // mean chunked.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    private ConfigDetails get() {
        return new ConfigMapperService().getConfigDetails(url, "billing", "dev", "main", "key1", "aGFzaA==");
    }

    @Test
    void getConfigDetailsMapsTheServersBody() {
        ConfigDetails details = get();

        // The request path is /appID/environment/ref/ with a trailing slash, the key travels as
        // the apikey query parameter, and the hash as a Basic Authorization header.
        assertEquals("/billing/dev/main/", path);
        assertEquals("apikey=key1", query);
        assertEquals("Basic aGFzaA==", authorization);
        assertEquals("billing", details.getName());
        assertArrayEquals(new String[] {"dev"}, details.getProfiles());
        assertEquals("main", details.getLabel());
        PropertySource first = details.getPropertySources().get(0);
        assertEquals("billing-dev.properties", first.getName());
        assertEquals(Map.of("greeting", "hello dev", "color", "blue"), first.getSource());
        assertEquals("hello", details.getPropertySources().get(1).getSource().get("greeting"));
    }

    @Test
    void aMissingCredentialIsLeftOutOfTheRequest() {
        ConfigMapperService service = new ConfigMapperService();

        // A null hash drops the Authorization header; a null key drops the whole query string.
        service.getConfigDetails(url, "billing", "dev", "main", "key1", null);
        assertNull(authorization);
        service.getConfigDetails(url, "billing", "dev", "main", null, "aGFzaA==");
        assertEquals("/billing/dev/main/", path);
        assertNull(query);
    }

    @Test
    void getObjectFromJsonFillsAnArrayFromALoneValue() {
        ConfigDetails details = ConfigMapperService.getObjectFromJson("{\"profiles\":\"dev\"}", ConfigDetails.class);

        assertArrayEquals(new String[] {"dev"}, details.getProfiles());
    }

    @Test
    void callConfigServerReturnsTheBodyAndSendsTheHeaders() {
        body = "a\nb";

        String response = new ConfigServerConnector().callConfigServer(url + "/x", Map.of("Authorization", "Basic h"));

        // The body's lines are joined without separators, so a body of a, newline, b comes back as
        // ab.
        assertEquals("ab", response);
        assertEquals("/x", path);
        assertEquals("Basic h", authorization);
    }

    @Test
    void failuresCarryTheirErrorCodes() {
        // Status 500 gives the response error code, an empty 200 body the empty-response code, and
        // a body that isn't JSON the mapping code; a URL with no scheme also fails with the
        // response error code.
        status = 500;
        assertCode(ErrorCode.CONFIG_SEVER_RESPONSE_ERROR, this::get);
        status = 200;
        body = "";
        assertCode(ErrorCode.CONFIG_SERVER_EMPTY_RESPONSE, this::get);
        body = "not json";
        assertCode(ErrorCode.OBJECT_MAPPING_ERROR, this::get);
        assertCode(ErrorCode.CONFIG_SEVER_RESPONSE_ERROR,
                () -> new ConfigServerConnector().callConfigServer("nowhere", null));
    }

    /**
     * Package-visible so the validator test can reuse it; error codes are compared as strings.
     */
    static void assertCode(String errorCode, Executable call) {
        assertEquals(errorCode, assertThrows(ConfigServerConnectorException.class, call).getErrorCode());
    }
}
