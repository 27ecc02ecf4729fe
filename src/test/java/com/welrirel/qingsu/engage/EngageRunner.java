package com.welrirel.qingsu.engage;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the stand-in server's classes left to the test JVM's own class loader, so that
 * StubServer.store() inside the sandbox is the store of the server AppTestBase started (as orders.OrdersRunner does).
 */
public class EngageRunner extends RobolectricTestRunner {

    public EngageRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.welrirel.qingsu.server")
                .build();
    }
}
