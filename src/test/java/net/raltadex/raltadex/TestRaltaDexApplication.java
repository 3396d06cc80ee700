package net.raltadex.raltadex;

import backend.BackendServer;

/**
 * Robolectric's application (it picks Test + the manifest's application class): sets what the
 * installer sets on a phone (SoLoader needs nativeLibraryDir) and starts the replacement backend
 * from stubs/ on a loopback port once per run, pointing the app's server settings at it.
 */
public class TestRaltaDexApplication extends RaltaDexApplication {

    public static BackendServer server;

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = "/tmp";
        if (server == null) {
            server = BackendServer.start(0);
            String base = "http://127.0.0.1:" + server.getPort();
            System.setProperty("raltadex.server", base);
            System.setProperty("raltadex.location", base + "/User/");
            System.setProperty("raltadex.about", base + "/aboutus.html");
        }
        super.onCreate();
        // each test starts as a fresh install against a freshly seeded server (User's store is static)
        clearAppCache();
        server.reset();
    }
}
