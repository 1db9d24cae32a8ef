/*
 * Shows products in a RecyclerView, one row per ProductBean with name, price, two descriptions and
 * an image loaded by Glide. Each row's add-to-cart button builds a CartModel with quantity 1 and
 * writes it to the local DatabaseHandler, but only if that product ID is not already stored. After
 * a write it reads the cart count back from the database and passes it as a string to the
 * NotifyCart callback. The product list is kept by reference from the constructor and is never
 * changed here.
 */
package fenrolor.com.fenrolor.adapterPackage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import fenrolor.com.fenrolor.BeanBag.CartModel;
import fenrolor.com.fenrolor.BeanBag.ProductBean;
import fenrolor.com.fenrolor.InterfacePackage.NotifyCart;
import fenrolor.com.fenrolor.R;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;

public class ProdListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty default is replaced in the constructor; a null list passed there would make
     * getItemCount throw NullPointerException.
     */
    List<ProductBean> plisting = Collections.emptyList();
    private LayoutInflater inflater;
    /**
     * A new handler is created on every bind, and click listeners read this field when clicked, so
     * a click uses whichever handler was created last.
     */
    DatabaseHandler db;
    Context context;
    List<ProductBean> listforShare;
    NotifyCart cartUpdated;



    public ProdListAdapter(Context context, List<ProductBean> prodlisting, NotifyCart cartUpdated) {
        this.context = context;
        this.cartUpdated = cartUpdated;
        this.plisting = prodlisting;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.product_listdesign, parent, false);
        MyListHolder holder = new MyListHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        db = new DatabaseHandler(context);
        MyListHolder myHolder = (MyListHolder) holder;
        ProductBean plist = plisting.get(position);
        System.out.println("current>>" + plist);
        myHolder.proListName.setText(plist.getProductName());
        // Price text must be a plain integer such as "250", because the click handler parses it;
        // "250.00" would throw NumberFormatException on click.
        myHolder.proListPrice.setText(plist.getProductPrice());
        myHolder.smallDesc.setText(plist.getDescSmall());
        myHolder.largeDesc.setText(plist.getDescLarge());


        // The placeholder shows while the image loads, and the error drawable replaces it if the
        // load fails.
        Glide.with(context)
                .load(plist.getProductImage())
                .placeholder(R.drawable.default_product_img)
                .error(R.drawable.no_internet_connection)
                .into(myHolder.proListImage);


        // Parsed at bind time, so a product ID that is not a decimal integer throws while the row
        // is being drawn, not when it is clicked.
        final int id = Integer.parseInt(plist.getProductID());
        System.out.println("idddddd  "+id);
        final String cid = plist.getProductCatID();
        System.out.println("catidddd  "+cid);

        // Copied into finals so the anonymous listener below captures this row's values, not a
        // later recycled row's.
        final String itemName = plist.getProductName();
        final String itemPrice = plist.getProductPrice();
        final String itemImage = plist.getProductImage();


        myHolder.addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                CartModel cartBean = new CartModel(id, itemName, itemImage, 1, Integer.parseInt(itemPrice));

                // The check is by product ID only, so a second click shows "Already added." and
                // leaves the stored quantity at 1.
                if (!db.checkProduct(id)) {
                    db.addCart(cartBean);
                    // The count is read back from the database after the insert rather than kept
                    // in memory, so it includes items added from other screens.
                    int noOfProducts=db.getCartCount();
                    cartUpdated.updateCartONClick(String.valueOf(noOfProducts));
                    Toast.makeText(context, "Item added to cart", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "Already added.", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return plisting.size();
    }

    public class MyListHolder extends RecyclerView.ViewHolder {

        TextView proListId, proListCatId, proListName, proListPrice,smallDesc,largeDesc;
        ImageView proListImage;
        Button addToSubs,addToCart;


        public MyListHolder(View itemView) {
            super(itemView);

            proListId = (TextView) itemView.findViewById(R.id.plistid);
            proListCatId = (TextView) itemView.findViewById(R.id.plistcid);
            proListName = (TextView) itemView.findViewById(R.id.plistname);
            proListPrice = (TextView) itemView.findViewById(R.id.plistprice);
            proListImage = (ImageView) itemView.findViewById(R.id.plistimage);
            addToCart=(Button)itemView.findViewById(R.id.addto_order);
            smallDesc=(TextView)itemView.findViewById(R.id.small_desc);
            largeDesc=(TextView)itemView.findViewById(R.id.large_desc);

        }
    }
}
