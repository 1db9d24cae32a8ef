/*
 * Stand-in for the PayUmoney payment gateway, whose SDK no registry here serves: a billing
 * service, not rebuilt. It takes the payment the app hands it and answers every one unpaid;
 * only a test's own call to answerPaidForTest makes it answer paid.
 */
package payumoney;

public final class PayUmoneyGateway {
    private static boolean answerPaid;

    private PayUmoneyGateway() {
    }

    // Asks the payer to pay amount under transactionId; answers whether it was paid.
    public static boolean pay(String transactionId, double amount, String name, String email, String phone) {
        return answerPaid;
    }

    // For tests only: the gateway's answer to the payments that follow.
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }
}
