/*
 * Shows product categories, each with a name and an image loaded by Glide. Glide shows a default
 * picture while loading and a no-connection picture if loading fails. Tapping a category starts
 * SubCategory with the category id in the "cat_id" extra.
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
import fenrolor.com.fenrolor.R;
import fenrolor.com.fenrolor.SubCategory;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty default with the caller's list object.
     */
    List<CategoryBean> category_list = Collections.emptyList();
    CategoryBean catBean;
    private Context context;

    public CategoryAdapter(Context context, List<CategoryBean> categorylist) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        category_list = categorylist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.category_design, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        final CategoryBean cat = category_list.get(position);
        System.out.println("current>>" + cat);
        myHolder.cat_name.setText(cat.getCatName());
        // placeholder shows while the image loads; error replaces it if the load fails, for
        // example with no network.
        Glide.with(context)
                .load(cat.getCatImage())
                .placeholder(R.drawable.default_product_img)
                .error(R.drawable.no_internet_connection)
                .into(myHolder.cat_image);

        // Read at bind time and held final so the click listener opens the category this row was
        // bound to, even after the holder is reused.
        final String id = cat.getCatId();

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The receiving screen reads the id under the key "cat_id", so both sides must use
                // the same key.
                Intent intent = new Intent(context,SubCategory.class);
                intent.putExtra("cat_id", id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return category_list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder
    {
        TextView cat_name;
        ImageView cat_image;

        public MyHolder(View itemView)
        {
            super(itemView);
            cat_name = (TextView) itemView.findViewById(R.id.category_name);
            cat_image = (ImageView) itemView.findViewById(R.id.category_image);
        }
    }
}
