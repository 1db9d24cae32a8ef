/*
 * Shows the cart rows, each with its product name, quantity, image loaded by Glide, and a price
 * read from the database by product id. Plus and minus write the new quantity with
 * DatabaseHandler.updateCart and then close and reopen CartActivity, so the whole screen reloads
 * from the database instead of updating the row in place. Remove deletes the product from the
 * database, shows the refreshed per-product and overall amounts, and drops the row from the list.
 * It reopens CartActivity only when the list becomes empty. The context must be an Activity for
 * the finish calls.
 */
package fenrolor.com.fenrolor.adapterPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import fenrolor.com.fenrolor.BeanBag.CartModel;
import fenrolor.com.fenrolor.CartActivity;
import fenrolor.com.fenrolor.R;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;

public class CartViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list object; removals here change it as well.
     */
    List<CartModel> cartList;

    Context context;
    /**
     * A total label owned by the host screen; the adapter writes the overall cart amount into it
     * after a removal.
     */
    TextView textforTotal;

    DatabaseHandler db;


    public CartViewAdapter(Context context, List<CartModel> cartList, TextView textforTotal) {
        this.cartList = cartList;
        this.context = context;
        this.textforTotal = textforTotal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_cart_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        db = new DatabaseHandler(context);
        final ViewHolder myHolder = (ViewHolder) holder;
        final CartModel cartModel = cartList.get(position);
        myHolder.name.setText(cartModel.getProduct_name());
        myHolder.quantity.setText(String.valueOf(cartModel.getProduct_quantity()));
        Glide.with(context).load(cartModel.getProduct_image()).into(myHolder.image_cartlist);
        final int productid = cartModel.getProduct_id();

        // The per-product amount comes from the database, not from the model, so the shown price
        // follows what updateCart last stored.
        final int amount = db.getTotalOfAmount(productid);
        myHolder.price.setText(String.valueOf(amount));
        // Holders are reused across products, so a minus button that was disabled for a quantity-1
        // item has to be enabled again here.
        myHolder.btn_minus.setEnabled(true);

        myHolder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works from the quantity as bound: a shown 2 is written as 3, and the activity
                // restart then rebuilds the list from the database.
                int quantity = getIncremented(cartModel.getProduct_quantity());
                db.updateCart(productid, quantity);
                ((Activity)context).finish();
                context.startActivity(new Intent(context,CartActivity.class));

            }
        });

        myHolder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At quantity 1 (or less) nothing is written and only the button is disabled; at 3
                // the value 2 is stored and the screen is reloaded.
                if (cartModel.getProduct_quantity() <= 1) {
                    myHolder.btn_minus.setEnabled(false);
                } else {
                    int quantity = getDecremented(cartModel.getProduct_quantity());
                    db.updateCart(productid, quantity);
                    ((Activity) context).finish();
                    context.startActivity(new Intent(context, CartActivity.class));
                }

            }
        });

        myHolder.mLayoutRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                db.deleteCart(productid);
                // Both totals are read after the delete, so they leave out the removed product.
                int amount = db.getTotalOfAmount(productid);
                int totalAmount = db.getTotalOfAmount();
                myHolder.price.setText(String.valueOf(amount));
                textforTotal.setText(String.valueOf(totalAmount));
                // Uses the position captured at bind time; notifyDataSetChanged afterwards rebinds
                // every row so the remaining rows get fresh positions.
                cartList.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
                System.out.println(getItemCount());

                // Reopens the cart screen only once the last row is gone; otherwise the updated
                // list and total label stay on screen.
                if (getItemCount() == 0) {
                    ((Activity) context).finish();
                    context.startActivity(new Intent(context, CartActivity.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cartList.size();
    }

    /**
     * Plain plus-one; nothing caps it.
     */
    int getIncremented(int quantity) {
        return quantity + 1;
    }

    /**
     * Plain minus-one; the guard in the minus listener keeps the stored result at 1 or more.
     */
    int getDecremented(int quantity) {
        return quantity - 1;
    }

    /**
     * mView keeps the row's root view; id and cart_catid are looked up with the other views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView id, cart_catid, name, price, quantity;
        public ImageView image_cartlist;
        public Button mLayoutRemove, btn_minus, btn_plus;
        public View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            id = (TextView) view.findViewById(R.id.cart_id);
            cart_catid = (TextView) view.findViewById(R.id.cart_catid);
            name = (TextView) view.findViewById(R.id.cart_item_name);
            price = (TextView) view.findViewById(R.id.cart_item_price);
            quantity = (TextView) view.findViewById(R.id.quantity);
            image_cartlist = (ImageView) view.findViewById(R.id.cart_image);
            mLayoutRemove = (Button) view.findViewById(R.id.remove_item);
            btn_minus = (Button) view.findViewById(R.id.btn_minus);
            btn_plus = (Button) view.findViewById(R.id.btn_plus);
        }
    }
}
