package sysalin.id3;

/**
 * Exception to be thrown when the data supplied to a field of an
 * ID3 tag is invalid.
 *
 */
public class ID3FieldDataException extends Exception {

	/**
	 * Constructs an ID3FieldDataException with the default message.
	 */
	public ID3FieldDataException() { super( "Invalid data supplied to ID3 tag." ); }

	/**
	 *	Constructs an ID3FieldDataException with message string <code>s</code>.
	 * @param s Message string.
	 */
	public ID3FieldDataException( String s ) { super( s ); }
}
