package fenrolor.com.fenrolor.InterfacePackage;

public interface OnAddressCardClicked {

    void onClickCard(String address,String pincode,String city,String state,String area,String mobile);
}
