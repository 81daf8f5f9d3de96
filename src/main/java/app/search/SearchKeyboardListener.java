/*
 * Marker type for keyboard listeners; it declares no methods of its own.
 */
package app.search;

public interface SearchKeyboardListener {}
