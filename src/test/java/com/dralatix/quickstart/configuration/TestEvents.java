package com.dralatix.quickstart.configuration;

import android.os.Looper;

import com.dralatix.application.QMApplication;
import com.dralatix.core.QPContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: a freshly parsed event, the settings a test varies, waiting on the main looper and
 * the server stand-in.
 */
public class TestEvents {

    public static QPQuickEvent fresh() {
        new QMGlobalsXMLParser(QMApplication.context, new QPContext(null)).start(QMApplication.context);
        QPMultiEventManagerImpl manager = QPMultiEventManagerImpl.getInstance();
        return manager.getSnapEventByAppId(manager.getAppId());
    }

    public static void setGlobalLogin(QPQuickEvent event, boolean globalLogin) {
        event.mGlobals.globalLogin = globalLogin;
    }

    /** Runs the main looper, its clock moving on with real time, until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Starts stubs/server/StubServer.java on the configured port with a copy of its data folder and
     * fails unless its first line says it is serving.
     */
    public static Process startServer(File folder) throws Exception {
        folder.mkdirs();
        File data = new File("stubs/server/data");
        for (File file : data.listFiles()) {
            Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
        }
        String port = String.valueOf(new URL(fresh().getRPCUrl("")).getPort());
        String java = System.getProperty("java.home") + "/bin/java";
        Process process = new ProcessBuilder(java, "stubs/server/StubServer.java", port, folder.getPath())
                .redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.contains("StubServer on")) {
            process.destroyForcibly().waitFor();
            throw new IllegalStateException("server stand-in did not start: " + line);
        }
        return process;
    }
}
