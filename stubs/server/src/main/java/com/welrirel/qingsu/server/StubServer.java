// Stand-in for the app's backend, which can't be had: starts the HTTP API (JDK httpserver) and the Kryonet socket
// server over one in-memory Store seeded from seed.json. The app reaches it through -Dqingsu.server=<base URL>
// (utils.GlobalBase.SERVER); the socket host is that URL's host, on the app's fixed ports.
package com.welrirel.qingsu.server;

import com.sun.net.httpserver.HttpServer;
import com.welrirel.qingsu.server.api.AccountApi;
import com.welrirel.qingsu.server.api.Api;
import com.welrirel.qingsu.server.api.ConfigApi;
import com.welrirel.qingsu.server.api.EngageApi;
import com.welrirel.qingsu.server.api.ExpertApi;
import com.welrirel.qingsu.server.api.ImApi;
import com.welrirel.qingsu.server.api.MessageApi;
import com.welrirel.qingsu.server.api.OssApi;
import com.welrirel.qingsu.server.api.OrderApi;
import com.welrirel.qingsu.server.api.PayApi;
import com.welrirel.qingsu.server.api.ReAskApi;
import com.welrirel.qingsu.server.api.WalletApi;
import com.welrirel.qingsu.server.api.RewardApi;
import com.welrirel.qingsu.server.api.StubApi;
import com.welrirel.qingsu.server.api.VipApi;
import com.welrirel.qingsu.server.api.AstroApi;
import com.welrirel.qingsu.server.api.ReportApi;
import com.welrirel.qingsu.server.api.FlashApi;
import com.welrirel.qingsu.server.api.HoroscopeApi;
import com.welrirel.qingsu.server.api.VoiceApi;
import com.welrirel.qingsu.server.kryonet.ExpertSide;
import com.welrirel.qingsu.server.kryonet.KryonetServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static StubServer running;

    private final Store store;
    private final String host;
    private HttpServer http;
    private ExecutorService pool;
    private KryonetServer kryonet;
    private String baseUrl;

    public StubServer(Store store, String host) {
        this.store = store;
        this.host = host;
    }

    /** HTTP on port (0: a free one) and Kryonet on tcpPort/udpPort (tcpPort -1: none); returns the base URL. */
    public String open(int port, int tcpPort, int udpPort) throws IOException {
        Api api = new Api(store);
        new AccountApi(store).register(api);
        new ConfigApi(store).register(api);
        ExpertApi experts = new ExpertApi(store);
        experts.register(api);
        new RewardApi(store).register(api);
        OrderApi orders = new OrderApi(store);
        orders.register(api);
        new MessageApi(store).register(api);
        new VipApi(store).register(api);
        new EngageApi(store).register(api);
        new PayApi(store).register(api);
        new ReAskApi(store).register(api);
        new WalletApi(store).register(api);
        new AstroApi(store).register(api);
        new ReportApi(store).register(api);
        new FlashApi(store).register(api);
        new StubApi(store).register(api);
        new VoiceApi(store).register(api);
        ImApi im = new ImApi(store);
        im.register(api);

        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", api);
        http.createContext("/media/intro/", experts::introVoice);
        http.createContext("/media/answer/", orders::answerVoice);
        new OssApi(store, im).register(http);
        new HoroscopeApi(store).register(http);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        if (tcpPort >= 0) {
            kryonet = new KryonetServer(store);
            new ExpertSide(store, kryonet).register();
            try {
                kryonet.start(host, tcpPort, udpPort);
            } catch (IOException e) {
                close();
                throw e;
            }
        }
        baseUrl = "http://" + host + ":" + http.getAddress().getPort();
        return baseUrl;
    }

    public void close() {
        if (kryonet != null) kryonet.stop();
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        kryonet = null;
        http = null;
        pool = null;
    }

    public String baseUrl() {
        return baseUrl;
    }

    // ---- in-process use (tests): one server at a time

    /** Starts the server with HTTP on port (0: a free one) and Kryonet on 4303/54333; returns its base URL. */
    public static String start(int port) {
        return start(port, KryonetServer.DEFAULT_TCP_PORT, KryonetServer.DEFAULT_UDP_PORT);
    }

    /** As start(port), with the Kryonet ports given (tcpPort -1: no Kryonet). A running server is stopped first. */
    public static synchronized String start(int port, int tcpPort, int udpPort) {
        stop();
        try {
            StubServer s = new StubServer(new Store(Seed.load(null)), System.getProperty("qingsu.stub.host", "127.0.0.1"));
            String url = s.open(port, tcpPort, udpPort);
            running = s;
            return url;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (running != null) running.close();
        running = null;
    }

    /** The running server's state (lock it while reading or changing). */
    public static synchronized Store store() {
        return running == null ? null : running.store;
    }

    /** The verification code last sent to phone and still valid, or null. */
    public static String lastCode(String phone) {
        Store s = store();
        if (s == null) return null;
        synchronized (s) {
            return s.lastCode(phone);
        }
    }

    /**
     * Arguments [httpPort [tcpPort udpPort]], else the properties qingsu.stub.port (8080), qingsu.stub.tcp (4303),
     * qingsu.stub.udp (54333); qingsu.stub.host (127.0.0.1); qingsu.stub.seed: a seed file instead of seed.json.
     */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("qingsu.stub.port", "8080"));
        int tcp = Integer.parseInt(args.length > 2 ? args[1] : System.getProperty("qingsu.stub.tcp", String.valueOf(KryonetServer.DEFAULT_TCP_PORT)));
        int udp = Integer.parseInt(args.length > 2 ? args[2] : System.getProperty("qingsu.stub.udp", String.valueOf(KryonetServer.DEFAULT_UDP_PORT)));
        String seedFile = System.getProperty("qingsu.stub.seed");
        StubServer s = new StubServer(new Store(Seed.load(seedFile == null ? null : Path.of(seedFile))),
                System.getProperty("qingsu.stub.host", "127.0.0.1"));
        String url = s.open(port, tcp, udp);
        System.out.println(url);
        System.out.println("run the app with -Dqingsu.server=" + url + " (Kryonet TCP " + tcp + ", UDP " + udp + ")");
        Thread.currentThread().join();
    }
}
