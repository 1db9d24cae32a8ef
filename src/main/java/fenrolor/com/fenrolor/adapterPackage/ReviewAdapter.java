/*
 * Lists cart entries for review, showing each CartModel's name, quantity and image. The price
 * column does not come from the model: for each row it asks DatabaseHandler.getTotalOfAmount with
 * the product ID and shows that number. Nothing here changes the list or the database.
 */
package fenrolor.com.fenrolor.adapterPackage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import fenrolor.com.fenrolor.BeanBag.CartModel;
import fenrolor.com.fenrolor.R;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    int priceValue;
    int quantityint = 1;
    List<CartModel> cartList;
    Context context;
    DatabaseHandler db;
    private RecyclerView mRecyclerView;



    public ReviewAdapter(Context ctx, List<CartModel> cartlist) {
        this.cartList=cartlist;
        this.context=ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one; attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.review_design,parent,false);

        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // A fresh handler is opened on every bind, so each visible row makes its own database
        // call.
        db=new DatabaseHandler(context);
        ViewHolder myHolder= (ViewHolder) holder;
        CartModel cartModel=cartList.get(position);
        int amountSub =db.getTotalOfAmount(cartModel.getProduct_id());
        myHolder.reviewName.setText(cartModel.getProduct_name());
        // The value comes from getTotalOfAmount for the product ID and is turned into text with
        // String.valueOf.
        myHolder.reviewPrice.setText(String.valueOf(amountSub));
        // Converted to String because setText(int) would treat the number as a string resource ID.
        myHolder.quantity.setText(String.valueOf(cartModel.getProduct_quantity()));
        // Unlike the other adapters, no placeholder or error drawable is set, so the view stays
        // empty until the image loads.
        Glide.with(context).load(cartModel.getProduct_image()).into(myHolder.image_reviewlist);



    }


    @Override
    public int getItemCount() {
        return cartList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView id, reviewName, reviewPrice, quantity;
        public ImageView image_reviewlist;
        public View mView;

        public ViewHolder(View v) {
            super(v);
            mView=v;

            id =(TextView)v.findViewById(R.id.review_id);
            reviewName =(TextView)v.findViewById(R.id.review_item_name);
            reviewPrice =(TextView)v.findViewById(R.id.review_item_price);
            quantity=(TextView)v.findViewById(R.id.review_quantity);
            image_reviewlist=(ImageView)v.findViewById(R.id.review_image);

        }
    }
}
