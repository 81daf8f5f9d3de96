/*
 * Declares an empty interface with no methods; it serves only as a type.
 */
package app.gallery.zoom;

public interface EdgeListener {
}
