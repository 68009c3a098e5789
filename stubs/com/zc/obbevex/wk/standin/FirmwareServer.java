// Stand-in for the vendor's firmware web server (http://cn.vendor.example), the JDK's HttpServer
// on 127.0.0.1. It holds a folder with one sub-folder per model, named as the app names the model
// (VITUS320-WIFI, Voyager4-WIFI-4K), of firmware files named <part>_<version>.<ext>, part being
// fcs, camera, gimbal, rcs or mainboard. GET /index.php/Index/ObtainFiles answers
// {"status":1,"data":[{"device_name":...,"<part>_name":"/firmware/<model>/<file>","<part>_version":...}]}
// from those files (the highest version of each part), and GET /firmware/<model>/<file> serves the
// file. The app reaches it through the setting obbevex.firmware.host.
package com.zc.obbevex.wk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FirmwareServer {
    public static final String QUERY_PATH = "/index.php/Index/ObtainFiles";
    public static final String FILES_PATH = "/firmware/";
    private static final Pattern FILE_NAME = Pattern.compile("(fcs|camera|gimbal|rcs|mainboard)_(\\d+(\\.\\d+)*)\\.\\w+");

    private final HttpServer server;
    private final File folder;

    private FirmwareServer(HttpServer server, File folder) {
        this.server = server;
        this.folder = folder;
    }

    /** Starts on 127.0.0.1 at {@code port} (0: a free port), serving the firmware in {@code folder}. */
    public static FirmwareServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(QUERY_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, 200, "application/json; charset=utf-8", versions(folder).toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext(FILES_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String[] path = exchange.getRequestURI().getPath().substring(FILES_PATH.length()).split("/");
                File file = path.length == 2 ? new File(new File(folder, path[0]), path[1]) : null;
                if (file == null || !file.isFile() || path[0].startsWith(".") || path[1].startsWith(".")) {
                    reply(exchange, 404, "text/plain", new byte[0]);
                } else {
                    reply(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
            }
        });
        server.start();
        return new FirmwareServer(server, folder);
    }

    /** The app's setting for this server: its address. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public File getFolder() {
        return folder;
    }

    public void stop() {
        server.stop(0);
    }

    static JsonObject versions(File folder) {
        JsonArray data = new JsonArray();
        File[] models = folder.listFiles();
        if (models != null) {
            Arrays.sort(models);
            for (File model : models) {
                File[] files = model.listFiles();
                if (files == null) {
                    continue;
                }
                JsonObject device = new JsonObject();
                device.addProperty("device_name", model.getName());
                for (File file : files) {
                    String name = file.getName();
                    Matcher m = FILE_NAME.matcher(name);
                    if (!m.matches()) {
                        continue;
                    }
                    String part = m.group(1);
                    String version = m.group(2);
                    if (!device.has(part + "_version") || newer(version, device.get(part + "_version").getAsString())) {
                        device.addProperty(part + "_name", FILES_PATH + model.getName() + "/" + name);
                        device.addProperty(part + "_version", version);
                    }
                }
                data.add(device);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.add("data", data);
        return answer;
    }

    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
