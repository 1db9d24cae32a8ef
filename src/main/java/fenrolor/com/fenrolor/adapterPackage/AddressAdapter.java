/*
 * Shows the user's saved addresses as cards and deletes one when its menu icon is tapped. The
 * activity name chosen at construction switches the behaviour. With "profile" a card can only be
 * deleted. With any other name, a delete also closes the current Activity and opens
 * LocationGrabing, and tapping the card body passes its six text fields to the
 * OnAddressCardClicked callback. Each delete goes to DatabaseHandler.deleteAddress first, then to
 * the in-memory list, and then redraws every row.
 */
package fenrolor.com.fenrolor.adapterPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import fenrolor.com.fenrolor.BeanBag.AddressBean;
import fenrolor.com.fenrolor.InterfacePackage.OnAddressCardClicked;
import fenrolor.com.fenrolor.LocationGrabing;
import fenrolor.com.fenrolor.R;
import fenrolor.com.fenrolor.Sqlitepackage.DatabaseHandler;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    /**
     * The constructor replaces this empty default with the caller's own list object, so a removal
     * here also shrinks the list the caller holds.
     */
    List<AddressBean> address_list = Collections.emptyList();
    DatabaseHandler db;
    /**
     * Compared with "profile" on every bind, so it must not be null, or equals throws.
     */
    private String activity;

    /**
     * Used only outside the "profile" branch; a card tap there calls it without a null check.
     */
    OnAddressCardClicked mCallBack;

    public AddressAdapter(Context context, List<AddressBean> addresslist, String activityName, OnAddressCardClicked callBack) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        address_list = addresslist;
        this.activity = activityName;
        this.mCallBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.design_addresses, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (activity.equals("profile")) {
            // A new handler is built on each bind and stored in the shared field; click listeners
            // read the field when clicked, so they use whichever handler the latest bind created.
            db = new DatabaseHandler(context);
            MyHolder myHolder = (MyHolder) holder;
            final AddressBean add = address_list.get(position);
            myHolder.area_name.setText(add.getArea());
            myHolder.city_name.setText(add.getCity());
            myHolder.state_name.setText(add.getState());
            myHolder.pin_no.setText(add.getPincode());
            myHolder.phone_no.setText(add.getMobile());
            myHolder.person_name.setText(add.getAddName());
            myHolder.options_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = add.getAddId();
                    System.out.println(id);
                    db.deleteAddress(id);
                    // Removes at the position captured when this row was bound;
                    // notifyDataSetChanged rebinds every row, so the rows that remain get fresh
                    // positions. For example, deleting index 1 of three leaves two items, and the
                    // old index 2 is rebound as position 1.
                    address_list.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else{
            // Binding matches the "profile" branch; only the delete follow-up and the extra card
            // tap differ.
            db = new DatabaseHandler(context);
            MyHolder myHolder = (MyHolder) holder;
            final AddressBean add = address_list.get(position);
            myHolder.area_name.setText(add.getArea());
            myHolder.city_name.setText(add.getCity());
            myHolder.state_name.setText(add.getState());
            myHolder.pin_no.setText(add.getPincode());
            myHolder.phone_no.setText(add.getMobile());
            myHolder.person_name.setText(add.getAddName());
            myHolder.options_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = add.getAddId();
                    db.deleteAddress(id);
                    address_list.remove(position);
                    notifyDataSetChanged();
                    ((Activity) context).finish();
                    // finish needs the context to be an Activity, or the cast throws; the new
                    // LocationGrabing screen starts after the current one is asked to close.
                    context.startActivity(new Intent(context, LocationGrabing.class));

                }
            });
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = add.getAddName();
                    String area = add.getArea();
                    String city = add.getCity();
                    String state = add.getState();
                    String pin = add.getPincode();
                    String phone = add.getMobile();
                    // Arguments go in the order name, area, city, state, pincode, mobile, and the
                    // callback must expect that order.
                    mCallBack.onClickCard(name,area,city,state,pin,phone);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return address_list.size();
    }

    /**
     * Looks up the card's views once per holder; person_name is read from the add_name id, and
     * options_menu is the icon that triggers a delete.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView area_name, city_name, state_name, pin_no, phone_no, person_name;
        ImageView options_menu;

        public MyHolder(View itemView) {
            super(itemView);
            area_name = (TextView) itemView.findViewById(R.id.area_name);
            city_name = (TextView) itemView.findViewById(R.id.city_name);
            state_name = (TextView) itemView.findViewById(R.id.state_name);
            pin_no = (TextView) itemView.findViewById(R.id.pin_no);
            phone_no = (TextView) itemView.findViewById(R.id.phone_no);
            person_name = (TextView) itemView.findViewById(R.id.add_name);
            options_menu = (ImageView) itemView.findViewById(R.id.option_menu);
        }
    }
}
