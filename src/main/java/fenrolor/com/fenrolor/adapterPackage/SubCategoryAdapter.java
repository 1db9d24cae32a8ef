/*
 * Shows categories as rows with a name and an image loaded by Glide. Tapping a row starts
 * ProductListingActivity and passes that category's ID as the "productsub_id" extra. The list is
 * kept by reference from the constructor and only read.
 */
package fenrolor.com.fenrolor.adapterPackage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import fenrolor.com.fenrolor.BeanBag.CategoryBean;
import fenrolor.com.fenrolor.ProductListingActivity;
import fenrolor.com.fenrolor.R;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private LayoutInflater inflater;
    /**
     * Stays empty until the constructor replaces it; getItemCount returns its size.
     */
    List<CategoryBean> subcategory_list= Collections.emptyList();
    private Context context;
    CategoryBean catBean;

    public SubCategoryAdapter(Context context, List<CategoryBean> categorylist) {
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.subcategory_list=categorylist;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sub_categorydesign, parent, false);
        MySubHolder holder = new MySubHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MySubHolder myHolder= (MySubHolder) holder;
        final CategoryBean subcat=subcategory_list.get(position);
        System.out.println("current>>"+subcat);
        myHolder.subcat_name.setText(subcat.getCatName());



        // The placeholder shows while loading; the error drawable appears if the image cannot be
        // fetched.
        Glide.with(context)
                .load(subcat.getCatImage())
                .placeholder(R.drawable.default_product_img)
                .error(R.drawable.no_internet_connection)
                .into(myHolder.subcat_image);

        // The ID is read on each bind, so when a view is recycled its listener is replaced with
        // one that carries the current row's ID.
        final String id=subcat.getCatId();
        System.out.println("my holder print id>>"+id);

        // The listener is set on the whole row, so a tap anywhere on the item opens the product
        // list.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ProductListingActivity.class);
                // The receiving activity has to read this same key to get the ID.
                intent.putExtra("productsub_id",id);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return subcategory_list.size();
    }

    public class MySubHolder extends RecyclerView.ViewHolder{
        ImageView subcat_image;
        TextView subcat_name;

        public MySubHolder(View itemView) {
            super(itemView);
            subcat_name= (TextView) itemView.findViewById(R.id.subcategory_name);
            subcat_image= (ImageView) itemView.findViewById(R.id.subcategory_image);
        }
    }
}
