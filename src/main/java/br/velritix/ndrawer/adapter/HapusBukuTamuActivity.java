/*
 * Carries a value string and a message string, both reachable only through getters.
 */
package br.velritix.ndrawer.adapter;

public class HapusBukuTamuActivity {
    String value;
    String message;

    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
