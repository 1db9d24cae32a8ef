package fenrolor.com.fenrolor.BeanBag;

public class WalletBean {
    private String customerId;
    private String amount;
    private String action;
    private String remarks;
    private String date;
    private String transactionId;

    public WalletBean(String customerId,String amount,String action,String remarks,String date,String transactionId) {
        this.customerId = customerId;
        this.amount = amount;
        this.action = action;
        this.remarks = remarks;
        this.date = date;
        this.transactionId = transactionId;
    }

    public String getAction() {
        return action;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getDate() {
        return date;
    }

    public String getRemarks() {
        return remarks;
    }
}
