/*
 * Empty interface that declares no methods, so implementers need supply nothing.
 */
package ru.veltetra.backdrop;

public interface BackdropListener {
}
