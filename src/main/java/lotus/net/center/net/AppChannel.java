package lotus.net.center.net;

/**
 * Four plain enum constants with no fields or behavior.
 */
public enum AppChannel {
	ios,
	google,
	taptap,
	clean
}
