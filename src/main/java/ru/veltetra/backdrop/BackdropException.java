/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package ru.veltetra.backdrop;

public final class BackdropException extends Exception {
  public BackdropException(String message) {
    super(message);
  }
}
