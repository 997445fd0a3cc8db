/*
 * Sustituto: la librería de tags ID3 sysalin.id3 no la sirve ningún registro. Esta clase hace
 * de su excepción; ver MP3File.java a su lado.
 */
package sysalin.id3;

/**
 * Exception to be thrown when the ID3v2 tag of a file cannot be read.
 *
 */
public class ID3v2FormatException extends Exception {

	/**
	 * Constructs an ID3v2FormatException with the default message.
	 */
	public ID3v2FormatException() { super( "ID3v2 tag is not valid." ); }

	/**
	 * Constructs an ID3v2FormatException with message string <code>s</code>.
	 * @param s Message string.
	 */
	public ID3v2FormatException( String s ) { super( s ); }
}
