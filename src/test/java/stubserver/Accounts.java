package stubserver;

/**
 * Test-only access to the replacement server's state: credits a balance as a paid recharge would.
 */
public class Accounts {
    public static void credit(StubServer server, String mobile, double money) {
        synchronized (server) {
            server.users.get(mobile).money += money;
        }
    }
}
