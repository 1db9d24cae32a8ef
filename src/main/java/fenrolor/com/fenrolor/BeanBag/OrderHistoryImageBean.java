package fenrolor.com.fenrolor.BeanBag;

public class OrderHistoryImageBean {
    private String quantity;
    private String orderItemName;
    private String itemImage;

    public OrderHistoryImageBean(String quantity,String orderItemName,String itemImage) {
        this.quantity = quantity;
        this.orderItemName = orderItemName;
        this.itemImage = itemImage;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getOrderItemName() {
        return orderItemName;
    }

    public String getItemImage() {
        return itemImage;
    }
}
