/*
 * Callback that receives the six fields of a clicked address card as strings.
 */
package fenrolor.com.fenrolor.InterfacePackage;

public interface OnAddressCardClicked {

    void onClickCard(String name,String area,String city,String state,String pincode,String mobile);
}
