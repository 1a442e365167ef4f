/* Local replacement of the app's backend: one area of endpoints. */
package localserver;

/**
 * One area of the backend (users, config, reports, coins, skins ...): it registers the endpoints
 * its jobs call on the router, working on the one shared state. LocalServer lists the areas.
 */
public interface Area {
    void register(Router router, State state);
}
