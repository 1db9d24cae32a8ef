package fenrolor.com.fenrolor.BeanBag;

public class UserLoginBean {
    private String uID;
    private String customerId;
    private String firstName;
    private String lastName;
    private String userEmail;
    private String photoURL;
    private String platform;

    public UserLoginBean(String uID,String customerId,String firstName,String lastName,String userEmail,String photoURL,String platform) {
        this.uID = uID;
        this.customerId = customerId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.userEmail = userEmail;
        this.photoURL = photoURL;
        this.platform = platform;
    }

    public String getuID() {
        return uID;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public String getPlatform() {
        return platform;
    }
}
