package sysalin.id3;

/**
 * Exception to be thrown when a header is inadequate, or in some way corrupt.
 *
 */
public class CorruptHeaderException extends Exception {

	/**
	 * Constructs a CorruptHeaderException with the default message.
	 */
	public CorruptHeaderException () { super ("Header is corrupt"); }

	/**
	 * Constructs a CorruptHeaderException with message string <code>s</code>.
	 * @param s Message string.
	 */
	public CorruptHeaderException (String s){ super (s); }	
}
