/*
 * Carries one product's data entirely as strings, price included, so callers parse any numbers
 * themselves. Two constructors fill the catalogue fields, with or without the short and long
 * descriptions. The no-argument constructor leaves every field null for the setters to fill.
 * description and itemQuantity are set only through their setters.
 */
package fenrolor.com.fenrolor.BeanBag;

public class ProductBean {
    private String productID;
    private String productCatID;
    private String productName;
    private String productPrice;
    private String productImage;
    private String descSmall;
    private String descLarge;



    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductCatID() {
        return productCatID;
    }

    public void setProductCatID(String productCatID) {
        this.productCatID = productCatID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Kept apart from descSmall and descLarge; no constructor sets it, so it stays null until
     * setDescription is called.
     */
    private String description;

    public String getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    private String itemQuantity;
    /**
     * descSmall, descLarge, description and itemQuantity stay null on beans built here, so their
     * getters return null.
     */
    public ProductBean(String productID,String productCatID,String productName,String productPrice,String productImage){

        this.productID=productID;
        this.productCatID=productCatID;
        this.productName=productName;
        this.productPrice=productPrice;
        this.productImage = productImage;


    }

    public ProductBean() {

    }

    /**
     * Same as the five-argument constructor plus both descriptions; description and itemQuantity
     * still start null.
     */
    public ProductBean(String productID,String productCatID,String productName,String productPrice,String productImage,String descSmall,String descLarge){
        this.productID=productID;
        this.productCatID=productCatID;
        this.productName=productName;
        this.productPrice=productPrice;
        this.productImage = productImage;
        this.descSmall = descSmall;
        this.descLarge = descLarge;


    }

    public String getDescSmall() {
        return descSmall;
    }

    public void setDescSmall(String descSmall) {
        this.descSmall = descSmall;
    }

    public String getDescLarge() {
        return descLarge;
    }

    public void setDescLarge(String descLarge) {
        this.descLarge = descLarge;
    }
}
