/*
 * Sets the timeline direction: TimeLineActivity builds a horizontal list for HORIZONTAL and a
 * vertical one otherwise.
 */
package br.velritix.ndrawer.timelineview.sample.model;

public enum Orientation {
    VERTICAL,
    HORIZONTAL
}
