/*
 * A read-only holder: every field is package-private and exposed through a getter, with no
 * setters. It holds a value and message, a group of account Strings and a list of ResultImages.
 * Until something fills a field, its getter returns null.
 */
package br.velritix.ndrawer.adapter;

import java.util.List;

public class Value {
    String value;
    String nama;
    String username;
    String honda_id;
    String dealer_id;
    String gambar;
    String gambar_header;
    String last_login;
    String role;
    String token;
    String email;
    String password;
    String id_login;
    String message;

    /**
     * getResult returns this same List reference, so a caller that changes the returned list
     * changes what this object holds, and it is null if the field was never filled.
     */
    List<ResultImages>result;

    public List<ResultImages> getResult() {
        return result;
    }


    public String getValue() {
        return value;
    }
    /**
     * The getter name differs from the field: getPasswordUser returns password, and getIdlogin
     * below returns id_login.
     */
    public String getPasswordUser() {
        return password;
    }
    public String getIdlogin() {
        return id_login;
    }
    public String getNama() {
        return nama;
    }
    public String getUsername() {
        return username;
    }
    public String getHonda_id() {
        return honda_id;
    }
    public String getDealer_id() {
        return dealer_id;
    }
    public String getGambar() {
        return gambar;
    }
    public String getGambar_header() {
        return gambar_header;
    }
    public String getLast_login() {
        return last_login;
    }

    public String getMessage() {
        return message;
    }

    public String getRole() {
        return role;
    }
    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

}
