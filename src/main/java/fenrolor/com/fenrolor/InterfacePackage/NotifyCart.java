/*
 * Callback that hands a listener the new cart value, as a string, when a click updates the cart.
 */
package fenrolor.com.fenrolor.InterfacePackage;

public interface NotifyCart {

    void updateCartONClick(String cartvalue);

}
