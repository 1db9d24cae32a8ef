package fenrolor.com.fenrolor.BeanBag;

public class OrderHistoryBean {
    private String orderId;
    private String orderDate;
    private String totalOrderAmount;
    private String paymentMode;

    public OrderHistoryBean(String orderId,String orderDate,String totalOrderAmount,String paymentMode) {
        this.orderId = orderId;
        this.orderDate = orderDate;
        this.totalOrderAmount = totalOrderAmount;
        this.paymentMode = paymentMode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }
}
