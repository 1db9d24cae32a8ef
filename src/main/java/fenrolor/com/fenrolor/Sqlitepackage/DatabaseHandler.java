package fenrolor.com.fenrolor.Sqlitepackage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import fenrolor.com.fenrolor.BeanBag.AddressBean;
import fenrolor.com.fenrolor.BeanBag.CartModel;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "databaseChai";


    // Cart table name
    private static final String TABLE_CART = "cart";
    // Address table creation statement
    private static final String CREATE_ADDRESS_TABLE = "CREATE TABLE Address ( "+
            "ID INTEGER PRIMARY KEY AUTOINCREMENT,"+
            "PINCODE nVARCHAR(10),"+
            "CITY nVARCHAR(50)," +
            "STATE nVARCHAR(50)," +
            "AREA nVARCHAR(300)," +
            "MOBILE nVARCHAR(15)," +
            "NAME nVARCHAR(20))";
    // Address table name
    private static final String TABLE_ADDRESS = "Address";
    // Cart table column names
    private static final String KEY_ID = "id";
    /**
     * Cart columns are created in the order productid, productname, imageurl, productQuantity,
     * productprice, and getCart and getAllCart read them at indexes 0 to 4 in that order.
     */
    private static final String KEY_NAME = "productname";
    private static final String KEY_IMAGE = "imageurl";
    private static final String KEY_QUANTITY = "productQuantity";
    private static final String KEY_PRICE = "productprice";
    private static final String KEY_PRODUCTID = "productid";

    //Address Table key
    private static final String KEY_PINCODE = "PINCODE";
    /**
     * Address columns sit at indexes 0 to 6 as ID, PINCODE, CITY, STATE, AREA, MOBILE, NAME, which
     * getAddress and getLastAddress rely on.
     */
    private static final String KEY_CITY = "CITY";
    private static final String KEY_STATE = "STATE";
    private static final String KEY_AREA = "AREA";
    private static final String KEY_MOBILE = "MOBILE";
    private static final String KEY_NAMEADDRESS = "NAME";
    private static final String KEY_ADDID = "ID";


    /**
     * The database file takes DATABASE_NAME. Raising DATABASE_VERSION makes SQLiteOpenHelper call
     * onUpgrade, which erases all stored data.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // productid is the primary key, so the table holds at most one row per product; quantity
        // and price are stored as integers.
        String CREATE_CART_TABLE = "CREATE TABLE " + TABLE_CART + "(" + KEY_PRODUCTID
                + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_IMAGE + " TEXT,"
                + KEY_QUANTITY + " INTEGER,"
                + KEY_PRICE + " INTEGER)";
        db.execSQL(CREATE_CART_TABLE);
        db.execSQL(CREATE_ADDRESS_TABLE);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART);
        // Both tables are dropped before onCreate runs again, so all saved cart items and
        // addresses are lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_ADDRESS);

        // Create tables again
        onCreate(db);
    }

    // Adding new cart item
    public void addCart(int productid, String productname, String imageurl, int productQuantity, int productprice) {
        // SQLiteDatabase.insert returns -1 instead of throwing when a row breaks a constraint, and
        // that result is discarded here. Adding a product already in the cart therefore changes
        // nothing; use checkProduct and updateCart for a product already present.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PRODUCTID, productid);
        values.put(KEY_NAME, productname);
        values.put(KEY_IMAGE, imageurl);
        values.put(KEY_QUANTITY, productQuantity);
        values.put(KEY_PRICE, productprice);

        // Inserting Row
        db.insert(TABLE_CART, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Same insert as the overload above, with values taken from the CartModel's getters.
     */
    public void addCart(CartModel cartModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PRODUCTID, cartModel.getProduct_id());
        values.put(KEY_NAME, cartModel.getProduct_name());
        values.put(KEY_IMAGE, cartModel.getProduct_image());
        values.put(KEY_QUANTITY, cartModel.getProduct_quantity());
        values.put(KEY_PRICE, cartModel.getProduct_price());

        // Inserting Row
        db.insert(TABLE_CART, null, values);
        db.close(); // Closing database connection
    }

    // Getting single cart item
    CartModel getCart(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The id is bound as a query argument; the trailing comma in the column array is legal
        // Java and adds no column.
        Cursor cursor = db.query(TABLE_CART, new String[]{KEY_PRODUCTID, KEY_NAME,
                        KEY_IMAGE, KEY_QUANTITY, KEY_PRICE,}, KEY_PRODUCTID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        CartModel cartModel = null;
        // Only the first matching row is read, and null is returned when no row matches, so
        // callers must check before use.
        if (cursor.moveToFirst())
            cartModel = new CartModel(cursor.getInt(0),
                    cursor.getString(1), cursor.getString(2),
                    cursor.getInt(3),cursor.getInt(4));
        cursor.close();
        return cartModel;
    }

    // Getting all cart items
    public List<CartModel> getAllCart() {
        // Returns an empty list, not null, for an empty cart; each row becomes a new CartModel
        // filled by column position.
        List<CartModel> cartList = new ArrayList<CartModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CART + ";";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CartModel cartModel = new CartModel();
                cartModel.setProduct_id(cursor.getInt(0));
                cartModel.setProduct_name(cursor.getString(1));
                cartModel.setProduct_image(cursor.getString(2));
                cartModel.setProduct_quantity(cursor.getInt(3));
                cartModel.setProduct_price(cursor.getInt(4));
                // Adding item to list
                cartList.add(cartModel);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return cart list
        return cartList;
    }

    // Checks whether a product is already in the cart
    public boolean checkProduct(int productid) {

        // array of columns to fetch
        String[] columns = {
                KEY_PRODUCTID
        };
        SQLiteDatabase db = this.getReadableDatabase();
        // selection criteria
        String selection = KEY_PRODUCTID + " = ?";

        // selection argument
        String[] selectionArgs = {String.valueOf(productid)};

        // query cart table with condition
        Cursor cursor = db.query(TABLE_CART, //Table to query
                columns,                     //columns to return
                selection,                  //columns for the WHERE clause
                selectionArgs,              //The values for the WHERE clause
                null,       //group the rows
                null,        //filter by row groups
                null);                      //The sort order


        // Because productid is the primary key, the count is 0 or 1.
        int cursorCount = cursor.getCount();

        cursor.close();
        db.close();

        if (cursorCount > 0) {
            return true;
        }

        return false;
    }


    // Deleting single cart item
    public void deleteCart(Integer productid) {
        // Integer.toString unboxes productid, so a null argument throws NullPointerException; an
        // id not in the cart removes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CART, KEY_PRODUCTID + " = ?",
                new String[]{Integer.toString(productid)});
        db.close();
    }



    // Updating quantity of a cart item
    public int updateCart(int productid, int quantity) {
        // Sets the quantity to the given value rather than adding to it, and returns the number of
        // rows changed: 1 if the product is in the cart, 0 otherwise. For example, updateCart(7,
        // 3) leaves product 7 with quantity 3 whatever it held before.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_QUANTITY, quantity);
        // updating row
        return db.update(TABLE_CART, values, KEY_PRODUCTID + " = ?",
                new String[] { String.valueOf(productid) });
    }


    // Getting cart items count
    public int getCartCount() {
        // Counts rows, that is distinct products, not units: two products with quantities 2 and 3
        // give 2.
        String countQuery = "SELECT  * FROM " + TABLE_CART;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int total = cursor.getCount();
        cursor.close();

        // return count
        return total;
    }

    /**
     * Returns price times quantity for one product. The int id is appended straight into the SQL,
     * so only an integer's sign and digits enter the query. For price 150 and quantity 2 this
     * gives 300. When the product is absent, SUM over no rows yields NULL.
     */
    public int getTotalOfAmount(int id) {

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT SUM("+ KEY_PRICE + "*" + KEY_QUANTITY +" ) FROM " + TABLE_CART + " where " +
                KEY_PRODUCTID + " = " +id;

        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        int amount = c.getInt(0);
        c.close();

        return amount ;

    }

    /**
     * Totals price times quantity over every cart row: items with price 100 and quantity 2 plus
     * price 50 and quantity 1 give 200 + 50 = 250.
     */
    public int getTotalOfAmount(){
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT SUM("+ KEY_PRICE + "*" + KEY_QUANTITY +" )" +" FROM " + TABLE_CART;

        Cursor c = db.rawQuery(selectQuery, null);
        c.moveToFirst();
        int amount = c.getInt(0);
        c.close();

        return amount ;

    }

    // Address table operations
    public void addAddress(String pincode, String city, String state, String area, String mobile, String name) {
        // ID is left out so AUTOINCREMENT assigns it, each new row getting a larger id than any
        // before.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PINCODE, pincode);
        values.put(KEY_CITY, city);
        values.put(KEY_STATE, state);
        values.put(KEY_AREA, area);
        values.put(KEY_MOBILE,mobile);
        values.put(KEY_NAMEADDRESS,name);

        // Inserting Row
        db.insert(TABLE_ADDRESS, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Reads every saved address, with ID read as a string; an empty table gives an empty list.
     */
    public List<AddressBean> getAddress() {
        List<AddressBean> addressList = new ArrayList<AddressBean>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ADDRESS + ";";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AddressBean addressBean = new AddressBean();
                addressBean.setAddId(cursor.getString(0));
                addressBean.setPincode(cursor.getString(1));
                addressBean.setCity(cursor.getString(2));
                addressBean.setState(cursor.getString(3));
                addressBean.setArea(cursor.getString(4));
                addressBean.setMobile(cursor.getString(5));
                addressBean.setAddName(cursor.getString(6));
                // Adding address to list
                addressList.add(addressBean);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return address list
        return addressList;
    }

    /**
     * Removes the row whose ID equals the given string; no match removes nothing.
     */
    public void deleteAddress(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ADDRESS, KEY_ADDID + " = ?",
                new String[]{id});
        db.close();
    }


    /**
     * AUTOINCREMENT ids only grow, so ordering by ID descending with LIMIT 1 picks the latest
     * insert, and the loop body runs at most once. An empty table returns the new AddressBean with
     * no setters called, rather than null.
     */
    public AddressBean getLastAddress() {

        AddressBean addressBean = new AddressBean();
        // Select the most recently added address
        String selectQuery = "SELECT * FROM " + TABLE_ADDRESS + " ORDER BY " + KEY_ADDID + " DESC LIMIT 1;";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                //Adding to addressbean
                addressBean.setAddId(cursor.getString(0));
                addressBean.setPincode(cursor.getString(1));
                addressBean.setCity(cursor.getString(2));
                addressBean.setState(cursor.getString(3));
                addressBean.setArea(cursor.getString(4));
                addressBean.setMobile(cursor.getString(5));
                addressBean.setAddName(cursor.getString(6));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return addressBean;
    }
}
