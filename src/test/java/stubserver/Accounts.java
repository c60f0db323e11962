package stubserver;

/**
 * Test-only access to the replacement server's state: credits a balance as a paid recharge would,
 * and ages an order.
 */
public class Accounts {
    public static void credit(StubServer server, String mobile, double money) {
        synchronized (server) {
            server.users.get(mobile).money += money;
        }
    }

    /** Moves an order's placing time back, as if it had waited that many seconds for a driver. */
    public static void age(StubServer server, String orderSn, long seconds) {
        synchronized (server) {
            server.orders.get(orderSn).add_time -= seconds;
        }
    }
}
