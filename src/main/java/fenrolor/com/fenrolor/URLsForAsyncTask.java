package fenrolor.com.fenrolor;

public class URLsForAsyncTask {


    public static final String BASE_URL=" http://shop.example/store/";
    public static final String URL_CATEGORY = " http://shop.example/store/api/tea/category/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_SUB_CATEGORY = " http://shop.example/store/api/tea/sub_category/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_BANNER = " http://shop.example/store/api/tea/banner/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_REGISTER = " http://shop.example/store/api/tea/registration/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_CUSTOMER_ORDER = " http://shop.example/store/api/tea/customer_order/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_PRODUCT_LIST = " http://shop.example/store/api/tea/product_list/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_CUSTOMER_PRODUCT = " http://shop.example/store/api/tea/customer_order_product/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_ADD_MONEY = " http://shop.example/store/api/tea/customer_add_money/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_CUSTOMER_SHOW_BALANCE = " http://shop.example/store/api/tea/customer_show_balance/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_CUSTOMER_ORDER_HISTORY = " http://shop.example/store/api/tea/customer_order_list/?X-API-KEY=YOUR_API_KEY";
    public static final String URL_CUSTOMER_OFFERLIST = " http://shop.example/store/api/tea/offer_list/?X-API-KEY=YOUR_API_KEY";


}
