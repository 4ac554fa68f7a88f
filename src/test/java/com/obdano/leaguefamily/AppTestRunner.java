package com.obdano.leaguefamily;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubs.server.StubServer;

/**
 * Robolectric runner for the app's tests: before the first test it starts the stand-in server in
 * this JVM on a free port and points the app's setting (system properties read by AppConfig and
 * QiNiuUploader) at it. The server lives outside Robolectric's sandbox and keeps its state for the
 * whole run: this runner, the server's classes and Gson (whose rows tests read) are shared with the sandbox, not reloaded in it.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static StubServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        server();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.server")
                .doNotAcquirePackage("com.google.gson")
                .doNotAcquireClass(AppTestRunner.class)
                .build();
    }

    /** Closes the screens the test left open (TestUtil.closeOpenScreens, in the test's sandbox) first. */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader()
                    .loadClass("com.obdano.leaguefamily.TestUtil").getMethod("closeOpenScreens").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("leaguefamily.apiHost", server.baseUrl());
            System.setProperty("leaguefamily.h5Host", server.baseUrl() + "h5");
            System.setProperty("leaguefamily.mqttUrl", server.mqttUrl());
            System.setProperty("leaguefamily.uploadHost", "127.0.0.1:" + server.httpPort());
        }
        return server;
    }
}
