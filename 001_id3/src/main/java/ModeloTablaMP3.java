/*
 * Holds the editable tag data of one group of MP3 files as a Swing table model, and writes those
 * edits back to disk. Twelve parallel Vectors keep one entry per row. setAll(Grupo) resizes all of
 * them to the group's file count, reads each file's tags and audio data, then sorts the rows by
 * track number and file name. Six columns are shown and edited. The hidden columns feed getNotas
 * and retag. retag runs its steps in a fixed order: rewrite tags, move the MP3s, move the other
 * files, rename from tags, then rename covers, showing progress in a window as it goes.
 */
import sysalin.id3.ID3v2FormatException;
import sysalin.id3.MP3File;

import java.io.File;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ModeloTablaMP3 extends AbstractTableModel{
	/**
	 * Header text for each column, indexed by the same numbers getValueAt and setValueAt use: 0
	 * title, 1 artist, 2 album, 3 genre, 4 year, 5 track.
	 */
	private static String[] NOMBRE_COLUMNAS={"Canción","Artista","Álbum","Género","Año","Ord."};
	int tam;
	/**
	 * Parallel columns: index i in every vector describes the same file. Any code that adds,
	 * removes or reorders entries must touch all twelve vectors, or rows get mixed up.
	 */
	Vector titulo,artista,album,genero,año,orden,mp3,calidad,duracion,tamaño,duracionSegundos,esVBR;
	/**
	 * The group last loaded by setAll. moverNoMP3 reads its non-MP3 file list from here.
	 */
	Grupo grupo;
	
	
	/**
	 * The vectors get tam only as capacity, so their size and getRowCount stay 0 until reset is
	 * called.
	 */
	public ModeloTablaMP3(int tam){
		super();
		this.tam=tam;
		titulo=new Vector(tam);
		artista=new Vector(tam);
		album=new Vector(tam);
		genero=new Vector(tam);
		año=new Vector(tam);
		orden=new Vector(tam);
		mp3=new Vector(tam);
		calidad=new Vector(tam);
		duracion=new Vector(tam);
		tamaño=new Vector(tam);
		duracionSegundos=new Vector(tam);
		esVBR=new Vector(tam);
	}
	/**
	 * Clearing each vector and then calling setSize fills it with tam nulls. Every row must then
	 * be filled by setAll before getValueAt, getNotas or the casting getters read it.
	 */
	public void reset(int tam){
		this.tam=tam;
		titulo.removeAllElements();
		// Only titulo decides getRowCount, so every vector must be resized here to the same
		// length.
		titulo.setSize(tam);
		artista.removeAllElements();
		artista.setSize(tam);
		album.removeAllElements();
		album.setSize(tam);
		genero.removeAllElements();
		genero.setSize(tam);
		año.removeAllElements();
		año.setSize(tam);
		orden.removeAllElements();
		orden.setSize(tam);
		mp3.removeAllElements();
		mp3.setSize(tam);
		tamaño.removeAllElements();
		tamaño.setSize(tam);
		calidad.removeAllElements();
		calidad.setSize(tam);
		duracion.removeAllElements();
		duracion.setSize(tam);
		duracionSegundos.removeAllElements();
		duracionSegundos.setSize(tam);
		esVBR.removeAllElements();
		esVBR.setSize(tam);
		fireTableDataChanged();
	}
	public void setTitulo(int pos,String tit){
		titulo.setElementAt(tit,pos);
		fireTableDataChanged();
	}
	public void setAlbum(int pos,String alb){
		album.setElementAt(alb,pos);
		fireTableDataChanged();
	}
	public void setArtista(int pos,String art){
		artista.setElementAt(art,pos);
		fireTableDataChanged();
	}
	public void setGenero(int pos,String gen){
		genero.setElementAt(gen,pos);
		fireTableDataChanged();
	}
	public void setAño(int pos,String añ){
		año.setElementAt(añ,pos);
		fireTableDataChanged();
	}
	public void setOrden(int pos,int ord){
		orden.setElementAt(new Integer(ord),pos);
		fireTableDataChanged();
	}
	/**
	 * Sends no table event, because the file is not a visible column.
	 */
	public void setMP3(int pos,File MP3){
		mp3.setElementAt(MP3,pos);
	}
	/**
	 * Steps must run in this order: reset sizes the vectors, each row is filled, and only then can
	 * ordenaTabla read the track numbers and files.
	 */
	public void setAll(Grupo grupo){
		this.grupo=grupo;
		File[] mp3s=grupo.getMP3s();
		reset(mp3s.length);
		setAll(mp3s);
		ordenaTabla();
	}
	private void setAll(File[] mp3s){
		for(int i=0;i<mp3s.length;i++)
			setAll(i,mp3s[i]);
	}
	/**
	 * When the file cannot be opened, the row is filled with neutral defaults so later casts in
	 * getNotas and retag find non-null values.
	 */
	private void setAll(int pos,File MP3){
		MP3File mp3Aux=null;
		try{
		mp3Aux=new MP3File(MP3,0);

		}catch(Exception e){
			System.out.println("Error al abrir el fichero MP3.");
			e.printStackTrace();		
			// Sin tags que leer, la fila lleva el nombre del fichero y sus datos vacíos.
			String staux=MP3.getName();
			// Drops the last four characters of the file name as the extension, so "song.mp3"
			// becomes the title "song".
			setAll(pos,MP3,staux.substring(0,staux.length()-4),"","","","",0);
			calidad.setElementAt(new Integer(0),pos);
			duracion.setElementAt("0:00",pos);
			tamaño.setElementAt(new Long(MP3.length()),pos);
			duracionSegundos.setElementAt(new Long(0),pos);
			esVBR.setElementAt(Boolean.FALSE,pos);
			return;
		}
		try{
			String tit=mp3Aux.getTitle().trim();
			// A blank tag title falls back to the file name without its extension, the same as
			// when the file cannot be opened.
			if(tit.compareTo("")==0)
				{
				String staux=MP3.getName();
				tit=staux.substring(0,staux.length()-4);
				}
			setAll(pos,MP3,tit,   // Titulo
					mp3Aux.getArtist(),  // Artista
					mp3Aux.getAlbum(),  // Album
					mp3Aux.getGenre(),  // Genero
					mp3Aux.getYear(),   // Año
					mp3Aux.getTrack());  // Orden
			// The bit rate, duration text, duration in seconds and VBR flag feed getNotas. The
			// file size feeds getTamaño.
			calidad.setElementAt(new Integer(mp3Aux.getBitRate()),pos);
			duracion.setElementAt( mp3Aux.getPlayingTimeString(),pos);
			tamaño.setElementAt(new Long(MP3.length()),pos);
			duracionSegundos.setElementAt(new Long(mp3Aux.getPlayingTime()),pos);
			esVBR.setElementAt(new Boolean(mp3Aux.isVBR()),pos);
			
		}catch(ID3v2FormatException e){
			System.out.println("Error al leer los tags.");
			e.printStackTrace();		
		}		
	}
	/**
	 * Goes through the public setters, so a table event fires once for each visible field that is
	 * set.
	 */
	private void setAll(int pos,File MP3,String tit,String art,String alb,String gen,String añ,int ord){
		setMP3(pos,MP3);
		setTitulo(pos,tit);
		setArtista(pos,art);
		setAlbum(pos,alb);
		setGenero(pos,gen);
		setAño(pos,añ);
		setOrden(pos,ord);
	}
	/**
	 * Any column other than 0 to 4 is treated as the track column. The value is cast to Integer
	 * there because getColumnClass reports Integer for column 5.
	 */
	public void setValueAt(Object o,int pos,int col){
		if(col==0)setTitulo(pos,(String)o);
		else if(col==1)setArtista(pos,(String)o);
		else if(col==2)setAlbum(pos,(String)o);
		else if(col==3)setGenero(pos,(String)o);
		else if(col==4)setAño(pos,(String)o);
		else {
			// A cleared track cell comes in as null and is stored as track 0, not as null, so
			// later intValue calls keep working.
			if(o!=null){
				int i=((Integer)o).intValue();
				setOrden(pos,i);
			}
			else setOrden(pos,0);
		}
	}
	/**
	 * Indexes here must match NOMBRE_COLUMNAS and setValueAt. Any column number above 4 returns
	 * the track.
	 */
	public Object getValueAt(int pos,int col){
		if(col==0)return titulo.elementAt(pos);
		else if(col==1)return artista.elementAt(pos);
		else if(col==2)return album.elementAt(pos);
		else if(col==3)return genero.elementAt(pos);
		else if(col==4)return año.elementAt(pos);
		else return orden.elementAt(pos);
	}
	public long getTamaño(int r){
		return ((Long)tamaño.elementAt(r)).longValue();
	}
	public String getDuracion(int r){
		return (String)duracion.elementAt(r);
	}
	public int getCalidad(int r){
		return ((Integer)calidad.elementAt(r)).intValue();
	}
	public String getPath(int r){
		return ((File)mp3.elementAt(r)).getAbsolutePath();
	}
	/**
	 * Taken from titulo, on the assumption that every other vector has the same size.
	 */
	public int getRowCount() {
		return titulo.size();
	}
	public int getColumnCount() {
		return 6;
	}
	public String getColumnName(int col){
		return NOMBRE_COLUMNAS[col];
	}
	/**
	 * Column 5 reports Integer so the table shows and edits it as a number.
	 */
	public Class getColumnClass(int col) {
		if(col==5)return Integer.class;
		return String.class;
    }
    
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}
	/**
	 * Numbers the rows 1, 2, 3... in the order they are now shown, so a sort or swap done before
	 * this sets the track order.
	 */
	public void autoNumera(){
		for(int i=0;i<orden.size();i++)
			setOrden(i,i+1);
	}
	/**
	 * Each title is rewritten through setTitulo, so one table event fires per row.
	 */
	public void autoFormateaTitulos(){
		for(int i=0;i<titulo.size();i++){
			String aux =(String)titulo.elementAt(i);
			aux=Utiles.formatea(aux);
			setTitulo(i,aux);
		}
	}
	/**
	 * Swaps the whole row across all twelve vectors. Swapping only the visible ones would pair
	 * file paths with the wrong tags.
	 */
	public void swapMP3(int i,int j){
		swap(titulo,i,j);
		swap(artista,i,j);
		swap(album,i,j);
		swap(genero,i,j);
		swap(año,i,j);
		swap(orden,i,j);
		swap(mp3,i,j);
		swap(calidad,i,j);
		swap(duracion,i,j);
		swap(tamaño,i,j);
		swap(duracionSegundos,i,j);
		swap(esVBR,i,j);
		fireTableDataChanged();
	}
	private void swap(Vector v,int i,int j){
		Object aux=v.elementAt(i);
		v.setElementAt(v.elementAt(j),i);
		v.setElementAt(aux,j);
	}
	/**
	 * Builds a summary of total playing time, any VBR files and the lowest bit rate. For bit rates
	 * 192, 128 and 192, minBR starts at 192, drops to 128, and variasCalidades ends up true.
	 */
	public String getNotas(){
		String aux;
		boolean hayVBR=false;
		// Starts from the first row's bit rate, so the "all the same" message shows the real
		// shared value. With no rows it stays 0.
		int minBR=0;
		boolean variasCalidades=false;
		long numSegTotales=0;
		if(getRowCount()>0)
			minBR=((Integer)calidad.elementAt(0)).intValue();
		for(int i=0;i<titulo.size();i++){
			boolean esVar=((Boolean)esVBR.elementAt(i)).booleanValue();
			if(esVar)hayVBR=true;
			int cal=((Integer)calidad.elementAt(i)).intValue();
			// Any value that differs from the current minimum marks the group as mixed, even when
			// that value is higher than the minimum.
			if(cal!=minBR){
				variasCalidades=true;
				if(cal<minBR)
					minBR=cal;
			}	
			numSegTotales+=((Long)duracionSegundos.elementAt(i)).longValue();
		}
		// Splits the total seconds into hours, minutes and seconds. For example, 3725 seconds
		// gives 1 h, 2 min and 5 s, printed as "1 hor., 2 min. y 5 seg.".
		long horas=(numSegTotales/3600);
		numSegTotales-=horas*3600;
		long minutos=(numSegTotales/60);
		numSegTotales-=minutos*60;
		long segundos=numSegTotales;
		
		aux="- Duración total (aprox.):\n  ";
		if(horas==0){
			if(minutos==0)
				aux+=segundos+" seg.";
			else
				aux+=minutos+" min. y "+segundos+" seg.";
		}
		else
			aux+=horas+" hor., "+minutos+" min. y "+segundos+" seg.";
		
		aux+="\n\n";
		if(hayVBR)
			aux+="- Existen MP3 con VBR (Variant Bit Rate).\n\n";
		if(variasCalidades)
			aux+="- Todos los MP3 no tienen la misma calidad. La mínima calidad encontrada es "+minBR+" kbs.\n\n";
		else
			aux+="- La calidad de todos los MP3 es "+minBR+" kbs.\n\n";
		
		return aux;	
	}
	public String []getArtistasPosibles(){
		return getPosibles(artista);
	}
	public String[]getAlbumesPosibles(){
		return getPosibles(album);
	}
	public String[]getGenerosPosibles(){
		return getPosibles(genero);
	}
	public String[]getAñosPosibles(){
		return getPosibles(año);
	}
	/**
	 * Collects the distinct non-blank values of one column. Raw values are appended at the end,
	 * while formatted variants are inserted at the front, so the formatted forms are listed first.
	 */
	private String[] getPosibles(Vector v){
		Vector aux=new Vector();
		for(int i=0;i<artista.size();i++){
			String temp=(String)v.elementAt(i);
			añadeStringSiNoExiste(aux,temp);
			// Adds the Utiles.formatea version of the value too, if it differs, so the user can
			// pick either spelling.
			añadeStringSiNoExiste(aux,Utiles.formatea(temp),0);
		}
		String []res=new String[aux.size()];
		for(int i=0;i<res.length;i++)
			res[i]=(String)aux.elementAt(i);
		return res;
	}
	/**
	 * The value is trimmed before it is checked, so " Rock" and "Rock" count as one entry, and
	 * blank values are never added.
	 */
	private void añadeStringSiNoExiste(Vector v,String s,int pos){
		s=s.trim(); // borramos espacios en blanco delante y detrás, si los hay
		if(s.compareTo("")!=0 && !existeStringEnVector(v,s))
			v.add(pos,s);
	}
	private void añadeStringSiNoExiste(Vector v,String s){
		s=s.trim(); // borramos espacios en blanco delante y detrás, si los hay
		if(s.compareTo("")!=0 && !existeStringEnVector(v,s))
			v.add(s);
	}	
	/**
	 * The match is exact and case-sensitive, so "rock" and "Rock" are both kept.
	 */
	private boolean existeStringEnVector(Vector v,String s){
		boolean existe=false;
		for(int i=0;i<v.size();i++){
			String temp=(String)v.elementAt(i);
			if(temp.compareTo(s)==0)
				existe=true;
		}
		return existe;
	}
	public void setTodosArtista(String art){
		for(int i=0;i<artista.size();i++)
			setArtista(i,art);
	}
	public void setTodosGenero(String gen){
		for(int i=0;i<genero.size();i++)
			setGenero(i,gen);
	}
	public void setTodosAlbum(String alb){
		for(int i=0;i<album.size();i++)
			setAlbum(i,alb);
	}
	public void setTodosAño(String añ){
		for(int i=0;i<año.size();i++)
			setAño(i,añ);
	}
	/**
	 * Failures are printed and not rethrown, so retag goes on to salvaTags even if stripping the
	 * tags failed.
	 */
	private void quitaTags(File mp3Actual){
		MP3File mp3Aux=null;
		try{
			mp3Aux=new MP3File(mp3Actual,4);
		}catch(Exception e){
			System.out.println("Error al abrir el mp3.");
			e.printStackTrace();		
		}	
		if (mp3Aux!=null)
		{
			try{
				mp3Aux.removeTags(0);
			}catch(Exception e)
 			{
				System.out.println("Error al borrar los tags del fichero: "+mp3Actual.getName());
				e.printStackTrace();		
			}
		}
	}
	/**
	 * A failed write is not rethrown: it is tried once more with reintento set, and if that fails
	 * too the user is told.
	 */
	private void salvaTags(File mp3Actual,int i,boolean reintento){
		MP3File mp3Aux=null;
		try{
			mp3Aux=new MP3File(mp3Actual,1);
		}catch(Exception e){
			System.out.println("Error al abrir el mp3.");
			e.printStackTrace();		
		}
		if (mp3Aux!=null)
		{
			// The tags written are the row's current table values, including user edits. The track
			// must be a non-null Integer, which setValueAt ensures.
			mp3Aux.setTitle((String)(titulo.elementAt(i)));
			mp3Aux.setArtist((String)(artista.elementAt(i)));
			mp3Aux.setAlbum((String)(album.elementAt(i)));
			mp3Aux.setGenre((String)(genero.elementAt(i)));
			mp3Aux.setYear((String)(año.elementAt(i)));
			mp3Aux.setTrack(((Integer)(orden.elementAt(i))).intValue());
			// Every rewritten file gets this comment tag, which replaces whatever comment it had.
			mp3Aux.setComment("Retageado por "+MP3Organizer.nombreAplicacion());
			try{
				mp3Aux.writeTags();
			}catch(Exception e)
			{
				if(!reintento){
					System.out.println("Error al grabar los tags del fichero: "+mp3Actual.getName()+"  Reintentamos.");
					salvaTags(mp3Actual,i,true);
				}else
					MP3Organizer.muestraDialogoInformacion("No se han podido grabar los tags del fichero "+mp3Actual.getName()+".");
			}
		}
	}
	/**
	 * The progress maximum counts one step per file for each per-file phase and one for each
	 * single step. With 10 files and every option on, that is 10 + 10 + 1 + 1 + 1 + 1 = 24.
	 */
	public void retag(boolean cambiarTags,boolean moverDirDest,boolean moverNoMP3,boolean renombrar,String dirDestino,boolean caratulas){
		VentanaProgreso vP=new VentanaProgreso(MP3Organizer.framePrincipal,false);
		int max=0;
		// These counts must match the incrementa calls made below, or the progress bar will not
		// end exactly full.
		if(cambiarTags)max=titulo.size(); // los que toca cambiar
		if(moverDirDest){
			max+=titulo.size();
			max++; // la creación del directorio destino
			if(moverNoMP3)
				max++;
		}
		if(renombrar) max++;
		if(caratulas)max++;
		vP.setMaximo(max);
		vP.show();
		vP.setMensaje("Retageando los MP3s...");
		// The old tags are stripped before the table values are written, so the file keeps only
		// what the table holds.
		if(cambiarTags)
			for(int i=0;i<titulo.size();i++){
				File mp3Actual=(File)(mp3.elementAt(i));
				quitaTags(mp3Actual);
				salvaTags(mp3Actual,i,false);
				vP.incrementa();	
			}
		// Moving replaces the File entries in mp3, so the later rename and cover steps work on the
		// new location.
		if(moverDirDest){ // Movemos los ficheros al directorio destino
			boolean ok=moverADirectorioDestino(vP,dirDestino);
			if(!ok)return; // si no ha movido los ficheros, nos vamos
			if(moverNoMP3){
				vP.setMensaje("Moviendo los fichero NO MP3...");
				ok=moverNoMP3(dirDestino);
				if(!ok){ // si no ha podido crear el directorio destino
					vP.cierra();
					return; // nos vamos
				}
				vP.incrementa();
			}
		}
		// A failed rename only shows a message. The rest of the steps still run.
		if(renombrar){// Renombramos los ficheros
			vP.setMensaje("Renombrando los MP3s...");
			boolean todoBien=renombrarMP3s();
			if(!todoBien)
				MP3Organizer.muestraDialogoInformacion("No todos los MP3s han podido ser renombrados correctamente.");
			pausa();
			vP.incrementa();
		}
		if(caratulas){
			vP.setMensaje("Renombrando carátulas (si las hay)...");
			// Covers are looked for only in the first row's folder, named from the first row's
			// artist and album.
			Utiles.renombraPortadas(((File)mp3.elementAt(0)).getParentFile(),(String)artista.elementAt(0),(String)album.elementAt(0));
			pausa();
			vP.incrementa();
		}
		vP.setMensaje("Todo listo...");
		pausa();pausa();
		vP.cierra();
	}
	/**
	 * Each file is renamed in its current folder to a name built from its tags. Existing files are
	 * overwritten without asking.
	 */
	private boolean renombrarMP3s(){
		boolean todoBien=true;
		for(int i=0;i<mp3.size();i++){
			File origen=(File)mp3.elementAt(i);
			String art=(String)artista.elementAt(i);
			String alb=(String)album.elementAt(i);
			String num=""+((Integer)orden.elementAt(i)).intValue();
			String gen=(String)genero.elementAt(i);
			String añ=(String)año.elementAt(i);
			// Pads one-digit tracks so names sort in order: track 7 becomes "07", while 12 stays
			// "12".
			if(num.length()==1)
				num="0"+num;
			String tit=(String)titulo.elementAt(i);
			String nuevoNombre=Utiles.creaNombreFichero(art,alb,num,tit,gen,añ);
			nuevoNombre=Utiles.quitaCaracteresNoValidosNombreFichero(nuevoNombre);
			File destino=new File(origen.getParent(),nuevoNombre);
			if(!renombraFichero(origen,destino,true)) // true: no se pregunta antes de sobreescribir
				todoBien=false;
		}
		return todoBien;
	}
	/**
	 * Returns false only when the destination folders cannot be created. Files that fail to move
	 * are only reported to the user.
	 */
	private boolean moverNoMP3(String dirDestino){
		File dD=creaDirectoriosDestino(dirDestino);
		if(dD==null){
			MP3Organizer.muestraDialogoInformacion("Error al crear los directorios, los mp3 no se han movido ni renombrado.");
			return false;
		}
		boolean todosMovidos=true;
		Vector noMP3s=grupo.getNoMP3();
		for(int i=0;i<noMP3s.size();i++){
			if(!mueveFichero(noMP3s,i,dD))todosMovidos=false;
		}
		pausa();
		if(!todosMovidos)
			MP3Organizer.muestraDialogoInformacion("No se pudieron mover todos los fichero NO MP3 al Directorio Destino.");
		return true;
	}
	/**
	 * Closes the progress window itself when the folders cannot be created, which is why retag
	 * just returns in that case.
	 */
	private boolean moverADirectorioDestino(VentanaProgreso vP,String dirDestino){
		vP.setMensaje("Creando Directorio Destino (si hace falta)...");
		File dD=creaDirectoriosDestino(dirDestino);
		if(dD==null){
			MP3Organizer.muestraDialogoInformacion("Error al crear los directorios, los mp3 no se han movido ni renombrado.");
			vP.cierra();
			return false;
		}
		pausa();
		vP.incrementa();
		vP.setMensaje("Moviendo MP3s...");
		boolean todosMovidos=true;
		for(int i=0;i<titulo.size();i++){// Movemos los MP3 al directorio indicado
			if(!mueveFichero(mp3,i,dD)) todosMovidos=false; // intentamos mover y si no, informamos
			vP.incrementa();
		}
		if(!todosMovidos)
			MP3Organizer.muestraDialogoInformacion("No se pudieron mover todos los MP3 al Directorio Destino.");
		return true;
	}
	/**
	 * On success, the new path is stored back in the given vector, so both mp3 and the group's
	 * non-MP3 list track the moved files.
	 */
	private boolean mueveFichero(Vector v,int i,File dD){
		File act=(File)v.elementAt(i);
		File dest=new File(dD,act.getName());
		boolean res=renombraFichero(act,dest,false);
		if(res)
			v.setElementAt(dest,i);
		return res;
	}
	/**
	 * Moves origen to destino through a temporary file in destino's folder. Returns true only when
	 * the file ends up at destino. When the second step fails, the file is put back under its old
	 * name.
	 */
	private boolean renombraFichero(File origen,File destino,boolean sobreescribe){
		// The user is asked before replacing an existing file only when overwriting is off and the
		// paths differ. Answering no, or a failed delete, returns false.
		if(!sobreescribe && origen.getAbsolutePath().compareTo(destino.getAbsolutePath())!=0){
			if(!sobreescribe && destino.exists()){
				int res=MP3Organizer.muestraDialogoSiNo("Ya existe el fichero "+destino.getName()+" en el directorio destino.<BR>¿Sobreescribirlo?");
				if(res==javax.swing.JOptionPane.YES_OPTION){ // si dice que SI, borramos
					try{
						destino.delete();
					}catch(Exception e){
						return false;
					}
				}
				else return false;
			}	
		}
		// en Java, los renameTo no sobreescriben.
		// renombramos en dos pasos: a un fichero intermedio que no exista
		// y luego al destino
		String nombreFicheroAuxiliar="auxiliar.temp";
		// Builds a name that is not in use yet: "auxiliar.temp", then "auxiliar.tempp", and so on,
		// until no file with that name exists.
		File fIntermedio=new File(destino.getParent(),nombreFicheroAuxiliar);
		while(fIntermedio.exists()){
			nombreFicheroAuxiliar+="p";
			fIntermedio=new File(destino.getParent(),nombreFicheroAuxiliar);
		}
		try{
			// If this first rename fails, nothing has moved yet, so returning false leaves the
			// source untouched.
			if(!origen.renameTo(fIntermedio))return false;
			if(fIntermedio.renameTo(destino))return true;
			fIntermedio.renameTo(origen); // si no se pudo, vuelve a su nombre
			return false;
		}catch(Exception e){
			return false;
		}
	}
	/**
	 * Builds the album folder under dirDestino from the first row's artist, year and album, using
	 * the layout number set in the options. Returns null if any folder cannot be created.
	 */
	private File creaDirectoriosDestino(String dirDestino){
		File dirDest=new File(dirDestino);
		/*
		 1. Artista/Album
		 2. Artista/año - Album
		 3. Artista - Album (sin directorio de Artista)
		 4. Artista - año - Album (sin directorio de Artista)
		 
		 (si no se indica, es el 1)     */ 
		
		int direc=((Integer)(Opciones.getOpcion("Directorios",new Integer(1)))).intValue();
		
		// para el Artista
		File dirArtista=null;
		// Only layouts 1 and 2 add an artist folder. Any other number puts the album folder
		// straight in the destination.
		if(direc!=1 && direc!=2)
			dirArtista=dirDest;
		else{
			String arti=(String)artista.elementAt(0);
			arti=Utiles.quitaCaracteresNoValidosNombreFichero(arti);
			dirArtista=new File(dirDest,arti);
			if(!dirArtista.exists())
				try{
					dirArtista.mkdir();
				}catch(Exception e){
					return null;
				}
		}
		// Checking isDirectory also catches a plain file that already has the wanted name, or a
		// mkdir that failed without an exception.
		if(!dirArtista.isDirectory())return null;
		
		// For layout 2 with year "1999" and album "X", the folder is named "1999 - X". Layouts 3
		// and 4 add the artist to the name instead.
		String albu=null;
		if(direc==1)
			albu=(String)album.elementAt(0);
		else if(direc==2)
			albu=año.elementAt(0)+" - "+album.elementAt(0);
		else if(direc==3)
			albu=artista.elementAt(0)+" - "+album.elementAt(0);
		else
			albu=artista.elementAt(0)+" - "+año.elementAt(0)+" - "+album.elementAt(0);
		albu=Utiles.quitaCaracteresNoValidosNombreFichero(albu);
		File dirAlbum=new File(dirArtista,albu);
		if(!dirAlbum.exists())
			try{
				dirAlbum.mkdir();
			}catch(Exception e){
				return null;
			}
		if(!dirAlbum.isDirectory())return null;
		return dirAlbum;
	}
	/**
	 * Adds half a second between steps, so each progress message stays visible.
	 */
	private void pausa(){
		try{
			Thread.sleep(500);
		}catch(InterruptedException e){}
	}
	/**
	 * Bubble sort by track number, with ties broken by file name. Each swap goes through swapMP3,
	 * so every column moves and a table event fires.
	 */
	private void ordenaTabla(){
		for(int i=0;i<orden.size();i++){
			for(int j=0;j<orden.size()-1;j++){
				int o1=((Integer)orden.elementAt(j)).intValue();
				int o2=((Integer)orden.elementAt(j+1)).intValue();
				boolean swap=false;
				if(o1>o2) swap=true;
				// Equal tracks, for example every row at 0 when the tags have no tracks, fall back
				// to file-name order.
				if(!swap && o1==o2){ // si tienen la misma posición en el disco, ordenamos por nombre
					String t1=((File)mp3.elementAt(j)).getName();
					String t2=((File)mp3.elementAt(j+1)).getName();
					if(t1.compareTo(t2)>0)
						swap=true;
				}
				if(swap) this.swapMP3(j,j+1);
			}
		}
	}
	/**
	 * Updates the vector directly instead of calling setTitulo, then fires the table event itself
	 * once per row.
	 */
	public void borraPrimeraPalabraTitulos(){
		String aux = null;
		for(int i=0;i<titulo.size();i++){
			aux =(String)titulo.elementAt(i);
			aux=Utiles.borraPrimeraPalabra(aux);
			titulo.setElementAt(aux,i);
			fireTableDataChanged();
		}
	}

}
