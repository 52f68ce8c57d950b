/* Stand-in for the 3D library: a plain replacement that lets the wallpaper run without OpenGL. */
package rajawali.parser;

public abstract class AParser {
	public static class ParsingException extends Exception {
		public ParsingException(Throwable cause) {
			super(cause);
		}
	}
}
