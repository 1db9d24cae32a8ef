/*
 * Shows wallet history as a read-only list, one row per WalletBean with action, amount, a labelled
 * transaction ID, date and remarks. Rows have no click handling, and the list is kept by reference
 * from the constructor.
 */
package fenrolor.com.fenrolor.adapterPackage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import fenrolor.com.fenrolor.BeanBag.WalletBean;
import fenrolor.com.fenrolor.R;

public class WalletHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    private LayoutInflater inflater;
    List<WalletBean> walletHistoryList;


    public WalletHistoryAdapter(Context context, List<WalletBean> walletHistoryList) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.walletHistoryList=walletHistoryList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.design_wallet_history,parent,false);
        MyHolder holder=new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyHolder myHolder= (MyHolder) holder;
        // The position comes from RecyclerView and is always below getItemCount, so get does not
        // go out of bounds unless the list changes without a notify call.
        WalletBean wallet=walletHistoryList.get(position);

        myHolder.wallet_action.setText(wallet.getAction());
        myHolder.wallet_history_money.setText(wallet.getAmount());
        // String concatenation gives "Transaction id: T12" for ID "T12", and "Transaction id:
        // null" when the ID is null.
        myHolder.wallet_trans_id.setText("Transaction id: "+wallet.getTransactionId());
        myHolder.wallet_date.setText(wallet.getDate());
        // The remarks text goes into the view named wallet_status.
        myHolder.wallet_status.setText(wallet.getRemarks());
    }

    @Override
    public int getItemCount() {
        return walletHistoryList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        TextView   wallet_date,wallet_history_money,wallet_action,wallet_trans_id,wallet_status ;

        public MyHolder(View itemView) {
            super(itemView);
            wallet_action=(TextView)itemView.findViewById(R.id.wallet_action);
            wallet_history_money=(TextView)itemView.findViewById(R.id.wallet_history_money);
            // The transaction ID text goes into the layout view with ID wallet_remarks, while
            // remarks go to wallet_status, as set in onBindViewHolder.
            wallet_trans_id=(TextView)itemView.findViewById(R.id.wallet_remarks);
            wallet_date=(TextView)itemView.findViewById(R.id.wallet_date);
            wallet_status=(TextView)itemView.findViewById(R.id.wallet_status);
        }
    }
}
