// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.core;

/**
 * A callback attached to a chart option (an event or a formatter). It only keeps the callback and
 * the names of the context properties the callback reads; since nothing is drawn, nothing calls it.
 */
public final class HIFunction {

    private final Runnable runnable;

    private final HIConsumer<HIChartContext> consumer;

    private final HIFunctionInterface<HIChartContext, String> function;

    private final String[] properties;

    public HIFunction(Runnable runnable) {
        this(runnable, null, null, null);
    }

    public HIFunction(HIConsumer<HIChartContext> consumer, String[] properties) {
        this(null, consumer, null, properties);
    }

    public HIFunction(HIFunctionInterface<HIChartContext, String> function, String[] properties) {
        this(null, null, function, properties);
    }

    private HIFunction(Runnable runnable, HIConsumer<HIChartContext> consumer,
            HIFunctionInterface<HIChartContext, String> function, String[] properties) {
        this.runnable = runnable;
        this.consumer = consumer;
        this.function = function;
        this.properties = properties == null ? new String[0] : properties.clone();
    }
}
