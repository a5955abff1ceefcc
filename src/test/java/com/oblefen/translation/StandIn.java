package com.oblefen.translation;

import org.junit.rules.ExternalResource;

import standin.StandInBackend;

/** Runs the back-end stand-in for one test, with the app pointed at it. */
final class StandIn extends ExternalResource {
    StandInBackend backend;

    @Override
    protected void before() throws Throwable {
        backend = new StandInBackend().install();
    }

    @Override
    protected void after() {
        backend.stop();
    }
}
