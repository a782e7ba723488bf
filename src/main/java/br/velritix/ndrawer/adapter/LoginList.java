/*
 * Holds a value string and a message string, read only through getters.
 */
package br.velritix.ndrawer.adapter;

public class LoginList {
    String value;
    String message;


    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

}
