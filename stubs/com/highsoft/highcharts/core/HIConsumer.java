// Stand-in for Highcharts Android (com.highsoft.highcharts), written from the project's calls.
// No registry serves the library; this keeps what it is given and draws nothing.
package com.highsoft.highcharts.core;

/** A callback that takes one value and returns nothing (HIFunction takes one over HIChartContext). */
public interface HIConsumer<T> {
    void accept(T t);
}
