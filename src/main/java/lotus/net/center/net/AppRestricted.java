package lotus.net.center.net;

/**
 * The restrictions part of LotusStudio's JSON; the game reads none of it.
 */
public class AppRestricted {
}
