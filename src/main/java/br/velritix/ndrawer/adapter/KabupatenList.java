/*
 * Empty class that declares no fields, constructors or methods.
 */
package br.velritix.ndrawer.adapter;

public class KabupatenList {
}
