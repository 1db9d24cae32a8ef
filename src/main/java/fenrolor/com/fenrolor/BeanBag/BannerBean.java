/*
 * Holds one banner's id and image string as a plain value object, set through the constructor and
 * changeable later through the setters.
 */
package fenrolor.com.fenrolor.BeanBag;

public class BannerBean {
    private String ban_id;
    private String ban_image;

    public BannerBean(String ban_id,String ban_image) {
        this.ban_id = ban_id;
        this.ban_image = ban_image;
    }

    public String getBan_id() {
        return ban_id;
    }

    public void setBan_id(String ban_id) {
        this.ban_id = ban_id;
    }

    public String getBan_image() {
        return ban_image;
    }

    public void setBan_image(String ban_image) {
        this.ban_image = ban_image;
    }
}
