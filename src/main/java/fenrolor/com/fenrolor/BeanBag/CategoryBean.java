package fenrolor.com.fenrolor.BeanBag;

public class CategoryBean {
    private String catId;
    private String catName;
    private String catImage;

    public CategoryBean(String catId,String catName,String catImage) {
        this.catId = catId;
        this.catName = catName;
        this.catImage = catImage;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatImage() {
        return catImage;
    }
}
