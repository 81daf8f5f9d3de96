/*
 * Empty interface that declares no methods or constants, only a type.
 */
package app.web.api;

public interface WebLoadListener {

}
