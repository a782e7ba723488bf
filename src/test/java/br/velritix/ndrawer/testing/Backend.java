package br.velritix.ndrawer.testing;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import backend.DealerBackend;
import br.velritix.ndrawer.ui.activity.SessionManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the stand-in dealer server (stubs/backend/DealerBackend.java).
 */
public class Backend {

    /**
     * Starts the stand-in once per JVM on the address in backend.ip (ports 80 and 443), brings its
     * data back to the seed, and makes Retrofit in this sandbox call back on the main looper as it
     * does on a device.
     */
    public static void start() {
        // The pom points the trust store at <build dir>/backend/truststore.p12; the key store is beside it.
        File dir = new File(System.getProperty("javax.net.ssl.trustStore", "target/backend/truststore.p12")).getParentFile();
        try {
            DealerBackend.start(System.getProperty("backend.ip", "127.0.0.1"), new File(dir, "keystore.p12").getPath());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start the stand-in backend", e);
        }
        DealerBackend.reset();
        // retrofit2.Platform picks its Android flavour (callbacks on the main thread) from java.vm.name once.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Backend.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper until done holds, for up to about 15 seconds. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("Timed out waiting for the backend's answer");
    }

    /** Signs in seed user budi (a salesman of dealer DLR01) the way Login does. */
    public static void signIn(Context context) {
        new SessionManager(context).createLoginSession("Budi Santoso", "HND001", "DLR01",
                "http://api.example/viso/foto/budi.jpg", "http://api.example/viso/foto/budi_header.jpg",
                "2024-05-01 08:00:00", "1", "budi", "rahasia", "salesman", "budi@dealer.example", "token-budi");
    }
}
