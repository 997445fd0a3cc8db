/*
 * Sustituto: la librería de tags ID3 sysalin.id3 no la sirve ningún registro. Esta clase hace
 * de su MP3File con sólo los miembros que llama ModeloTablaMP3, y pasa el trabajo real a la
 * librería mp3agic (com.mpatric:mp3agic).
 */
package sysalin.id3;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v1Genres;
import com.mpatric.mp3agic.ID3v1Tag;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.NotSupportedException;
import com.mpatric.mp3agic.UnsupportedTagException;

/**
 * Un fichero MP3 con sus tags. Lee el tag ID3v2 si el fichero lo tiene, si no el ID3v1, y
 * escribe siempre un tag ID3v2.
 */
public class MP3File {
	private File fichero;
	private Mp3File mp3;
	private ID3v24Tag nuevoTag = new ID3v24Tag();

	/**
	 * @param mp3 El fichero.
	 * @param tipoTags Los tags con los que se trabaja; aquí no cambia nada: se lee el ID3v2 o el
	 * ID3v1, removeTags quita los dos y writeTags escribe un ID3v2.
	 */
	public MP3File(File mp3, int tipoTags) throws IOException, CorruptHeaderException, ID3v2FormatException {
		fichero = mp3;
		try {
			this.mp3 = new Mp3File(mp3);
		} catch (UnsupportedTagException e) {
			throw new ID3v2FormatException(e.getMessage());
		} catch (InvalidDataException e) {
			throw new CorruptHeaderException(e.getMessage());
		}
	}

	// Sin ningún tag, uno vacío.
	private ID3v1 tag() {
		if (mp3.hasId3v2Tag())
			return mp3.getId3v2Tag();
		if (mp3.hasId3v1Tag())
			return mp3.getId3v1Tag();
		return new ID3v1Tag();
	}

	// "" donde el fichero no tiene tag o el tag no tiene ese valor.
	private static String texto(String s) {
		return s == null ? "" : s;
	}

	public String getTitle() throws ID3v2FormatException {
		return texto(tag().getTitle());
	}

	public String getArtist() throws ID3v2FormatException {
		return texto(tag().getArtist());
	}

	public String getAlbum() throws ID3v2FormatException {
		return texto(tag().getAlbum());
	}

	public String getGenre() throws ID3v2FormatException {
		if (mp3.hasId3v2Tag())
			return texto(mp3.getId3v2Tag().getGenreDescription());
		// El ID3v1 guarda el número del género; fuera de la lista, no hay género.
		int genero = tag().getGenre();
		return genero >= 0 && genero < ID3v1Genres.GENRES.length ? ID3v1Genres.GENRES[genero] : "";
	}

	public String getYear() throws ID3v2FormatException {
		return texto(tag().getYear());
	}

	/**
	 * El número con que empieza la pista, p.e. 3 de "3/12"; 0 si no hay.
	 */
	public int getTrack() throws ID3v2FormatException {
		String pista = texto(tag().getTrack()).trim();
		int i = 0;
		while (i < pista.length() && Character.isDigit(pista.charAt(i)))
			i++;
		return i == 0 ? 0 : Integer.parseInt(pista.substring(0, i));
	}

	/** En kbps; la media si es VBR. */
	public int getBitRate() {
		return mp3.getBitrate();
	}

	/** En segundos. */
	public long getPlayingTime() {
		return mp3.getLengthInSeconds();
	}

	/** Como m:ss. */
	public String getPlayingTimeString() {
		long segundos = getPlayingTime();
		return segundos / 60 + ":" + (segundos % 60 < 10 ? "0" : "") + segundos % 60;
	}

	public boolean isVBR() {
		return mp3.isVbr();
	}

	public void setTitle(String s) {
		nuevoTag.setTitle(s);
	}

	public void setArtist(String s) {
		nuevoTag.setArtist(s);
	}

	public void setAlbum(String s) {
		nuevoTag.setAlbum(s);
	}

	/** Guarda el género como texto, esté o no en la lista de géneros ID3v1. */
	public void setGenre(String s) {
		nuevoTag.setGenreDescription(s);
	}

	public void setYear(String s) {
		nuevoTag.setYear(s);
	}

	public void setTrack(int pista) {
		nuevoTag.setTrack(Integer.toString(pista));
	}

	public void setComment(String s) {
		nuevoTag.setComment(s);
	}

	/**
	 * Escribe los valores dados con los set en el fichero, como su tag ID3v2.
	 */
	public void writeTags() throws IOException, NotSupportedException {
		mp3.setId3v2Tag(nuevoTag);
		graba();
	}

	/**
	 * Quita los tags ID3v1 e ID3v2 del fichero.
	 */
	public void removeTags(int tipoTags) throws IOException, NotSupportedException {
		mp3.removeId3v1Tag();
		mp3.removeId3v2Tag();
		graba();
	}

	// mp3agic no graba sobre el fichero que lee: se graba al lado y se pone en su sitio.
	private void graba() throws IOException, NotSupportedException {
		File temporal = File.createTempFile("tags", ".tmp", fichero.getAbsoluteFile().getParentFile());
		mp3.save(temporal.getPath());
		Files.move(temporal.toPath(), fichero.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
