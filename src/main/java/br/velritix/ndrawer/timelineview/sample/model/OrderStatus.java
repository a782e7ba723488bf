/*
 * Names three status values: COMPLETED, ACTIVE and INACTIVE.
 */
package br.velritix.ndrawer.timelineview.sample.model;

public enum OrderStatus {
    COMPLETED,
    ACTIVE,
    INACTIVE
}
