/*
 * Shows each NotificationBean as a row with its header, body and time text. The rows are
 * display-only, with no click handling or data changes.
 */
package fenrolor.com.fenrolor.adapterPackage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import fenrolor.com.fenrolor.BeanBag.NotificationBean;
import fenrolor.com.fenrolor.R;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty default with the caller's list object.
     */
    List<NotificationBean> notification_list = Collections.emptyList();
    private Context context;

    public NotificationAdapter(Context context, List<NotificationBean> notification_list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.notification_list = notification_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.design_notifications, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Each bind sets all three text fields, so a reused holder never shows text left over from
        // another notification.
        NotificationBean noti = notification_list.get(position);

        myHolder.notHeader.setText(noti.getNotificationHeader());
        myHolder.notBody.setText(noti.getNotificationBody());
        myHolder.notTime.setText(noti.getNotificationTime());
    }

    @Override
    public int getItemCount() {
        return notification_list.size();
    }

    /**
     * The body text comes from the notification_data view and the time from notification_time.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView notHeader, notBody, notTime;

        public MyHolder(View itemView) {
            super(itemView);
            notHeader = (TextView) itemView.findViewById(R.id.notification_header);
            notBody = (TextView) itemView.findViewById(R.id.notification_data);
            notTime = (TextView) itemView.findViewById(R.id.notification_time);
        }
    }
}
