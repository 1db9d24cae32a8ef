package fenrolor.com.fenrolor.BeanBag;

public class NotificationBean {
    private String notificationHeader;
    private String notificationBody;
    private String notificationTime;

    public NotificationBean(String notificationHeader,String notificationBody,String notificationTime) {
        this.notificationHeader = notificationHeader;
        this.notificationBody = notificationBody;
        this.notificationTime = notificationTime;
    }

    public String getNotificationHeader() {
        return notificationHeader;
    }

    public String getNotificationBody() {
        return notificationBody;
    }

    public String getNotificationTime() {
        return notificationTime;
    }
}
