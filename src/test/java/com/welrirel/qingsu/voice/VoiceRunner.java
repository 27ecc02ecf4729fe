package com.welrirel.qingsu.voice;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the stand-in server's classes left to the test JVM's own class loader: the server started
 * outside the sandbox is then the one StubServer.store() answers inside it.
 */
public class VoiceRunner extends RobolectricTestRunner {

    public VoiceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.welrirel.qingsu.server")
                .build();
    }
}
