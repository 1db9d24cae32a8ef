/*
 * Holds the server endpoint URLs used by the app's background requests. Each endpoint constant is
 * a complete URL with the API key already in its query string, and callers pass one of them
 * straight to RequestHandler.sendPostRequest.
 */
package fenrolor.com.fenrolor;

public class URLsForAsyncTask {


    /**
     * BASE_URL is the store root. The endpoint constants below are written out in full rather than
     * built from it, so changing the host means editing every one of them.
     */
    public static final String BASE_URL=" https://shop.example/store/";
    public static final String URL_CATEGORY = " https://shop.example/store/api/tea/category/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_SUB_CATEGORY = " https://shop.example/store/api/tea/sub_category/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_BANNER = " https://shop.example/store/api/tea/banner/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_REGISTER = " https://shop.example/store/api/tea/registration/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_CUSTOMER_ORDER = " https://shop.example/store/api/tea/customer_order/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_PRODUCT_LIST = " https://shop.example/store/api/tea/product_list/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_CUSTOMER_PRODUCT = " https://shop.example/store/api/tea/customer_order_product/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_ADD_MONEY = " https://shop.example/store/api/tea/customer_add_money/?X-API-KEY=YOUR_API_KEY";
    /**
     * WalletActivity posts customer_id to this URL both for the balance text and for the
     * transaction history list.
     */
    public static final String URL_CUSTOMER_SHOW_BALANCE = " https://shop.example/store/api/tea/customer_show_balance/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_CUSTOMER_ORDER_HISTORY = " https://shop.example/store/api/tea/customer_order_list/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_CUSTOMER_OFFERLIST = " https://shop.example/store/api/tea/offer_list/?X-API-KEY=YOUR_API_KEY";


}
